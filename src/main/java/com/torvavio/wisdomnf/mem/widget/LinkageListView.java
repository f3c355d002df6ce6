/*
 * Shows goods as two linked lists: a narrow left list of category names and a right list of goods,
 * where the first item of each category carries a header. initData derives the category titles and
 * flags each item that starts a category. Tapping a title jumps the right list to that category,
 * and scrolling the right list moves the left highlight to the category of the top row.
 * currentLeftItem, currentRightItem and listViewEnable are shared by the scroll listener, the
 * click handler and the adapters. Taps on a goods row's add and reduce icons go to
 * OnRightClickListener with the row position.
 */
package com.torvavio.wisdomnf.mem.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.sys.Constants;
import com.torvavio.wisdomnf.mem.ui.ImagePreviewActivity;
import com.torvavio.wisdomnf.mem.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：联动的listview
 * <p>
 * 适配器采用了2套适配器，页面右边的listview有title布局
 *
 */
public class LinkageListView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * leftListView lists category titles on the left. rightListView lists goods on the right.
     */
    private ListView leftListView;
    private ListView rightListView;

    /**
     * Distinct category names; a title's index here is its left-list position.
     */
    List<String> titles = new ArrayList<>();
    /**
     * Right row last seen at the top, or last clicked; onScroll compares the new top row with it
     * to spot a category change.
     */
    public int currentRightItem;
    /**
     * Left row drawn as selected by LeftAdapter.getView.
     */
    public int currentLeftItem;
    /**
     * Request code used when opening the image preview from a goods row.
     */
    public static int REQUEST_DISPLAY = 20001;


    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;
    /**
     * The goods shown on the right. These are the same objects passed to initData, with their
     * first-of-category flags set.
     */
    private List<Goods> list = new ArrayList<>();
    //右边listview停止滚动时左边listview才响应点击事件
    boolean listViewEnable = true;

    ImageView emptyImageView;
    TextView emptyTextView;

    /**
     * The lists start empty here; data arrives later through notifyDataSetChanged(List).
     */
    public LinkageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The adapters built in init wrap the same titles and list objects that initData fills, so the
     * data is in place before the first draw.
     */
    public LinkageListView(Context context, List<Goods> list) {
        super(context);
        initData(list);
        init(context);
    }

    public void init(final Context context) {
        leftListView = new ListView(context);
        // Ids are generated so the RIGHT_OF and BELOW layout rules can refer to these views.
        leftListView.setId(View.generateViewId());
        // The left list is a fixed 84dp wide and full height; the right list is placed to its
        // right and fills the rest.
        final RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(Utils.dpTopx(context, 84), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftListView.setLayoutParams(leftParams);
        leftListView.setVerticalScrollBarEnabled(false);
        leftListView.setOnItemClickListener(this);

        rightListView = new ListView(context);
        rightListView.setId(View.generateViewId());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.RIGHT_OF, leftListView.getId());
        rightListView.setLayoutParams(rightParams);

        leftAdapter = new LeftAdapter(context, titles);
        leftListView.setAdapter(leftAdapter);

        rightAdapter = new RightAdapter(context, list);
        rightListView.setAdapter(rightAdapter);
        rightListView.setOnItemClickListener(this);
        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than idle, whether a touch scroll or a fling, disables left-list
                // clicks until the right list stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    listViewEnable = true;
                } else {
                    listViewEnable = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Acts only while the user scrolls. When listViewEnable is true, for example after
                // a left click jumps the list with setSelection, the left highlight is left alone.
                if (firstVisibleItem != currentRightItem && !listViewEnable) {
                    // Moves the left highlight only when the top row's category changes. For
                    // example, if rows 0-4 are "Fruit" and 5-8 are "Tea", a top row moving from 4
                    // to 5 sets currentLeftItem to indexOf("Tea"), which is 1.
                    if (!list.get(firstVisibleItem).getCategoryName().equals(list.get(currentRightItem).getCategoryName())) {
                        currentLeftItem = titles.indexOf(list.get(firstVisibleItem).getCategoryName());
                        leftListView.setSelection(currentLeftItem);
                        leftAdapter.notifyDataSetChanged();
                    }
                    // Updated even without a category change, so the next comparison is against
                    // the latest top row.
                    currentRightItem = firstVisibleItem;
                }
            }
        });
        addView(leftListView);
        addView(rightListView);

        emptyImageView = new ImageView(context);
        emptyImageView.setId(View.generateViewId());
        // The empty-state image is centred horizontally 100dp from the top, with the text 20dp
        // below it. Both stay hidden until showEmptyText(true) is called.
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(CENTER_HORIZONTAL);
        imageParams.topMargin = Utils.dpTopx(context, 100);

        emptyImageView.setLayoutParams(imageParams);
        emptyImageView.setImageResource(R.mipmap.ic_frag_good_1);
        emptyImageView.setVisibility(GONE);
        addView(emptyImageView);

        emptyTextView = new TextView(context);
        emptyTextView.setId(View.generateViewId());
        LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.BELOW, emptyImageView.getId());
        textViewParams.addRule(CENTER_HORIZONTAL);
        textViewParams.topMargin = Utils.dpTopx(context, 20);
        emptyTextView.setTextColor(context.getResources().getColor(R.color.black));
        emptyTextView.setTextSize(15);
        emptyTextView.setVisibility(GONE);
        emptyTextView.setLayoutParams(textViewParams);
        addView(emptyTextView);
    }

    /**
     * The empty state and the two lists are mutually exclusive; each call shows one group and
     * hides the other.
     */
    public void showEmptyText(boolean isEmpty) {
        emptyImageView.setVisibility(isEmpty ? VISIBLE : GONE);
        emptyTextView.setVisibility(isEmpty ? VISIBLE : GONE);
        leftListView.setVisibility(isEmpty ? GONE : VISIBLE);
        rightListView.setVisibility(isEmpty ? GONE : VISIBLE);
    }

    /**
     * Setting the text also switches to the empty state; call showEmptyText(false) to show the
     * lists again.
     */
    public void setEmptyText(String text) {
        emptyTextView.setText(text);
        showEmptyText(true);
    }

    public void setEmptyText(int resId) {
        emptyTextView.setText(resId);
        showEmptyText(true);
    }

    private OnRightClickListener rightClickListener;

    public void setRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * position is the right-list position; add is true for the add icon and false for the reduce
     * icon.
     */
    public interface OnRightClickListener {
        void onClick(int position, boolean add);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Left clicks are ignored while the right list scrolls. Otherwise the right list jumps to
        // the first goods item of the tapped category, and the tapped title becomes the
        // highlighted one.
        if (parent.equals(leftListView) && listViewEnable) {
            rightListView.setSelection(getRightPositionByLeftPosition(position));
            leftListView.setSelection(position);
            currentLeftItem = position;
            leftAdapter.notifyDataSetChanged();

        }
        if (parent.equals(rightListView)) {
            // The clicked row becomes the reference row for the next category-change check in
            // onScroll.
            currentRightItem = position;
            rightAdapter.notifyDataSetChanged();
        }
    }


    public class LeftAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;

        public LeftAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LeftViewHolder holder;
            // A row view is inflated only when there is none to reuse; reused rows carry their
            // holder in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adatper_linkagelistview_left_item, parent, false);
                holder = new LeftViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LeftViewHolder) convertView.getTag();
            }
            // Both branches set colours because a reused row still carries the previous row's
            // colours.
            if (currentLeftItem == position) {
                holder.textView.setBackgroundResource(R.color.linkagelist_left_item_selected);
                holder.textView.setTextColor(LinkageListView.this.getResources().getColor(R.color.white));
            } else {
                holder.textView.setBackgroundResource(R.color.linkagelist_left_item_normal);
                holder.textView.setTextColor(LinkageListView.this.getResources().getColor(R.color.black_1));
            }
            holder.textView.setText(getItem(position));
            return convertView;
        }

        class LeftViewHolder {
            TextView textView;

            public LeftViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }


    public class RightAdapter extends ArrayAdapter<Goods> {
        private LayoutInflater inflater;

        public RightAdapter(Context context, List<Goods> objects) {
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RightViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adatper_linkagelistview_right_item, parent, false);
                holder = new RightViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RightViewHolder) convertView.getTag();
            }
            final Goods item = getItem(position);
            holder.nameTv.setText(item.getName());
            // The count and the reduce icon show only when amount is above 0; at 0 only the add
            // icon remains.
            holder.countTv.setText(item.getAmount() + "");
            holder.numTv.setText(LinkageListView.this.getResources().getString(R.string.msg_main_order_right_1, item.getSales()) + item.getUnit());
            // The price passes through a double and String.valueOf, so a price of 12.50 appears as
            // "12.5" within the formatted string.
            holder.priceTv.setText(LinkageListView.this.getResources().getString(R.string.text_money_1, String.valueOf(item.getPrice().doubleValue())));

            if (item.getAmount() > 0) {
                holder.countTv.setVisibility(VISIBLE);
                holder.reduceIv.setVisibility(VISIBLE);
            } else {
                holder.countTv.setVisibility(GONE);
                holder.reduceIv.setVisibility(GONE);
            }

            // Listeners are set again on every bind, so a reused row reports the position it shows
            // now.
            holder.addIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(position, true);
                    }
                }
            });

            holder.reduceIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(position, false);
                    }
                }
            });

            ImageLoader.getInstance().displayImage(item.getImage(), holder.imageView, Constants.GOODS_INFO_OPTIONS);

            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Attachment> attachments = new ArrayList<>();
                    attachments.add(new Attachment(item.getImage()));
                    // The context must be an Activity. The preview gets a single attachment at
                    // index 0 and reports back with REQUEST_DISPLAY.
                    ImagePreviewActivity.startActivityForResult((Activity) getContext(), attachments, 0, REQUEST_DISPLAY, false);
                }
            });


            // The header shows only on a category's first item. Other rows hide it explicitly,
            // since a reused view may have shown it before.
            if (item.isFirst()) {
                holder.header.setVisibility(VISIBLE);
                holder.titleTv.setText(item.getCategoryName());
                // An UNSPECIFIED spec lets the header measure to its content size.
                holder.header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // The cast requires the divider's parent in the row layout to be a LinearLayout,
                // or it throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
                params.width = holder.header.getMeasuredWidth();
                holder.divider.setLayoutParams(params);
            } else {
                holder.header.setVisibility(GONE);
            }
            return convertView;
        }

        class RightViewHolder {

            View header;
            View divider;
            TextView titleTv;
            TextView nameTv;
            TextView priceTv;
            TextView numTv;
            ImageView addIv;
            ImageView reduceIv;
            TextView countTv;
            ImageView imageView;

            public RightViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Returns the index of the first goods item that both starts a category and has the title at
     * leftPosition, or -1 when none matches.
     */
    private int getRightPositionByLeftPosition(int leftPosition) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCategoryName().equals(titles.get(leftPosition)) && list.get(i).isFirst()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds titles and list in two passes. The first pass keys a LinkedHashMap by category
     * name; its values are unused, and it only keeps names unique in first-seen order. The second
     * pass flags an item as first whenever its category id differs from the previous item's, so
     * goods must arrive grouped by category. For example, ids [1,1,2,1] flag items 0, 2 and 3, and
     * category 1 gets two headers. The given items are modified in place and stored without
     * copying.
     */
    private void initData(List<Goods> dataList) {
        titles.clear();
        list.clear();
        Map<String, Integer> categoryIds = new LinkedHashMap<>();
        // Holds the previous item's category id; starting at -1 means any other id on the first
        // item marks it as first.
        Integer categoryId = -1;
        for (Goods goods : dataList) {
            if (!categoryIds.containsKey(goods.getCategoryName())) {
                categoryIds.put(goods.getCategoryName(), 0);
            }
        }

        titles.addAll(categoryIds.keySet());

        for (int i = 0; i < dataList.size(); i++) {
            if (!categoryId.equals(dataList.get(i).getCategoryId())) {
                dataList.get(i).setFirst(true);
                categoryId = dataList.get(i).getCategoryId();
            }
            list.add(dataList.get(i));
        }
    }


    /**
     * Replaces the data and redraws both lists. currentLeftItem keeps its value; currentRightItem
     * starts again at 0, as the old row may lie past the end of a shorter list.
     */
    public void notifyDataSetChanged(List<Goods> dataList) {
        initData(dataList);
        currentRightItem = 0;

        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws both lists without rebuilding the data, for when items in list changed in place,
     * such as their amount.
     */
    public void notifyDataSetChanged() {
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }
}
