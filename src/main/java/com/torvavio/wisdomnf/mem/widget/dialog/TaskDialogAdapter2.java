/*
 * A list of option rows for a dialog whose behaviour depends on type: types 2 and 3 draw rows with
 * one layout and others with another, and type 2 lets several rows be selected while other types
 * keep at most one. setSelection toggles a row and redraws, and getSelectionStr turns the selected
 * positions into a comma-separated string.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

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

import java.util.List;

public class TaskDialogAdapter2 extends ArrayAdapter<TaskDialogAdapter2.MenuItem> {
    LayoutInflater inflater;
    /**
     * Fixed at construction, so every view this adapter inflates uses one layout and recycled
     * views always match it.
     */
    int type;

    public TaskDialogAdapter2(Context context, List<MenuItem> list, int type) {
        super(context, 0, list);
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (type == 2 || type == 3) {
                convertView = inflater.inflate(R.layout.adapter_task_dialog_item_2, null);
            } else {
                convertView = inflater.inflate(R.layout.adapter_task_dialog_item_0, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuItem item = getItem(position);
        holder.textView.setText(item.text);
        // The image is reset on each call because a recycled view may show a previous row's state.
        holder.imageView.setImageResource(item.isSelected ? R.mipmap.ic_task_edit_1_1 : R.mipmap.ic_task_edit_1_2);
        return convertView;
    }

    public void setSelection(int selection) {
        for (int i = 0; i < getCount(); i++) {
            // With type 2 only the touched row flips and the others keep their state: with rows 0
            // and 3 selected, setSelection(1) leaves rows 0, 1 and 3 selected.
            if (type == 2) {//可多选
                if (i == selection) {
                    getItem(i).isSelected = !getItem(i).isSelected;
                }
            } else {
                // Other types flip the touched row and clear every other one, so touching the
                // already selected row again leaves none selected.
                if (i == selection) {
                    getItem(i).isSelected = !getItem(i).isSelected;
                } else {
                    getItem(i).isSelected = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    public String getSelectionStr() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if(getItem(i).isSelected){
                // Positions are appended, not text or data: rows 0 and 3 selected give "0,3".
                builder.append(i);
                builder.append(",");
            }
        }
        // Drops the trailing comma only when something was appended; with no selection the result
        // is an empty string.
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length()-1);
        }
        return builder.toString();
    }

    static class MenuItem<T> {

        /**
         * data carries a caller's value alongside the row; getView shows only text and the
         * selection image.
         */
        public MenuItem(String text, boolean isSelected, T data) {
            this.text = text;
            this.isSelected = isSelected;
            this.data = data;
        }

        public String text;
        public boolean isSelected;
        public T data;
    }

    class ViewHolder {
        @BindView(R.id.text_1)
        TextView textView;
        @BindView(R.id.image_1)
        ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
