/*
 * Lists the current butler's VIP members in a RecyclerView, with swipe-to-refresh at the top and
 * adapter-driven load-more at the bottom. Both paths go through refreshData: a refresh resets
 * pageNo to 1, and load-more uses the page the listener has already advanced. setData then
 * replaces or appends the rows and tells the adapter whether another page may exist. onResume
 * reloads every time the screen comes back, and tapping a row opens the member's detail screen.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.VIPKeepMenuInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.VIPKeepAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.List;

public class VIPKeepListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * rvList and swipeRefreshLayout are assigned by VIPKeepListActivity_ViewBinding.
     */
    RecyclerView rvList;
    private VIPKeepAdapter adapter;

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * pageSize also decides in setData whether paging has ended.
     */
    private int pageNo = 1, pageSize= 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_keep_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_vip_keep_list);

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VIPKeepAdapter(R.layout.item_vip_keep);
        adapter.openLoadAnimation(1);
        rvList.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData(true);
        });

        adapter.setOnLoadMoreListener(() -> {
            // pageNo is raised before the request, so the request asks for the next page.
            pageNo++;
            refreshData(false);
        }, rvList);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so that the spinner is turned on and the load starts once the view has been laid
        // out.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            refreshData(true);
        });
    }

    private void refreshData(boolean isFresh) {
        if (isFresh) {
            pageNo = 1;
        }

        VIPKeepManager.storeButlerMemberList(this, pageNo, pageSize, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                JSONArray jsonArray = (JSONArray) response.info;
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                List<VIPKeepMenuInfo> list = JSONArray.parseArray(jsonObject.getJSONArray("list").toJSONString(), VIPKeepMenuInfo.class);
                // The page is used only when the server echoes the page that is current now. If a
                // load-more reply for page 2 arrives after a refresh has reset pageNo to 1, it is
                // dropped instead of being mixed into fresh data.
                if (list != null && pageNo == jsonObject.getIntValue("pageNum")) {
                    setData(isFresh, list);
                }
            } else {
                // On failure both the swipe spinner and the load-more footer are stopped, and a
                // failed load-more page is asked for again by the next one.
                if (!isFresh && pageNo > 1) pageNo--;
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                ToastHelper.show(response.getMessage());
            }
        });
    }

    /**
     * A refresh turns load-more back on, hides the spinner and replaces the rows; a load-more
     * appends only a non-empty page. Fewer rows than pageSize ends paging: 7 rows with pageSize 10
     * calls loadMoreEnd, while 10 rows calls loadMoreComplete so the next scroll requests another
     * page. loadMoreEnd receives isFresh, so after a refresh it is called with true.
     */
    private void setData(boolean isFresh, List<VIPKeepMenuInfo> data) {
        int size = 0;
        if (isFresh) {
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        }

        if (data != null) {
            size = data.size();
        }

        if (isFresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        if (size < pageSize) {
            adapter.loadMoreEnd(isFresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Handles the four menu entries wired by the binding class; the change entry passes the
     * current user's id from AccountInfo.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_keep_add:
                startActivity(new Intent(this, AddVIPActivity.class));
                break;
            case R.id.tv_keep_stream:
                startActivity(new Intent(this, StreamRecordListActivity.class));
                break;
            case R.id.tv_keep_change:
                ChangeClubApplyActivity.launchActivity(this, AccountInfo.getInstance().getCurrentUser().getUserId());
                break;
            case R.id.tv_keep_rank:
                startActivity(new Intent(this, RankTopListActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VIPKeepMenuInfo info = (VIPKeepMenuInfo) adapter.getItem(position);
        if (info != null) {
            // Passes the member's unique id, a fixed 1 and the record id; a null item opens
            // nothing.
            VIPDetailActivity.launchActivity(this, info.getUniqueId(), 1, info.getId());
        }
    }
}
