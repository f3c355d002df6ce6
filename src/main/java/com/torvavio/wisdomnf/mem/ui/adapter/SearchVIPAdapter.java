/*
 * Lists member search results with a name and a card id on each row, and reuses row views through
 * a tag-held ViewHolder. The first row is marked with a check image. Every other row keeps the
 * image invisible, so its space stays reserved.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.TempSearchVipInfo;

import java.util.List;

public class SearchVIPAdapter extends ArrayAdapter<TempSearchVipInfo> {

    private LayoutInflater mInflater;

    public SearchVIPAdapter(Context context, List<TempSearchVipInfo> list) {
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with parent and false gives the row the list's layout params without
            // attaching it.
            convertView = mInflater.inflate(R.layout.item_search_vip, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The holder stored in the tag at creation saves a fresh set of view lookups for a
            // recycled row.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TempSearchVipInfo tempSearchVipInfo = getItem(position);
        viewHolder.tvName.setText(tempSearchVipInfo.getName());
        viewHolder.tvIDCard.setText(tempSearchVipInfo.getCardId());
        // The mark depends only on position, so whichever item is first in the list shows as
        // checked. INVISIBLE keeps the rows aligned.
        viewHolder.ivChecked.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_id_card)
        TextView tvIDCard;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
