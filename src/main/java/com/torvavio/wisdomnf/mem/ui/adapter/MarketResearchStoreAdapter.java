/*
 * Shows a list of market-research stores, one row per model with its store name and a formatted
 * count, and recycles row views through a ViewHolder kept in each view's tag. A tap on a row opens
 * MarketResearchStoreAddActivity with that row's model. A long press is passed by position to the
 * optional ClickListener given to setClickListener.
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
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.ui.MarketResearchStoreAddActivity;

import java.util.List;

public class MarketResearchStoreAdapter extends ArrayAdapter<MarketResearchModel> {

    LayoutInflater mInflater;

    public MarketResearchStoreAdapter(Context context, final List<MarketResearchModel> data) {
        // The resource id is 0 because getView inflates its own row layout and never relies on the
        // ArrayAdapter default.
        super(context, 0, data);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row, which the list does itself.
            convertView = mInflater.inflate(R.layout.adapter_market_research_store, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was stored in its tag when it was
            // first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MarketResearchModel item = getItem(position);

        viewHolder.storNameTv.setText(item.getStorName());
        viewHolder.numTv.setText(getContext().getString(R.string.msg_market_research_store_num, item.getNum()));

        // Both listeners are set again on every bind, so a recycled row acts on its current item
        // and position and not the ones it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketResearchStoreAddActivity.startActivity(getContext(), item);
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener is optional; when none is set, long presses are ignored. A handled
                // long press is consumed, so no click follows it.
                if (clickListener != null) {
                    clickListener.onLongClick(position);
                    return true;
                }
                return false;
            }
        });

        return convertView;
    }

    /**
     * Read only when a long press happens, so a listener set after rows exist still takes effect.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onLongClick(int position);
    }

    static class ViewHolder {
        @BindView(R.id.text_stor_name)
        TextView storNameTv;
        @BindView(R.id.text_num)
        TextView numTv;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
