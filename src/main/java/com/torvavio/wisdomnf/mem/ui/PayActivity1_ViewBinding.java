/*
 * Connects PayActivity1 to its layout. The constructor looks up five required views by id, assigns
 * them to the activity's fields, and routes clicks on the view_ok view to onOkViewClick through a
 * debouncing listener. unbind reverses that by clearing the fields and the listener, and it may
 * run only once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class PayActivity1_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only until unbind; a null value afterwards marks the binding as released.
     */
    private PayActivity1 target;

    private View okView;

    public PayActivity1_ViewBinding(PayActivity1 target) {
        // Without an explicit root, the window's decor view is searched, so the whole activity
        // layout is in scope.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity1_ViewBinding(final PayActivity1 target, View source) {
        // Base bindings are set up first.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or belongs to a different view type,
        // and it names the field in the message.
        target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'priceTv1'", TextView.class);
        target.priceTv2 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'priceTv2'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'nameTv'", EditText.class);
        target.remarkTv = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'remarkTv'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_ok, "method 'onOkViewClick'");
        okView = view;
        // The debouncing listener ignores a second click that arrives before its reset runs on the
        // main thread, which limits duplicate starts of PayActivity2.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity1 target = this.target;
        // A second unbind fails fast instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.priceTv1 = null;
        target.priceTv2 = null;
        target.listView = null;
        target.nameTv = null;
        target.remarkTv = null;

        okView.setOnClickListener(null);
        okView = null;

        super.unbind();
    }
}
