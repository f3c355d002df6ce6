/*
 * ButterKnife binding for the store list activity. It looks up the data, empty and add views by id
 * and assigns them to the activity's fields, and unbind nulls those fields and refuses a second
 * call.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MarketResearchStoreActivity target;

	public MarketResearchStoreActivity_ViewBinding(MarketResearchStoreActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public MarketResearchStoreActivity_ViewBinding(MarketResearchStoreActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredView throws if the id is absent from the layout, naming the field in the
		// message.
		target.dataView = Utils.findRequiredView(source, R.id.view_data, "field 'dataView'");
		target.emptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
		target.addView = Utils.findRequiredView(source, R.id.btn_add, "field 'addView'");
	}

	@Override
	public void unbind() {
		MarketResearchStoreActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.dataView = null;
		target.emptyView = null;
		target.addView = null;

		super.unbind();
	}
}
