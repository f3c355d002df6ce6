/*
 * The adapter and addItems share one itemList, so rows appear by appending to it and notifying the
 * adapter. Clicks go straight to the ListView's listener, which receives the row position. The
 * window is sized to its anchor on each showAsDropDown, not at construction.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list in a PopupWindow under its anchor, as wide as the anchor. Each row shows
 * disPlayText and carries the item it stands for.
 */
public class PopMenu<T> {

    private PopupWindow popupWindow;
    private Context context;
    private ArrayList<PopMenuItem<T>> itemList;
    private ListView listView;

    public PopMenu(Context context) {
        this.context = context;
        // Shared with PopAdapter, which is handed this very list, and grown only through addItems.
        itemList = new ArrayList<>(5);
        View popView = LayoutInflater.from(context).inflate(R.layout.widget_popmenu, null);
        listView = popView.findViewById(R.id.listView);
        listView.setAdapter(new PopAdapter(context, itemList));
        // A 1px light grey line between rows.
        listView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
        listView.setDividerHeight(1);

        // The width given here is replaced by the anchor's width on each show.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable and touchable outside, so an outside tap or back closes the window and fires
        // any dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void addItems(List<PopMenuItem<T>> items) {
        // Appends, keeping earlier and duplicate items; nothing is replaced.
        itemList.addAll(items);
        ((PopAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void showAsDropDown(View parent) {
        popupWindow.setWidth(parent.getWidth());
        // Placed popmenu_dimen px below the anchor; an anchor not yet laid out gives a zero width.
        popupWindow.showAsDropDown(parent, 0, context.getResources().getDimensionPixelSize(R.dimen.popmenu_dimen));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    private final class PopAdapter extends ArrayAdapter<PopMenuItem<T>> {

        public PopAdapter(Context context, List<PopMenuItem<T>> objects) {
            // Resource 0 is never inflated, because getView inflates its own row layout.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_popmenu_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(itemList.get(position).disPlayText);
            return convertView;
        }
    }

    /**
     * A menu row: the item it stands for and the text shown.
     */
    public static class PopMenuItem<T> {
        public T item;
        public String disPlayText;

        /**
         * Leaves both fields null for the caller to fill.
         */
        public PopMenuItem() {
        }

        public PopMenuItem(T item, String disPlayText) {
            this.item = item;
            this.disPlayText = disPlayText;
        }
    }
}
