/*
 * Connects MainUserFrag's annotated fields to views found by id in the source view. It also routes
 * clicks on image_1, iv_recharge and text_4 to the fragment's handler methods. unbind reverses
 * this: it clears each bound field and the three click listeners, then calls the base unbind, and
 * it throws if called a second time. The listener that the fragment sets on btn_ok itself is not
 * touched here.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class MainUserFrag_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private MainUserFrag target;

  /**
   * Views that got click listeners are kept so unbind can remove those listeners; text4ViewRef has
   * no matching field on the fragment.
   */
  private View image1ViewRef;
  private View rechargeViewRef;
  private View text4ViewRef;

  public MainUserFrag_ViewBinding(final MainUserFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type,
    // so a mismatched layout fails at bind time.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'textView3'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.image_1, "field 'imageView1' and method 'onImageView1Click'");
    target.imageView1 = Utils.castView(view, R.id.image_1, "field 'imageView1'", ImageView.class);
    image1ViewRef = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageView1Click();
      }
    });
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'okBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'ontvRechargeClick'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    rechargeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontvRechargeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_4, "method 'onTextView4Click'");
    text4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextView4Click();
      }
    });
  }

  @Override
  public void unbind() {
    MainUserFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.listView = null;
    target.imageView1 = null;
    target.okBtn = null;
    target.ivRecharge = null;

    // Removing the listeners leaves the views with no reference back to the fragment.
    image1ViewRef.setOnClickListener(null);
    image1ViewRef = null;
    rechargeViewRef.setOnClickListener(null);
    rechargeViewRef = null;
    text4ViewRef.setOnClickListener(null);
    text4ViewRef = null;

    super.unbind();
  }
}
