/*
 * Lists MarketResearchModel records in more detail than MarketResearchAdapter: store name, number,
 * in-users count, gate, a marker icon, and a line with creation time and address. Rows are
 * recycled through a ButterKnife-bound holder kept as the view's tag, so every field is set on
 * each call to overwrite values left by the previous item.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

public class MarketResearchInfoAdapter extends ArrayAdapter<MarketResearchModel> {
    LayoutInflater mInflater;
    public MarketResearchInfoAdapter(Context context, List<MarketResearchModel> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_market_research_info, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MarketResearchModel model = getItem(position);
        viewHolder.storNameTv.setText(model.getStorName());
        // The numeric fields become text by concatenation with the empty string.
        viewHolder.numTv.setText("" + model.getNum());
        viewHolder.inUsersTv.setText("" + model.getInUsers());
        viewHolder.gateTv.setText(model.getGate());
        // Both branches are needed because a recycled row may still carry the other visibility;
        // INVISIBLE rather than GONE keeps the icon's space so the row layout does not shift.
        if (TextUtils.isEmpty(model.getRemark())){
            viewHolder.actionIv.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.actionIv.setVisibility(View.VISIBLE);
        }
        // The creation time is shown without its year, then a space separates it from the address.
        viewHolder.msgTv.setText(Utils.getDate(Utils.toDate(model.getCreateTimeStr(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + " " + model.getAddr());

        return view;
    }

    static class ViewHolder {

        @BindView(R.id.text_stor_name)
        TextView storNameTv;

        @BindView(R.id.text_num)
        TextView numTv;

        @BindView(R.id.text_in_users)
        TextView inUsersTv;

        @BindView(R.id.text_gate)
        TextView gateTv;

        @BindView(R.id.image_action)
        ImageView actionIv;

        @BindView(R.id.text_msg)
        TextView msgTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
