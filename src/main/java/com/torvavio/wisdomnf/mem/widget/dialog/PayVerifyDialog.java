/*
 * Shows a dialog with a text field and OK and Cancel buttons; callers read the typed text through
 * getText or getEditText. Both buttons start with a listener that only dismisses the dialog.
 * setClickListener replaces the listener on OK only, so Cancel keeps dismissing. After the content
 * is set, the window is widened to full width and centred.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.torvavio.wisdomnf.mem.R;

public class PayVerifyDialog {
    private Dialog dialog;
    EditText editText;
    Button okBtn;
    Button cancelBtn;

    public EditText getEditText() {
        return editText;
    }

    public PayVerifyDialog(Context context) {
        this.dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        this.dialog.show();
        this.dialog.getWindow().setContentView(R.layout.dialog_pay_verify);

        // Views are found after setContentView on the shown dialog, since the content view cannot
        // be set before show().
        editText = dialog.getWindow().findViewById(R.id.text_1);
        okBtn = dialog.getWindow().findViewById(R.id.btn_ok);
        cancelBtn = dialog.getWindow().findViewById(R.id.btn_cancel);

        // The window attributes change only after show(), when the window uses the custom content;
        // the dialog becomes full width, wraps its height and is centred.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field; clearing
        // it lets the soft keyboard open for this EditText.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // setClickListener sets the OK button's listener, so OK and Cancel both start by
        // dismissing.
        setClickListener(clickListener);
        cancelBtn.setOnClickListener(clickListener);
        // setLetterSpacing exists from API 21; the value is in ems, so 1 adds one em between
        // characters.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setLetterSpacing(1);
        }
    }

    public CharSequence getText() {
        return editText.getText();
    }


    public void setClickListener(View.OnClickListener listener) {
        okBtn.setOnClickListener(listener);
    }


    public void dismiss() {
        this.dialog.dismiss();
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
}
