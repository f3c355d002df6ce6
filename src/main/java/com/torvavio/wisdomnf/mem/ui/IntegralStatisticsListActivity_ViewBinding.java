/*
 * Connects IntegralStatisticsListActivity's time label, record list and total label to views found
 * by layout ID, and sends clicks on the time view to onTimeViewClick. The one-argument constructor
 * searches from the activity window's decor view, and a missing or mistyped view makes
 * construction throw. unbind works in a fixed order: it drops the target so a second call throws,
 * then nulls the fields, then removes the click listener, and finally calls the base class.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class IntegralStatisticsListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralStatisticsListActivity target;

  /**
   * Held so unbind can remove the listener attached below.
   */
  private View viewTime;

  public IntegralStatisticsListActivity_ViewBinding(IntegralStatisticsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralStatisticsListActivity_ViewBinding(
      final IntegralStatisticsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listview_1, "field 'listView1'", MyListView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'totalTv'", TextView.class);
    viewTime = Utils.findRequiredView(source, R.id.view_time, "method 'onTimeViewClick'");
    // Debounced so further taps are ignored until the main thread has handled the current one,
    // which keeps a double tap from reaching onTimeViewClick twice.
    viewTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralStatisticsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.listView1 = null;
    target.totalTv = null;

    viewTime.setOnClickListener(null);
    viewTime = null;

    super.unbind();
  }
}
