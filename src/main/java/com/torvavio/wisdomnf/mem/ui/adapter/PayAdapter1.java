/*
 * Binds the cart's Goods to rows of adapter_pay_1_item through a ViewHolder kept in each row's
 * tag. Each bind sets the name, shows the attribute text only when there is one, writes the amount
 * after a × sign, and formats the line total into the text_money_1 string.
 */
package com.torvavio.wisdomnf.mem.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Goods;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The cart lines of the checkout screen: name, chosen attributes, amount and line total (price × amount, rounded
 * half-up to one decimal, as PayActivity1 adds them up).
 */
public class PayAdapter1 extends ArrayAdapter<Goods> {

    LayoutInflater inflater;

    public PayAdapter1(Context context, ArrayList<Goods> list) {
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_pay_1_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // Stored so the else branch can find the four views again without searching the row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Goods goods = getItem(position);

        viewHolder.nameTv.setText(goods.getName());
        // Hidden for a null or empty attribute and made visible again otherwise, because a
        // recycled row may still be GONE from a line without attributes.
        if (TextUtils.isEmpty(goods.getAttributeValue())) {
            viewHolder.attributeTv.setVisibility(View.GONE);
        } else {
            viewHolder.attributeTv.setVisibility(View.VISIBLE);
            viewHolder.attributeTv.setText(goods.getAttributeValue());
        }
        viewHolder.amountTv.setText("×" + goods.getAmount());

        // The price goes through doubleValue and BigDecimal.valueOf, so it is taken in its
        // shortest decimal form. For example, price 2.35 times amount 3 gives 7.05, which HALF_UP
        // at one decimal turns into 7.1.
        BigDecimal lineTotal = BigDecimal.valueOf(goods.getPrice().doubleValue())
                .multiply(new BigDecimal(goods.getAmount())).setScale(1, RoundingMode.HALF_UP);
        // The rounded total is printed through its double, so 7.1 prints as "7.1" and a whole
        // total of 7 prints as "7.0".
        viewHolder.priceTv.setText(getContext().getString(R.string.text_money_1, String.valueOf(lineTotal.doubleValue())));
        return convertView;
    }

    /**
     * The row's four views, found once per inflated row.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView attributeTv;
        TextView amountTv;
        TextView priceTv;

        ViewHolder(View view) {
            nameTv = view.findViewById(R.id.text_1);
            attributeTv = view.findViewById(R.id.text_2);
            amountTv = view.findViewById(R.id.text_3);
            priceTv = view.findViewById(R.id.text_4);
        }
    }
}
