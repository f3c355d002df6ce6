/*
 * Shows one VIP member's maintenance detail screen: a header with the member's spending, a block
 * of text items, and a pull-up paged list of maintenance records, each with up to five image
 * attachments. onStart resets to page 1 and calls loadData, which fires three independent requests
 * whose callbacks fill the header, the text block and the shared record list behind the adapter.
 * The header views and the phone and transfer taps are wired by the generated binding class. The
 * transfer flow fetches butlers, lets the user pick one in a bottom dialog, submits the transfer
 * and closes the screen on success. Activity results and chosen images are passed on to listeners
 * that other code can register.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.ChangeClubManager;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.model.ButlerInfo;
import com.torvavio.wisdomnf.mem.model.CommonKeepDetailInfo;
import com.torvavio.wisdomnf.mem.model.ConsumeInfo;
import com.torvavio.wisdomnf.mem.model.VIPKeepInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.SelectStaffAdapter;
import com.torvavio.wisdomnf.mem.ui.adapter.VIPKeepDetailAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.DisplayUtil;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.SpaceItemDecoration;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.kbeanie.imagechooser.api.ChosenImage;

import java.util.ArrayList;
import java.util.List;

public class VIPKeepDetailActivity extends BaseListActivity implements AdapterView.OnItemClickListener {

    public static final int TaskOption = 1;
    /**
     * Intent extra key that launchActivity writes and onCreate reads back; both sides must use
     * this constant or vipKeepInfo ends up null.
     */
    public static final String KEY_VIP_KEEP_INFO = "vipKeepInfo";

    /**
     * Optional receiver for onActivityResult, set through setOnActivityResultListener; while null,
     * results reach only the base class.
     */
    private VIPKeepDetailActivity.OnActivityResultListener onActivityResultListener;
    /**
     * Optional receiver for chosen images, set through setOnImageChosenListener; while null,
     * images reach only the base class.
     */
    private VIPKeepDetailActivity.OnImageChosenListener onImageChosenListener;

    private static final int REQUEST_PHOTOS = 20001;

    /**
     * Read from the launching Intent in onCreate. Every request, the add button, the dialer and
     * the transfer submit dereference it, so the activity must be started with the extra, as
     * launchActivity does.
     */
    private VIPKeepInfo vipKeepInfo;

    /**
     * The header views below are assigned by VIPKeepDetailActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, and are null again after unbind.
     */
    TextView tvName;

    TextView tvAmount;

    TextView tvMonth;

    TextView tvWeek;

    LinearLayout llinform;

    /**
     * Backing list handed to the adapter by reference: pages are appended and cleared in place, so
     * every change is followed by notifyDataSetChanged.
     */
    private List<CommonKeepDetailInfo> list = new ArrayList<>();
    private VIPKeepDetailAdapter adapter;
    private PullToRefreshListView pullRefreshListView;

    // id of the butler selected in the transfer dialog
    private String id;

    /**
     * pageNo is 1-based and sent together with pageSize to the record query. With pageSize 10, the
     * second pull up sends pageNo 3.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Strings from getMaintainReason, added on every reply and drawn into llinform by
     * updateInform.
     */
    private List<String> informs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and the title and right image after it.
        setLayoutId(R.layout.activity_vip_keep_detail);
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_vip_keep_detail);
        setRightImage(R.mipmap.ic_add);
        setRightViewClickListener(view -> {
            // Opens the add screen with the same id that getPageMemberMaintainList uses to query
            // the records.
            AddVIPKeepInfoActivity.launchActivity(this, vipKeepInfo.getId());
        });
        // Fills tvName through llinform and routes the phone and transfer taps to onClick through
        // the generated binding class.
        ButterKnife.bind(this);
        vipKeepInfo = (VIPKeepInfo) getIntent().getSerializableExtra(KEY_VIP_KEEP_INFO);
        adapter = new VIPKeepDetailAdapter(this, list);
        pullRefreshListView = getPullRefreshListView();

        pullRefreshListView.setAdapter(adapter);
        setDivider(ContextCompat.getDrawable(this, R.color.colorBackgroundPrimaryGray));
        setDividerHeight(DisplayUtil.dp2px(this, 10));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only pull from the end is enabled, so the empty onPullDownToRefresh below never runs;
        // reloading from the top happens in onStart.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo is raised here, set back to 1 by onStart and lowered again when the page
                // fails. loadData clears the list only while pageNo is 1.
                VIPKeepDetailActivity.this.pageNo++;
                loadData();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, including coming back from AddVIPKeepInfoActivity, so new
        // records show up without a manual refresh. It starts again from page 1.
        pageNo = 1;
        loadData();
    }

    /**
     * Called for the first page and for each pull up, so the header and the text items are
     * requested again along with every page. Clearing only on page 1 means a reload replaces the
     * records, while later pages append to them.
     */
    private void loadData() {
        if (list.size() > 0 && pageNo == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
        }

        getMaintainReason();
        queryBoost();
        getPageMemberMaintainList();
    }

    private void getMaintainReason() {
        // Adds each string of the JSON array reply to informs and hands them to updateInform; an
        // error reply changes nothing.
        VIPKeepManager.getMaintainReason(this, vipKeepInfo.getUniqueid(), new Function<Response>() {
            @Override
            public void apply(Response response) {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    JSONArray lists = (JSONArray) response.info;
                    for (int i = 0; i < lists.size(); i++) {
                        informs.add(lists.getString(i));
                    }
                    updateInform(informs);
                }
            }
        });
    }

    private void queryBoost() {
        // Queries the spending summary by certificate id and unique id and shows the first entry
        // in the header; an error or null reply leaves the header unchanged.
        VIPKeepManager.queryBoost(this, vipKeepInfo.getCertificateid(), vipKeepInfo.getUniqueid(), new Function<Response>() {
            @Override
            public void apply(Response response) {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode() && response.info != null) {
                    List<ConsumeInfo> consumeInfos = (List<ConsumeInfo>) response.info;
                    setConsumeData(consumeInfos.get(0));
                }
            }
        });
    }

    private void getPageMemberMaintainList() {
        // Requests one page of records for the member id. The reply is a JSON array whose first
        // object holds a "list" array, which fastjson parses into CommonKeepDetailInfo items.
        VIPKeepManager.getPageMemberMaintainList(this, pageNo, pageSize, vipKeepInfo.getId(), new Function<Response>() {
            @Override
            public void apply(Response response) {
                if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                    JSONArray jarray = (JSONArray) response.info;
                    List<CommonKeepDetailInfo> lists = JSONArray.parseArray(jarray.getJSONObject(0).getJSONArray("list").toJSONString(), CommonKeepDetailInfo.class);
                    if (lists != null) {
                        for (CommonKeepDetailInfo item : lists) {
                            // The five image fields become one attachment list with empty fields
                            // skipped. A record with images only in fields 1 and 4 gets two
                            // attachments, in that order.
                            ArrayList<Attachment> attachments = new ArrayList<>();
                            setUrl(attachments, item.getMaintainImge1());
                            setUrl(attachments, item.getMaintainImge2());
                            setUrl(attachments, item.getMaintainImge3());
                            setUrl(attachments, item.getMaintainImge4());
                            setUrl(attachments, item.getMaintainImge5());
                            item.setList(attachments);
                        }
                        // Appended after the attachments are set, so the adapter never sees a
                        // record without its list.
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();

                        // The refresh footer is closed and the list shown when the page parsed to
                        // a non-null list. An error reply closes the footer and shows a toast.
                        pullRefreshListView.onRefreshComplete();
                        setListShown(true);
                    }
                } else {
                    // The failed page is asked for again by the next pull up.
                    if (pageNo > 1) pageNo--;
                    pullRefreshListView.onRefreshComplete();
                    ToastHelper.show(response.getMessage());
                }
            }
        });
    }

    /**
     * Inflates one item_inform row per string into llinform. The child-count guard makes the rows
     * draw only once: after the first non-empty fill, later calls leave them unchanged.
     */
    private void updateInform(List<String> informs) {
        if (llinform.getChildCount() > 0)
            return;
        for (int i = 0; i < informs.size(); i++) {
            View view = View.inflate(this, R.layout.item_inform, null);
            TextView tvInform = view.findViewById(R.id.tv_inform);
            tvInform.setText(informs.get(i));
            llinform.addView(view);
        }
    }

    private void setUrl(ArrayList<Attachment> attachments, String url) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither becomes an attachment.
        if (!TextUtils.isEmpty(url)) {
            attachments.add(new Attachment(url));
        }
    }

    /**
     * Each amount is formatted through the money_number string resource and placed after a fixed
     * label.
     */
    private void setConsumeData(ConsumeInfo info) {
        tvName.setText(info.getRealname());
        tvAmount.setText("账户余额: " + getString(R.string.money_number,
                info.getAccountMon()));
        tvMonth.setText("本月消费: " + getString(R.string.money_number, info.getCurrMonthConsume()));
        tvWeek.setText("本周消费: " + getString(R.string.money_number, info.getCurrWeekConsume()));
    }

    /**
     * Click target for iv_phone and tv_transfer, wired by the binding class. ACTION_DIAL only
     * opens the dialer with the number filled in and places no call.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vipKeepInfo.getMobilephone())));
                break;
            case R.id.tv_transfer:
                // The butler picker opens only on a successful, non-null reply; a failed reply
                // does nothing.
                ChangeClubManager.getTransferList(this, response -> {
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        List<ButlerInfo> list = (List<ButlerInfo>) response.info;
                        if (list != null) {
                            showDialog(list);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a full-width dialog at the bottom of the screen that lists butlers in a two-column
     * grid. A tap stores the butler's id in the id field. OK with no id shows a toast and keeps
     * the dialog open. Otherwise it closes the dialog and submits the transfer of this member to
     * that butler, then finishes the activity on success or shows the server message on failure.
     */
    private void showDialog(List<ButlerInfo> list) {
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_staff, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialogStyle);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width and height take effect only once the changed attributes are written back to
        // the window.
        window.setAttributes(params);

        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 15, 2));
        recyclerView.setHasFixedSize(true);
        SelectStaffAdapter adapter = new SelectStaffAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelectStaffAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // list here is the butler list passed in, not the activity's record list.
                ButlerInfo butlerInfo = list.get(position);
                id = butlerInfo.getId();
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(id)) {
                    ToastHelper.show("请选择管家");
                    return;
                }
                dialog.dismiss();
                ChangeClubManager.transferApply(VIPKeepDetailActivity.this, id, vipKeepInfo.getUniqueid(), new Function<Response>() {
                    @Override
                    public void apply(Response response) {
                        if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                            ToastHelper.show("申请成功");
                            finish();
                        } else {
                            ToastHelper.show(response.getMessage());
                        }
                    }
                });
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first, then the registered listener, if one is set.
        super.onActivityResult(requestCode, resultCode, data);
        if (onActivityResultListener != null) {
            onActivityResultListener.onResult(requestCode, resultCode, data);
        }
    }

    public void setOnActivityResultListener(VIPKeepDetailActivity.OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    public void setOnImageChosenListener(VIPKeepDetailActivity.OnImageChosenListener onImageChosenListener) {
        this.onImageChosenListener = onImageChosenListener;
    }

    public interface OnActivityResultListener {

        public void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface OnImageChosenListener {

        void onChosen(ChosenImage image);
    }

    @Override
    public void onImageChosen(ChosenImage image) {
        // The base class handles the image first, then it is forwarded to the registered listener,
        // if one is set.
        super.onImageChosen(image);
        if (this.onImageChosenListener != null) {
            this.onImageChosenListener.onChosen(image);
        }
    }

    /**
     * Sets up the Intent that onCreate needs. The extra is read with getSerializableExtra, so
     * VIPKeepInfo is passed as a Serializable.
     */
    public static void launchActivity(Activity activity, VIPKeepInfo vipKeepInfo) {
        Intent intent = new Intent(activity, VIPKeepDetailActivity.class);
        intent.putExtra(KEY_VIP_KEEP_INFO, vipKeepInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
