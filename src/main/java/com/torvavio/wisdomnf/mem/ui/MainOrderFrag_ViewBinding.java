/*
 * Connects MainOrderFrag's fields to the tab bar, pager, cart icon, price text and pay button in
 * the inflated layout. It also sends taps on the cart icon and the pay button to onShopIvClick and
 * onTextView2Click through debouncing listeners. unbind reverses all of this and may run only
 * once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;

public class MainOrderFrag_ViewBinding extends BaseFragment_ViewBinding {

    private MainOrderFrag target;

    private View shopIvView;
    private View okBtnView;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the message
     * names the field and method that needed it.
     */
    public MainOrderFrag_ViewBinding(MainOrderFrag target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        shopIvView = Utils.findRequiredView(source, R.id.image_1, "field 'shopIv' and method 'onShopIvClick'");
        target.shopIv = Utils.castView(shopIvView, R.id.image_1, "field 'shopIv'", ImageView.class);
        shopIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopIvClick();
            }
        });
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'priceTv'", TextView.class);
        okBtnView = Utils.findRequiredView(source, R.id.text_2, "field 'okBtn' and method 'onTextView2Click'");
        target.okBtn = Utils.castView(okBtnView, R.id.text_2, "field 'okBtn'", TextView.class);
        okBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextView2Click();
            }
        });
    }

    @Override
    public void unbind() {
        MainOrderFrag target = this.target;
        // target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.shopIv = null;
        target.priceTv = null;
        target.okBtn = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, which
        // reference the fragment.
        shopIvView.setOnClickListener(null);
        shopIvView = null;
        okBtnView.setOnClickListener(null);
        okBtnView = null;
        super.unbind();
    }
}
