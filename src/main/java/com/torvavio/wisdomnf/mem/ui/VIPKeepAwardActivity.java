/*
 * Shows the award rows for the month in tvDate ten at a time with pull-to-refresh, plus a total
 * and a rank for that month. loadData is the one loader: onStart, pulling down and picking a month
 * set pageNo to 1, and pulling up raises it by one. Each load derives the month from tvDate's text
 * and sends two requests, one for the summary and one for the page of rows. The field list is the
 * adapter's backing list, so each change to it is followed by notifyDataSetChanged. The title
 * bar's right image opens RankListActivity.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.RankInfo;
import com.torvavio.wisdomnf.mem.model.VIPKeepAwardInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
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

public class VIPKeepAwardActivity extends BaseListActivity {
    /**
     * The three fields are filled by ButterKnife.bind in onCreate. tvDate holds the selected month
     * and is the only source of the month sent with requests.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    private PullToRefreshListView pullRefreshListView;
    private VIPKeepAwardAdapter adapter;
    private String dateStr;

    /**
     * This same instance is handed to the adapter, so it must be changed in place. Replacing it
     * would cut the adapter off from later rows.
     */
    private List<VIPKeepAwardInfo> list = new ArrayList<>();
    /**
     * One-based page number sent with the list request. It pairs with pageSize, so page 3 asks for
     * rows 21 to 30.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so the layout id is already in place when the base class
        // runs.
        setLayoutId(R.layout.activity_vip_keep_award);
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_vip_keep_award);
        setRightImage(R.mipmap.ic_history);
        setRightViewClickListener(v -> {
            Intent intent = new Intent(VIPKeepAwardActivity.this, RankListActivity.class);
            startActivity(intent);
        });
        // Bound after super.onCreate, so the views in the layout exist when they are looked up.
        ButterKnife.bind(this);

        adapter = new VIPKeepAwardAdapter(VIPKeepAwardActivity.this, list);
        pullRefreshListView = this.getPullRefreshListView();
        pullRefreshListView.setAdapter(adapter);
        this.setDivider(ContextCompat.getDrawable(this,R.color.colorBackgroundPrimaryGray));
        this.setDividerHeight(DisplayUtil.dp2px(this,1));
        setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // BOTH turns on pulling in both directions. The listener below maps pull down to a reload
        // and pull up to the next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                loadData();
            }
        });

        final Date currentTime = new Date();
        // The starting text must be in a form that loadData can parse with the "yyyy年MM月" pattern.
        tvDate.setText(Utils.getDate(currentTime, getString(R.string.text_time_format_1)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the screen becomes visible, from page 1 into an emptied list.
        pageNo = 1;
        loadData();
    }

    private void loadData() {
        // Page 1 replaces the rows and later pages append to them. The list is emptied, and the
        // adapter told, before the request goes out.
        if (list.size() > 0 && pageNo == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // The displayed month text is parsed and then reformatted as yyyy-MM, which is the month
        // form both requests send.
        String strDate = tvDate.getText().toString();
        Date date = Utils.toDate(strDate, "yyyy年MM月");
        String month = Utils.getDate(date, "yyyy-MM");
        // The summary is asked for again on every page, not only on page 1. Only the first
        // RankInfo is used, and on failure or an empty result both labels keep their old text.
        StoreManager.getRankOfButlerInfo(this, month, (Response response) -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                // This local list hides the field of the same name and only holds the summary
                // result.
                List<RankInfo> list = (List<RankInfo>) response.info;
                if (list != null && list.size() > 0) {
                    RankInfo info = list.get(0);
                    tvTotal.setText(getString(R.string.award_total, info.getBonusMoney()));
                    tvRank.setText(getString(R.string.award_rank, info.getRank()));
                }
            }
        });
        StoreManager.getButlerBonusList(this, month,
                pageNo,
                pageSize, (Response response) -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        JSONArray array = (JSONArray) response.info;
                        // The rows sit in the "list" array inside the first element of the
                        // response, and they are parsed into VIPKeepAwardInfo objects.
                        JSONObject object = array.getJSONObject(0);
                        List<VIPKeepAwardInfo> data = JSONArray.parseArray(object.getJSONArray("list").toJSONString(), VIPKeepAwardInfo.class);
                        // The rows are appended, the refresh is ended and the list is shown only
                        // when parsing gives a non-null result.
                        if (data != null) {
                            list.addAll(data);
                            adapter.notifyDataSetChanged();
                            pullRefreshListView.onRefreshComplete();
                            VIPKeepAwardActivity.this.setListShown(true);
                        }
                    } else {
                        // The failed page is asked for again by the next pull up.
                        if (pageNo > 1) pageNo--;
                        pullRefreshListView.onRefreshComplete();
                        // Shows the server's message for the failed page.
                        ToastHelper.show(this, response.getMessage());
                    }
                });

    }

    /**
     * Month-only picker covering ten years either side of the current one. Picking a month
     * rewrites tvDate and reloads it from page 1.
     */
    public void clickSelectData(View view) {
        DateTimePicker.DateConfig dateConfig = new DateTimePicker.DateConfig();
        // Only year and month are shown to the user, so a choice carries no day or time.
        dateConfig.setShowDay(false);
        dateConfig.setShowHour(false);
        dateConfig.setShowMinute(false);
        Calendar now = Calendar.getInstance();
        // The year wheel runs from ten years before the current year to ten years after it, 21
        // years in all.
        dateConfig.setYearValues(now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10);
        final Date defaultDate = new Date();
        // The dialog starts at the current month, not at the month already in tvDate. Formatting
        // and then parsing keeps only year and month in the start value.
        dateStr = Utils.getDate(defaultDate, "yyyy年MM月");
        DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this, Utils.toDate(dateStr, "yyyy年MM月").getTime(), dateConfig);
        dateTimePickerDialog.setOnDateTimeSetListener((callBack, milliseconds) -> {
            // Formatted with the same pattern that loadData parses, so the new tvDate text turns
            // straight back into the request month.
            dateStr = Utils.getDate(new Date(milliseconds), "yyyy年MM月");
            tvDate.setText(dateStr);
            pageNo = 1;
            loadData();
        });
    }
}
