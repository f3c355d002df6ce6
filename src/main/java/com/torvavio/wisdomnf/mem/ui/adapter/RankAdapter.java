/*
 * Binds each RankInfo to a row of item_rank_top: its rank number, its name through
 * StringUtil.displayString, and its bonus through the money_number string. The order of the rows
 * is the caller's, and the rank shown is getRank as given, not the row's position.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.RankInfo;
import com.torvavio.wisdomnf.mem.util.StringUtil;

import java.util.List;

/**
 * The store's butlers ranked by their bonus of the month: rank, name, bonus.
 */
public class RankAdapter extends ArrayAdapter<RankInfo> {
    LayoutInflater mInflater;

    public RankAdapter(Context context, List<RankInfo> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_rank_top, parent, false);
        }
        RankInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.tv_ranking)).setText(String.valueOf(info.getRank()));
        ((TextView) view.findViewById(R.id.tv_name)).setText(StringUtil.displayString(info.getRealname()));
        ((TextView) view.findViewById(R.id.tv_total)).setText(getContext().getString(R.string.money_number, info.getBonusMoney()));
        return view;
    }
}
