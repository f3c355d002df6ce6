/*
 * Connects MainTaskFrag's two list views and date text to the inflated layout. Taps on the
 * view_time area are sent to onTimeViewClick through a debouncing listener. unbind clears these
 * fields and the listener and may run only once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;
import com.torvavio.wisdomnf.mem.widget.MyListView;

public class MainTaskFrag_ViewBinding extends BaseFragment_ViewBinding {
    private MainTaskFrag target;

    private View timeView;

    public MainTaskFrag_ViewBinding(MainTaskFrag target, View source) {
        super(target, source);
        this.target = target;

        target.listView1 = Utils.findRequiredViewAsType(source, R.id.listview_1, "field 'listView1'", MyListView.class);
        target.listView2 = Utils.findRequiredViewAsType(source, R.id.listview_2, "field 'listView2'", MyListView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
        // The tap area is looked up only to attach its listener; no fragment field holds it, so
        // unbind needs this binding's own reference.
        timeView = Utils.findRequiredView(source, R.id.view_time, "method 'onTimeViewClick'");
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainTaskFrag target = this.target;
        // target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView1 = null;
        target.listView2 = null;
        target.timeTv = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // it.
        timeView.setOnClickListener(null);
        timeView = null;
        super.unbind();
    }
}
