/*
 * Pages through the butler's applications with pull-to-refresh and load-more, which share one
 * pageNo counter. A refresh resets the counter to 1 and replaces the adapter data. A load-more
 * advances the counter first and then appends. Each reply's info is a JSONArray whose first object
 * holds the page rows under "list", and a page shorter than pageSize ends loading more.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.ApplyRecordInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.ApplyRecordAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.List;

/**
 * 申请记录: the butler's applications to look after members, newest first, with their approval state; paged.
 */
public class ApplyRecordListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ApplyRecordAdapter adapter;
    private int pageNo = 1, pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_record_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_apply_record_list);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyRecordAdapter(R.layout.item_apply_record);
        adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvList.getParent());
        rvList.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        swipeRefreshLayout.setOnRefreshListener(() -> loadData(true));
        adapter.setOnLoadMoreListener(() -> {
            // Advanced before the request, so the first scroll to the end asks for page 2.
            pageNo++;
            loadData(false);
        }, rvList);
        // The spinner is turned on by hand for the first load, because setRefreshing does not call
        // the refresh listener.
        swipeRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }
        VIPKeepManager.getPageButlerMemberReqList(this, pageNo, pageSize, response -> {
            swipeRefreshLayout.setRefreshing(false);
            if (response.errorCode != PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                adapter.loadMoreFail();
                ToastHelper.show(response.getMessage());
                return;
            }
            // The page object is element 0 of info; its "list" array is parsed again into
            // ApplyRecordInfo.
            JSONObject page = ((JSONArray) response.info).getJSONObject(0);
            List<ApplyRecordInfo> list = JSONArray.parseArray(page.getJSONArray("list").toJSONString(), ApplyRecordInfo.class);
            if (isRefresh) {
                // A refresh turns load-more back on, since an earlier loadMoreEnd may have ended
                // it, and then replaces the rows.
                adapter.setEnableLoadMore(true);
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // With pageSize 10, a page of 7 rows ends paging, while a full page of 10 keeps it
            // open. On a refresh, loadMoreEnd(true) also hides the end footer.
            if (list.size() < pageSize) {
                adapter.loadMoreEnd(isRefresh);
            } else {
                adapter.loadMoreComplete();
            }
        });
    }
}
