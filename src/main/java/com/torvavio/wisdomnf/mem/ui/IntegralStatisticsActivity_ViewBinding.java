/*
 * Connects IntegralStatisticsActivity's three TextViews and its rate view to views found by layout
 * ID, and releases them again. The one-argument constructor searches from the activity window's
 * decor view; a missing ID or a view of the wrong type makes construction throw. unbind may run
 * only once: it clears its target reference first, so a second call throws, then nulls each bound
 * field and lets the base class release its own bindings.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class IntegralStatisticsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralStatisticsActivity target;

  public IntegralStatisticsActivity_ViewBinding(IntegralStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralStatisticsActivity_ViewBinding(IntegralStatisticsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'rewardTv'", TextView.class);
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'rateTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'resultTv'", TextView.class);
    target.rateView = Utils.findRequiredView(source, R.id.view_rate, "field 'rateView'");
  }

  @Override
  public void unbind() {
    IntegralStatisticsActivity target = this.target;
    // Guards against a second unbind, since the target reference is gone after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardTv = null;
    target.rateTv = null;
    target.resultTv = null;
    target.rateView = null;

    super.unbind();
  }
}
