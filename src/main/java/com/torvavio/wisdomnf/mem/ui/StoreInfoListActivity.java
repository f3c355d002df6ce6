/*
 * Shows a paged list of store bonus records for one day or one month, under a header that holds a
 * bar chart and a type label. initViews reads the date mode from the launching Intent, builds the
 * adapter and header, and writes the current date into tvDate. onStart then loads page one through
 * loadFirstPage. loadData reads the date back out of tvDate, so that label is the only place the
 * chosen date is kept, and the date picker reloads from page one after rewriting it. setData
 * appends each page and tells the adapter whether more pages may follow.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.charts.BarChart;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.VIPKeepAwardInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.StoreInfoAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.BarChartUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.torvavio.wisdomnf.mem.widget.SimpleDividerDecoration;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePicker;
import com.torvavio.wisdomnf.mem.widget.dialog.DateTimePickerDialog;
import com.torvavio.wisdomnf.mem.widget.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>Description: 门店信息-列表</p>
 */
public class StoreInfoListActivity extends BaseActivity {

    /**
     * Intent extra holding the date mode: 1 for a day, 2 for a month. Any other value leaves
     * tvDate unwritten and sends an empty date string.
     */
    public static final String KEY_DATE_TYPE = "type";

    /**
     * Package-private rather than private, so the binding class can assign tvDate and rvList.
     */
    TextView tvDate;
    private TextView tvType;
    RecyclerView rvList;

    /**
     * Date mode read in initViews from the extra that launchActivity sets.
     */
    private int type;

    /**
     * One-based page index. Load-more raises it before a request, and a failed request lowers it
     * again.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private StoreInfoAdapter adapter;

    /**
     * Rows for the type picker, rebuilt on each clickSelectType call.
     */
    private List<PickerDialog.Picker.PickerInfo> list = new ArrayList<>();

    /**
     * Type choices for the picker. Each label serves as both its value and its tag.
     */
    private List<String> typeLabels = Arrays.asList(new String[]{"全部", "充值", "饮品", "奖金池", "现金"});

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        type = getIntent().getIntExtra(KEY_DATE_TYPE, 0);

