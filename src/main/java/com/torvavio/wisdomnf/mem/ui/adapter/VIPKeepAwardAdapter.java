/*
 * Shows VIPKeepAwardInfo rows in a ListView by reusing StoreInfoAdapter's binding. Each newly
 * inflated item_store_info view gets a BaseViewHolder as its tag. getView then hands that holder
 * and the item to the shared StoreInfoAdapter's convert.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.VIPKeepAwardInfo;

import java.util.List;

/**
 * Award and bonus-pool records in a ListView, shown as StoreInfoAdapter shows them in its list.
 */
public class VIPKeepAwardAdapter extends ArrayAdapter<VIPKeepAwardInfo> {
    LayoutInflater mInflater;
    /**
     * In this class it only serves convert, and its layout matches the one inflated below.
     */
    private final StoreInfoAdapter rowAdapter = new StoreInfoAdapter(R.layout.item_store_info);

    public VIPKeepAwardAdapter(Context context, List<VIPKeepAwardInfo> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_store_info, parent, false);
            // The holder is created once per inflated view and found again through the tag when
            // the view is reused.
            view.setTag(new BaseViewHolder(view));
        }
        rowAdapter.convert((BaseViewHolder) view.getTag(), getItem(position));
        return view;
    }
}
