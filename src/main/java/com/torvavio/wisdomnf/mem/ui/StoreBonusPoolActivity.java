/*
 * Shows a store's bonus pool for one month: a total, a target with its achieved amount drawn as a
 * pie chart, and a paged list of VIPKeepAwardInfo rows. The month exists only as the tvDate label.
 * onStart and the month picker both parse that label into yyyy-MM and start the same two loads,
 * with pageNo reset to 1. loadBonusPoolData fills the summary labels and stores achieve and
 * target, which initPieChart reads. loadData appends one page per pull-up into the list shared
 * with the adapter.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.FinanceManager;
import com.torvavio.wisdomnf.mem.model.StoreBonusPoolInfo;
import com.torvavio.wisdomnf.mem.model.VIPKeepAwardInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.VIPKeepAwardAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.DisplayUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门店奖金池
 */
public class StoreBonusPoolActivity extends BaseListActivity {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.pc)
    PieChart pieChart;

    /**
     * Month text in pattern yyyy年MM月, built and read only by clickSelectData.
     */
    private String dateStr;
    /**
     * Backing list shared with the adapter. loadData clears it and appends to it, then notifies
     * the adapter.
     */
    private List<VIPKeepAwardInfo> list = new ArrayList<>();
    private VIPKeepAwardAdapter adapter;
    private PullToRefreshListView pullRefreshListView;

    /**
     * Set by the month-target callback. Either value can be null when the server gives none, and
     * then the chart is not drawn.
     */
    private Double achieve;
    private Double target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_store_bonus_pool);
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_store_bonus_pool);
        ButterKnife.bind(this);
        adapter = new VIPKeepAwardAdapter(this, list);
        pullRefreshListView = getPullRefreshListView();
        pullRefreshListView.setAdapter(adapter);
        setDivider(ContextCompat.getDrawable(this, R.color.colorBackgroundPrimaryGray));
        setDividerHeight(DisplayUtil.dp2px(this, 1));
        setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Only pull-up is enabled, so the empty pull-down callback is never relied on. Each
        // pull-up requests the next page and appends it.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadData();
            }
        });

        // The label starts at the current month. Both loads later parse it back with yyyy年MM月, so
        // text_time_format_1 must produce that pattern.
        Date date = new Date();
        tvDate.setText(Utils.getDate(date, getString(R.string.text_time_format_1)));
    }

    /**
     * One-based page of the list request. At 1, loadData replaces the rows rather than extending
     * them.
     */
    private int pageNo = 1;

    @Override
    protected void onStart() {
        super.onStart();
        // Both loads run each time the activity becomes visible, the list from its first page.
        loadBonusPoolData();
        pageNo = 1;
        loadData();
    }

    private void loadBonusPoolData() {
        // The label is parsed as yyyy年MM月 and re-formatted as yyyy-MM. The same month string feeds
        // both requests, whose callbacks may arrive in either order.
        String date = Utils.getDate(Utils.toDate(tvDate.getText().toString(), "yyyy年MM月"),
                "yyyy-MM");
        FinanceManager.getBonusPoolInfo(this, date, response -> {
            // The total comes from the first element of the returned list and is formatted with
            // money_number.
            if (null != response.info) {
                double money = ((List<StoreBonusPoolInfo>) response.info).get(0).getBonusMoney();
                tvTotal.setText(getString(R.string.money_number, money));
            }
        });

        FinanceManager.getStoreMonthTargetAchieve(this, date, response -> {
            // This path requires both the success code and a non-null info. A null achieve or
            // target is shown as -- instead of a money value.
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS
                    .getCode() && null != response.info) {
                StoreBonusPoolInfo storeBonusPoolInfo = ((List<StoreBonusPoolInfo>) response.info).get(0);
                achieve = storeBonusPoolInfo.getAchieve();
                target = storeBonusPoolInfo.getTarget();
                tvFinish.setText(achieve == null ? "--" : getString(R.string.money_number,
                        achieve));
                tvTask.setText(target == null ? "--" : getString(R.string.money_number, target));
                // the chart needs both values
                if (achieve != null && target != null) {
                    initPieChart();
                }
            }
        });
    }

    private void loadData() {
        // Page 1 means a fresh load (onStart or a newly picked month), so old rows are dropped
        // before the request instead of being duplicated.
        if (pageNo == 1 && list.size() > 0)
            list.clear();
        FinanceManager.getBonusPoolList(this,
                Utils.getDate(Utils.toDate(tvDate.getText().toString(), "yyyy年MM月"), "yyyy-MM"),
                pageNo,
                response -> {
                    // On success the rows are read from key list in the first object of the info
                    // array. On failure the counter steps back with a floor of 1: a failed page 3
                    // returns it to 2, so the next pull asks for 3 again, while a failed page 1
                    // stays at 1.
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS
                            .getCode()) {
                        JSONArray array = ((JSONArray) response.info).getJSONObject(0).getJSONArray
                                ("list");
                        List<VIPKeepAwardInfo> items = JSONArray.parseArray(array
                                        .toJSONString(),
                                VIPKeepAwardInfo.class);
                        if (null != items) {
                            list.addAll(items);
                            adapter.notifyDataSetChanged();
                            pullRefreshListView.onRefreshComplete();
                            setListShown(true);
                        }
                    } else {
                        // The failed page is asked again by the next pull.
                        pageNo = Math.max(1, pageNo - 1);
                        pullRefreshListView.onRefreshComplete();
                        ToastHelper.show(this, response.getMessage());
                    }
                });
    }

    private void initPieChart() {
        pieChart.setDescription(null);
        // Slices show percentages of their sum. Rotation is off, and the start angle is fixed at
        // 270 degrees, the top of the circle.
        pieChart.setUsePercentValues(true);
        pieChart.setDragDecelerationFrictionCoef(0.70f);
        pieChart.setDrawCenterText(false);
        pieChart.setNoDataText(getResources().getString(R.string.tips_no_data));

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE); //饼图中心圆圈的颜色
        pieChart.setHoleRadius(68); //饼图中心圆圈的半径
        pieChart.setTransparentCircleColor(Color.TRANSPARENT); //半透明圆圈的颜色
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(10f);

        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(270);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        {
            legend.setEnabled(false);
            //设置图例标签的位置
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setXEntrySpace(1.5f);
            legend.setXOffset(50f);//图例的x位置偏移扇形图形的x距离
            legend.setTextSize(12);//图例标签的字体大小
            legend.setTextColor(getResources().getColor(R.color.text_lite_gray));
            legend.setYEntrySpace(18f);
            legend.setYOffset(-20f);//图例的y位置偏移扇形图形的y距离
        }
        //标签去掉
        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawCenterText(false);
        // Entry labels are drawn in a transparent colour, which hides them; the value text below is
        // hidden the same way.
        pieChart.setEntryLabelColor(Color.TRANSPARENT);
        pieChart.setEntryLabelTextSize(12f);
        //动画
        pieChart.animateY(1200, Easing.EasingOption.EaseOutSine);

        //---PieData setting---
        final ArrayList<PieEntry> entries = new ArrayList<>();
        // When achieve exceeds target, the pie has one achieved slice. Otherwise it has the
        // remaining amount and the achieved amount. For example, target 1000 with achieve 400
        // gives 600 and 400, or 60% and 40%. Achieve 1200 gives a single slice at 100%, and
        // achieve 1000 gives slices of 0 and 1000.
        if ((target - achieve) < 0) {
            entries.add(new PieEntry(achieve.floatValue(), getString(R.string.store_finish_task)));
        } else {
            entries.add(new PieEntry((float) Math.abs(target - achieve), getString(R.string.store_no_finish_task)));
            entries.add(new PieEntry(achieve.floatValue(), getString(R.string.store_finish_task)));
        }
        //---add data---
        PieDataSet set = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        // The colours follow the same branch and entry order: orange for the remaining slice,
        // green for the achieved one.
        if ((target - achieve) < 0) {
            colors.add(getResources().getColor(R.color.green_point));
        } else {
            colors.add(getResources().getColor(R.color.orange_point));
            colors.add(getResources().getColor(R.color.green_point));
        }

        //饼图内容颜色
        set.setColors(colors);
        //不同直接得偏移
        set.setSliceSpace(0.f);
        //设置选择的饼状Item的距离
        set.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 2f);
        // The selection shift set above is 2 dp in pixels; for example, densityDpi 480 gives 480 /
        // 160 * 2 = 6 px.
        PieData data = new PieData(set);
        data.setDataSet(set);

        //设置数据显示格式
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.TRANSPARENT);
        // New data, cleared highlights and invalidate together let a later call for another month
        // replace the old chart.
        pieChart.setData(data);
        //没有突出显示的饼图
        pieChart.highlightValues(null);
        //更新数据
        pieChart.invalidate();
    }

    /**
     * Opens a month-only picker spanning ten years either side of the current year. It always
     * starts at the current month, not the month shown in the label.
     */
    public void clickSelectData(View view) {
        DateTimePicker.DateConfig config = new DateTimePicker.DateConfig();
        config.setShowDay(false);
        config.setShowHour(false);
        config.setShowMinute(false);
        Calendar calendar = Calendar.getInstance();
        config.setYearValues(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        dateStr = Utils.getDate(new Date(), "yyyy年MM月");
        new DateTimePickerDialog(
                this,
                Utils.toDate(dateStr, "yyyy年MM月").getTime(),
                config
        ).setOnDateTimeSetListener((dialog, time) -> {
            // A chosen month goes into the label, and both loads restart from page 1, the same
            // sequence as onStart.
            dateStr = Utils.getDate(new Date(time), "yyyy年MM月");
            tvDate.setText(dateStr);
            loadBonusPoolData();
            pageNo = 1;
            loadData();
        });
    }
}
