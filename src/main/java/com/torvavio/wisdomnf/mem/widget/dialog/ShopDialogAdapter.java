/*
 * Adapts a cart's goods to list rows showing name, optional attribute, rounded line total and
 * amount, with buttons that raise or lower the amount. The static factory fills it in map order,
 * skipping goods without a positive amount. Each button click changes the shared Goods object
 * itself, removes it once a decrease reaches zero, refreshes the list and then informs the
 * optional listener.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Goods;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopDialogAdapter extends ArrayAdapter<Goods> {
    Map<String, Goods> map;
    LayoutInflater inflater;
    OnItemClickListener onItemClickListener;

    public static ShopDialogAdapter init(Context context, Map<String, Goods> map) {
        ShopDialogAdapter adapter = new ShopDialogAdapter(context, new ArrayList<Goods>());
        for (Goods item : map.values()) {
            if (item.getAmount() > 0) {
                adapter.add(item);
            }
        }
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ShopDialogAdapter(Context context, List<Goods> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Goods goods = getItem(position);
        ViewHolder viewHolder;
        // Rows are recycled: a new row gets a holder cached in its tag, and a reused one reads it
        // back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_shop_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameTv.setText(goods.getName());
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (TextUtils.isEmpty(goods.getAttribute())) {
            viewHolder.attributeTv.setVisibility(View.GONE);
        } else {
            viewHolder.attributeTv.setVisibility(View.VISIBLE);
            viewHolder.attributeTv.setText(goods.getAttributeValue());
        }

        // The total is price times amount, rounded half-up to one place: 2.35 × 3 = 7.05 gives
        // 7.1, while 2 × 3 shows as 6.0.
        BigDecimal bigDecimal = BigDecimal.valueOf(goods.getPrice().doubleValue());
        bigDecimal = bigDecimal.multiply(new BigDecimal(goods.getAmount()));
        bigDecimal = bigDecimal.setScale(1, RoundingMode.HALF_UP); // 四舍五入保留一位小数

        viewHolder.totalTv.setText(getContext().getString(R.string.text_money_1, String.valueOf(bigDecimal.doubleValue())));
        viewHolder.countTv.setText(goods.getAmount() + "");

        // Listeners are replaced on every bind so that a recycled row acts on its current
        // position.
        viewHolder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem(position, true);
            }
        });

        viewHolder.reduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem(position, false);
            }
        });

        return convertView;
    }

    private void addItem(int position, boolean add) {
        // A decrease from 1 leaves 0 and drops the row, while an increase never removes one. After
        // a removal, the listener still receives the old position.
        getItem(position).setAmount(getItem(position).getAmount() + (add ? 1 : -1));
        if (getItem(position).getAmount() == 0 && !add) {
            remove(getItem(position));
        }
        ShopDialogAdapter.this.notifyDataSetChanged();
        if (null != onItemClickListener) {
            onItemClickListener.onClick(position, add);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, boolean add);
    }

    public class ViewHolder {
        @BindView(R.id.text_1)
        TextView nameTv;
        @BindView(R.id.text_2)
        TextView attributeTv;
        @BindView(R.id.text_3)
        TextView totalTv;
        @BindView(R.id.image_add)
        ImageView addIv;
        @BindView(R.id.image_reduce)
        ImageView reduceIv;
        @BindView(R.id.text_count)
        TextView countTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
