/*
 * Wires MarketResearchActivity's fields to views in its layout and sends clicks on view_time,
 * text1 and text2 to the activity's handlers. unbind clears the fields and those listeners, then
 * the base bindings, and throws if it is called twice.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MarketResearchActivity target;

  private View timeViewRef;
  private View text1ViewRef;
  private View text2ViewRef;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found.
   */
  public MarketResearchActivity_ViewBinding(MarketResearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketResearchActivity_ViewBinding(final MarketResearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same view object fills the field and receives the listener; the ref copy is what unbind
    // uses to detach that listener.
    view = Utils.findRequiredView(source, R.id.view_time, "field 'timeView' and method 'timeViewClick'");
    target.timeView = view;
    timeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeViewClick();
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text1, "field 'textView1' and method 'textView1Click'");
    target.textView1 = Utils.castView(view, R.id.text1, "field 'textView1'", TextView.class);
    text1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textView1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.text2, "field 'textView2' and method 'textView2Click'");
    target.textView2 = Utils.castView(view, R.id.text2, "field 'textView2'", TextView.class);
    text2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textView2Click();
      }
    });
    // storView and areaView are bound as plain Views, with no type check.
    target.storView = Utils.findRequiredView(source, R.id.view_stor, "field 'storView'");
    target.areaView = Utils.findRequiredView(source, R.id.view_area, "field 'areaView'");
  }

  @Override
  public void unbind() {
    MarketResearchActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.timeTv = null;
    target.textView1 = null;
    target.textView2 = null;
    target.storView = null;
    target.areaView = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    timeViewRef.setOnClickListener(null);
    timeViewRef = null;
    text1ViewRef.setOnClickListener(null);
    text1ViewRef = null;
    text2ViewRef.setOnClickListener(null);
    text2ViewRef = null;

    super.unbind();
  }
}
