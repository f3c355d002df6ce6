/*
 * Binds the rows of a form to adapter_task_edit_item: each MenuItem gives an icon, a field title
 * and the field's current text. The caller keeps the items, and a new value shows once msg has
 * been changed and the adapter notified.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;

import java.util.List;

/**
 * Rows of the task form: an icon, the field's title and its current value (msg).
 */
public class TaskEditAdapter extends ArrayAdapter<TaskEditAdapter.MenuItem> {

    LayoutInflater mInflater;

    public TaskEditAdapter(Context context, List<MenuItem> list) {
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; all three views are
        // overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_task_edit_item, parent, false);
        }
        MenuItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.image_1)).setImageResource(item.resId);
        ((TextView) convertView.findViewById(R.id.text_1)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.text_2)).setText(item.msg);
        return convertView;
    }

    /**
     * Plain public fields, filled by the caller and read on every bind.
     */
    public static class MenuItem {
        public int resId;
        public String title;
        public String msg;

        public MenuItem(int resId, String title, String msg) {
            this.resId = resId;
            this.title = title;
            this.msg = msg;
        }
    }
}
