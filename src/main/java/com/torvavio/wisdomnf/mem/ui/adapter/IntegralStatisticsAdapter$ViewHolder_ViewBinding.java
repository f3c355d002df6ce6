/*
 * Fills the four TextView fields of IntegralStatisticsAdapter.ViewHolder from a row view, and
 * unbind nulls them again. Both row layouts used by that adapter are read through this class, so
 * each of them needs text_1 to text_4.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

public class IntegralStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralStatisticsAdapter.ViewHolder target;

  @UiThread
  public IntegralStatisticsAdapter$ViewHolder_ViewBinding(IntegralStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes these lookups throw.
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'typeNameTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'targetTv'", TextView.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'completeTv'", TextView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'rewardTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralStatisticsAdapter.ViewHolder target = this.target;
    // Unbind works once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeNameTv = null;
    target.targetTv = null;
    target.completeTv = null;
    target.rewardTv = null;
  }
}
