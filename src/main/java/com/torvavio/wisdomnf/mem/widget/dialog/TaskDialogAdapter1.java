/*
 * A single-choice list of five numbered rows for a dialog, each drawn as a label plus a selected
 * or unselected image. init fills a static array and hands that same array to the adapter,
 * setSelection marks one row and redraws, and getSelection and getItem read the choice back from
 * the static array. Row views are reused through a holder kept in each view's tag.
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

public class TaskDialogAdapter1 extends ArrayAdapter<TaskDialogAdapter1.MenuItem> {
    LayoutInflater inflater;
    /**
     * Static, so each init call replaces the array that getSelection and getItem() read for every
     * instance.
     */
    private static MenuItem[] items;
    private int selection;

    public static TaskDialogAdapter1 init(Context context) {
        items = new MenuItem[5];
        for (int index = 0; index < items.length; index++) {
            // Labels run "1" to "5" for indices 0 to 4; no row starts selected, so getSelection
            // returns -1 until setSelection is called.
            items[index] = new MenuItem(String.valueOf(index + 1), false);
        }
        return new TaskDialogAdapter1(context, items);
    }

    public TaskDialogAdapter1(Context context, MenuItem[] items) {
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the list offers none to recycle; its holder is stored in
        // the tag so reused views skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_task_dialog_item_1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuItem item = getItem(position);
        holder.textView.setText(item.text);
        // The image is set on every call because a recycled view may still show another row's
        // state.
        holder.imageView.setBackgroundResource(item.isSelected ? R.mipmap.ic_task_edit_1_1 : R.mipmap.ic_task_edit_1_2);
        return convertView;
    }

    public void setSelection(int selection) {
        // Exactly one row ends selected: setSelection(2) selects row 2 and clears rows 0, 1, 3 and
        // 4, while an index outside 0 to 4 clears them all.
        for (int i = 0; i < getCount(); i++) {
            if (i == selection) {
                getItem(i).isSelected = true;
            } else {
                getItem(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelection() {
        // Returns the first selected index, or -1 when none is selected.
        for (int i = 0; i < items.length; i++) {
            if (items[i].isSelected) {
                return i;
            }
        }
        return -1;
    }

    public MenuItem[] getItem() {
        return items;
    }

    static class MenuItem {

        public MenuItem(String text, boolean isSelected) {
            this.text = text;
            this.isSelected = isSelected;
        }

        public String text;
        public boolean isSelected;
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
