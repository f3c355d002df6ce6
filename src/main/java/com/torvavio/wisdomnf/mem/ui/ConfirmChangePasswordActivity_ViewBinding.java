/*
 * Butter Knife binding for ConfirmChangePasswordActivity: the constructor looks up each required
 * view by id, casts it, assigns it to the activity's fields and routes three views' clicks to
 * onClick through debouncing listeners. unbind reverses this by nulling the fields and removing
 * the listeners, and can run only once.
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

public class ConfirmChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind throws.
   */
  private ConfirmChangePasswordActivity target;

  /**
   * Kept so unbind can remove the click listeners; the back icon has no activity field.
   */
  private View tvGetVerifyCodeView;
  private View btnConfirmView;
  private View ivBackView;

  public ConfirmChangePasswordActivity_ViewBinding(ConfirmChangePasswordActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmChangePasswordActivity_ViewBinding(final ConfirmChangePasswordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted description goes into
    // that error message.
    target.tvTitleChange = Utils.findRequiredViewAsType(source, R.id.tv_title_change, "field 'tvTitleChange'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    // Found and cast in two steps because the same view is both assigned to a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    tvGetVerifyCodeView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first is
    // handled, so a double tap doesn't send two requests.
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
    // Only the click is bound here, since the activity has no field for this view.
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
    ConfirmChangePasswordActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's timer callbacks see a null view and skip their updates.
    target.tvTitleChange = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.tvGetVerifyCode = null;
    target.btnConfirm = null;

    // Removing listeners stops these views from still calling the unbound activity.
    tvGetVerifyCodeView.setOnClickListener(null);
    tvGetVerifyCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
