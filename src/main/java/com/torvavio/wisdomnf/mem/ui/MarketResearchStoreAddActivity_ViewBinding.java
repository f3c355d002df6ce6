/*
 * ButterKnife binding for the add/edit form. It assigns the name and count EditText fields from
 * the layout by id, and unbind clears them and throws if called twice.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchStoreAddActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MarketResearchStoreAddActivity target;

	public MarketResearchStoreAddActivity_ViewBinding(MarketResearchStoreAddActivity target) {
		// Lookups use the window's decor view, which contains the activity's whole layout.
		this(target, target.getWindow().getDecorView());
	}

	public MarketResearchStoreAddActivity_ViewBinding(MarketResearchStoreAddActivity target, View source) {
		super(target, source);

		this.target = target;

		// Throws if a view is missing or is not an EditText.
		target.storNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_stor_name, "field 'storNameEdit'", EditText.class);
		target.numEdit = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'numEdit'", EditText.class);
	}

	@Override
	public void unbind() {
		MarketResearchStoreAddActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.storNameEdit = null;
		target.numEdit = null;

		super.unbind();
	}
}
