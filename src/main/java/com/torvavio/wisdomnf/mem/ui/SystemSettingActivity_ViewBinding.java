/*
 * Binds SystemSettingActivity's tvCache field and routes clicks on six layout views to its OnClick
 * method, which tells them apart by view id. Each click passes through a
 * DebouncingOnClickListener, which ignores repeat clicks that arrive before it re-enables itself.
 * The six clicked views are kept in fields only so unbind can remove their listeners and release
 * them along with tvCache.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

/**
 *
 * 系统设置
 *
 */
public class SystemSettingActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SystemSettingActivity target;

    @UiThread
    public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
        // Uses the window's decor view as the lookup root when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws, naming the field, if the view is missing or is not of the given type.
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);

        // The description names the bound method in the error thrown when this view is missing.
        llCacheView = Utils.findRequiredView(source, R.id.ll_cache, "method 'OnClick'");
        // All six listeners call the same OnClick, which switches on the view id.
        llCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        llChangePhoneNumberView = Utils.findRequiredView(source, R.id.ll_change_phone_number, "method 'OnClick'");
        llChangePhoneNumberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        llChangePasswordView = Utils.findRequiredView(source, R.id.ll_change_password, "method 'OnClick'");
        llChangePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        llLanguageView = Utils.findRequiredView(source, R.id.ll_language, "method 'OnClick'");
        llLanguageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        llAboutView = Utils.findRequiredView(source, R.id.ll_about, "method 'OnClick'");
        llAboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });

        tvSignOutView = Utils.findRequiredView(source, R.id.tv_sign_out, "method 'OnClick'");
        tvSignOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SystemSettingActivity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCache = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the activity.
        llCacheView.setOnClickListener(null);
        llCacheView = null;
        llChangePhoneNumberView.setOnClickListener(null);
        llChangePhoneNumberView = null;
        llChangePasswordView.setOnClickListener(null);
        llChangePasswordView = null;
        llLanguageView.setOnClickListener(null);
        llLanguageView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        tvSignOutView.setOnClickListener(null);
        tvSignOutView = null;

        super.unbind();
    }

    /**
     * Clicked views are kept only so that unbind can detach their listeners.
     */
    private View llCacheView;

    private View llChangePhoneNumberView;

    private View llChangePasswordView;

    private View llLanguageView;

    private View llAboutView;

    private View tvSignOutView;
}
