/*
 * Connects PayActivity2 to its layout. The constructor assigns the list view, the two price labels
 * and the countdown label from required view ids, and forwards clicks on view_ok to onOkViewClick
 * through a debouncing listener. unbind clears those fields and the click listener, and it may be
 * called only once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class PayActivity2_ViewBinding extends BaseActivity_ViewBinding {
    private PayActivity2 target;

    private View okView;

    /**
     * Uses the window's decor view as the search root.
     */
    public PayActivity2_ViewBinding(PayActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity2_ViewBinding(final PayActivity2 target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at bind time if the id is absent or belongs to another view type, so
        // a missing view fails here rather than later in the activity.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
        target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'priceTv1'", TextView.class);
        // text_2 here is the countdown label that the timer task updates; ids are resolved within
        // this activity's own layout.
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'timeTv'", TextView.class);
        target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'priceTv2'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_ok, "method 'onOkViewClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity2 target = this.target;
        // Fails on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.listView = null;
        target.priceTv1 = null;
        target.timeTv = null;
        target.priceTv2 = null;

        okView.setOnClickListener(null);
        okView = null;

        super.unbind();
    }
}
