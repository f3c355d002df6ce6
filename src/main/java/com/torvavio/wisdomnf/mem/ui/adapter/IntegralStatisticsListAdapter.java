/*
 * Binds each Integral of the list to a row of adapter_integral_statistics_list: its type name, and
 * its reward passed through Utils.doubleToStr with 2. A row view is inflated only when the list
 * passes no recycled one.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

/**
 * The reward items of a month: what the reward was for, and how much.
 */
public class IntegralStatisticsListAdapter extends ArrayAdapter<Integral> {
    LayoutInflater mInflater;

    public IntegralStatisticsListAdapter(Context context, List<Integral> objects) {
        // The resource id 0 is never used, because getView inflates its own layout.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are, and both texts are overwritten below.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_integral_statistics_list, parent, false);
        }
        Integral integral = getItem(position);
        ((TextView) view.findViewById(R.id.text_1)).setText(integral.getTypeName());
        ((TextView) view.findViewById(R.id.text_2)).setText(Utils.doubleToStr(integral.getReward(), 2));
        return view;
    }
}
