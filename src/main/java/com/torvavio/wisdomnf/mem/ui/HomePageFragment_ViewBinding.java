/*
 * Binds HomePageFragment's views by id through ButterKnife, routes taps on the store name to its
 * onClick, and undoes both on unbind.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;

public class HomePageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomePageFragment target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been cleared.
   */
  private View tvStoreNameView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or has the wrong type, so
    // the layout must keep all six ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName' and method 'onClick'");
    target.tvStoreName = Utils.castView(view, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    tvStoreNameView = view;
    // The debouncing listener drops taps that come too close together, so a double tap does not
    // open the store picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTodayBusinessVolume = Utils.findRequiredViewAsType(source, R.id.tv_today_business_volume, "field 'tvTodayBusinessVolume'", TextView.class);
    target.tvOnlinePersonNumber = Utils.findRequiredViewAsType(source, R.id.tv_online_person_number, "field 'tvOnlinePersonNumber'", TextView.class);
    target.tvTodayNewMembers = Utils.findRequiredViewAsType(source, R.id.tv_today_new_members, "field 'tvTodayNewMembers'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvStoreName = null;
    target.tvTodayBusinessVolume = null;
    target.tvOnlinePersonNumber = null;
    target.tvTodayNewMembers = null;
    target.rvList = null;

    tvStoreNameView.setOnClickListener(null);
    tvStoreNameView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
