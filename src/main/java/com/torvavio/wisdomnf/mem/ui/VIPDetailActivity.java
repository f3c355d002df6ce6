/*
 * Shows one member's detail screen, with the base profile, a list of maintenance reasons, a daily
 * consumption line chart for the range picked in a radio group, recharge statistics with a pie
 * chart, and goods and net usage figures. loadData runs on every onStart and fires one
 * asynchronous VIPKeepManager request per block, each keyed by uniqueId from the launching Intent.
 * Each callback fills only its own views, and only when errorCode equals the success code.
 * Checking a radio button reloads just the daily chart. When the screen is launched with my == 1,
 * a transfer button opens a bottom dialog of butlers, and the chosen butler id is sent with
 * uniqueId as a transfer request; the activity finishes when that request succeeds.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.ChangeClubManager;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.ButlerInfo;
import com.torvavio.wisdomnf.mem.model.ConsumeModel;
import com.torvavio.wisdomnf.mem.model.DailyConInfo;
import com.torvavio.wisdomnf.mem.model.PersonBaseInfo;
import com.torvavio.wisdomnf.mem.model.RechargeStatisticsInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.SelectStaffAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.LineChartUtil;
import com.torvavio.wisdomnf.mem.util.SpaceItemDecoration;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.MyPieChart;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements RadioGroup.OnCheckedChangeListener itself, so the range buttons in rg call back into
 * onCheckedChanged on this activity.
 */
