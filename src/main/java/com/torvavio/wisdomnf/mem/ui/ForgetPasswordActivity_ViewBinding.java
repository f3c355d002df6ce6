/*
 * Binds ForgetPasswordActivity's views by ID and routes clicks on the send-code link, the confirm
 * button and the back icon to its onClick. The constructor fills the activity's view fields from
 * the given root, and unbind clears them again together with the listeners. Each lookup uses
 * ButterKnife's required-view helpers, which throw when the ID is missing or the view has the
 * wrong type.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity; null after unbind, which is how a second unbind is detected.
     */
    private ForgetPasswordActivity target;

    /**
     * View references kept only so unbind can detach their click listeners.
     */
    private View tvGetVerifyCodeView;
    private View btnConfirmView;
    private View ivBackView;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // With no root given, the window's decor view serves as the search root for every ID.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAttestation = Utils.findRequiredViewAsType(source, R.id.tv_attestation, "field 'tvAttestation'", TextView.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        // One lookup serves both the field and the click binding; the view is then cast to
        // TextView for the field.
        View view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        tvGetVerifyCodeView = view;
        // The debouncing listener ignores rapid repeat clicks before delegating to the activity's
        // single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon is bound only for clicks and has no field in the activity.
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
        ForgetPasswordActivity target = this.target;
        // A second unbind fails fast here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvAttestation = null;
        target.etVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.btnConfirm = null;

        tvGetVerifyCodeView.setOnClickListener(null);
        tvGetVerifyCodeView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Runs after this class clears its own bindings, so the base bindings are released last.
        super.unbind();
    }
}
