/*
 * Binds the add screen's time label from the layout into MarketResearchAddActivity on
 * construction, and nulls it again on unbind before the base binding releases its own views.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MarketResearchAddActivity target;

  public MarketResearchAddActivity_ViewBinding(MarketResearchAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarketResearchAddActivity_ViewBinding(MarketResearchAddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketResearchAddActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;

    super.unbind();
  }
}
