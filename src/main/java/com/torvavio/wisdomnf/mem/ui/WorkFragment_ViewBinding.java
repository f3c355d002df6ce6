/*
 * Connects WorkFragment to its inflated layout with ButterKnife. The constructor looks up four
 * views into the fragment's fields and gives five shortcut views a debouncing click listener that
 * forwards to WorkFragment.onClick, which tells them apart by view id. The shortcut views are held
 * here only so unbind can remove their listeners. unbind may run once; after it the fragment's
 * bound fields are null.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.SwitchView;

public class WorkFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WorkFragment target;

  private View tvRechargeView;
  private View tvOrderView;
  private View tvUpholdView;
  private View tvTaskView;
  private View tvAwaitView;

  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so the layout and these fields must match.
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvRewardDate = Utils.findRequiredViewAsType(source, R.id.tv_reward_date, "field 'tvRewardDate'", TextView.class);
    target.tvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'tvRewardTitle'", TextView.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    tvRechargeView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap starts
    // one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uphold, "method 'onClick'");
    tvUpholdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task, "method 'onClick'");
    tvTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_await, "method 'onClick'");
    tvAwaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // target is cleared first, so a second unbind fails at once instead of reaching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReward = null;
    target.tvRewardDate = null;
    target.tvRewardTitle = null;
    target.sw = null;

    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvUpholdView.setOnClickListener(null);
    tvUpholdView = null;
    tvTaskView.setOnClickListener(null);
    tvTaskView = null;
    tvAwaitView.setOnClickListener(null);
    tvAwaitView = null;

    // The base binding is released last, after this class has dropped its own references.
    super.unbind();
  }
}