        setTitle("门店信息");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new SimpleDividerDecoration(this, R.color.colorBackgroundPrimaryGray, 1));

        adapter = new StoreInfoAdapter(R.layout.item_store_info);

        // Inflated against rvList with attachToRoot false, so it gets the list's layout params but
        // is only added through the adapter.
        View headerView = getLayoutInflater().inflate(R.layout.header_store_info_list, rvList, false);
        BarChart barChart = headerView.findViewById(R.id.bc);

        tvType = headerView.findViewById(R.id.tv_type);

        adapter.setHeaderView(headerView);
        // Keeps the header and its chart visible even while the list is empty.
        adapter.setHeaderAndEmpty(true);

        rvList.setAdapter(adapter);
        // Reaching the end asks for the next page. With 10 rows per page, the third request asks
        // for rows 21 to 30.
        adapter.setOnLoadMoreListener(() -> {
            pageNo += 1;
            loadData();
        }, rvList);

        Date date = new Date();
        // tvDate is written here with resource formats but parsed later with fixed patterns, so
        // both must give the same text.
        if (type == 1) {
            tvDate.setText(Utils.getDate(date, getString(R.string.text_time_format_day)));
        } else if (type == 2) {
            tvDate.setText(Utils.getDate(date, getString(R.string.text_time_format_month)));
        }

        BarChartUtil.showBarChart(barChart);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list is always rebuilt from page one.
        loadFirstPage();
    }

    /** Loads the first page into an emptied list, since setData only appends. */
    private void loadFirstPage() {
        pageNo = 1;
        adapter.setNewData(null);
        loadData();
    }

    private void loadData() {
        // Stays empty when type is neither 1 nor 2.
        String strDate = "";
        if (type == 1) {
            // Re-parses the label and reformats it for the request, so a label in MM月dd日 form is
            // sent as MM-dd, with no year.
            strDate = Utils.getDate(Utils.toDate(tvDate.getText().toString(), "MM月dd日"), "MM-dd");
        } else if (type == 2) {
            strDate = Utils.getDate(Utils.toDate(tvDate.getText().toString(), "yyyy年MM月"), "yyyy-MM");
        }
        StoreManager.getButlerBonusList(this, strDate, pageNo, pageSize, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                // Expects an array whose first object carries the rows under "list".
                String data = ((JSONArray) response.info).getJSONObject(0).getJSONArray("list").toJSONString();
                List<VIPKeepAwardInfo> rows = JSONArray.parseArray(data, VIPKeepAwardInfo.class);
                setData(rows);
            } else {
                // The failed page is asked again when the footer is tapped.
                pageNo = Math.max(1, pageNo - 1);
                adapter.loadMoreFail();
                ToastHelper.show(this, response.getMessage());
            }
        });
    }

    private void setData(List<VIPKeepAwardInfo> data) {
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            adapter.addData(data);
        }

        // A short page is taken as the last one. With pageSize 10, 7 rows end load-more, while 10
        // rows leave it open for another request.
        if (size < pageSize) {
            // Passing false keeps the end-of-list footer shown.
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void clickSelectData(View view) {
        if (type == 1) {
            DateTimePicker.DateConfig config = new DateTimePicker.DateConfig();
            config.setShowDay(true);
            config.setShowHour(false);
            config.setShowMinute(false);

            Calendar calendar = Calendar.getInstance();
            // The day picker offers only the current year, which matches a label that has no year.
            config.setYearValues(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));

            String strTime = tvDate.getText().toString();
            Date date = Utils.toDate(strTime, "MM月dd日");

            // The picker starts at the date now shown in tvDate.
            DateTimePickerDialog dialog = new DateTimePickerDialog(this, date.getTime(), config);
            dialog.setOnDateTimeSetListener( (dialog1, time)-> {
                tvDate.setText(Utils.getDate(new Date(time), "MM月dd日"));
                // A new date starts over from page one because setData only appends.
                loadFirstPage();
            });
        } else if (type == 2) {
            DateTimePicker.DateConfig config = new DateTimePicker.DateConfig();
            config.setShowDay(false);
            config.setShowHour(false);
            config.setShowMinute(false);

            Calendar calendar = Calendar.getInstance();
            // The month picker spans ten years on either side of the current year.
            config.setYearValues(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);

            String strTime = tvDate.getText().toString();
            Date date = Utils.toDate(strTime, "yyyy年MM月");

            DateTimePickerDialog dialog = new DateTimePickerDialog(this, date.getTime(), config);
            dialog.setOnDateTimeSetListener( (dialog1, time)-> {
                tvDate.setText(Utils.getDate(new Date(time), "yyyy年MM月"));
                loadFirstPage();
            });
        }
    }

    public void clickSelectType(View view) {
        // Cleared first so that opening the picker again does not duplicate the choices.
        list.clear();
        for(String label: typeLabels){
            list.add(new PickerDialog.Picker.PickerInfo(label, label));
        }

        PickerDialog picker = new PickerDialog(this, new Object[]{list}, PickerDialog.PARAM_ONE_PICKER);
        picker.setOnPickerListener( new PickerDialog.onPickerListener() {
            @Override
            public void onPickerSet(PickerDialog.Picker.PickerInfo... infoArray) {
                picker.dismiss();
                // There is only one picker column, so infoArray[0] holds the choice.
                tvType.setText(infoArray[0].getValue());
                tvType.setTag(infoArray[0].getTag());
            }

            @Override
            public void onValueChanged(PickerDialog.Picker.PickerInfo... infoArray) {

            }
        });
    }

    /**
     * type selects day mode (1) or month mode (2) for the new screen.
     */
    public static void launchActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, StoreInfoListActivity.class);
        intent.putExtra(KEY_DATE_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_info_list;
    }
}
