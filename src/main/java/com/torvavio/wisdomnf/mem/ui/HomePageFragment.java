/*
 * Shows the home screen for one store: its name, today's turnover, online-over-seat count and new
 * members, plus a list of permission items that open reports. Each resume or pull-to-refresh runs
 * a chain of three requests: the store list, then the chosen store's operation figures, then the
 * permission list. Only the last callback stops the refresh spinner. The chosen store is kept in
 * PreferenceUtil under "netId" and "netName", and the loader, the picker and the item click each
 * read or write those keys. Tapping the store name opens a picker only when the store list held
 * two or more entries.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.manager.StoreApi;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.model.PermissionInfo;
import com.torvavio.wisdomnf.mem.model.StoreInfo;
import com.torvavio.wisdomnf.mem.model.StoreOperationInfo;
import com.torvavio.wisdomnf.mem.ui.adapter.PermissionsAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by HomePageFragment_ViewBinding when the view is created and set back to null on
     * unbind.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_today_business_volume)
    TextView tvTodayBusinessVolume;
    @BindView(R.id.tv_online_person_number)
    TextView tvOnlinePersonNumber;
    @BindView(R.id.tv_today_new_members)
    TextView tvTodayNewMembers;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private MyApplication application;
    //门店集合和ID
    private List<String> storeNameItems = new ArrayList<>();
    /**
     * Parallel to storeNameItems and filled in the same loop, so index i in one list matches index
     * i in the other; the picker relies on this to map a chosen name back to its id.
     */
    private List<String> storeIdItems = new ArrayList<>();
    //仅有一个门店
    private boolean onlyOne = true;

    private PermissionsAdapter adapter;
    private String storeId;

    public HomePageFragment() {
        // Required empty public constructor
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting runs the block after pending layout work, so the spinner can show before the
        // requests start; every resume, including a return from a report page, reloads the whole
        // chain.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadStoreData();
        });
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        application = MyApplication.getInstance();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        // A pull runs the same chain as onResume; on a pull the layout shows the spinner by
        // itself.
        swipeRefreshLayout.setOnRefreshListener(this::loadStoreData);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Items are filled later by loadPermissionsItemData, and taps come back to onItemClick.
        adapter = new PermissionsAdapter(R.layout.item_permissions);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 加载门店数据
     */
    private void loadStoreData() {
        StoreApi.getListStores(getActivity(), new Function<BaseResponse>() {
                    @Override
                    public void apply(BaseResponse baseResponse) {
                        // On a null response nothing on screen or in the store lists changes.
                        if (baseResponse != null) {
                            // Cleared before refilling so that a refresh does not append the same
                            // stores again.
                            storeNameItems.clear();
                            storeIdItems.clear();

                            JSONObject jsonObject = JSONObject.parseObject(baseResponse.getData().toString());
                            // The payload is an object whose "list" array holds the stores; that
                            // array is serialised again and parsed into StoreInfo objects.
                            List<StoreInfo> list = JSONArray.parseArray(jsonObject.getJSONArray("list").toJSONString(), StoreInfo.class);
                            // One store or none turns the picker off, and the compound drawables
                            // around the name are cleared so only the text remains.
                            onlyOne = list.size() <= 1;
                            if (onlyOne) {
                                tvStoreName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                            }

                            for (StoreInfo info : list) {
                                storeNameItems.add(info.getNetName());
                                storeIdItems.add(info.getNetId());
                            }
                            // Without a store there are no figures or reports to load.
                            if (list.isEmpty()) {
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }

                            // Saved preferences win over the first store: with no saved "netName"
                            // the first store's name is shown, and likewise for "netId". The two
                            // keys are read separately, so each can come from the preferences
                            // independently of the other.
                            StoreInfo defaultInfo = list.get(0);
                            String netName = PreferenceUtil.getString("netName", "");
                            if(TextUtils.isEmpty(netName)) {
                                netName = defaultInfo.getNetName();
                            }
                            tvStoreName.setText(StringUtil.displayString(netName));

                            String netId = PreferenceUtil.getString("netId", "");
                            if(TextUtils.isEmpty(netId)) {
                                netId = defaultInfo.getNetId();
                            }
                            // Continues the chain; loadStoreInfo writes this id back to "netId".
                            loadStoreInfo(netId);
                        }
                    }
                }
        );
    }


    /**
     * 获取门店信息
     */
    private void loadStoreInfo(String netId) {
        // Saved before the request, so onItemClick builds report URLs for this store even when the
        // figures do not arrive.
        PreferenceUtil.put("netId", netId);

        StoreApi.storeOperation(getActivity(), netId, new Function<BaseResponse>() {
            @Override
            public void apply(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    StoreOperationInfo info = JSONObject.parseObject(baseResponse.getData().toString(), StoreOperationInfo.class);
                    // Turnover is divided by 100.00 before formatting, so a value of 12345 is
                    // passed to money_number as 123.45.
                    tvTodayBusinessVolume.setText(getString(R.string.money_number, info.getTurnover() / 100.00));
                    // Shown as online over seats; 5 online out of 20 seats gives "5/20".
                    tvOnlinePersonNumber.setText(info.getOnlineNum() + "/" + info.getSeatNum());
                    tvTodayNewMembers.setText(String.valueOf(info.getCreateNum()));
                    // The permission list loads only after a non-null operation response.
                    loadPermissionsItemData();
                }
            }
        });
    }

    /**
     * 获取权限项
     */
    private void loadPermissionsItemData() {
        // The empty view is attached to the list's parent on each load and shows while the adapter
        // holds no items.
        adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvList.getParent());
        UserApi.listPermissions(getActivity(), new Function<BaseResponse>() {
            @Override
            public void apply(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    JSONObject jsonObject = JSONObject.parseObject(baseResponse.getData().toString());
                    List<PermissionInfo> list = JSONArray.parseArray(jsonObject.getJSONArray("list").toJSONString(), PermissionInfo.class);
                    adapter.setNewData(list);
                }
                // Runs whether or not the response is null, which ends the refresh that onResume
                // or a pull started.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.tv_store_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_store_name:
                // onlyOne starts true and only a store list with two or more entries sets it
                // false, so taps before the first load do nothing.
                if (!onlyOne) {//使多个
                    selectStore();
                }
                break;
        }
    }

    /**
     * 选择门店
     */
    private void selectStore() {
        // options1 is the chosen row and indexes both parallel lists. The id and the name are both
        // saved, so the next loadStoreData shows this store again. After that only the figures and
        // the permissions reload.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            tvStoreName.setText(storeNameItems.get(options1));
            String netId = storeIdItems.get(options1);
            PreferenceUtil.put("netId", netId);
            PreferenceUtil.put("netName", storeNameItems.get(options1));
            loadStoreInfo(netId);
        })
                .setCancelText(application.getString(R.string.cancel))
                .setSubmitText(application.getString(R.string.confirm))
                .setOutSideCancelable(true)
                .setCyclic(false, false, false)
                .setTitleSize(15)
                .setContentTextSize(15)
                .build();
        // Only the first column is filled, so options2 and options3 are not read.
        pvOptions.setPicker(storeNameItems);
        pvOptions.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PermissionInfo info = (PermissionInfo) adapter.getItem(position);
        // Each value comes from preferences saved elsewhere, and a missing key gives an empty
        // string.
        String userName = PreferenceUtil.getString("username", "");
        String deptId = PreferenceUtil.getString("netId", "");
        String jwtId = PreferenceUtil.getString("jwtId", "");
        String lang = PreferenceUtil.getString("language", "");
        String serverUrl = PreferenceUtil.getString("serverUrl", "");
        String language;
        // Maps the saved language code to a tag for the report page: "en_IN" becomes "en-IN", and
        // any code not matched here, the empty string included, becomes "en-US".
        if (lang.equals("zh")) {
            language = "zh-CN";
        } else if (lang.equals("en_IN")) {
            language = "en-IN";
        } else if (lang.equals("vi")) {
            language = "vi";
        } else {
            language = "en-US";
        }

        // serverUrl is joined onto the format pattern, and info.getUrl() is placed directly after
        // index.html. The sign parameter carries the saved username and storeid the saved netId;
        // with lang "vi" and netId 7 the query starts ?lang=vi&storeid=7.
        String url = String.format(serverUrl + "masterj_web/page/index.html%s?lang=%s&storeid=%s&sign=%s&jwtId=%s",
                info.getUrl(), language, deptId, userName, jwtId);

        String sign = info.getSign();
        // The ranking item opens a native screen and does not use the built URL. Other signs open
        // the URL in a web view whose title follows the sign, with the app name for any unknown
        // sign.
        if (TextUtils.equals("m-member-ranking", sign)) {
            startActivity(new Intent(getActivity(), RankTopListActivity.class));
        } else {
            int title = R.string.app_name;
            if ("m-member-analysis".equals(sign)) {
                title = R.string.item_member_analysis;
            } else if ("m-monthly-analysis".equals(sign)) {
                title = R.string.item_month_analysis;
            } else if ("m-business-analysis".equals(sign)) {
                title = R.string.item_business_analysis;
            }
            WebViewActivity.startActivity(getActivity(), application.getString(title), url);
        }
    }


}
