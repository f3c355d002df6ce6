/*
 * Builds an ordering screen with three goods tabs in a ViewPager and a bottom bar holding a cart
 * icon, a count badge, a total price and a pay button. Each tab is a GoodsFrag that reports its
 * picks through a listener. Those picks are merged into list_chosen, keyed by goods id with zero
 * amounts dropped, and initPayView then redraws the bar. refreshData queries goods for the
 * selected tab and hands the reply to that tab as a Bundle. The pay button passes list_chosen to
 * PayActivity1, and an OK result from it empties the selection.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.GoodsManager;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.model.GoodsType;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MainOrderAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.widget.BadgeView;
import com.torvavio.wisdomnf.mem.widget.LinkageListView;
import com.torvavio.wisdomnf.mem.widget.dialog.ShopDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainOrderFrag extends BaseFragment {

    /**
     * Request code for the pay screen; onActivityResult clears the selection only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_COMPLETE = 30001;

    /**
     * The view fields below are filled by MainOrderFrag_ViewBinding when ButterKnife.bind runs in
     * onCreateView.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView okBtn;
    ImageView shopIv;
    TextView priceTv;

    MainOrderAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Badge drawn on shopIv showing the total item count; initPayView shows it only while
     * list_chosen has entries.
     */
    BadgeView badgeView;
    /**
     * When false, the next refreshData call does no query and only sets it back to true, so
     * exactly one load is skipped; onActivityResult clears it for LinkageListView.REQUEST_DISPLAY.
     */
    boolean refresh = true;         //是否刷新
    /**
     * Set by initPayView to whether list_chosen is non-empty; both click handlers return at once
     * while it is false.
     */
    boolean payViewEnable = false;  //底部bar是否可用

    /**
     * Combined selection of all three tabs; after each listener call it holds at most one entry
     * per goods id and no entry with amount 0.
     */
    List<Goods> list_chosen = new ArrayList<>();            //所选商品列表
    List<GoodsType> list_attr = new ArrayList<>();          //商品分组列表
    /**
     * True until the first onResume has run, so tab selections made while the tabs are being set
     * up do not start a second load next to onResume's own.
     */
    boolean firstLoad=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once; on later calls the cached view is detached
        // from its old parent so it can be attached again.
        if (null == mainView) {
            mainView = inflater.inflate(R.layout.frag_main_order, container, false);
            ButterKnife.bind(this, mainView);

            badgeView = new BadgeView(getActivity(), shopIv);
            badgeView.setBadgeBackgroundColor(Color.YELLOW);
            badgeView.setTextColor(getResources().getColor(R.color.black));
            badgeView.setBadgeMargin(0);

            String[] titles = getResources().getStringArray(R.array.text_main_order);
            // Tab type arguments are 1 to 3, matching the position + 1 that refreshData sends for
            // the selected tab.
            for (int i = 0; i < 3; i++) {
                GoodsFrag frag = new GoodsFrag();
                Bundle args = new Bundle();
                args.putInt("type", i + 1);
                frag.setArguments(args);

                // Example: list_chosen holds id 5 with amount 2, and the tab reports id 5 with
                // amount 0 and id 8 with amount 1. The map becomes 5→0 and 8→1, and the removal
                // leaves only id 8.
                frag.setListChosenChangeListener((chosenMap) -> {
                    // A LinkedHashMap keeps existing goods in their old order and appends newly
                    // picked ids at the end.
                    Map<String, Goods> map_original = new LinkedHashMap<>();
                    for (int j = 0; j < list_chosen.size(); j++) {
                        Goods goods = list_chosen.get(j);
                        map_original.put(String.valueOf(goods.getGoodsId()), goods);
                    }

                    // A tab's entry replaces any older entry with the same id, so the latest
                    // amount wins.
                    for (Goods goods : chosenMap.values()) {
                        map_original.put(String.valueOf(goods.getGoodsId()), goods);
                    }

                    // Removal goes through the iterator, because removing from the map while
                    // looping over its values would throw ConcurrentModificationException.
                    for (Iterator<Goods> iterator = map_original.values().iterator(); iterator.hasNext(); ) {
                        Goods goods = iterator.next();
                        if (goods.getAmount() == 0) {
                            iterator.remove();
                        }
                    }

                    list_chosen.clear();
                    list_chosen.addAll(map_original.values());

                    initPayView();
                });

                fragments.add(frag);
            }

            adapter = new MainOrderAdapter(getFragmentManager(), fragments, Arrays.asList(titles));
            viewPager.setAdapter(adapter);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
					if(!firstLoad){
						refreshData();
					}
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Links the tabs to the pager pages and takes the tab titles from the adapter.
            tabLayout.setupWithViewPager(viewPager);
        } else {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the selected tab first, then clears firstLoad so later tab changes reload on their
        // own.
        refreshData();
		firstLoad=false;
    }

    @Override
    public void refreshData() {
        // The reply goes to the fragment of the tab selected when the request was sent. On success
        // with a null or empty list, only a message is sent. Otherwise the goods and the current
        // selection are sent, so the tab can show amounts already picked.
        if (refresh) {
            final int position = tabLayout.getSelectedTabPosition();
            // The tab position plus one is sent as the goods type, in line with the type argument
            // each GoodsFrag was given.
            GoodsManager.queryGoodsList(getActivity(),
                    AccountInfo.getInstance().getCurrentUser().getStoreNo(), position + 1, (response) -> {
                        Bundle data = new Bundle();
                        if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                            data.putBoolean("success", true);
                            // response.info is cast to ArrayList, so any other list type would
                            // fail here.
                            if (null == response.info || ((ArrayList<?>) response.info).size() == 0) {
                                data.putString("message", response.getMessage());
                            } else {
                                data.putSerializable("list", (ArrayList<?>) response.info);
                                data.putSerializable("list_chosen", (ArrayList<Goods>) list_chosen);
                            }
                        } else {
                            data.putBoolean("success", false);
                            data.putString("message", response.getMessage());
                        }
                        ((BaseFragment) fragments.get(position)).refreshData(data);
                    });
        } else {
            // A skipped call re-arms the flag, so the following call queries again.
            refresh = true;
        }
    }

    @Override
    public void refreshData(Bundle bundle) {

    }

    /**
     * Bound to okBtn; the ArrayList cast holds because list_chosen is created as an ArrayList.
     */
    void onTextView2Click() {
        if (!payViewEnable) {
            return;
        }
        Intent intent = new Intent(getActivity(), PayActivity1.class);
        intent.putExtra("list", (ArrayList<Goods>) list_chosen);
        getActivity().startActivityForResult(intent, REQUEST_COMPLETE);
    }

    void onShopIvClick() {
        if (!payViewEnable) {
            return;
        }

        // On dismiss, the selected tab gets list_chosen again so it can redraw its amounts, and
        // then the bar totals are recomputed.
        ShopDialog shopDialog = new ShopDialog(getActivity(), list_chosen);
        shopDialog.setOnDismissListener(new ShopDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                Bundle data = new Bundle();
                data.putSerializable("list_chosen", (ArrayList<Goods>) list_chosen);
                ((BaseFragment) fragments.get(tabLayout.getSelectedTabPosition())).refreshData(data);

                initPayView();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so clearing refresh here makes the onResume after
        // that screen skip its reload.
        if (requestCode == LinkageListView.REQUEST_DISPLAY) {
            refresh = false;
        }
        if (requestCode == REQUEST_COMPLETE && resultCode == Activity.RESULT_OK) {
            list_chosen.clear();
            initPayView();
        }
        // Every result, whatever its code, is also passed on to each of the tab fragments.
        for (Fragment fragment : fragments) {
            if (null != fragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 初始化支付view
     */
    void initPayView() {
        payViewEnable = false;
        // Example: 2 items at 3.25 plus 1 at 1.5 give an amount of 8.0 and a count of 3, so the
        // badge shows "3".
        payViewEnable = list_chosen.size() > 0;
        BigDecimal amount = new BigDecimal(0);
        int num = 0;
        for (Goods goods : list_chosen) {
            // The price goes through doubleValue and BigDecimal.valueOf, which takes the double's
            // shortest decimal form, so 2.45 stays exactly 2.45.
            amount = amount.add(new BigDecimal(goods.getAmount()).multiply(BigDecimal.valueOf(goods.getPrice().doubleValue())));        //计算总金额
            num += goods.getAmount();                                                                                   //计算总件数
        }
        // One decimal, rounded half up: 3 × 2.45 = 7.35 becomes 7.4.
        amount = amount.setScale(1, RoundingMode.HALF_UP);

        if (payViewEnable) {
            badgeView.setText("" + num);
            if (!badgeView.isShown()) {
                badgeView.show();
            }
        } else {
            if (badgeView.isShown()) {
                badgeView.hide();
            }
        }
        priceTv.setText(getString(R.string.text_money_1, String.valueOf(amount.doubleValue())));

        // Enabled style when something is chosen; otherwise a grey button and the alternate cart
        // icon.
        if (payViewEnable) {
            okBtn.setBackgroundResource(R.drawable.click_main_color);
            okBtn.setTextColor(getResources().getColor(R.color.white));
            shopIv.setImageResource(R.mipmap.ic_main_order_1_1);
        } else {
            okBtn.setBackgroundColor(0xffb3b3b3);
            okBtn.setTextColor(0xff494846);
            shopIv.setImageResource(R.mipmap.ic_main_order_1_2);
        }
    }

    void refreshGoodsAttr() {
    }

}
