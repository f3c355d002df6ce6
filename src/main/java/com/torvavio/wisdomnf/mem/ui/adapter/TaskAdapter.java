/*
 * Binds Task items into rows whose labels and buttons depend on from, which is given at
 * construction. When from is 1, the exec button opens WatchExecuteTaskActivity; for any other
 * value it opens ExecuteTaskActivity. The watch button always opens WatchTaskDetailActivity for
 * the row's task.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.ui.ExecuteTaskActivity;
import com.torvavio.wisdomnf.mem.ui.WatchExecuteTaskActivity;
import com.torvavio.wisdomnf.mem.ui.WatchTaskDetailActivity;

public class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    private Activity activity;
    /**
     * Only 0 and 1 are compared: 0 hides tv_watch and tv_time, and 1 hides tv_time_2; any other
     * value leaves all three shown.
     */
    private int from;

    public TaskAdapter(int layoutResId, Activity activity, int from) {
        super(layoutResId);
        this.activity = activity;
        this.from = from;

    }

    @Override
    protected void convert(BaseViewHolder helper, Task task) {
        // Task type 1 gets the first label and any other type gets the second. Both time views
        // show the same creation time, and from decides which of them stays visible.
        helper.setText(R.id.tv_type, task.getTaskType() == 1 ? "晨会" : "天地会")
                .setText(R.id.tv_name, task.getExecutorName())
                .setText(R.id.tv_content, task.getTaskContent())
                .setText(R.id.tv_time, task.getCreateTimeStr())
                .setText(R.id.tv_time_2, task.getCreateTimeStr())
                .setText(R.id.tv_exec, from == 1 ? "查看" : "执行")
                .setGone(R.id.tv_watch, from == 0)
                .setGone(R.id.tv_time, from == 0)
                .setGone(R.id.tv_time_2, from == 1);
        // Listeners are set on every bind so that a recycled row acts on the task it shows now.
        helper.getView(R.id.tv_watch).setOnClickListener(view -> {
            WatchTaskDetailActivity.launchActivity(activity, task);
        });

        helper.getView(R.id.tv_exec).setOnClickListener(view -> {
            if (from == 1) {
                WatchExecuteTaskActivity.launchActivity(activity, task);
            } else {
                ExecuteTaskActivity.launchActivity(activity, task);
            }
        });
    }
}
