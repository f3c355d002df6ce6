/*
 * Wraps an AlertDialog built with the dialog style that shows a message, one button and a close
 * image. The constructor shows the dialog and then sets its content view, so the three public
 * views exist as soon as construction returns. The button and the close image both start with a
 * listener that dismisses the dialog. setBtnClickListener replaces only the button's listener, so
 * a caller that still wants the dialog to close must dismiss it itself.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;

public class NormalDialog {
    private Dialog dialog;
    public TextView textView;
    public Button btn;
    public ImageView closeIv;

    public NormalDialog(Context context) {
        this.dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        // The content view is set after show() because AlertDialog installs its own layout when
        // first shown, and that would replace a layout set earlier.
        this.dialog.show();
        this.dialog.getWindow().setContentView(R.layout.dialog_normal);

        textView = dialog.getWindow().findViewById(R.id.text_1);
        btn = dialog.getWindow().findViewById(R.id.btn_ok);
        closeIv = dialog.getWindow().findViewById(R.id.image_1);

        btn.setOnClickListener(dismissListener);
        closeIv.setOnClickListener(dismissListener);
    }

    public void setBtnText(int resId){
        btn.setText(resId);
    }
    public void setBtnText(String str){
        btn.setText(str);
    }
    public void setContent(int resId) {
        textView.setText(resId);
    }

    public void setContent(String str) {
        textView.setText(str);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    /**
     * hide() leaves the dialog attached, so show() can bring it back with its text intact;
     * dismiss() does not.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
    /**
     * Shared by the button and the close image until setBtnClickListener gives the button its own
     * listener.
     */
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
}
