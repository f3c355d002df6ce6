/*
 * Shows one market research record read-only: startActivity packs the model as a serializable
 * extra, and onCreate binds the views, reads the extra back and copies each field into its text
 * view, also using the store name as the title.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;

public class MarketResearchInfoViewActivity extends BaseActivity {
	/**
	 * Key shared by startActivity and onCreate for the model extra.
	 */
	public static final String PARAM_MODEL = "MarketResearchInfoViewActivity:model";

	public static void startActivity(Activity activity, MarketResearchModel model) {
		Intent intent = new Intent(activity, MarketResearchInfoViewActivity.class);
		intent.putExtra(PARAM_MODEL, model);
		activity.startActivity(intent);
	}

	TextView storNameTv;
	TextView timeTv;
	TextView addrTv;
	TextView numTv;
	TextView inUsersTv;
	TextView gateTv;
	TextView surveyTimeTv;
	TextView remarkTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_research_info_view);
		ButterKnife.bind(this);

		MarketResearchModel model = (MarketResearchModel)getIntent().getSerializableExtra(PARAM_MODEL);
		if (model != null) {
			setTitle(model.getStorName());
			storNameTv.setText(model.getStorName());
			timeTv.setText(model.getCreateTimeStr());
			addrTv.setText(model.getAddr());
			// Concatenating an empty string turns the count into text; an int passed straight to
			// setText would be read as a string resource id.
			numTv.setText(model.getNum() + "");
			inUsersTv.setText(model.getInUsers() + "");
			gateTv.setText(model.getGate());
			surveyTimeTv.setText(model.getSurveyTime());
			remarkTv.setText(model.getRemark());
		}
	}
}
