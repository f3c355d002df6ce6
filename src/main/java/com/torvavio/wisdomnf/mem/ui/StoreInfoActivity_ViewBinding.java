/*
 * Connects StoreInfoActivity's store name, brand and address labels and its Baidu MapView to views
 * found by id, and clears those four fields again on unbind. Because this class assigns the fields
 * directly, they cannot be private in the activity.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class StoreInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StoreInfoActivity target;

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The map view is looked up under id mapView and must be a com.baidu.mapapi.map.MapView, or
    // the lookup throws.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of nulling the fields twice.
    this.target = null;

    target.tvStoreName = null;
    target.tvBrand = null;
    target.tvAddress = null;
    target.mMapView = null;

    super.unbind();
  }
}
