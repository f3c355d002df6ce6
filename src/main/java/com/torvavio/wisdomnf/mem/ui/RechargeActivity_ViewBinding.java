/*
 * Looks up each annotated view under the given root by id and assigns it straight into
 * RechargeActivity's fields. A missing view, or one of another type, fails with the field's name.
 * The superclass binding covers BaseActivity's own fields: the constructor calls it first, and
 * unbind clears this class's fields before handing over to it.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.KeyboardLayout;

/**
 * Binds the fields RechargeActivity annotates with @BindView and clears them again on unbind.
 */
public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind uses it to detect a second call.
   */
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has the wrong type.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_OK, "field 'tvOK'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.flAmount = Utils.findRequiredViewAsType(source, R.id.fl_amount, "field 'flAmount'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.etVip = Utils.findRequiredViewAsType(source, R.id.et_vip, "field 'etVip'", EditText.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once the views are released.
    target.etAmount = null;
    target.tvOK = null;
    target.rvList = null;
    target.flAmount = null;
    target.scrollView = null;
    target.keyboardLayout = null;
    target.space = null;
    target.lvSearch = null;
    target.etVip = null;
    target.tvVipName = null;
    target.tvMoney = null;
    target.tvReward = null;

    // The superclass is unbound last, the reverse of the order used in construction.
    super.unbind();
  }
}
