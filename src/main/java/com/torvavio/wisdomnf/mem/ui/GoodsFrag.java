/*
 * Shows a goods list in a LinkageListView and tracks the chosen items with their amounts. The host
 * pushes data through refreshData(Bundle): a success flag, the goods rows, the chosen items and
 * attribute options. initList merges the chosen amounts and attributes into the rows, redraws the
 * list and reports the chosen map to the registered listener. The list's +/- clicks go to addItem,
 * which adjusts the chosen map. The first add of a DRINK row goes to chooseItem instead, which
 * fetches its attribute options and sets up OrderChooseDialog, whose button stores the chosen
 * attributes before adding.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.GoodsManager;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.model.GoodsType;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.LinkageListView;
import com.torvavio.wisdomnf.mem.widget.dialog.OrderChooseDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsFrag extends BaseFragment {
    LinearLayout layout;

    LinkageListView listView;

    int type;

    /**
     * Display rows, each with an amount that initList overwrites from list_chosen.
     */
    List<Goods> list = new ArrayList<Goods>();

    /**
     * Chosen goods keyed by String.valueOf(goodsId), kept in insertion order.
     */
    Map<String, Goods> list_chosen  = new LinkedHashMap<>();

    /**
     * Attribute options handed to OrderChooseDialog; replaced by each successful attribute query
     * or by a pushed list_attr.
     */
    List<GoodsType> list_attr = new ArrayList<>();

    /**
     * Called with the live chosen map each time initList runs.
     */
    Function<Map<String, Goods>> function;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Stays 0 when the fragment has no arguments; 1 only when arguments exist but lack
            // "type".
            type = bundle.getInt("type", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and list view are kept across view recreation.
        if (null == mainView) {
            mainView = inflater.inflate(R.layout.frag_goods, container, false);

            listView = new LinkageListView(getActivity(), list);
            listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout layout = mainView.findViewById(R.id.view_linklistview);
            layout.addView(listView);
        } else {
            // A reused view must first leave its old parent, because a view can have only one
            // parent and adding it again would throw.
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (null != parent) {
                parent.removeView(mainView);
            }
        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        listView.setRightClickListener(new LinkageListView.OnRightClickListener() {
            @Override
            public void onClick(int position, boolean isAdd) {
                Goods g = list.get(position);
                // Only the first add of a drink, at amount 0, goes through attribute choice; later
                // adds and removals go straight to addItem.
                if(isAdd && g.getAmount() == 0 && "DRINK".equals(g.getType())){ //选择饮品
                    chooseItem(position);
                } else {
                    addItem(position, isAdd);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            refreshData();
        }
    }

    @Override
    public void refreshData(){}

    @Override
    public void refreshData(Bundle bundle) {
        // A bundle with success false shows the empty text, plus its message if present, and
        // returns without touching any list.
        if(null != bundle) {
            if(bundle.containsKey("success")){
                if(!bundle.getBoolean("success")){
                    if(bundle.containsKey("message")){
                        listView.setEmptyText(bundle.getString("message"));
                    }
                    listView.showEmptyText(true);
                    return;
                } else {
                    listView.showEmptyText(false);
                }
            }
            if(bundle.containsKey("list") || bundle.containsKey("list_chosen")) {
                if(bundle.containsKey("list")) {
                    // The bundle's objects are stored via clone() and are not kept as given.
                    list.clear();
                    for (Goods g : (ArrayList<Goods>) bundle.getSerializable("list")) {
                        list.add(g.clone());
                    }
                }
                if(bundle.containsKey("list_chosen")) {
                    list_chosen.clear();
                    for (Goods g : (ArrayList<Goods>) bundle.getSerializable("list_chosen")) {
                        list_chosen.put(String.valueOf(g.getGoodsId()), g.clone());
                    }
                }
                // The rows are merged and redrawn when either the goods list or the chosen list
                // changed.
                initList();
            }
            if(bundle.containsKey("list_attr")){
                list_attr.clear();
                for(GoodsType t : (ArrayList<GoodsType>)bundle.getSerializable("list_attr")){
                    list_attr.add(t.clone());
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {

        }
    }

    @Override
    public void  onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Each row is reset to 0 and then takes the amount and attributes of the chosen entry with an
     * equal goods ID. With rows A and B and chosen {A: 2}, A shows 2 and B shows 0.
     */
    void initList(){
        for(Goods g : list){
            g.setAmount(0);
            for(Goods chosen : list_chosen.values()){
                if(g.getGoodsId().equals(chosen.getGoodsId())){
                    g.setAmount(chosen.getAmount());
                    g.setAttribute(chosen.getAttribute());
                    g.setAttributeValue(chosen.getAttributeValue());
                }
            }
        }

        // The redraw is posted to the main looper; when called on the main thread, it runs after
        // this method returns and after the listener below.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listView.notifyDataSetChanged(list);
            }
        });
        if(null != function){
            function.apply(list_chosen);
        }
    }

    /**
     * Changes the chosen amount of the row at position by one, then re-merges and redraws.
     */
    public void addItem(int position, boolean isAdd){
        Goods g = list.get(position);
        String key = String.valueOf(g.getGoodsId());
        // The stock limit applies only to non-drink rows with a known stock. With stock 3 and
        // amount 3, adding gives 4 > 3, so a toast is shown and nothing changes; removals are
        // never checked.
        if(null != g.getStoreAmount()){ //菜品
            if(!"DRINK".equals(g.getType())) {
                if (isAdd && g.getAmount() + 1 > g.getStoreAmount()) {
                    ToastHelper.show(getActivity(), R.string.msg_frag_goods);
                    return;
                }
            }
        }
        // An existing entry changes by +1 or -1. A new key stores a clone of the row with amount 1.
        if(list_chosen.containsKey(String.valueOf(g.getGoodsId()))){
            list_chosen.get(key).setAmount(list_chosen.get(key).getAmount() + (isAdd ? 1 : -1));
        } else {
            list_chosen.put(key, g.clone());
            list_chosen.get(key).setAmount(1);
        }
        initList();
    }

    /**
     * Looks up the attributes for this goods in the current user's store. Only a success code with
     * non-null info replaces list_attr and builds the dialog; other responses do nothing.
     */
    public void chooseItem(int position){
        GoodsManager.queryAttributeList(getActivity(), AccountInfo.getInstance().getCurrentUser().getStoreNo(),
                list.get(position).getGoodsId(), (Response resp) ->{
                    if(resp.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() && resp.info != null){
                        list_attr.clear();
                        list_attr.addAll((List<GoodsType>)resp.info);
                        showOrderChooseDialog(position);
                    }
                });
    }

    /**
     * Row position the dialog callback acts on, set when the dialog is built.
     */
    int chooseItem = 0;

    void showOrderChooseDialog(int position){
        chooseItem = position;
        final OrderChooseDialog dialog = new OrderChooseDialog(getActivity(), list.get(chooseItem), list_attr);
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();

                // The clone carries the row's amount, 0 on the path from the click listener, so
                // addItem's +1 then makes the stored entry 1.
                Goods goods = list.get(chooseItem).clone();
                goods.setAttribute(dialog.getSelectionKey());
                goods.setAttributeValue(dialog.getSelectionStr());
                list_chosen.put(String.valueOf(goods.getGoodsId()), goods);

                addItem(chooseItem,true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setListChosenChangeListener(Function<Map<String, Goods>> function){
        this.function = function;
    }
}
