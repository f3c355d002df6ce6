/*
 * Connects VIPKeepDetailActivity to its layout. The constructor looks up five required views by id
 * and stores them in the activity's fields, then sends taps on the phone icon and the transfer
 * text to the activity's onClick through debouncing listeners. unbind undoes all of this once and
 * throws if it is called again.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class VIPKeepDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VIPKeepDetailActivity target;

    private View ivPhone;
    private View tvTransfer;

    public VIPKeepDetailActivity_ViewBinding(VIPKeepDetailActivity target) {
        // Uses the window's decor view as the root, so ids are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public VIPKeepDetailActivity_ViewBinding(VIPKeepDetailActivity target, View source) {
        super(target, source);

        this.target = target;
        // findRequiredViewAsType throws if an id is missing or the view has a different type, so
        // the layout must contain all five views.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
        target.llinform = Utils.findRequiredViewAsType(source, R.id.ll_inform, "field 'llinform'", LinearLayout.class);
        View vPhone = Utils.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
        ivPhone = vPhone;
        // The debouncing listener ignores taps that arrive before the current one has been
        // handled, so a double tap cannot start two transfer requests.
        vPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onClick(p0);
            }
        });
        View vTransfer = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onClick'");
        tvTransfer = vTransfer;
        vTransfer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                    target.onClick(p0);
            }
        });

    }
    @Override
    public void unbind() {
        VIPKeepDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a second unbind trips the guard above.
        this.target = null;

        target.tvName = null;
        target.tvAmount = null;
        target.tvMonth = null;
        target.tvWeek = null;
        target.llinform = null;

        // Removing the listeners stops the views from keeping references to the activity.
        this.ivPhone.setOnClickListener(null);
        ivPhone = null;

        this.tvTransfer.setOnClickListener(null);
        tvTransfer = null;

        super.unbind();
    }
}
