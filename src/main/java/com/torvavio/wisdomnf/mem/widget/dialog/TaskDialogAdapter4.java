/*
 * init(Context) builds two rows from the current clock and wraps them in an adapter, and getParams
 * lazily builds the hour and minute lists that a PickerDialog.Picker can show. setItem replaces a
 * row in the static array and redraws, and getView draws each row with underlined am/pm and time
 * text, taking its message and background colour from the row position.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A two-row time adapter backed by a shared static array. Each row shows amPm, a time as
 * hour:minute, and a message that depends on the row.
 */
public class TaskDialogAdapter4 extends ArrayAdapter<TaskDialogAdapter4.MenuItem> {
    LayoutInflater inflater;
    /**
     * Static: init(Context) overwrites it, while init(Context, MenuItem[]) does not assign it, so
     * setItem and getItem() act on the array from the latest init(Context) call.
     */
    private static MenuItem[] items;
    /**
     * Built on the first getParams call and then returned to every later caller.
     */
    private static Object[] params;

    @SuppressLint("DefaultLocale")
    public static TaskDialogAdapter4 init(Context context) {
        items = new MenuItem[2];
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        // The AM/PM label comes from the calendar's AM_PM field at the moment of the call.
        String amPm = gregorianCalendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
        Date date = new Date();
        // Both rows take hour and minute from the same Date through Utils.getDate with the
        // patterns "HH" and "mm", so they start identical until setItem changes one.
        items[0] = new MenuItem(amPm, Utils.getDate(date, "HH"), Utils.getDate(date, "mm"));
        items[1] = new MenuItem(amPm, Utils.getDate(date, "HH"), Utils.getDate(date, "mm"));
        return TaskDialogAdapter4.init(context, items);
    }

    public static TaskDialogAdapter4 init(Context context, MenuItem[] items) {
        return new TaskDialogAdapter4(context, items);
    }

    @SuppressLint("DefaultLocale")
    public static Object[] getParams() {
        if (params == null) {
            params = new Object[3];
            {
                List<PickerDialog.Picker.PickerInfo> items = new ArrayList<>();
                for (int index = 0; index < 24; index++) {
                    // "%02d" zero-pads, so index 7 becomes "07"; the list holds 24 entries, "00"
                    // to "23".
                    items.add(new PickerDialog.Picker.PickerInfo(null, String.format("%02d", index)));
                }
                params[0] = items;
            }
            {
                List<PickerDialog.Picker.PickerInfo> items = new ArrayList<>();
                for (int index = 0; index < 60; index++) {
                    // Sixty entries, "00" to "59", padded the same way.
                    items.add(new PickerDialog.Picker.PickerInfo(null, String.format("%02d", index)));
                }
                params[1] = items;
            }
        }
        return params;
    }

    /**
     * Private, so instances come only through the init methods.
     */
    private TaskDialogAdapter4(Context context, MenuItem[] items) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_task_dialog_item_4, null);
            holder = new ViewHolder(convertView);
            // Underlining is applied only when a view is inflated, since a recycled view keeps the
            // paint it was given.
            holder.amPmTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.timeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuItem item = getItem(position);
        holder.amPmTv.setText(item.amPm);
        // For example, hour "09" and minute "05" show as "09:05".
        holder.timeTv.setText(item.hour + ":" + item.minute);
        // Position 0 takes msg_dialog_task_1 and the first colour; every other position takes
        // msg_dialog_task_2 and the second colour.
        holder.messageTv.setText(getContext().getString(position == 0 ? R.string.msg_dialog_task_1 : R.string.msg_dialog_task_2));
        convertView.setBackgroundColor(position == 0 ? 0xFFF9FEAA : 0xFFE5E5E5);
        return convertView;
    }

    public void setItem(int index, MenuItem item) {
        // The index must fit the array from init(Context), 0 or 1; otherwise the write throws, as
        // it does if init(Context) has never run.
        items[index] = item;
        notifyDataSetChanged();
    }

    public MenuItem[] getItem() {
        return items;
    }

    static class MenuItem {

        /**
         * Leaves minute null until it is assigned.
         */
        public MenuItem(String amPm, String hour) {
            this.amPm = amPm;
            this.hour = hour;
        }

        public MenuItem(String amPm, String hour, String minute) {
            this.amPm = amPm;
            this.hour = hour;
            this.minute = minute;
        }

        public String amPm;
        public String hour;
        public String minute;
    }

    class ViewHolder {
        @BindView(R.id.text_1)
        TextView amPmTv;
        @BindView(R.id.text_2)
        TextView timeTv;
        @BindView(R.id.text_3)
        TextView messageTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
