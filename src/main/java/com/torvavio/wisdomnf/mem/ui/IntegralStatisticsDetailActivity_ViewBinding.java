/*
 * Connects IntegralStatisticsDetailActivity's time label and two list views to views found by
 * layout ID, and routes clicks on the time view to onTimeViewClick. The one-argument constructor
 * searches the activity window's decor view; a missing or wrongly typed view makes construction
 * throw. unbind clears the target first so a repeated call throws. It then nulls the bound fields
 * and removes the click listener so the view no longer refers to the activity, and finally lets
 * the base class release its own bindings.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class IntegralStatisticsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralStatisticsDetailActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View viewTime;

  public IntegralStatisticsDetailActivity_ViewBinding(IntegralStatisticsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralStatisticsDetailActivity_ViewBinding(final IntegralStatisticsDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listview_1, "field 'listView1'", MyListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listview_2, "field 'listView2'", MyListView.class);
    viewTime = Utils.findRequiredView(source, R.id.view_time, "method 'onTimeViewClick'");
    // DebouncingOnClickListener drops further clicks until the main thread has processed the
    // current one, so a quick double tap calls onTimeViewClick once.
    viewTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralStatisticsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.listView1 = null;
    target.listView2 = null;

    viewTime.setOnClickListener(null);
    viewTime = null;

    super.unbind();
  }
}
