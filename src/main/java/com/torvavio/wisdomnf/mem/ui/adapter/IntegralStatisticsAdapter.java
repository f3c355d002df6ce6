/*
 * Shows a table of Integral entries, each row giving type name, target, completed value and
 * reward; the final row uses a different layout from the others.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

public class IntegralStatisticsAdapter extends ArrayAdapter<Integral> {
    LayoutInflater mInflater;

    public IntegralStatisticsAdapter(Context context, List<Integral> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // With 4 items, positions 0 to 2 use detail_1 and position 3 uses detail_2. Any passed-in
        // view is discarded and a new one inflated on each call, so a row never carries a view
        // built from the other layout.
        if (position + 1 != getCount()) {
            view = mInflater.inflate(R.layout.adapter_integral_statistics_detail_1, parent, false);
        } else {
            view = mInflater.inflate(R.layout.adapter_integral_statistics_detail_2, parent, false);
        }
        // The holder is built fresh and not kept as a tag, matching the fresh inflation above.
        ViewHolder viewHolder = new ViewHolder(view);

        Integral integral = getItem(position);

        viewHolder.typeNameTv.setText(integral.getTypeName());
        // Target and completed values are passed 0 as the second argument to doubleToStr, and the
        // reward is passed 2.
        viewHolder.targetTv.setText(Utils.doubleToStr(integral.getTargetVal(), 0));
        viewHolder.completeTv.setText(Utils.doubleToStr(integral.getCompleteVal(), 0));
        viewHolder.rewardTv.setText(Utils.doubleToStr(integral.getReward(), 2));

        return view;
    }

    static class ViewHolder {

        @BindView(R.id.text_1)
        TextView typeNameTv;

        @BindView(R.id.text_2)
        TextView targetTv;

        @BindView(R.id.text_3)
        TextView completeTv;

        @BindView(R.id.text_4)
        TextView rewardTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
