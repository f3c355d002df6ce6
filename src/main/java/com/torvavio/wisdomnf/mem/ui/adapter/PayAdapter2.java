/*
 * Lists payment options as rows with an icon, a title and a chosen marker, all taken from the
 * public fields of MenuItem. getView reuses rows through tag-held holders and sets the icon,
 * marker, title and title colour on every bind, so nothing is carried over from a row's previous
 * item. The caller changes a choice by editing the MenuItem fields.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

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

public class PayAdapter2 extends ArrayAdapter<PayAdapter2.MenuItem> {

    LayoutInflater inflater;

    public PayAdapter2(Context context, final List<MenuItem> data) {
        super(context, 0, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_pay_2_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuItem menuItem = getItem(position);

        viewHolder.iconIv.setImageResource(menuItem.resId);

        // A chosen item gets the ic_pay_2_1_1 mipmap and any other item gets ic_pay_2_1_2, so
        // every row shows one of the two.
        viewHolder.chosenIv.setImageResource(menuItem.isChosen ? R.mipmap.ic_pay_2_1_1 : R.mipmap.ic_pay_2_1_2);
        viewHolder.titleTv.setText(menuItem.titleResId);
        // An enabled item gets a black title and a disabled one gets gray_5. The colour is
        // resolved from resources on each bind.
        viewHolder.titleTv.setTextColor(getContext().getResources().getColor(menuItem.enable ? R.color.black : R.color.gray_5));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.image_1)
        ImageView iconIv;
        @BindView(R.id.image_2)
        ImageView chosenIv;
        @BindView(R.id.text_1)
        TextView titleTv;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds resource ids rather than texts. payType travels with the item for the code that
     * handles a choice, and getView does not show it.
     */
    public static class MenuItem {
        public int resId;
        public int titleResId;
        public int payType;
        public boolean isChosen;
        public boolean enable;

        /**
         * The constructor takes payType last, in a different order from the field declarations.
         */
        public MenuItem(int resId, int titleResId, boolean isChosen, boolean enable, int payType) {
            this.resId = resId;
            this.titleResId = titleResId;
            this.isChosen = isChosen;
            this.enable = enable;
            this.payType = payType;
        }
    }
}
