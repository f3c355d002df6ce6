/*
 * Lists FinanceDataTurnedModel records, one adapter_finance_turned row per item, showing name,
 * amount, creation time and turn date. Rows are recycled: the first inflation creates a ViewHolder
 * and stores it as the view's tag, and later calls read it back instead of searching the layout
 * again.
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
import com.torvavio.wisdomnf.mem.model.FinanceDataTurnedModel;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

public class FinanceTurnedAdapter extends ArrayAdapter<FinanceDataTurnedModel>{
    LayoutInflater mInflater;
    public FinanceTurnedAdapter(Context context, List<FinanceDataTurnedModel> objects) {
        // getView below inflates its own layout, so the resource id passed here is not what it
        // uses.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_finance_turned, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        FinanceDataTurnedModel model = getItem(position);
        viewHolder.nameTv.setText(model.getName());
        // Prefixing the empty string turns the numeric amount into text, so setText gets a
        // CharSequence.
        viewHolder.moneyTv.setText("" + model.getMoney());
        // The stored "yyyy-MM-dd HH:mm" string is parsed and reprinted without the year; the turn
        // date on the next line does the same with a date-only pattern.
        viewHolder.timeTv.setText(Utils.getDate(Utils.toDate(model.getCreateTimeStr(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm"));
        viewHolder.turnDateTv.setText(Utils.getDate(Utils.toDate(model.getTurnDateStr(), "yyyy-MM-dd"), "MM-dd"));
        return view;
    }

    static class ViewHolder {

        @BindView(R.id.text_name)
        TextView nameTv;

        @BindView(R.id.text_money)
        TextView moneyTv;

        @BindView(R.id.text_time)
        TextView timeTv;

        @BindView(R.id.text_turn_date)
        TextView turnDateTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
