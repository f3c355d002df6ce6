/*
 * Butter Knife binding for the finance list screen: it assigns the time and money text views by id
 * to the activity's fields. It also wires the time view to timeViewClick through a debouncing
 * click listener. unbind clears those fields and the listener, and throws if called again.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class FinanceTurnedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FinanceTurnedActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewTimeView;

  public FinanceTurnedActivity_ViewBinding(FinanceTurnedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinanceTurnedActivity_ViewBinding(final FinanceTurnedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'moneyTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_time, "method 'timeViewClick'");
    viewTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    FinanceTurnedActivity target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.moneyTv = null;

    viewTimeView.setOnClickListener(null);
    viewTimeView = null;

    super.unbind();
  }
}
