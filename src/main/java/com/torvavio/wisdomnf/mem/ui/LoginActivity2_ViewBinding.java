/*
 * Binds LoginActivity2's choose-user view, name and password texts and arrow image from a root
 * view. It also routes clicks on the choose-user and login views to the activity's handlers. The
 * login view is looked up only to attach its listener, since the activity keeps no field for it.
 * unbind clears the fields, detaches both listeners and then runs the base unbind.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class LoginActivity2_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity2 target;

  /**
   * Both clickable views are held here because unbind must remove their listeners after the
   * target's fields are gone.
   */
  private View btnChooseUserView;

  private View btnLoginView;

  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_choose_user, "field 'btnChooseUser' and method 'onBtnChooseUserClick'");
    target.btnChooseUser = view;
    btnChooseUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnChooseUserClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'nameTv'", TextView.class);
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'passwordTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'imageView'", ImageView.class);
    // A missing login view still throws, and the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onBtnLoginClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity2 target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChooseUser = null;
    target.nameTv = null;
    target.passwordTv = null;
    target.imageView = null;

    btnChooseUserView.setOnClickListener(null);
    btnChooseUserView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    super.unbind();
  }
}
