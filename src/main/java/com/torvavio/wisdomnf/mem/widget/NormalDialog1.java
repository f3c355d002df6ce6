package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.widget.dialog.NormalDialog;

/**
 * A confirmation NormalDialog: with two buttons (btnCount 2) a left one beside the right one (NormalDialog's button).
 * It is on screen when the constructor returns; both buttons dismiss it until a listener replaces that.
 */
public class NormalDialog1 extends NormalDialog {
    public Button leftBtn;

    public NormalDialog1(Context context, int btnCount) {
        super(context);
        leftBtn = btn.getRootView().findViewById(R.id.btn_left);
        leftBtn.setVisibility(btnCount > 1 ? View.VISIBLE : View.GONE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContentText(String str) {
        setContent(str);
    }

    public void setLeftBtnText(String str) {
        leftBtn.setText(str);
    }

    public void setRightBtnText(String str) {
        setBtnText(str);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        setBtnClickListener(listener);
    }
}
