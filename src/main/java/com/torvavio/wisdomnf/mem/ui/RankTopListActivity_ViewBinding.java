/*
 * Binds six views of RankTopListActivity by id under the given root view, after the base class's
 * own bindings. These are the type selector group, its left button, the month label and its
 * clickable row, the refresh layout and the list. unbind clears all six and then hands over to the
 * base class. Each lookup is required, so a layout missing any of these ids fails when the binding
 * is made, not later.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class RankTopListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RankTopListActivity target;

  public RankTopListActivity_ViewBinding(RankTopListActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view, so
    // the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public RankTopListActivity_ViewBinding(RankTopListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rgSelector = Utils.findRequiredViewAsType(source, R.id.rg_selector, "field 'rgSelector'", RadioGroup.class);
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankTopListActivity target = this.target;
    // target is cleared below, so a second unbind throws here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSelector = null;
    target.rbLeft = null;
    target.tvDate = null;
    target.rlDate = null;
    target.swipeRefreshLayout = null;
    target.rvList = null;

    // The subclass clears its own fields before the base class releases its bindings.
    super.unbind();
  }
}
