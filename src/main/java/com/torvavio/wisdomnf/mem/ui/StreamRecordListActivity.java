/*
 * Shows a paged, pull-to-refresh list of maintenance records for the id passed in the Intent.
 * onResume shows the spinner and calls loadData(true), and a swipe refreshes the same way.
 * Reaching the end calls loadData(false) for the next page. Each returned row has up to five image
 * URLs gathered into an attachment list before setData replaces or appends the rows. Activity
 * results and chosen images are passed on to one listener each, registered through the setters.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.CommonKeepDetailInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.StreamRecordAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 流程养护记录
 *
 */
public class StreamRecordListActivity extends BaseActivity{

    /**
     * Intent extra with the id sent in each list request and to the add screen.
     */
    public static final String KEY_ID = "id";

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rvList;

    private int pageNo = 1;
    private int pageSize = 10; //单页数量

    private StreamRecordAdapter adapter;

    private String id;

    /**
     * One listener of each kind. Setting another replaces the previous one.
     */
    private OnActivityResultListener onActivityResultListener;
    private OnImageChosenListener onImageChosenListener;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        setTitle(R.string.activity_stream_record_list);

        id = getIntent().getStringExtra(KEY_ID);

        // The add button appears only when an id was supplied.
        if(!TextUtils.isEmpty(id)) {
            setRightImage(R.mipmap.ic_add);
            setRightViewClickListener(view -> AddVIPKeepInfoActivity.launchActivity(StreamRecordListActivity.this, id));
        }

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new  StreamRecordAdapter(R.layout.item_stream_record, this);
        // The empty view is attached to the list's parent.
        adapter.setEmptyView(R.layout.layout_empty_view, (ViewGroup) rvList.getParent());
        rvList.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain);
        swipeRefreshLayout.setOnRefreshListener( () -> loadData(true));
        adapter.setOnLoadMoreListener( () -> {
            pageNo += 1;
            loadData(false);
        }, rvList);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Posting queues the spinner and the load on the UI thread. Because this runs in onResume,
        // the list reloads each time the screen comes back, such as after adding a record.
        swipeRefreshLayout.post( () -> {
            swipeRefreshLayout.setRefreshing(true);
            loadData(true);
        });
    }

    private void loadData(boolean isRefresh) {
        // A refresh always restarts at page one, whereas load-more has already advanced pageNo.
        if (isRefresh) {
            pageNo = 1;
        }

        VIPKeepManager.getPageMemberMaintainList(this,pageNo, pageSize, id, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                String data = ((JSONArray) response.info).getJSONObject(0).getJSONArray("list").toJSONString();
                List<CommonKeepDetailInfo> list = JSONArray.parseArray(data, CommonKeepDetailInfo.class);
                // A null list leaves the adapter unchanged.
                if(list != null) {
                    for (CommonKeepDetailInfo info: list) {
                        ArrayList<Attachment> attachmentList = new ArrayList<>();
                        // Empty URLs are skipped, so a record with only images 1 and 3 gets two
                        // attachments, in that order.
                        setUrl(attachmentList, info.getMaintainImge1());
                        setUrl(attachmentList, info.getMaintainImge2());
                        setUrl(attachmentList, info.getMaintainImge3());
                        setUrl(attachmentList, info.getMaintainImge4());
                        setUrl(attachmentList, info.getMaintainImge5());
                        info.setList(attachmentList);
                    }

                    setData(isRefresh, list);
                }
            } else {
                // Failure stops the spinner and marks load-more as failed, so the footer can offer
                // a retry of the same page.
                if (!isRefresh)
                    pageNo--;
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                ToastHelper.show(response.getMessage());
            }
        });
    }

    private void setData(boolean isRefresh, List<CommonKeepDetailInfo> data) {
        if (isRefresh) {
            // Re-enabled on each refresh so paging works again once the list is replaced.
            adapter.setEnableLoadMore(true);
            swipeRefreshLayout.setRefreshing(false);
        }

        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the rows, while load-more appends only non-empty pages.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // With pageSize 10, a refresh of 4 rows ends paging with no footer. A third page of 4 rows
        // is appended and shows the end footer.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Adds an attachment only for a non-empty URL.
     */
    private void setUrl(ArrayList<Attachment> attachments,String url) {
        if (!TextUtils.isEmpty(url)) {
            attachments.add(new Attachment(url));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the base class has handled them, and only when a listener is
        // set.
        if(onActivityResultListener != null) {
            onActivityResultListener.onResult(requestCode, resultCode, data);
        }
    }

    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.onActivityResultListener = listener;
    }

    public void setOnImageChosenListener(OnImageChosenListener listener) {
        this.onImageChosenListener = listener;
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // Same order for chosen images: the base class handles them first, then the listener, if
        // any.
        super.onImageChosen(image);

        if(onImageChosenListener != null) {
            onImageChosenListener.onChosen(image);
        }
    }

    public static void launchActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, StreamRecordListActivity.class);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_record_list;
    }

    /**
     * Receives the results that onActivityResult forwards.
     */
    public interface OnActivityResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Receives the images that onImageChosen forwards.
     */
    public interface OnImageChosenListener {
        void onChosen(ChosenImage image);
    }
}
