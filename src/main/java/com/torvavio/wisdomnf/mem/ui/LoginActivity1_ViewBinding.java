/*
 * Binds LoginActivity1's store-number field, store-name label and login button from a root view,
 * and wires the button to onBtnLoginClick; unbind undoes each step. The one-argument constructor
 * uses the window's decor view as the root, so the layout must already be set. Each lookup throws
 * if its id is missing or the view has the wrong type.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class LoginActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity1 target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been cleared.
   */
  private View loginBtnView;

  @UiThread
  public LoginActivity1_ViewBinding(LoginActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity1_ViewBinding(final LoginActivity1 target, View source) {
    super(target, source);

    this.target = target;

    target.storeNoEt = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'storeNoEt'", EditText.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'storeNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onBtnLoginClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity1 target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeNoEt = null;
    target.storeNameTv = null;
    target.loginBtn = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;

    super.unbind();
  }
}
