/*
 * Binds each MarketResearchModel to a row of adapter_market_research_add: the store name, and a
 * submitted or pending label in a matching colour. A ViewHolder kept as the row's tag holds the
 * two text views found when the row was inflated, so recycled rows skip findViewById.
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

import java.util.List;

/**
 * The stores to survey today: the store name and whether today's survey of it is in (isSubmitted 2).
 */
public class MarketResearchAddAdapter extends ArrayAdapter<MarketResearchModel> {
    LayoutInflater mInflater;

    public MarketResearchAddAdapter(Context context, List<MarketResearchModel> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_market_research_add, parent, false);
            viewHolder = new ViewHolder(view);
            // The tag is how a recycled row hands back its holder in the else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MarketResearchModel model = getItem(position);
        viewHolder.storNameTv.setText(model.getStorName());
        // Null or any value other than 2 counts as not submitted. For example, 1 shows
        // msg_market_research_add_1 in gray_3, and 2 shows msg_market_research_add_2 in
        // main_color.
        boolean submitted = model.getIsSubmitted() != null && model.getIsSubmitted() == 2;
        viewHolder.stateTv.setText(submitted ? R.string.msg_market_research_add_2 : R.string.msg_market_research_add_1);
        // The colour is set on every bind as well, because a recycled row carries the colour of
        // its previous store.
        viewHolder.stateTv.setTextColor(getContext().getResources().getColor(submitted ? R.color.main_color : R.color.gray_3));
        return view;
    }

    /**
     * Built only when a row is inflated, and read back through the view tag afterwards.
     */
    class ViewHolder {

        TextView storNameTv;

        TextView stateTv;

        public ViewHolder(View view) {
            storNameTv = view.findViewById(R.id.text_stor_name);
            stateTv = view.findViewById(R.id.text_state);
        }
    }
}
