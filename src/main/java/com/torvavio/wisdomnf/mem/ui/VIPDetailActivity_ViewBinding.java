/*
 * Connects the view fields of a VIPDetailActivity to views in its layout and sends clicks on
 * tv_transfer to the activity's OnClick. The two-argument constructor looks up each required view
 * by id under source and checks its type. unbind later nulls those same fields, removes the click
 * listener and then runs the base class's unbind. The binding keeps a reference to the activity
 * until unbind, and a second unbind throws.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyPieChart;

public class VIPDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private VIPDetailActivity target;

  /**
   * Kept apart from target.tvTransfer so that unbind can still reach the view to remove its
   * listener after it has nulled the activity's field.
   */
  private View tvTransferView;

  @UiThread
  public VIPDetailActivity_ViewBinding(VIPDetailActivity target) {
    // Takes the window's decor view as the root, so every id is searched across the whole window.
    // The activity's content view must therefore be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPDetailActivity_ViewBinding(VIPDetailActivity target, View source) {
    // The base class binds its own views first, before any of the fields below are set.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup finds the view by id and casts it to the given type. A view that is missing or
    // has the wrong type makes construction throw, and the quoted text names the field in that
    // error.
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tvConMonth = Utils.findRequiredViewAsType(source, R.id.tv_con_month, "field 'tvConMonth'", TextView.class);
    target.tvConWeek = Utils.findRequiredViewAsType(source, R.id.tv_con_week, "field 'tvConWeek'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvCardLevel = Utils.findRequiredViewAsType(source, R.id.tv_card_level, "field 'tvCardLevel'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_selector, "field 'rg'", RadioGroup.class);
    target.lineChart30 = Utils.findRequiredViewAsType(source, R.id.lineChart_30, "field 'lineChart30'", LineChart.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.tvRechargeAvg = Utils.findRequiredViewAsType(source, R.id.tv_recharge_avg, "field 'tvRechargeAvg'", TextView.class);
    target.tvRechargeMin = Utils.findRequiredViewAsType(source, R.id.tv_recharge_min, "field 'tvRechargeMin'", TextView.class);
    target.tvRechargeMax = Utils.findRequiredViewAsType(source, R.id.tv_recharge_max, "field 'tvRechargeMax'", TextView.class);
    target.tvRechargeCoupon = Utils.findRequiredViewAsType(source, R.id.tv_recharge_coupon, "field 'tvRechargeCoupon'", TextView.class);
    // Found under the id pc and cast to the app's own MyPieChart rather than to a library chart
    // class.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pc, "field 'pieChart'", MyPieChart.class);
    target.tvGoodsMost = Utils.findRequiredViewAsType(source, R.id.tv_goods_most, "field 'tvGoodsMost'", TextView.class);
    target.tvGoodsLast = Utils.findRequiredViewAsType(source, R.id.tv_goods_last, "field 'tvGoodsLast'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCup = Utils.findRequiredViewAsType(source, R.id.tv_goods_cup, "field 'tvGoodsCup'", TextView.class);
    target.tvGoodsCoupon = Utils.findRequiredViewAsType(source, R.id.tv_goods_coupon, "field 'tvGoodsCoupon'", TextView.class);
    target.tvNetFirst = Utils.findRequiredViewAsType(source, R.id.tv_net_first, "field 'tvNetFirst'", TextView.class);
    target.tvNetNum = Utils.findRequiredViewAsType(source, R.id.tv_net_num, "field 'tvNetNum'", TextView.class);
    target.tvNet921 = Utils.findRequiredViewAsType(source, R.id.tv_net_9_21, "field 'tvNet921'", TextView.class);
    target.tvNet219 = Utils.findRequiredViewAsType(source, R.id.tv_net_21_9, "field 'tvNet219'", TextView.class);
    target.tvNetLastTime = Utils.findRequiredViewAsType(source, R.id.tv_net_last_time, "field 'tvNetLastTime'", TextView.class);
    target.tvNetAvg = Utils.findRequiredViewAsType(source, R.id.tv_net_avg, "field 'tvNetAvg'", TextView.class);
    target.tvNetSeatMost = Utils.findRequiredViewAsType(source, R.id.tv_net_seat_most, "field 'tvNetSeatMost'", TextView.class);
    target.tvNetSeatLast = Utils.findRequiredViewAsType(source, R.id.tv_net_seat_last, "field 'tvNetSeatLast'", TextView.class);
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'OnClick'");
    target.tvTransfer = Utils.castView(view, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    tvTransferView = view;
    // The debouncing listener ignores rapid repeat clicks, so OnClick is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so OnClick can tell which view fired.
        target.OnClick(p0);
      }
    });
    target.llInform = Utils.findRequiredViewAsType(source, R.id.ll_inform, "field 'llInform'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken because the field is cleared just below, but the activity's fields
    // still have to be nulled through it.
    VIPDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbind. A field added
    // to the constructor needs a matching line here.
    target.tvLogo = null;
    target.tvName = null;
    target.tvEdit = null;
    target.tvAccountBalance = null;
    target.tvConMonth = null;
    target.tvConWeek = null;
    target.tvAge = null;
    target.tvProvince = null;
    target.tvCardNum = null;
    target.tvCardLevel = null;
    target.rg = null;
    target.lineChart30 = null;
    target.lineChart = null;
    target.tvRechargeAvg = null;
    target.tvRechargeMin = null;
    target.tvRechargeMax = null;
    target.tvRechargeCoupon = null;
    target.pieChart = null;
    target.tvGoodsMost = null;
    target.tvGoodsLast = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCup = null;
    target.tvGoodsCoupon = null;
    target.tvNetFirst = null;
    target.tvNetNum = null;
    target.tvNet921 = null;
    target.tvNet219 = null;
    target.tvNetLastTime = null;
    target.tvNetAvg = null;
    target.tvNetSeatMost = null;
    target.tvNetSeatLast = null;
    target.tvTransfer = null;
    target.llInform = null;

    // Removing the listener also drops the anonymous class's hold on the activity it captured.
    tvTransferView.setOnClickListener(null);
    tvTransferView = null;

    // The base class is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
