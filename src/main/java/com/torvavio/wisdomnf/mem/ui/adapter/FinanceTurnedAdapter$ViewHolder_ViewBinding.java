/*
 * Wires a FinanceTurnedAdapter.ViewHolder to the four TextViews of its row. The constructor fills
 * each field by id, and unbind clears them again; ButterKnife.bind in the holder's constructor
 * creates this object.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class FinanceTurnedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FinanceTurnedAdapter.ViewHolder target;

  @UiThread
  public FinanceTurnedAdapter$ViewHolder_ViewBinding(FinanceTurnedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not a TextView, so
    // the layout and these ids must stay in step.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'moneyTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
    target.turnDateTv = Utils.findRequiredViewAsType(source, R.id.text_turn_date, "field 'turnDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceTurnedAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.moneyTv = null;
    target.timeTv = null;
    target.turnDateTv = null;
  }
}
