/*
 * Lists MarketResearchModel survey records, one adapter_market_research row per item showing
 * survey date, the getInUsers value and gate. Views are recycled: on first inflation a holder
 * filled by plain findViewById lookups is stored as the row's tag, and on reuse it is fetched
 * back.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

public class MarketResearchAdapter extends ArrayAdapter<MarketResearchModel> {
    LayoutInflater mInflater;
    public MarketResearchAdapter(Context context, List<MarketResearchModel> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_market_research, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MarketResearchModel model = getItem(position);
        // The survey date, stored as "yyyy-MM-dd", is shown as month and day only.
        viewHolder.dateTv.setText(Utils.getDate(Utils.toDate(model.getSurveyDate(), "yyyy-MM-dd"), "MM-dd"));
        // Concatenating with the empty string turns the number into text for setText.
        viewHolder.inUsersTv.setText("" + model.getInUsers());
        viewHolder.gateTv.setText(model.getGate());

        return view;
    }

    /**
     * Not static, so each holder also keeps a reference to its enclosing adapter.
     */
    class ViewHolder {

        TextView dateTv;

        TextView inUsersTv;

        TextView gateTv;

        public ViewHolder(View view) {
            dateTv = view.findViewById(R.id.text_date);
            inUsersTv = view.findViewById(R.id.text_in_users);
            gateTv = view.findViewById(R.id.text_gate);
        }
    }
}
