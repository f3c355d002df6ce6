/*
 * Shows a goods option chooser: a title, a price, a summary text and a list with one row per
 * attribute label, where each row offers that label's values in a FlowLayout. setList groups the
 * GoodsType entries by label id into map, which keeps the order in which labels first appear. It
 * puts the first entry of each group into typeList, the list the adapter shows. As the user picks,
 * Adapter1 records each row's chosen index in selectMap and writes the summary through
 * getSelectionStr. getSelectionStr and getSelectionKey turn the stored indexes back into values
 * and attribute ids through map.
 */
package com.torvavio.wisdomnf.mem.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.model.GoodsType;
import com.torvavio.wisdomnf.mem.widget.FlowLayout;
import com.torvavio.wisdomnf.mem.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderChooseDialog {
    private Dialog dialog;
    public TextView titleTv;
    public ImageView btn;
    public ImageView closeIv;
    public TextView priceTv;
    public TextView requirationTv;
    private MyListView listView;
    Adapter1 adapter;

    /**
     * Maps a label id, as a string, to every GoodsType with that label in input order; a
     * LinkedHashMap keeps the labels in first-seen order.
     */
    private Map<String, List<GoodsType>> map = new LinkedHashMap<>();
    /**
     * Holds one representative entry per label, in map order; the adapter reads rows from this
     * same list.
     */
    private List<GoodsType> typeList = new ArrayList<>();
    Context context;

    public OrderChooseDialog(Context context, Goods goods, List<GoodsType> list) {
        this.dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        this.context = context;
        this.dialog.show();
        this.dialog.getWindow().setContentView(R.layout.dialog_order_choose);

        titleTv = dialog.getWindow().findViewById(R.id.text_title);
        btn = dialog.getWindow().findViewById(R.id.image_1);
        closeIv = dialog.getWindow().findViewById(R.id.image_close);
        priceTv = dialog.getWindow().findViewById(R.id.text_1);
        requirationTv = dialog.getWindow().findViewById(R.id.text_2);
        listView = dialog.getWindow().findViewById(R.id.listview);

        // With no dividers and a fully transparent selector (colour 0), touching a row shows no
        // highlight.
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(0));

        // Fills typeList before the adapter wraps that same list.
        setList(list);

        adapter=new Adapter1(context,typeList);
        listView.setAdapter(adapter);

        btn.setOnClickListener(dismissListener);
        closeIv.setOnClickListener(dismissListener);
        // With a null goods, the title and price stay as the layout sets them until setGoods is
        // called.
        if (goods != null) {
            // The price goes through doubleValue, so a price worth 12.50 is shown as "12.5" inside
            // text_money_1.
            priceTv.setText(context.getString(R.string.text_money_1, String.valueOf(goods.getPrice().doubleValue())));
            setTitleTv(goods.getName());
        }
    }

    public void setGoods(Goods goods) {
        if (goods != null){//如果商品不为空
            setTitleTv(goods.getName());
            priceTv.setText(context.getString(R.string.text_money_1, String.valueOf(goods.getPrice().doubleValue())));
        }
    }

    public void setRequirationTv(int resId) {
        requirationTv.setText(resId);
    }

    public void setRequirationTv(String str) {
        requirationTv.setText(str);
    }

    public void setTitleTv(int resId) {
        titleTv.setText(resId);
    }

    public void setTitleTv(String str) {
        titleTv.setText(str);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void hide() {
        dialog.hide();
    }
    public void show() {
        dialog.show();
    }
    View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    /**
     * Example: entries a and b with label 5, then c with label 7, give map {"5":[a,b], "7":[c]}.
     * Entries a and c are marked default, and typeList becomes [a, c].
     */
    public void setList(List<GoodsType>list){
        this.typeList.clear();
        for(GoodsType type : list){
            String key = String.valueOf(type.getLabelId());
            if(!map.containsKey(key)){
                map.put(key,new ArrayList<>());
                // Only the first entry of each new label is marked here; getView later preselects
                // whichever entry carries the mark.
                type.setDefaultValue(true);
            }
            map.get(key).add(type);
        }
        for(String key : map.keySet()){
            typeList.add(map.get(key).get(0));
        }
    }

    public String getSelectionStr(){
        return adapter.getSelectionStr();
    }
    public String getSelectionKey(){
        return adapter.getSelectionKey();
    }

    public class Adapter1 extends ArrayAdapter<GoodsType>{
        LayoutInflater inflater;
        /**
         * Maps a row position, as a string, to the chosen index in that row's label group. Because
         * it is a HashMap, iteration, and so the order of the joined strings, follows hash order,
         * not row order.
         */
        Map<String,Integer> selectMap = new HashMap<>();

        public Adapter1(Context context, List<GoodsType> list){
            super(context,0,list);
            inflater=LayoutInflater.from(context);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(int position, View convertView,final ViewGroup parent) {
            // convertView is ignored, so each call inflates a new row and rebuilds its FlowLayout
            // from map.
            View view=inflater.inflate(R.layout.dialog_goods_type_item_1,parent,false);
            final ViewHolder1 viewHolder=new ViewHolder1(view);

            List<GoodsType> list = new ArrayList<>();
            // Looks up the full value group for this row's label through the row's representative
            // entry.
            list.addAll(map.get(String.valueOf(typeList.get(position).getLabelId())));
            String defaultStr = "";
            for(GoodsType type : list){
                // If several entries in the group carry the default flag, the last one wins,
                // because each match overwrites defaultStr.
                if(type.getDefaultValue()){
                    defaultStr = type.getAttributeValue();
                }
                viewHolder.flowLayout.addDefaultTextView(type.getAttributeValue(),type);
            }

            // The listener is attached before the preselection below, so a selection that
            // FlowLayout reports during setSelection already reaches selectMap.
            viewHolder.flowLayout.setSelectListener(new FlowLayout.OnSelectListener() {
                @Override
                public void onSelect(int index, String text) {
                    // The key is the row position as a string. index is an index into that label's
                    // group in map, which is the index getSelectionStr and getSelectionKey read
                    // back.
                    selectMap.put(String.valueOf(position),index);
                    setRequirationTv(getSelectionStr());
                }
            });
            if(!"".equals(defaultStr))
                viewHolder.flowLayout.setSelection(defaultStr);
            else {
                // Without a default text, the first value is selected, but only if the FlowLayout
                // has no selection yet (-1).
                if (viewHolder.flowLayout.getSelection() == -1) viewHolder.flowLayout.setSelection(0);//设置默认选中
            }
            view.setTag(viewHolder);

            // getItem(position) is the group's first entry; its label is shown with a trailing
            // colon, e.g. "Size:".
            viewHolder.textView.setText(getItem(position).getAttributeLabel()+":");
            return view;
        }

        /**
         * For each recorded row, the method finds that row's label group and takes the entry at
         * the stored index. It joins the entries' values with commas and drops the final comma.
         * Example: row 0 holds index 1 in [S, M] and row 1 holds index 0 in [Red]; the result is
         * "M,Red" or "Red,M", depending on hash order. An empty selectMap gives "".
         */
        public String getSelectionStr(){
            StringBuilder sb= new StringBuilder();
            for(String row : selectMap.keySet()){
                sb.append(map.get(String.valueOf(typeList.get(Integer.parseInt(row)).getLabelId())).get(selectMap.get(row)).getAttributeValue());
                sb.append(",");
            }
            if(selectMap.size()>0) sb.deleteCharAt(sb.length()-1);
            return sb.toString();
        }

        /**
         * Walks the rows the same way as getSelectionStr but joins attribute ids, so both strings
         * list the rows in the same order.
         */
        public String getSelectionKey(){
            StringBuilder sb= new StringBuilder();
            for(String row : selectMap.keySet()){
                sb.append(map.get(String.valueOf(typeList.get(Integer.parseInt(row)).getLabelId())).get(selectMap.get(row)).getAttrId());
                sb.append(",");
            }
            if(selectMap.size()>0) sb.deleteCharAt(sb.length()-1);
            return sb.toString();
        }

        public class ViewHolder1{
            TextView textView;
            FlowLayout flowLayout;

            /**
             * bind() fills textView and flowLayout first, so the layout params can then be applied
             * to the FlowLayout; they stretch it to full width and wrap its height.
             */
            public ViewHolder1(View view) {
                ButterKnife.bind(this,view);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flowLayout.setLayoutParams(params);
            }
        }
    }
}
