package com.torvavio.wisdomnf.mem.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.R;

/**
 * A screen built around a pull-to-refresh list: the layout given to setLayoutId() before onCreate, or layout
 * base_list, must hold a PullToRefreshListView with id pull_refresh_list. A tap on a row goes to onListItemClick().
 */
public class BaseListActivity extends BaseActivity {

    private int layoutId;

    private PullToRefreshListView pullRefreshListView;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId != 0 ? layoutId : R.layout.base_list);
        pullRefreshListView = findViewById(R.id.pull_refresh_list);
        getListView().setOnItemClickListener((parent, view, position, id) ->
                onListItemClick(getListView(), view, position, id));
    }

    /**
     * The position counts the list's header rows, as ListView.getItemAtPosition does.
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public PullToRefreshListView getPullRefreshListView() {
        return pullRefreshListView;
    }

    public ListView getListView() {
        return pullRefreshListView.getRefreshableView();
    }

    public void setListShown(boolean shown) {
        pullRefreshListView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setDivider(Drawable divider) {
        getListView().setDivider(divider);
    }

    public void setDividerHeight(int height) {
        getListView().setDividerHeight(height);
    }

    public void setOverScrollMode(int mode) {
        getListView().setOverScrollMode(mode);
    }
}
