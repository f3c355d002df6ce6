/*
 * Lists stores for entering market research: the current user's own store comes first, followed by
 * the stores returned for the user's store id. The list loads in onCreate and again on every
 * onResume, so changes made on screens opened from here show up on return. Picking a row asks for
 * the location permissions and then opens MarketResearchAddInfoActivity with that row and the Task
 * from the "model" extra. That task is kept across state save and restore.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MarketResearchAddAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarketResearchAddActivity extends BaseListActivity {

    MarketResearchAddAdapter mAdapter;
    /**
     * Backing list of the adapter, refilled in place by getData.
     */
    List<MarketResearchModel> list = new ArrayList<>();

    @BindView(R.id.text_time)
    TextView timeTv;

    Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_market_research_add);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.activity_market_research_add);

        task = (Task)getIntent().getSerializableExtra("model");

        mAdapter = new MarketResearchAddAdapter(this,list);
        getPullRefreshListView().setAdapter(mAdapter);

        // The right text button opens MarketResearchStoreActivity.
        setRightText(R.string.btn_manager);
        setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MarketResearchAddActivity.this,MarketResearchStoreActivity.class));
            }
        });
        // Shows today's date as "yyyy-MM-dd"; no request here sends it.
        timeTv.setText(Utils.getDate(new Date(), "yyyy-MM-dd"));
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so stores changed elsewhere are
        // listed.
        getData();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        final MarketResearchModel model = (MarketResearchModel)l.getItemAtPosition(position);
        // Requests coarse and fine location before the info screen opens, and passes the current
        // task with the chosen row.
        checkPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                granted -> MarketResearchAddInfoActivity.startActivity(MarketResearchAddActivity.this, model,task));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under an activity-specific key and put back in onRestoreInstanceState, which runs
        // after onCreate.
        if(task!=null)outState.putSerializable("MarketResearchAddActivity:task",task);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState!=null&&savedInstanceState.containsKey("MarketResearchAddActivity:task")){
            task = (Task)savedInstanceState.getSerializable("MarketResearchAddActivity:task");
        }
    }

    /**
     * On a success code the list is cleared. When info is non-null, it is rebuilt with the user's
     * store first, and a null info leaves it empty. Other responses leave the list and the refresh
     * indicator as they were.
     */
    void getData() {
        MarketResearchManager.getStores(this, AccountInfo.getInstance().getCurrentUser().getStoreId(), response -> {
            if(response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()){
                list.clear();
                if(response.info!=null){

                    // the user's own store is listed first
                    MarketResearchModel model = new MarketResearchModel();
                    User user = AccountInfo.getInstance().getCurrentUser();
                    // The user's store id fills both storId and netId for this row.
                    model.setStorId(user.getStoreId());
                    model.setNetId(user.getStoreId());
                    model.setStorName(user.getStoreName());
                    model.setIsSubmitted(2);
                    list.add(model);

                    // Server rows follow the user's own row, so position 0 is always the user's
                    // store after a non-null response.
                    list.addAll((List<MarketResearchModel>)response.info);
                }
                mAdapter.notifyDataSetChanged();

                getPullRefreshListView().onRefreshComplete();
                setListShown(true);
            }
        });
    }
}
