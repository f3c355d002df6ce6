/*
 * An ArrayAdapter generic over any Task subtype, so one adapter serves lists of different task
 * kinds. Each row shows getTaskTitle and, chosen from the status, a finished or unfinished label
 * and one of two background selectors.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Task;

import java.util.List;

/**
 * Rows of the day's tasks: the title on the left and, on the right, whether the task is done
 * (status 4) or still open.
 */
public class MainTaskAdapter<T extends Task> extends ArrayAdapter<T> {

    LayoutInflater mInflater;

    public MainTaskAdapter(Context context, List<T> list) {
        super(context, 0, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_task_option_item, parent, false);
        }
        T task = getItem(position);
        // A null status counts as open, and only 4 counts as done. For example, status 3 shows
        // store_no_finish_task over list_item_selector1.
        boolean done = task.getStatus() != null && task.getStatus() == 4;
        ((TextView) convertView.findViewById(R.id.text_1)).setText(task.getTaskTitle());
        ((TextView) convertView.findViewById(R.id.text_2)).setText(done ? R.string.store_finish_task : R.string.store_no_finish_task);
        // Set on every bind, because a recycled row keeps the background of its last task.
        convertView.setBackgroundResource(done ? R.drawable.list_item_selector : R.drawable.list_item_selector1);
        return convertView;
    }
}
