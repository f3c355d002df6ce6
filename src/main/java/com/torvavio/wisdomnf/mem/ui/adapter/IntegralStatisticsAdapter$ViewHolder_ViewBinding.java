package com.torvavio.wisdomnf.mem.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;

/**
 * Fills the holder's four TextViews from the row view and clears them on unbind.
 */
public class IntegralStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralStatisticsAdapter.ViewHolder target;

  @UiThread
  public IntegralStatisticsAdapter$ViewHolder_ViewBinding(IntegralStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or is not a TextView.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'textView4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralStatisticsAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
  }
}
