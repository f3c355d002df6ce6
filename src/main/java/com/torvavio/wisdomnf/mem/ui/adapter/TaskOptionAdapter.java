/*
 * Lists TaskOption entries, where a null entry is drawn as a divider between options. getView
 * chooses one of two layouts depending on whether the item is null, and uses the view's tag to
 * tell a recycled view's kind apart. Option rows also show their completion state through the row
 * background.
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
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.List;

public class TaskOptionAdapter extends ArrayAdapter<TaskOption> {

    LayoutInflater mInflater;

    public TaskOptionAdapter(Context context, List<TaskOption> list) {
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskOption option = getItem(position);
        // Only non-null options use the holder layout. Null items get a plain layout with no
        // holder. A recycled row of the other kind is not reused.
        if (option != null) {
            ViewHolder holder;
            // A null tag marks a divider view, which lacks the option ids, so a fresh option
            // layout is inflated in its place.
            if (convertView == null || convertView.getTag() == null) {
                convertView = mInflater.inflate(R.layout.adapter_task_option_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The background shows completion: an option with a completion time gets
            // list_item_selector, and one without gets list_item_selector1.
            if (option.getCompleteTime() != null) {
                convertView.setBackgroundResource(R.drawable.list_item_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.list_item_selector1);
            }
            holder.optionTv.setText(option.getOptions());
            // Only the hour and minute of the completion time are shown; a time at 14:05 shows as
            // "14:05".
            holder.completeTimeTv.setText(Utils.getDate(Utils.toDate(option.getCompleteTime()), "HH:mm"));

        } else {
            // a null item is shown as a divider
            if (convertView == null || convertView.getTag() != null) {
                // Divider views are never tagged, which is how the checks above recognize them on
                // reuse.
                convertView = mInflater.inflate(R.layout.divider_task_option, parent, false);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.text_1)
        TextView optionTv;
        @BindView(R.id.text_2)
        TextView completeTimeTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
