/*
 * Wires MarketResearchAddInfoActivity to its layout. The constructor looks up each widget by id,
 * stores it in the activity's fields, and attaches debounced click handlers that call
 * commitBtnClick, check1Click and check2Click. The clickable views are kept in this object so that
 * unbind can detach their listeners after nulling the activity's fields. unbind then hands over to
 * the base binding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchAddInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MarketResearchAddInfoActivity target;

  /**
   * Held only so that unbind can remove the click listeners set here.
   */
  private View commitBtnView;
  private View checkView1;
  private View checkView2;

  public MarketResearchAddInfoActivity_ViewBinding(MarketResearchAddInfoActivity target) {
    // With no source view given, the window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MarketResearchAddInfoActivity_ViewBinding(MarketResearchAddInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image_check_1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image_check_2, "field 'imageView2'", ImageView.class);
    target.storNameTv = Utils.findRequiredViewAsType(source, R.id.text_stor_name, "field 'storNameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numTv'", TextView.class);
    target.inUsersEdit = Utils.findRequiredViewAsType(source, R.id.text_in_users, "field 'inUsersEdit'", EditText.class);
    target.gateTv = Utils.findRequiredViewAsType(source, R.id.text_gate, "field 'gateTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'remarkTv'", TextView.class);
    target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.text_time_1, "field 'timeTv1'", TextView.class);
    target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.text_time_2, "field 'timeTv2'", TextView.class);
    // The commit button is found once and used both as the commitBtn field and as the click
    // source, so the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'commitBtn' and method 'commitBtnClick'");
    target.commitBtn = Utils.castView(view, R.id.btn_commit, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    // Debounced listeners drop clicks that come right after one is handled, so a quick double tap
    // does not commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitBtnClick();
      }
    });
    target.remarkView = Utils.findRequiredView(source, R.id.view_remark, "field 'remarkView'");
    target.remarkDivider = Utils.findRequiredView(source, R.id.divider_remark, "field 'remarkDivider'");
    // The check rows are bound only for their clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.view_check_1, "method 'check1Click'");
    checkView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_check_2, "method 'check2Click'");
    checkView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check2Click();
      }
    });
  }

  @Override
  public void unbind() {
    MarketResearchAddInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.imageView2 = null;
    target.storNameTv = null;
    target.numTv = null;
    target.inUsersEdit = null;
    target.gateTv = null;
    target.remarkTv = null;
    target.timeTv1 = null;
    target.timeTv2 = null;
    target.commitBtn = null;
    target.remarkView = null;
    target.remarkDivider = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    checkView1.setOnClickListener(null);
    checkView1 = null;
    checkView2.setOnClickListener(null);
    checkView2 = null;

    super.unbind();
  }
}
