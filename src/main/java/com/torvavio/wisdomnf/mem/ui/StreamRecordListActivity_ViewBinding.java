/*
 * Binds StreamRecordListActivity's swipeRefreshLayout and rvList fields to views in its layout,
 * and sets both back to null in unbind, after which the activity's references to them are gone.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

/**
 *
 * 流程养护记录
 *
 */
public class StreamRecordListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private StreamRecordListActivity target;

    @UiThread
    public StreamRecordListActivity_ViewBinding(StreamRecordListActivity target) {
        // Uses the window's decor view as the lookup root when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StreamRecordListActivity_ViewBinding(StreamRecordListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws, naming the field, if the view is missing or is not of the given type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StreamRecordListActivity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvList = null;

        super.unbind();
    }
}
