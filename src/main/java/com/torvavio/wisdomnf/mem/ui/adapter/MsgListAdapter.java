/*
 * Shows Message items as rows of content text, a time of day and a status label, and reuses row
 * views through a tag-held ViewHolder. Only status 1 gets a label, which is shown in red.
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
import com.torvavio.wisdomnf.mem.model.Message;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

public class MsgListAdapter extends ArrayAdapter<Message> {

    LayoutInflater mInflater;
    int type = 0;

    public MsgListAdapter(Context context, final List<Message> data, int type) {
        super(context, 0, data);
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_expandlist_child_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Message item = getItem(position);

        // Turns each literal backslash-n pair in the stored text into a real line break, so
        // "a\\nb" shows as two lines.
        viewHolder.contentTv.setText(item.getMesContent().replace("\\n", "\n"));
        // Parses the modify-time string and formats it with the pattern HH:mm, so only the hour
        // and minute show, for example 14:05.
        viewHolder.timeTv.setText(Utils.getDate(Utils.toDate(item.getModifyTimeStr()), "HH:mm"));
        if (item.getStatus() == 1) {
            viewHolder.statusTv.setText(getContext().getString(R.string.msg_msg_1));
            // The value is an ARGB int whose alpha is FF, so the label is fully opaque.
            viewHolder.statusTv.setTextColor(0xFFD0121B);
        } else {
            // Other statuses show no label, also on a row recycled from a status-1 message.
            viewHolder.statusTv.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.text_1)
        TextView contentTv;
        @BindView(R.id.text_2)
        TextView timeTv;
        @BindView(R.id.text_3)
        TextView statusTv;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
