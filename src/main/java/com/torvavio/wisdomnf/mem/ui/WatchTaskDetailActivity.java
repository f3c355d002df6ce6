/*
 * Shows one Task read-only. launchActivity puts the task into the intent as a serializable extra
 * under KEY_TASK_INFO, and initViews reads it back and fills four text views of
 * activity_watch_task. The three-argument launcher takes the screen class, so
 * WatchExecuteTaskActivity starts itself with the same extra and layout and then reads the task
 * field this class has set.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

/**
 * A meeting task of the task list, read-only: its type, executor, planned time and content.
 */
public class WatchTaskDetailActivity extends BaseActivity {
    public static final String KEY_TASK_INFO = "taskInfo";

    /**
     * Set in initViews, so subclasses can use it only after calling super.initViews.
     */
    Task task;

    public static void launchActivity(Activity activity, Task task) {
        launchActivity(activity, task, WatchTaskDetailActivity.class);
    }

    /**
     * Any subclass can be started this way, because its initViews reads the task under the same
     * key.
     */
    static void launchActivity(Activity activity, Task task, Class<? extends WatchTaskDetailActivity> screen) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra(KEY_TASK_INFO, task);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_watch_task_detail);
        // The task is read before any label is filled, because every label below comes from it.
        task = (Task) getIntent().getSerializableExtra(KEY_TASK_INFO);
        // Type 1 is the morning meeting, every other type the team meeting, as in the list.
        ((TextView) findViewById(R.id.tv_type)).setText(task.getTaskType() == 1 ? R.string.msg_dialog_task_4 : R.string.msg_dialog_task_5);
        ((TextView) findViewById(R.id.tv_name)).setText(task.getExecutorName());
        ((TextView) findViewById(R.id.tv_time)).setText(task.getCreateTimeStr());
        ((TextView) findViewById(R.id.tv_content)).setText(task.getTaskContent());
    }
}
