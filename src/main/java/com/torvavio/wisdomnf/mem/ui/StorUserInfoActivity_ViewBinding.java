/*
 * Connects StorUserInfoActivity's six @BindView fields to views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. unbind nulls exactly the same six fields that the constructor set.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class StorUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StorUserInfoActivity target;

  @UiThread
  public StorUserInfoActivity_ViewBinding(StorUserInfoActivity target) {
    // Using the decor view as the root means the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorUserInfoActivity_ViewBinding(StorUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the view to the given class.
    // The quoted field name only serves to describe the view in the error thrown when it is absent
    // or of another type.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
  }

  @Override
  public void unbind() {
    StorUserInfoActivity target = this.target;
    // Clearing this.target before touching the fields turns any second unbind into an
    // IllegalStateException, so the activity is not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvPhoneNumber = null;
    target.tvJob = null;
    target.tvMail = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
