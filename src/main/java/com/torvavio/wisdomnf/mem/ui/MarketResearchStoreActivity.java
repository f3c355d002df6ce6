/*
 * Lists the market research stores of the current user's store and lets the user add or delete
 * them. getData asks MarketResearchManager for the stores, refills the shared list that the
 * adapter displays and switches between the data and empty views. It runs on create and again on
 * every resume, so returning from the add screen shows new entries. A long press on a row,
 * reported by the adapter through ClickListener, leads to a delete confirmation whose success
 * reloads the list.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MarketResearchStoreAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.NormalDialog1;

import java.util.ArrayList;
import java.util.List;

public class MarketResearchStoreActivity extends BaseListActivity implements MarketResearchStoreAdapter.ClickListener {
	public static void startActivityForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MarketResearchStoreActivity.class), requestCode);
	}

	View dataView;
	View emptyView;
	View addView;

	MarketResearchStoreAdapter mAdapter;
	/**
	 * Backing list owned by this activity and handed to the adapter; it is cleared and refilled in
	 * place, so the adapter keeps the same reference.
	 */
	List<MarketResearchModel> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.activity_market_research_store);
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		setTitle(R.string.activity_market_research_store);

		mAdapter = new MarketResearchStoreAdapter(this, list);
		getPullRefreshListView().setAdapter(mAdapter);
		mAdapter.setClickListener(this);
		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null model opens the add screen in create mode rather than edit mode.
				MarketResearchStoreAddActivity.startActivity(MarketResearchStoreActivity.this, null);
			}
		});

		getData();
		// Set here, as a result set at destroy comes after it was delivered.
		setResult(Activity.RESULT_OK);
	}

	@Override
	protected void onResume() {
		super.onResume();

		getData();
	}

	@Override
	public void onLongClick(final int position) {
		final NormalDialog1 dialog = new NormalDialog1(this, 2);
		dialog.setContentText(getString(R.string.delete_market_research));
		dialog.setLeftBtnText(getString(R.string.btn_cancel));
		dialog.setRightBtnText(getString(R.string.btn_ok));
		dialog.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by the server id of the row at the long-pressed position. The list is
				// reloaded and the dialog dismissed only when the error code marks success;
				// otherwise only the message toast appears.
				MarketResearchManager.marketResearchDeleteStores(MarketResearchStoreActivity.this, list.get(position).getNetId(), response -> {
					ToastHelper.show(MarketResearchStoreActivity.this, response.getMessage());
					if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
						getData();
						dialog.dismiss();
					}
				});
			}
		});
	}

	private void showData(boolean hasData) {
		if (hasData) {
			dataView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else {
			dataView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void getData() {
		MarketResearchManager.getStores(this, AccountInfo.getInstance().getCurrentUser().getStoreId(), response -> {
			if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
				list.clear();
				if (response.info != null) {
					list.addAll((List) response.info);
				}
				mAdapter.notifyDataSetChanged();
				getPullRefreshListView().onRefreshComplete();
				setListShown(true);
			}
			else {
				// On failure the list keeps its earlier rows, so the screen still shows the last
				// loaded data.
				ToastHelper.show(this, response.getMessage());
			}
			// Runs on both paths: for example, a success with null info leaves the list empty and
			// shows the empty view.
			showData(list.size() != 0);
		});
	}
}
