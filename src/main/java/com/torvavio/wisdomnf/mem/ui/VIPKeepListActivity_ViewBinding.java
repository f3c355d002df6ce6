/*
 * Connects VIPKeepListActivity to its layout. The constructor looks up the swipe layout and the
 * list by id and stores them in the activity's fields. It then attaches debouncing click listeners
 * to four menu views, each forwarding to the activity's onClick, which tells them apart by view
 * id. The four view references are kept so that unbind can detach those listeners. unbind runs
 * once, clears the target first and throws if it is called again.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class VIPKeepListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VIPKeepListActivity target;

    private View tvKeepAdd;
    private View tvKeepStream;
    private View tvKeepChange;
    private View tvKeepRank;

    public VIPKeepListActivity_ViewBinding(VIPKeepListActivity target) {
        // Uses the decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public VIPKeepListActivity_ViewBinding(VIPKeepListActivity target, View source) {
        super(target, source);

        this.target = target;
        // A required lookup throws if the id is missing or the view has another type, so the
        // layout must provide both views.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // The menu views are used only for their clicks; the description string names the target
        // method in the error raised when the view is missing.
        View vKeepAdd = Utils.findRequiredView(source, R.id.tv_keep_add, "method 'onClick'");
        tvKeepAdd = vKeepAdd;
        vKeepAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onClick(p0);
            }
        });
        View vKeepStream = Utils.findRequiredView(source, R.id.tv_keep_stream, "method 'onClick'");
        tvKeepStream = vKeepStream;
        vKeepStream.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onClick(p0);
            }
        });
        View vKeepChange = Utils.findRequiredView(source, R.id.tv_keep_change, "method 'onClick'");
        tvKeepChange = vKeepChange;
        vKeepChange.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onClick(p0);
            }
        });
        View vKeepRank = Utils.findRequiredView(source, R.id.tv_keep_rank, "method 'onClick'");
        tvKeepRank = vKeepRank;
        vKeepRank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onClick(p0);
            }
        });

    }
    @Override
    public void unbind() {
        VIPKeepListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind hits the guard above.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvList = null;

        // Removing each listener stops the menu views from keeping references to the activity
        // after unbind.
        this.tvKeepAdd.setOnClickListener(null);
        tvKeepAdd = null;

        this.tvKeepStream.setOnClickListener(null);
        tvKeepStream = null;

        this.tvKeepChange.setOnClickListener(null);
        tvKeepChange = null;

        this.tvKeepRank.setOnClickListener(null);
        tvKeepRank = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
