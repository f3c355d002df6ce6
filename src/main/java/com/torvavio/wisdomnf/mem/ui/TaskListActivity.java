/*
 * Shows a pull-to-refresh, paged task list in one of two modes set by the launching intent:
 * pending tasks (from 0) or today's finished tasks (from 1). initViews wires the adapter, empty
 * view, count header, refresh gesture and load-more callback. Every load path ends in refreshData,
 * which builds sample tasks and passes them to setData to replace or append rows and decide
 * whether paging continues. onResume reloads page one each time the screen returns.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.ui.adapter.TaskAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务清单
 */
public class TaskListActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_FROM = "from";
    /**
     * Package-visible so the generated view binding can assign these views; initViews uses them,
     * so binding has to have run first.
     */
    RelativeLayout rlFinishedTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rvList;
    private TaskAdapter adapter;
    private TextView tvTaskNumber;
    /**
     * One-based page counter, reset to 1 by a full refresh and raised by one before each
     * load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int from;//来源类型 0---任务列表，1---今日已完成任务

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        from = getIntent().getIntExtra(KEY_FROM, 0);
        setTitle(from == 1 ? "今日已完成" : "任务");
        if (from == 1) {
            // In finished mode the row that opens the finished list is hidden, so the screen does
            // not reopen itself from mode 1.
            rlFinishedTitle.setVisibility(View.GONE);
        }
        rlFinishedTitle.setOnClickListener(this);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskAdapter(R.layout.item_task, this, from);

        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, rvList, false);
        ImageView ivEmptyImg = emptyView.findViewById(R.id.iv_empty_img);
        ivEmptyImg.setImageResource(R.mipmap.ic_empty);
        TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_text);
        tvEmptyText.setText("今日暂无需要执行的任务");
        adapter.setEmptyView(emptyView);

        View headerView = getLayoutInflater().inflate(R.layout.header_task_finish_list, rvList, false);
        tvTaskNumber = headerView.findViewById(R.id.tv_task_number);
        adapter.setHeaderView(headerView);

        rvList.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData(true));

        adapter.setOnLoadMoreListener(() -> {
            pageNo++;
            refreshData(false);
        }, rvList);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers the spinner and the page-one load to the view's message queue, after the
        // current pass has run.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            refreshData(true);
        });
    }

    private void refreshData(boolean isInit) {
        if (isInit) {
            pageNo = 1;
        }

        if (from == 1) {
            tvTaskNumber.setText("示例门店（已完成：18/31）");
        } else {
            tvTaskNumber.setText("今日待完成任务（待完成：18/31）");
        }

        //模拟数据
        List<Task> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Task task = new Task();
            task.setTaskType(1);
            task.setExecutorName("张三");
            task.setTaskContent("1.明确一国两制的方案，坚决消灭港独废物，明确一国两 制的方案，坚决消灭港独废物，明确一国两制的方案，坚 决消灭港独废物，明确一国两制的方案，坚决消灭港独废 物，明确一国两制的方案，坚决消灭港独废物，");
            task.setCreateTimeStr("计划执行时间：17:00");
            list.add(task);
        }
        setData(isInit, list);
    }

    /**
     * With the sample data, size is 5, below pageSize 10, so every call ends in loadMoreEnd and no
     * further page is requested; a full page of 10 would call loadMoreComplete instead. Null data
     * counts as size 0.
     */
    private void setData(boolean isRefresh, List<Task> data) {
        int size = 0;

        if (isRefresh) {
            // A refresh re-arms load-more that an earlier loadMoreEnd closed, and stops the pull
            // spinner.
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        }

        if (data != null) {
            size = data.size();
        }

        // A refresh replaces all rows; a later page is appended only when it has rows.
        if (isRefresh) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }

        if (size < pageSize) {
            //没有更多数据
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the finished-title row registers this listener, so a click always opens the
        // finished list.
        TaskListActivity.launchActivity(this, 1);
    }

    public static void launchActivity(Activity activity, int from) {
        Intent intent = new Intent(activity, TaskListActivity.class);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
    }
}