public class VIPDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_con_month)
    TextView tvConMonth;
    @BindView(R.id.tv_con_week)
    TextView tvConWeek;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_card_level)
    TextView tvCardLevel;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.line_chart_30)
    LineChart lineChart30;
    @BindView(R.id.pie_chart)
    MyPieChart pieChart;
    @BindView(R.id.ll_inform)
    LinearLayout llInform;
    @BindView(R.id.tv_recharge_min)
    TextView tvRechargeMin;
    @BindView(R.id.tv_recharge_max)
    TextView tvRechargeMax;
    @BindView(R.id.tv_recharge_avg)
    TextView tvRechargeAvg;
    @BindView(R.id.tv_recharge_coupon)
    TextView tvRechargeCoupon;
    @BindView(R.id.tv_goods_most)
    TextView tvGoodsMost;
    @BindView(R.id.tv_goods_last)
    TextView tvGoodsLast;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_cup)
    TextView tvGoodsCup;
    @BindView(R.id.tv_goods_coupon)
    TextView tvGoodsCoupon;
    @BindView(R.id.tv_net_first)
    TextView tvNetFirst;
    @BindView(R.id.tv_net_num)
    TextView tvNetNum;
    @BindView(R.id.tv_net_avg)
    TextView tvNetAvg;
    @BindView(R.id.tv_net_seat_most)
    TextView tvNetSeatMost;
    @BindView(R.id.tv_net_seat_last)
    TextView tvNetSeatLast;
    @BindView(R.id.tv_net_921)
    TextView tvNet921;
    @BindView(R.id.tv_net_219)
    TextView tvNet219;
    @BindView(R.id.tv_net_lasttime)
    TextView tvNetLastTime;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Three parallel series built from the same daily records, one entry per day in the same
     * order, so index i in each list refers to the same date. They are cleared and refilled on
     * every successful daily response.
     */
    private List<ConsumeModel> totalList = new ArrayList<>();
    private List<ConsumeModel> netList = new ArrayList<>();
    private List<ConsumeModel> goodList = new ArrayList<>();
    /**
     * Maintenance reason strings collected from the response and handed to updateInform.
     */
    private List<String> informs = new ArrayList<>();
    private String uniqueId;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // uniqueId is the key passed to every VIPKeepManager request and to the transfer request.
        uniqueId = getIntent().getStringExtra(KEY_UNIQUE_ID);
        // Defaults to 0 when the extra is absent, as with the three-argument launchActivity, so
        // only a launch with my == 1 shows the transfer button here.
        int my = getIntent().getIntExtra(KEY_MY, 0);
        userId = getIntent().getStringExtra(KEY_ID);
        if (my == 1) {//自己的用户
            tvTransfer.setVisibility(View.VISIBLE);
        }
        setTitle(R.string.activity_vip_detail);
        // Registered after the views are bound, so checking a range button from now on triggers
        // loadDailyData.
        rg.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so all blocks are requested again and each
        // success overwrites the views it owns.
        loadData();
    }

    public static final String KEY_MY = "my";
    public static final String KEY_ID = "id";


    /**
     * All requests are started back to back and their callbacks can arrive in any order. No block
     * depends on another, because each callback writes only its own views.
     */
    private void loadData() {
        //维护原因
        VIPKeepManager.getMaintainReason(this, uniqueId, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                JSONArray array = (JSONArray) response.info;
                // Each array element is read as a string and appended in order.
                for (int i = 0; i < array.size(); i++) {
                    informs.add(array.getString(i));
                }
                updateInform(informs);
            }
        });

        //客户基本信息
        VIPKeepManager.memBaseInfo(this, uniqueId, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<PersonBaseInfo> list = (List<PersonBaseInfo>) response.info;
                // Only the first record of the returned list is shown.
                PersonBaseInfo personBaseInfo = list.get(0);
                tvLogo.setText(getSplitName(personBaseInfo.getMemName()));
                tvName.setText(personBaseInfo.getMemName());
                // The listener captures this response's record, so each successful reload replaces
                // it and the click opens the stream records for the latest butlerMemberRelId.
                tvEdit.setOnClickListener(v -> {
                    StreamRecordListActivity.launchActivity(VIPDetailActivity.this, personBaseInfo.getButlerMemberRelId());
                });
                // Money amounts go through the money_number_unit format string, while the text
                // fields below are set as returned.
                tvAccountBalance.setText(getString(R.string.money_number_unit,personBaseInfo.getAccountBalance()));
                tvConMonth.setText(getString(R.string.money_number_unit,personBaseInfo.getTotalConThisMonth()));
                tvConWeek.setText(getString(R.string.money_number_unit,personBaseInfo.getTotalConThisWeek()));
                tvAge.setText(String.valueOf(personBaseInfo.getAge()));
                tvProvince.setText(personBaseInfo.getProvince());
                tvCardNum.setText(personBaseInfo.getMemCardId());
                tvCardLevel.setText(personBaseInfo.getMemCardLevel());

            }
        });

        //每日消费, for the range button that is checked
        onCheckedChanged(rg, rg.getCheckedRadioButtonId());
        //充值统计
        VIPKeepManager.rechargeStatistics(this, uniqueId, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<RechargeStatisticsInfo> list = (List<RechargeStatisticsInfo>) response.info;
                RechargeStatisticsInfo info = list.get(0);
                tvRechargeAvg.setText(getString(R.string.money_number_unit,info.getAvgRecharge()));
                tvRechargeMin.setText(getString(R.string.money_number_unit,info.getMinRecharge()));
                tvRechargeMax.setText(getString(R.string.money_number_unit,info.getMaxRecharge()));
                tvRechargeCoupon.setText(info.getRechargeCouponUse());
                // Both bean lists are passed so initPieChart can pair labels from the first with
                // counts from the second.
                initPieChart(info.getRechargeBehaviorStatistics1VOListList(), info.getRechargeBehaviorStatistics2VOListList());
            } else {
                ToastHelper.show(response.getMessage());
                // On failure the server message is toasted and the pie chart falls back to the
                // no-data text.
                pieChart.setNoDataText(getResources().getString(R.string.tips_no_data));
                pieChart.invalidate();
            }
        });
        //商品统计
        VIPKeepManager.goodsStatistics(this, uniqueId, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<PersonBaseInfo> list = (List<PersonBaseInfo>) response.info;
                PersonBaseInfo info = list.get(0);
                // Goods figures come from the first record of a PersonBaseInfo list and are set as
                // strings, with no unit formatting.
                tvGoodsMost.setText(info.getMaxBuyGoods());
                tvGoodsLast.setText(info.getLastBuyGoodsName());
                tvGoodsPrice.setText(info.getBuyDrinkAvgPrice());
                tvGoodsCup.setText(info.getAvgDrinkCountPerNet());
                tvGoodsCoupon.setText(info.getDrinkCouponUse());
            }
        });

        //上网统计
        VIPKeepManager.netStatistics(this, uniqueId, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<PersonBaseInfo> list = (List<PersonBaseInfo>) response.info;
                PersonBaseInfo info = list.get(0);
                // Net usage figures, also taken from the first record and shown as returned.
                tvNetFirst.setText(info.getFirstNetDate());
                tvNetNum.setText(info.getNetCountTotal());
                tvNet921.setText(info.getNetCountDayTime());
                tvNet219.setText(info.getNetCountNight());
                tvNetLastTime.setText(info.getLastNetDate());
                tvNetAvg.setText(info.getNetAvgMinute());
                tvNetSeatMost.setText(info.getFrequentSeats());
                tvNetSeatLast.setText(info.getLastSeats());
            }
        });

    }

    /**
     * Adds one item_inform row per reason, but only while llInform is still empty. Later onStart
     * reloads therefore never add a second set of rows, and the rows from the first successful
     * response stay on screen.
     */
    private void updateInform(List<String> informs) {
        if (llInform.getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < informs.size(); i++) {
            View view = View.inflate(this, R.layout.item_inform, null);
            TextView tvInform = view.findViewById(R.id.tv_inform);
            tvInform.setText(informs.get(i));
            llInform.addView(view);
        }

    }

    /**
     * Requests the daily consumption for the last day days and splits each record into total, net
     * and goods series. For example, two records dated d1 and d2 yield three lists of two points
     * each: totalCon, netCon and goodsCon for d1, then for d2.
     */
    private void loadDailyData(int day) {
        //每日消费
        VIPKeepManager.dailyConStatistics(this, uniqueId, day, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<DailyConInfo> list = (List<DailyConInfo>) response.info;
                // Cleared before the null check, so a success with a null list leaves all three
                // series empty and the chart untouched.
                totalList.clear();
                netList.clear();
                goodList.clear();
                if (list != null) {
                    for (DailyConInfo info : list) {
                        ConsumeModel totalModel = new ConsumeModel();
                        totalModel.setDate(info.getDate());
                        totalModel.setValue(info.getTotalCon());
                        totalList.add(totalModel);

                        ConsumeModel netModel = new ConsumeModel();
                        netModel.setDate(info.getDate());
                        netModel.setValue(info.getNetCon());
                        netList.add(netModel);

                        ConsumeModel goodModel = new ConsumeModel();
                        goodModel.setDate(info.getDate());
                        goodModel.setValue(info.getGoodsCon());
                        goodList.add(goodModel);
                    }

                    // The 30-day range has its own chart view. Any other range (7 or 3) uses
                    // lineChart, and only the chart in use stays visible.
                    if (day == 30) {
                        lineChart.setVisibility(View.GONE);
                        lineChart30.setVisibility(View.VISIBLE);
                        LineChartUtil.showLineChart(VIPDetailActivity.this, lineChart30, totalList, netList, goodList);
                    } else {
                        lineChart.setVisibility(View.VISIBLE);
                        lineChart30.setVisibility(View.GONE);
                        LineChartUtil.showLineChart(VIPDetailActivity.this, lineChart, totalList, netList, goodList);
                    }

                }
            }
        });
    }


    /**
     * Returns the last two characters of the name for the logo badge, or the whole name if it is
     * shorter. Examples: "abcd" gives "cd", "ab" gives "ab", and null or empty gives "".
     */
    private String getSplitName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (name.length() > 2) {
            return name.substring(name.length() - 2);
        }
        return name;
    }


    /**
     * Builds the recharge behaviour pie from the first bean of each list. Column n of data2 is the
     * slice value and column n of data1 is its label.
     */
    private void initPieChart(List<RechargeStatisticsInfo.RechargeBehaviorStatistics1VOListListBean> data1,
                              List<RechargeStatisticsInfo.RechargeBehaviorStatistics2VOListListBean> data2) {

        // Only data1 is checked for emptiness. The no-data text is posted through a new Handler
        // 100 ms later instead of being set straight away, and the method then returns without
        // building a data set.
        if (data1 == null || data1.size() == 0) {
            new Handler().postDelayed(() -> {
                pieChart.setNoDataText("暂无数据");
                pieChart.invalidate();
            }, 100);
            return;
        }

        pieChart.getDescription().setEnabled(false);
        // This call is overridden by setUsePercentValues(false) further down, and the later call
        // is the one in effect, so slices carry raw counts, not percentages.
        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(20, 0, 20, 0);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(10f);
        pieChart.setRotationEnabled(false);
        // A rotation of 270 degrees starts the first slice at the top of the circle.
        pieChart.setRotationAngle(270);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setUsePercentValues(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setXEntrySpace(1.2f);
        legend.setXOffset(5.0f);
        legend.setFormSize(10.0f);
        legend.setTextSize(10);
        legend.setTextColor(getResources().getColor(R.color.text_lite_gray));

        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawCenterText(false);
        // Entry labels are drawn in a transparent colour, so labels inside slices are invisible.
        // The visible text is the outside-slice value produced by MyNumberFormatter.
        pieChart.setEntryLabelColor(Color.TRANSPARENT);
        pieChart.setEntryLabelTextSize(12);


        ArrayList<PieEntry> yValues = new ArrayList<>();
        RechargeStatisticsInfo.RechargeBehaviorStatistics1VOListListBean data1Info = data1.get(0);
        RechargeStatisticsInfo.RechargeBehaviorStatistics2VOListListBean data2Info = data2.get(0);
        List<Integer> colors = new ArrayList<>();
        // A column adds a slice only when its count is non-zero, and its colour is added in the
        // same branch. This keeps colors index-aligned with yValues. For example, if only columns
        // 1 and 3 are non-zero, yValues has two entries and colors is [orange_point,
        // btn_blue_normal].
        if (data2Info.getColumn1() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn1(), data1Info.getColumn1()));
            colors.add(getResources().getColor(R.color.orange_point));
        }

        if (data2Info.getColumn2() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn2(), data1Info.getColumn2()));
            colors.add(getResources().getColor(R.color.green_point));
        }


        if (data2Info.getColumn3() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn3(), data1Info.getColumn3()));
            colors.add(getResources().getColor(R.color.btn_blue_normal));
        }

        if (data2Info.getColumn4() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn4(), data1Info.getColumn4()));
            colors.add(getResources().getColor(R.color.holo_red_light));
        }

        if (data2Info.getColumn5() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn5(), data1Info.getColumn5()));
            colors.add(getResources().getColor(R.color.holo_green_light));
        }

        if (data2Info.getColumn6() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn6(), data1Info.getColumn6()));
            colors.add(getResources().getColor(R.color.orange));
        }

        if (data2Info.getColumn7() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn7(), data1Info.getColumn7()));
            colors.add(getResources().getColor(R.color.common_top_bar_blue));
        }

        if (data2Info.getColumn8() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn8(), data1Info.getColumn8()));
            colors.add(getResources().getColor(R.color.btn_login_normal));
        }

        if (data2Info.getColumn9() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn9(), data1Info.getColumn9()));
            colors.add(getResources().getColor(R.color.green_1));
        }

        if (data2Info.getColumn10() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn10(), data1Info.getColumn10()));
            colors.add(getResources().getColor(R.color.red_1));
        }

        if (data2Info.getColumn11() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn11(), data1Info.getColumn11()));
            colors.add(getResources().getColor(R.color.yellow_1));
        }

        if (data2Info.getColumn12() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn12(), data1Info.getColumn12()));
            colors.add(getResources().getColor(R.color.colorAccent));
        }

        if (data2Info.getColumn13() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn13(), data1Info.getColumn13()));
            colors.add(getResources().getColor(R.color.common_botton_bar_blue));
        }

        if (data2Info.getColumn14() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn14(), data1Info.getColumn14()));
            // holo_green_light and green_point are each used by two columns (5 and 14, and 2 and
            // 15), so those slice pairs share a colour.
            colors.add(getResources().getColor(R.color.holo_green_light));
        }

        if (data2Info.getColumn15() != 0) {
            yValues.add(new PieEntry(data2Info.getColumn15(), data1Info.getColumn15()));
            colors.add(getResources().getColor(R.color.green_point));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setColors(colors);
        dataSet.setSliceSpace(0f);
        // Converts 2 dp to pixels. densityDpi / 160 gives the density scale, so on a 480 dpi
        // screen the shift is 480 / 160 * 2 = 6 px.
        dataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 2f);
        dataSet.setValueLineColor(Color.GRAY);
        // Values are drawn outside the slices on connector lines coloured by setValueLineColor.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setHighlightEnabled(true);

        PieData data = new PieData(dataSet);

        data.setDataSet(dataSet);
        // The formatter replaces the numeric value text with a label plus count, which is the only
        // readable slice text because entry labels are transparent.
        data.setValueFormatter(new MyNumberFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();

    }

    /**
     * Formats each pie value as its entry label followed by the whole count in parentheses.
     */
    class MyNumberFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            PieEntry pieEntry = (PieEntry) entry;
            // Reads the value from the entry, not from the value argument, and casts it to int,
            // which truncates. A label "A" with value 3.7 becomes "A(3次)".
            return pieEntry.getLabel() + "(" + (int) pieEntry.getValue() + "次)";
        }
    }


    /**
     * Launch without KEY_MY, so the detail opens with my read as 0 and the transfer button is not
     * made visible.
     */
    public static void launchActivity(Activity activity, String uniqueId, String id) {
        Intent intent = new Intent(activity, VIPDetailActivity.class);
        intent.putExtra(KEY_UNIQUE_ID, uniqueId);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }


    public static final String KEY_UNIQUE_ID = "uniqueId";

    /**
     * Launch that also passes my. A value of 1 marks the member as the caller's own and shows the
     * transfer button.
     */
    public static void launchActivity(Activity activity, String uniqueId, int my, String id) {
        Intent intent = new Intent(activity, VIPDetailActivity.class);
        intent.putExtra(KEY_UNIQUE_ID, uniqueId);
        intent.putExtra(KEY_MY, my);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);

    }

    /**
     * Fetches the butler list and opens the selection dialog only for a successful response with a
     * non-null list.
     */
    @OnClick(R.id.tv_transfer)
    public void OnClick(View view) {
        //管家列表
        ChangeClubManager.getTransferList(this, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<ButlerInfo> data = (List<ButlerInfo>) response.info;
                if (data != null) {
                    showDialog(data);
                }

            }
        });

    }

    /**
     * Shows a full-width bottom sheet with a two-column grid of butlers. Tapping an item stores
     * its id, and OK sends the transfer request for this member.
     */
    private void showDialog(List<ButlerInfo> data) {
        Dialog dialog = new Dialog(this, R.style.loading_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_select_staff, null);
        // The content view is set before the window attributes are read and changed, so the bottom
        // gravity, animation and size apply to this dialog's window.
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottomDialogStyle); // 添加动画
        // The dialog spans the full width and fits its content in height.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);


        RecyclerView rvList = v.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.addItemDecoration(new SpaceItemDecoration(this, 15, 2));
        rvList.setHasFixedSize(true);
        SelectStaffAdapter adapter = new SelectStaffAdapter(this, data);
        rvList.setAdapter(adapter);
        // The selection is written to the activity field id, not to a local. A tap replaces any
        // earlier choice, and the field is not reset when a new dialog opens.
        adapter.setOnItemClickListener((view, position) -> {
            id = data.get(position).getId();
        });

        v.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            // With no butler chosen, the dialog stays open and a toast asks for a selection.
            if (TextUtils.isEmpty(id)) {
                ToastHelper.show("请选择管家");
                return;
            }
            // The dialog is dismissed before the request starts, so a failed request only toasts
            // the server message and the dialog has to be reopened to try again.
            dialog.dismiss();
            ChangeClubManager.transferApply(this, id, uniqueId, response -> {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    ToastHelper.show("申请成功");
                    // A successful transfer request closes this detail screen.
                    finish();
                } else {
                    ToastHelper.show(response.getMessage());
                }
            });
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Selected butler id shared between the item click listener and the OK button of showDialog.
     */
    private String id;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_left: //近30天
                loadDailyData(30);
                break;
            case R.id.rb_center:  //近7天
                loadDailyData(7);
                break;
            case R.id.rb_right:
                loadDailyData(3);
                break;
        }
    }
}
