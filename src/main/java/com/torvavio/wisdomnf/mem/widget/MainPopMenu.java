/*
 * Shows a drop-down popup menu of text items with optional icons. The constructor inflates the
 * popup layout, sets an adapter over itemList, and wraps the view in a PopupWindow. addItem,
 * addItems and deleteItem edit that list directly, and getItems returns the same list object.
 * showAsDropDown sizes the window from the number of rows and shows it below an anchor view. Item
 * clicks go to the listener set on the inner ListView.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainPopMenu {

    private PopupWindow popupWindow;
    private Context context;
    private ArrayList<PopMenuItem> itemList;
    private ListView listView;
    View angleView;

    public MainPopMenu(Context context) {
        this.context = context;
        // 5 is only the initial capacity, not a limit on the number of items.
        itemList = new ArrayList<>(5);
        View popView = LayoutInflater.from(context).inflate(R.layout.widget_main_popmenu, null);
        angleView = popView.findViewById(R.id.view_1);
        listView = popView.findViewById(R.id.listView);
        PopAdapter adapter = new PopAdapter(context, itemList);
        listView.setAdapter(adapter);

        listView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
        listView.setDividerHeight(1);

        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup be dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void addItems(List<PopMenuItem> items) {
        for (PopMenuItem item : items) {
            addItem(item);
        }
    }

    public void addItem(PopMenuItem item) {
        itemList.add(item);

    }

    public List<PopMenuItem> getItems() {
        return itemList;
    }

    public void deleteItem() {
        itemList.clear();
    }

    public void showAsDropDown(View parent) {
        // A count of -1 shows at most three rows.
        showAsDropDown(parent, -1);
    }

    public void showAsDropDown(View parent, int count) {
        // measure(0, 0) uses UNSPECIFIED specs, so content measures at its natural size; the width
        // starts from the list's measured width.
        popupWindow.getContentView().measure(0, 0);
        popupWindow.setWidth(listView.getMeasuredWidth());
        int totalHeight = 0;
        // Counts at most three rows for -1, otherwise at most count rows. Each row adds a fixed
        // 45dp whatever its measured height, and the width grows to the widest row plus 10dp. With
        // 5 items and count -1, the height is 3 × 45dp + 1dp + the angle view's height.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View view = listView.getAdapter().getView(i, null, listView);
            view.measure(0, 0);
            if (count == -1) {
                if (i > 2) break;
            } else {
                if (i > count - 1) break;
            }
            Log.e("" + view.getMeasuredHeight(), "" + listView.getDividerHeight());

            totalHeight += Utils.dpTopx(context,45);
            popupWindow.setWidth(Math.max(popupWindow.getWidth(), view.getMeasuredWidth() + Utils.dpTopx(context, 10)));
        }
        popupWindow.setHeight(totalHeight + Utils.dpTopx(context, 1) + angleView.getMeasuredHeight());
        // Shown 1px right of the anchor's left edge, with the vertical offset taken from the
        // popmenu_dimen dimension.
        popupWindow.showAsDropDown(parent, 1, context.getResources().getDimensionPixelSize(R.dimen.popmenu_dimen));
        // Focus and outside touch are set after showing, so update() is needed to apply them to
        // the window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }


    private final class PopAdapter extends ArrayAdapter<PopMenuItem> {
        LayoutInflater mInflater;

        public PopAdapter(Context context, List<PopMenuItem> objects) {
            super(context, 0, objects);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_main_popmenu_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);

                holder.textView = convertView.findViewById(R.id.text);
                holder.imageView = convertView.findViewById(R.id.image_1);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(itemList.get(position).disPlayText);
            // A resId of -1 means no icon, and the image view is left as it is.
            if (itemList.get(position).resId != -1) {
                holder.imageView.setImageResource(itemList.get(position).resId);
            }
            return convertView;
        }

        private final class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }

    /**
     * One menu entry: display text plus a drawable resource id, where -1 means no icon.
     */
    public static class PopMenuItem {
        public String disPlayText;
        public int resId;

        public PopMenuItem() {
        }

        public PopMenuItem(String disPlayText, int resId) {
            this.disPlayText = disPlayText;
            this.resId = resId;
        }
    }
}
