/*
 * Form screen for adding a market research store or, when given an existing model, editing its
 * name and count. onCreate picks the title from whether a model arrived, pre-fills the fields in
 * edit mode and wires the toolbar's right image to commit with that same model. commit validates
 * the inputs, builds a fresh model and sends it to MarketResearchManager as an update or an add.
 * The screen finishes only when the server reports success.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;

public class MarketResearchStoreAddActivity extends BaseActivity {
	public static final String PARAM_MODEL = "MarketResearchStoreAddActivity:model";

	/**
	 * Passing null opens the form in add mode; passing a model opens it in edit mode.
	 */
	public static final void startActivity(Context context, MarketResearchModel model) {
		Intent intent = new Intent(context, MarketResearchStoreAddActivity.class);
		intent.putExtra(PARAM_MODEL, model);
		context.startActivity(intent);
	}

	EditText storNameEdit;
	EditText numEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_research_store_add);
		ButterKnife.bind(this);

		MarketResearchModel model = (MarketResearchModel)getIntent().getSerializableExtra(PARAM_MODEL);

		if (model == null) {
			setTitle(R.string.activity_market_research_store_add_1);
		}
		else {
			setTitle(R.string.activity_market_research_store_add_2);
		}

		if (model != null) {
			storNameEdit.setText(model.getStorName());
			numEdit.setText(model.getNum() + "");
		}

		setRightImage(R.mipmap.ic_market_research_store_add_done);
		setRightViewClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The captured model decides, on every tap, which branch commit takes.
				commit(model);
			}
		});
	}

	private void commit(MarketResearchModel original) {
		// A new model is sent instead of the original, so the original object is not modified
		// here.
		MarketResearchModel commitModel = new MarketResearchModel();
		if (original != null) {
			if (TextUtils.isEmpty(storNameEdit.getText())) {
				ToastHelper.show(R.string.msg_market_research_store_add_3);
			}
			else if (TextUtils.isEmpty(numEdit.getText())) {
				ToastHelper.show(R.string.msg_market_research_store_add_4);
			}
			else if (Utils.parseInteger(numEdit.getText().toString()) <= 0) {
				ToastHelper.show(R.string.msg_market_research_store_add_5);
			}
			else {
				// Only the server id, name and count are sent for an update.
				commitModel.setNetId(original.getNetId());
				commitModel.setStorName(storNameEdit.getText().toString());
				commitModel.setNum(Utils.parseInteger(numEdit.getText().toString()));
				MarketResearchManager.MarketResearchUpdateStore(this, commitModel, response -> {
					ToastHelper.show(MarketResearchStoreAddActivity.this, response.getMessage());
					if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
						finish();
					}
				});
			}
		}
		else {
			if (TextUtils.isEmpty(storNameEdit.getText())) {
				ToastHelper.show(R.string.msg_market_research_store_add_3);
			}
			else if (TextUtils.isEmpty(numEdit.getText())) {
				ToastHelper.show(R.string.msg_market_research_store_add_4);
			}
			else {
				// A new record is tied to the logged-in user's store and account, as its store and
				// its creator.
				commitModel.setStorId(AccountInfo.getInstance().getCurrentUser().getStoreId());
				commitModel.setStorName(storNameEdit.getText().toString());
				commitModel.setNum(Utils.parseInteger(numEdit.getText().toString()));
				commitModel.setCreatorId(AccountInfo.getInstance().getCurrentUser().getAccountId());
				MarketResearchManager.MarketResearchAddStore(this, commitModel, response -> {
					ToastHelper.show(MarketResearchStoreAddActivity.this, response.getMessage());
					if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
						finish();
					}
				});
			}
		}
	}
}
