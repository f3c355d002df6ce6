/*
 * Asks StoreApi for the store whose id is saved under "netId" in preferences as soon as the screen
 * is built, and fills the name, brand and address labels when the answer arrives. Since
 * getLayoutId returns a layout, BaseActivity has already bound the ButterKnife fields by the time
 * initViews runs and the callback writes to them.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreApi;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.StringUtil;

import butterknife.BindView;

/**
 * 门店信息: the name, brand and address of the store chosen on the home page, with its map.
 */
public class StoreInfoActivity extends BaseActivity {

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.mapView)
    MapView mMapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(R.string.label_store_info);
        // With no saved "netId" the request is sent with an empty string.
        StoreApi.getStoreInfo(this, PreferenceUtil.getString("netId", ""), response -> {
            // A null response leaves all three labels as the layout defines them.
            if (response != null) {
                // The data payload is turned back into text and parsed again, so its fields are
                // read by key whatever type getData returns.
                JSONObject info = JSONObject.parseObject(response.getData().toString());
                tvStoreName.setText(StringUtil.displayString(info.getString("storeName")));
                tvBrand.setText(StringUtil.displayString(info.getString("brand")));
                tvAddress.setText(StringUtil.displayString(info.getString("address")));
            }
        });
    }
}
