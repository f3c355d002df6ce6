package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Task;

/**
 * A finished meeting task: the task as WatchTaskDetailActivity shows it, and whether its execution
 * is done (status 4).
 */
public class WatchExecuteTaskActivity extends WatchTaskDetailActivity {

    public static void launchActivity(Activity activity, Task task) {
        launchActivity(activity, task, WatchExecuteTaskActivity.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.activity_watch_execute_task);
        boolean done = task.getStatus() != null && task.getStatus() == 4;
        ((TextView) findViewById(R.id.tv_status)).setText(done ? R.string.store_finish_task : R.string.store_no_finish_task);
    }
}
