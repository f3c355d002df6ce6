/*
 * Binds StoreInfoListActivity's tvDate and rvList fields to views in its layout, and clears them
 * again in unbind.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

/**
 *
 * 门店信息-列表
 *
 */
public class StoreInfoListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private StoreInfoListActivity target;

    @UiThread
    public StoreInfoListActivity_ViewBinding(StoreInfoListActivity target) {
        // Uses the window's decor view as the lookup root when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreInfoListActivity_ViewBinding(StoreInfoListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws, naming the field, if the view is missing or is not of the given type.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoreInfoListActivity target = this.target;
        // target is cleared before the fields, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.rvList = null;

        super.unbind();
    }
}
