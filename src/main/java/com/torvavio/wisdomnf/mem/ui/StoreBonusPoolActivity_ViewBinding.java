/*
 * Connects StoreBonusPoolActivity's date, total, finished, task and pie-chart fields to their
 * views, and clears them on unbind. The pull-to-refresh list is not bound here; the activity
 * obtains it through getPullRefreshListView.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class StoreBonusPoolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StoreBonusPoolActivity target;

  @UiThread
  public StoreBonusPoolActivity_ViewBinding(StoreBonusPoolActivity target) {
    // Binding against the decor view requires the activity's layout to be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreBonusPoolActivity_ViewBinding(StoreBonusPoolActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or has another type; for
    // example, R.id.pc must be a PieChart.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pc, "field 'pieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    StoreBonusPoolActivity target = this.target;
    // A repeated unbind throws. The five fields are nulled before the base binding is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTotal = null;
    target.tvFinish = null;
    target.tvTask = null;
    target.pieChart = null;

    super.unbind();
  }
}
