/*
 * Binds FindPasswordActivity's account field and confirm button, and routes clicks on the confirm
 * button and the back icon to the activity's single onClick, which tells them apart by view id.
 * unbind clears the fields, removes both listeners and then releases the base binding; it may run
 * only once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class FindPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindPasswordActivity target;

    /**
     * Kept so unbind can remove the listeners; the back icon has no activity field.
     */
    private View btnConfirmView;
    private View ivBackView;

    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        // The same view becomes the activity's btnConfirm field, after a class check, and is also
        // the listener target.
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Reuses the local variable for the back icon, which is bound only for its click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.btnConfirm = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
