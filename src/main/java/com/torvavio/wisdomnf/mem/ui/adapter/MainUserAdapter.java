/*
 * Binds MenuItem entries to reused rows of adapter_main_user_item: the icon resource goes to
 * image_1, the title to text_1 and the mark to text_2. The items are plain holders built by the
 * caller; the adapter neither changes nor reorders them.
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
 * Menu rows of MainUserFrag: icon, title and a mark on the right (e.g. this month's bonus).
 */
public class MainUserAdapter extends ArrayAdapter<MainUserAdapter.MenuItem> {
    LayoutInflater mInflater;

    public MainUserAdapter(Context context, List<MenuItem> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_main_user_item, parent, false);
        }
        MenuItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.image_1)).setImageResource(item.resId);
        ((TextView) view.findViewById(R.id.text_1)).setText(item.title);
        ((TextView) view.findViewById(R.id.text_2)).setText(item.mark);
        return view;
    }

    /**
     * Plain public fields. A change made to them shows only after the adapter is notified.
     */
    public static class MenuItem {
        /**
         * The icon, which also tells the rows apart when one is tapped.
         */
        public int resId;
        public String title;
        public String mark;

        public MenuItem(int resId, String title, String mark) {
            this.resId = resId;
            this.title = title;
            this.mark = mark;
        }
    }
}
