/*
 * Connects the three view fields of TaskListActivity to views found by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity's decor view as the
 * source, and findRequiredViewAsType fails if a view is absent or of another type. unbind may run
 * only once, and it clears this class's fields before handing on to the parent binding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class TaskListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TaskListActivity target;

    public TaskListActivity_ViewBinding(TaskListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rlFinishedTitle = Utils.findRequiredViewAsType(source, R.id.rl_finished_title, "field 'rlFinishedTitle'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaskListActivity target = this.target;
        // A second unbind call lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlFinishedTitle = null;
        target.swipeRefreshLayout = null;
        target.rvList = null;

        super.unbind();
    }
}
