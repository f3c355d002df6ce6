/*
 * Loads the inbound transfers and, only after they succeed, the outbound ones. The second request
 * is nested in the first callback, so both replies are in hand at once. The two lists are joined
 * inbound first and handed to the adapter in a single setData. A failure at either step shows its
 * message and keeps the old rows. The spinner is turned on at each load and cleared on whichever
 * path ends it.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.ChangeClubManager;
import com.torvavio.wisdomnf.mem.model.TransferInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.ChangeClubApplyAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 转店申请: the member transfers to this butler, which can be accepted or refused, and the transfers away from them.
 * Each list comes with its section title row first.
 */
public class ChangeClubApplyActivity extends BaseActivity {

    public static final String KEY_USER_ID = "userId";

    private SwipeRefreshLayout swipeRefreshLayout;
    private ChangeClubApplyAdapter adapter;
    private Integer userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_record_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_change_club_apply);
        // A missing extra yields 0, which is still sent as the user id.
        userId = getIntent().getIntExtra(KEY_USER_ID, 0);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeClubApplyAdapter(this);
        rvList.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
        loadData();
    }

    private void loadData() {
        // Set here as well as by the gesture, because the first load runs from initViews without
        // any pull.
        swipeRefreshLayout.setRefreshing(true);
        ChangeClubManager.transferApplyIn(this, userId, in -> {
            if (in.errorCode != PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                swipeRefreshLayout.setRefreshing(false);
                ToastHelper.show(in.getMessage());
                return;
            }
            // Runs only after the inbound request succeeds; the lambda keeps `in` for the merge.
            ChangeClubManager.transferApplyOut(this, userId, out -> {
                swipeRefreshLayout.setRefreshing(false);
                if (out.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    // Inbound rows come first, then outbound: 2 in and 3 out give 5 rows, with
                    // positions 0 to 1 inbound.
                    List<TransferInfo> list = new ArrayList<>(toList(in));
                    list.addAll(toList(out));
                    adapter.setData(list);
                } else {
                    ToastHelper.show(out.getMessage());
                }
            });
        });
    }

    private static List<TransferInfo> toList(Response response) {
        // A null info counts as an empty list, so an empty side does not stop the merge.
        return response.info == null ? new ArrayList<>()
                : JSONArray.parseArray(((JSONArray) response.info).toJSONString(), TransferInfo.class);
    }

    /**
     * Puts the id as an extra that initViews reads back with getIntExtra.
     */
    public static void launchActivity(Activity activity, Integer userId) {
        Intent intent = new Intent(activity, ChangeClubApplyActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        activity.startActivity(intent);
    }
}
