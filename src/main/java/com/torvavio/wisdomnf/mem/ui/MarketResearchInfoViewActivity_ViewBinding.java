/*
 * ButterKnife binding for the info view activity. The constructor looks up each of the eight text
 * views by id in the source view and stores it in the activity's matching field, and unbind sets
 * those same fields back to null, so both must list the same fields.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity_ViewBinding;

public class MarketResearchInfoViewActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MarketResearchInfoViewActivity target;

	public MarketResearchInfoViewActivity_ViewBinding(MarketResearchInfoViewActivity target) {
		// With no source view given, lookups run against the activity window's decor view, which
		// holds the whole content layout.
		this(target, target.getWindow().getDecorView());
	}

	public MarketResearchInfoViewActivity_ViewBinding(MarketResearchInfoViewActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
		// quoted field name appears in that error.
		target.storNameTv = Utils.findRequiredViewAsType(source, R.id.text_stor_name, "field 'storNameTv'", TextView.class);
		target.timeTv = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'timeTv'", TextView.class);
		target.addrTv = Utils.findRequiredViewAsType(source, R.id.text_addr, "field 'addrTv'", TextView.class);
		target.numTv = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'numTv'", TextView.class);
		target.inUsersTv = Utils.findRequiredViewAsType(source, R.id.text_in_users, "field 'inUsersTv'", TextView.class);
		target.gateTv = Utils.findRequiredViewAsType(source, R.id.text_gate, "field 'gateTv'", TextView.class);
		target.surveyTimeTv = Utils.findRequiredViewAsType(source, R.id.text_survey_time, "field 'surveyTimeTv'", TextView.class);
		target.remarkTv = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'remarkTv'", TextView.class);
	}

	@Override
	public void unbind() {
		MarketResearchInfoViewActivity target = this.target;
		// A second unbind fails here, because the target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.storNameTv = null;
		target.timeTv = null;
		target.addrTv = null;
		target.numTv = null;
		target.inUsersTv = null;
		target.gateTv = null;
		target.surveyTimeTv = null;
		target.remarkTv = null;

		super.unbind();
	}
}
