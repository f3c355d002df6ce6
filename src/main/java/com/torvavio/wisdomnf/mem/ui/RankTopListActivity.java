/*
 * Shows a paged top-ranking list for one month, with two radio buttons choosing the ranking type.
 * initViews wires a RecyclerView, a RankTopAdapter, pull-to-refresh and load-more. onStart selects
 * the left button and starts a first-page load. loadData sends the month from tvDate, the stored
 * netId, selectType and the page to StatisticsApi. setData then replaces or appends rows and ends
 * load-more when a page comes back short. pageNo is shared by the refresh path and the load-more
 * path.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StatisticsApi;
import com.torvavio.wisdomnf.mem.model.RankTopInfo;
import com.torvavio.wisdomnf.mem.ui.adapter.RankTopAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RankTopListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_selector)
    RadioGroup rgSelector;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;


    /**
     * One-based page counter: reset to 1 on a first load, raised before a load-more and lowered
     * again if that load fails.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page, and also the threshold used to decide that the last page has been
     * reached.
     */
    private int pageSize = 10;

    private RankTopAdapter adapter;
    private String netId;
    /**
     * Ranking type sent to the API: 2 for the left button, 1 for the right button.
     */
    private int selectType = 2;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_rank_top_list);
        Date date = new Date();
        tvDate.setText(Utils.getDate(date, "yyyy-MM"));
        rlDate.setOnClickListener(this);
        // Read once at setup, with an empty string when nothing has been stored.
        netId = PreferenceUtil.getString("netId", "");
        rgSelector.setOnCheckedChangeListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RankTopAdapter(R.layout.item_rank_top);
        adapter.openLoadAnimation(1);
        rvList.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        // Pulling down always reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData(true));
        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so a failed request must step it back.
            pageNo++;
            loadData(false);
        }, rvList);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_top_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the left selection on every start; when this changes the checked button,
        // onCheckedChanged runs and sets selectType back to 2.
        rbLeft.setChecked(true);
        // Posting defers the call until the layout is attached, so the refresh spinner can
        // actually show.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadData(true);
        });
    }

    private void loadData(boolean isFirst) {
        if (isFirst)
            pageNo = 1;
        // The empty view is placed into the RecyclerView's parent and is set again on each load.
        adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvList.getParent());
        // Drops the dash from the "yyyy-MM" label, giving a four-digit year followed by a
        // two-digit month with no separator.
        String date = tvDate.getText().toString().replace("-", "");
        StatisticsApi.getRankTopList(this, netId, selectType, date, pageNo, pageSize, response -> {
            if (response != null) {
                // Expects the response data to be a JSON object whose "list" array holds
                // RankTopInfo records.
                List<RankTopInfo> topInfoList = JSONArray.parseArray(JSONObject.parseObject(response.getData().toString()).getJSONArray("list").toJSONString(), RankTopInfo.class);
                setData(isFirst, topInfoList);
            } else {
                // A null response counts as failure: stop the spinner and mark load-more failed so
                // the same page can be retried.
                if (!isFirst)
                    pageNo--;
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }
        });
    }

    private void setData(boolean isFirst, List<RankTopInfo> data) {
        // A null list counts as zero rows, so it ends load-more like any short page.
        final int size = data == null ? 0 : data.size();
        if (isFirst) {
            // Re-enables load-more on refresh, because an earlier short page may have ended it.
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isFirst)
            adapter.setNewData(data);
        else if (size > 0)
            adapter.addData(data);

        // With pageSize 10, a page of 7 rows ends paging and a page of 10 completes the load so
        // the next page can be requested; isFirst tells the adapter whether the short page was the
        // first one.
        if (size < pageSize)
            adapter.loadMoreEnd(isFirst);
        else
            adapter.loadMoreComplete();
    }

    /**
     * Opens a year-and-month picker limited to the range from the fixed start set below up to now.
     * Confirming a value rewrites tvDate and reloads from page 1.
     */
    @Override
    public void onClick(View v) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2009, 0, 1);

        TimePickerBuilder builder = new TimePickerBuilder(this,
                (date, view) -> {
                    tvDate.setText(Utils.getDate(date, "yyyy-MM"));
                    loadData(true);
                })
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setTitleSize(15)
                .setContentTextSize(15);
        builder.build().show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves selectType unchanged and loads nothing.
        switch (checkedId) {
            case R.id.rb_left:
                selectType = 2;
                loadData(true);
                break;
            case R.id.rb_right:
                selectType = 1;
                loadData(true);
                break;
        }
    }
}
