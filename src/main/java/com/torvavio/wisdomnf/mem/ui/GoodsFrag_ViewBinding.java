/*
 * Binds GoodsFrag's layout field to the view_linklistview container and clears it again on unbind.
 * The required-view lookup throws when the ID is missing or is not a LinearLayout; a second unbind
 * throws IllegalStateException.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;

public class GoodsFrag_ViewBinding extends BaseFragment_ViewBinding {
    private GoodsFrag target;

    public GoodsFrag_ViewBinding(GoodsFrag target, View source) {
        super(target, source);

        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.view_linklistview, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodsFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;

        super.unbind();
    }
}
