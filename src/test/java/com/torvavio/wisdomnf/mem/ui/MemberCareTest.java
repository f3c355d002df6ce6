/*
 * Drives the member-care screens end to end under Robolectric against a test server started once
 * for the class. The helpers chain: members signs a staff member in and opens the member list from
 * the workbench tab, details waits for that list and taps a row by member name, and records,
 * transfer and addMember build on those two. Screens opened by a click are rebuilt from the next
 * started intent, because Robolectric only records started intents and does not launch them. Most
 * checks poll with waitFor until the asynchronous loads and toasts have settled.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.LineDataSet;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.VIPKeepManager;
import com.torvavio.wisdomnf.mem.model.CommonKeepDetailInfo;
import com.torvavio.wisdomnf.mem.model.FeedBack;
import com.torvavio.wisdomnf.mem.model.VIPKeepInfo;
import com.torvavio.wisdomnf.mem.model.VIPKeepMenuInfo;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.AddImageAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import static com.torvavio.wisdomnf.mem.ServerHelper.waitFor;
import static com.torvavio.wisdomnf.mem.ui.RechargeActivityTest.item;
import static com.torvavio.wisdomnf.mem.ui.RechargeActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The butler's members (from the workbench tab), a member's profile and charts, transfers to another
 * butler, maintenance records with photos, applications to keep a member, an upgrade candidate's follow-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCareTest {

    /**
     * Store number used for every sign-in, together with the staff name and the shared password.
     */
    private static final String STORE = "100000101";

    /**
     * Runs once before any test, because every helper signs in and loads its data through this
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        ServerHelper.start();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are bound
        // before the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Each call takes one intent off the shadow's queue, so call it once per launch; a second
        // call returns the following intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void toast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a toast replaced by another before the poll sees
        // it never matches.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TextView text(View root, int id) {
        // The generic findViewById takes its type from the caller's assignment, so a view of
        // another type fails there with a ClassCastException.
        return root.findViewById(id);
    }

    /** The view under root whose text is the one given. */
    private static View find(View root, String text) {
        // Depth-first and pre-order: a matching node is returned before its children are searched,
        // and text must match exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The type check sits in the loop condition, so leaves skip the loop, and null comes back
        // when no view in the tree matches.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list whose tv_name shows the name. */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Rows without a tv_name, such as the titled first row of the transfer applications,
            // give a null label and are skipped.
            TextView label = item(rows, i).findViewById(R.id.tv_name);
            if (label != null && label.getText().toString().equals(name)) {
                // The row is returned as the laid-out view holder's itemView, so callers can click
                // in it and then read it again.
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // A missing name fails the test and names the row that was looked for.
        throw new AssertionError("no row " + name);
    }

    /** Signs the staff member in and opens the butler's members from the workbench tab. */
    private static VIPKeepListActivity members(String staff) throws Exception {
        LegacyLogin.signIn(STORE, staff, "abc123");
        WorkFragment work = LegacyLogin.tab(R.id.navigation_work);
        // tv_uphold starts the member list, which LegacyLogin.next then builds from the started
        // intent.
        work.getView().findViewById(R.id.tv_uphold).performClick();
        return LegacyLogin.next(work.getActivity());
    }

    private static VIPDetailActivity detail(VIPKeepListActivity list, String name) throws Exception {
        return details(list, name).get();
    }

    /** Taps the member in the butler's list and answers the details it opens (my = 1). */
    private static ActivityController<VIPDetailActivity> details(VIPKeepListActivity list, String name) throws Exception {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.rvList.getAdapter();
        // Waiting until refreshing has stopped keeps a refresh that is still running from
        // replacing the rows while they are being scanned.
        waitFor(() -> adapter.getItemCount() > 0 && !list.swipeRefreshLayout.isRefreshing());
        int row = 0;
        // Scans the adapter's items from row 0 by member name; the name has to be in the loaded
        // list.
        while (!((VIPKeepMenuInfo) adapter.getItem(row)).getMemberName().equals(name)) {
            row++;
        }
        tap(list.rvList, row);
        // The controller is returned rather than the activity, so a test can pause, stop and
        // resume the details as on a return from another screen.
        return Robolectric.buildActivity(VIPDetailActivity.class, SignInActivityTest.next(list)).setup();
    }

    /** 李娜's maintenance records of 刘洋, opened from his details, loaded. */
    static ActivityController<StreamRecordListActivity> records() throws Exception {
        VIPDetailActivity detail = detail(members("李娜"), "刘洋");
        // The balance is filled only once the member's data has loaded, so the edit link is used
        // after the details are complete.
        waitFor(() -> detail.tvAccountBalance.length() > 0);
        detail.tvEdit.performClick();
        ActivityController<StreamRecordListActivity> records = Robolectric.buildActivity(StreamRecordListActivity.class, next(detail)).setup();
        // The list must have rows and have finished refreshing before tests read item 0 or add a
        // record.
        waitFor(() -> records.get().rvList.getAdapter().getItemCount() > 0 && !records.get().swipeRefreshLayout.isRefreshing());
        return records;
    }

    /** The new maintenance record the records' "+" opens. */
    static AddVIPKeepInfoActivity addRecord(StreamRecordListActivity records) throws Exception {
        // base_right_image is the "+" in the title bar of the records.
        records.findViewById(R.id.base_right_image).performClick();
        return LegacyLogin.next(records);
    }

    /** Opens the member's details from 李娜's members and asks to hand the member over. */
    private static VIPDetailActivity transfer(String name) throws Exception {
        VIPDetailActivity detail = detail(members("李娜"), name);
        // The transfer link has to be shown for this member before it is clicked.
        assertEquals(View.VISIBLE, detail.tvTransfer.getVisibility());
        detail.tvTransfer.performClick();
        // The click opens a dialog listing butlers; transfer returns once it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    private static List<VIPKeepMenuInfo> keptMembers(Activity activity) throws InterruptedException {
        // Result collects the manager's callback, and await blocks until the response has arrived.
        ServerHelper.Result<Response> result = new ServerHelper.Result<>();
        // Page 1 with 50 rows, so a member placed beyond the first 50 would not be found.
        VIPKeepManager.storeButlerMemberList(activity, 1, 50, result);
        // info is a JSON array whose first object holds the rows under "list"; they are written
        // back to JSON and parsed as VIPKeepMenuInfo.
        String rows = ((JSONArray) result.await().info).getJSONObject(0).getJSONArray("list").toJSONString();
        return JSONArray.parseArray(rows, VIPKeepMenuInfo.class);
    }

    @Test
    public void keptMembersListedAndOneMembersProfileAndChartsFilled() throws Exception {
        VIPKeepListActivity list = members("李娜");
        ActivityController<VIPDetailActivity> screen = details(list, "刘洋");
        VIPDetailActivity detail = screen.get();
        // Name, recharge figures, the 30-day chart and the most-used seat fill in asynchronously,
        // so the test waits for all of them before asserting.
        waitFor(() -> detail.tvName.getText().toString().equals("刘洋") && detail.tvRechargeMax.length() > 0
                && detail.lineChart30.getLineData() != null && detail.tvNetSeatMost.length() > 0);
        assertEquals("320.00 yuan", detail.tvAccountBalance.getText().toString());
        assertEquals("62001001", detail.tvCardNum.getText().toString());
        assertEquals("金卡", detail.tvCardLevel.getText().toString());
        // The 30-day chart has three data sets, and the first holds 30 values.
        assertEquals(3, detail.lineChart30.getLineData().getDataSets().size());
        assertEquals(30, ((LineDataSet) detail.lineChart30.getLineData().getDataSets().get(0)).getValues().size());
        assertEquals("350.00 yuan", detail.tvRechargeAvg.getText().toString());
        assertEquals("500.00 yuan", detail.tvRechargeMax.getText().toString());
        assertEquals("可乐", detail.tvGoodsMost.getText().toString());
        assertEquals("A12", detail.tvNetSeatMost.getText().toString());

        // rb_center switches to the 7-day chart in lineChart and hides lineChart30, as the check
        // after the lifecycle cycle shows.
        detail.findViewById(R.id.rb_center).performClick();
        waitFor(() -> detail.lineChart.getVisibility() == View.VISIBLE && detail.lineChart.getLineData() != null);
        assertEquals(7, ((LineDataSet) detail.lineChart.getLineData().getDataSets().get(0)).getValues().size());
        detail.tvEdit.performClick();
        // The records are opened for the member whose id is "1".
        assertEquals("1", next(detail).getStringExtra(StreamRecordListActivity.KEY_ID));
        // back from the records, the checked 7 days are loaded again
        Object week = detail.lineChart.getLineData();
        screen.pause().stop().restart().resume();
        waitFor(() -> detail.lineChart.getLineData() != week);
        assertEquals(View.GONE, detail.lineChart30.getVisibility());

        waitFor(() -> true); // the bound clicks are debounced until the main looper runs
        list.findViewById(R.id.tv_keep_stream).performClick();
        // without a member, every record the butler wrote
        StreamRecordListActivity records = open(StreamRecordListActivity.class, next(list));
        waitFor(() -> records.rvList.getAdapter().getItemCount() >= 3 && !records.swipeRefreshLayout.isRefreshing());
        // Opened without a member, the records offer no "+" for a new record.
        assertEquals(View.GONE, records.findViewById(R.id.base_right_image).getVisibility());
    }

    /** Picks the first butler the transfer dialog offers and confirms. */
    private static void chooseButler() {
        // Picks row 0 of the dialog's butler list and confirms with tv_ok.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.rv_list), 0);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** The other butler's transfer applications. */
    private static RecyclerView applicationsOfTheOtherButler() throws Exception {
        VIPKeepListActivity list = members("刘婷");
        // Signs in as the second butler; tv_keep_change opens the transfer applications.
        list.findViewById(R.id.tv_keep_change).performClick();
        RecyclerView rows = LegacyLogin.<ChangeClubApplyActivity>next(list).findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        return rows;
    }

    /** The judged row, bound again (as when it scrolls away and back), offers no second judgement. */
    private static void assertJudged(RecyclerView rows, String name, String result) {
        // Rebinding every row makes the adapter redraw from its data, so the judged state has to
        // be stored there and not only set on the clicked view.
        rows.getAdapter().notifyDataSetChanged();
        View again = row(rows, name);
        assertEquals(View.GONE, again.findViewById(R.id.tv_ok).getVisibility());
        assertEquals(result, text(again, R.id.tv_result).getText().toString());
    }

    @Test
    public void transferAppliedForThenAcceptedByTheOtherButler() throws Exception {
        VIPDetailActivity detail = transfer("周强");
        // The dialog offers exactly one butler, so chooseButler always picks the other butler.
        assertEquals(1, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        chooseButler();
        toast("申请成功");
        // A successful application closes the member's details.
        assertTrue(detail.isFinishing());

        RecyclerView rows = applicationsOfTheOtherButler();
        assertEquals("转入申请", text(item(rows, 0), R.id.tv_title).getText().toString());
        // The pending row also shows the original butler in tv_butler_name.
        View pending = row(rows, "周强");
        assertEquals("原管家：李娜", text(pending, R.id.tv_butler_name).getText().toString());
        pending.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> text(pending, R.id.tv_result).getText().toString().equals("已接受"));
        assertJudged(rows, "周强", "已接受");
        // After acceptance the member with unique id M1003 is in the kept list of the butler who
        // is signed in now.
        assertTrue(keptMembers((Activity) rows.getContext()).stream().anyMatch(m -> m.getUniqueId().equals("M1003")));
    }

    @Test
    public void transferNeedsAButlerAndOnlyOnePendingAndARefusalKeepsTheMember() throws Exception {
        transfer("孙丽");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming without choosing a butler gives a toast and leaves the dialog open.
        dialog.findViewById(R.id.tv_ok).performClick();
        toast("请选择管家");
        assertTrue(dialog.isShowing());
        chooseButler();
        toast("申请成功");

        // A second application for the same member while the first is pending is refused, and the
        // details stay open.
        VIPDetailActivity again = transfer("孙丽");
        chooseButler();
        toast("该会员已有待处理的转店申请");
        assertFalse(again.isFinishing());

        RecyclerView rows = applicationsOfTheOtherButler();
        View pending = row(rows, "孙丽");
        // The receiving butler refuses this time, with tv_refuse instead of tv_ok.
        pending.findViewById(R.id.tv_refuse).performClick();
        waitFor(() -> text(pending, R.id.tv_result).getText().toString().equals("已拒绝"));
        assertJudged(rows, "孙丽", "已拒绝");

        // Signs the first butler in again, so keptMembers reads her list, which still holds M1002
        // after the refusal.
        LegacyLogin.signIn(STORE, "李娜", "abc123");
        assertTrue(keptMembers((Activity) rows.getContext()).stream().anyMatch(m -> m.getUniqueId().equals("M1002")));
    }

    @Test
    public void maintenanceRecordWithAPhotoStoredAndListed() throws Exception {
        ActivityController<StreamRecordListActivity> records = records();
        AddVIPKeepInfoActivity add = addRecord(records.get());

        GridView photos = add.findViewById(R.id.gv_list);
        // Clicking slot 0, the empty add slot, opens a dialog whose pick-photo entry starts the
        // gallery for a result.
        photos.performItemClick(null, 0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.btn_pick_photo)).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/7");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // The bytes are registered for the URI, so the activity reads exactly these bytes when the
        // gallery result arrives.
        shadowOf(add.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // One chosen photo plus the trailing empty add slot gives 2 grid entries.
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) add.findViewById(R.id.et_content)).setText("带朋友来店，送两张饮料券");
        // clickCommit is called directly with a null view, as the click handler would call it.
        add.clickCommit(null);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // back on the records, which load again
        records.pause().resume();
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) records.get().rvList.getAdapter();
        waitFor(() -> list.getItemCount() > 1 && !records.get().swipeRefreshLayout.isRefreshing());
        // The newest record is item 0, and its one image is in getList.
        CommonKeepDetailInfo newest = (CommonKeepDetailInfo) list.getItem(0);
        assertEquals("带朋友来店，送两张饮料券", newest.getMaintainContent());
        assertEquals("刘洋", newest.getRealname());
        assertEquals(1, newest.getList().size());
        // Downloading the stored image and comparing its bytes shows the upload kept the picked
        // bytes unchanged.
        try (InputStream in = new URL(newest.getMaintainImge1()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void maintenanceRecordNeedsTextAndTakesFivePhotosAtMost() throws Exception {
        AddVIPKeepInfoActivity add = addRecord(records().get());
        // Committing with empty content gives the empty_content toast, and the screen stays open.
        add.clickCommit(null);
        toast(add.getString(R.string.empty_content));
        assertFalse(add.isFinishing());

        GridView photos = add.findViewById(R.id.gv_list);
        for (int i = 0; i < 5; i++) {
            // The empty slot always trails the chosen photos: after i choices it sits at index i.
            assertTrue(photos.getAdapter().getItem(i) == AddImageAdapter.EMPTY_ATTACHMENT);
            add.onImageChosen(new com.kbeanie.imagechooser.api.ChosenImage(add.getCacheDir() + "/p" + i + ".jpg"));
        }
        // After the fifth photo the count stays 5 and slot 4 holds a photo, so no add slot is
        // left.
        assertEquals(5, photos.getAdapter().getCount());
        assertFalse(photos.getAdapter().getItem(4) == AddImageAdapter.EMPTY_ATTACHMENT);
    }

    /** The application to keep a member, opened from the staff member's members. */
    private static AddVIPActivity addMember(String staff) throws Exception {
        VIPKeepListActivity list = members(staff);
        // tv_keep_add opens the application to keep a member.
        list.findViewById(R.id.tv_keep_add).performClick();
        return LegacyLogin.next(list);
    }

    @Test
    public void addMemberRequestStoredAndShownInTheApplicationRecords() throws Exception {
        AddVIPActivity add = addMember("李娜");
        ((EditText) add.findViewById(R.id.et_vip)).setText("62001004");
        add.clickSearch(null);
        // The member name shows only after the card number has been looked up, and committing
        // needs that lookup first.
        waitFor(() -> text(add.getWindow().getDecorView(), R.id.tv_vip_name).getText().toString().equals("吴敏"));
        ((EditText) add.findViewById(R.id.et_remark)).setText("周末常来");
        add.clickCommit(null);
        toast("申请成功");
        assertTrue(add.isFinishing());

        // Opened with an empty intent; its "+" leads to the application records.
        VIPApproveActivity approve = open(VIPApproveActivity.class, new Intent());
        approve.findViewById(R.id.base_right_image).performClick();
        ApplyRecordListActivity records = open(ApplyRecordListActivity.class, next(approve));
        RecyclerView rows = records.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        View newest = item(rows, 0);
        // The newest application comes first, shown as name with the card in brackets, its state
        // and its remark with a prefix.
        assertEquals("吴敏(62001004)", text(newest, R.id.tv_name).getText().toString());
        assertEquals("未审核", text(newest, R.id.tv_state).getText().toString());
        assertEquals("备注：周末常来", text(newest, R.id.tv_remark).getText().toString());
        assertEquals("审核不通过", text(item(rows, 1), R.id.tv_state).getText().toString());
    }

    @Test
    public void addMemberNeedsAFoundMemberNotYetKeptOrAppliedFor() throws Exception {
        AddVIPActivity add = addMember("刘婷");
        EditText card = add.findViewById(R.id.et_vip);
        TextView name = add.findViewById(R.id.tv_vip_name);
        add.clickCommit(null);
        // Committing before any search fails with its own toast.
        toast("请先查询会员");
        // Each attempt gives card, expected name and commit toast, with null meaning no commit;
        // the last two use the same card, so the fourth relies on the third's application.
        for (String[] attempt : Arrays.asList(new String[]{"99999999", "无此会员", null}, new String[]{"62001004", "吴敏", "该会员已由您维护"},
                new String[]{"62001001", "刘洋", "申请成功"}, new String[]{"62001001", "刘洋", "已申请，请等待审核"})) {
            card.setText(attempt[0]);
            // Clearing the name first makes the wait see this search's result rather than the name
            // left by the previous attempt.
            name.setText("");
            add.clickSearch(null);
            waitFor(() -> name.getText().toString().equals(attempt[1]));
            if (attempt[2] != null) {
                add.clickCommit(null);
                toast(attempt[2]);
            }
        }
    }

    @Test
    public void upgradeCandidateShowsBalanceReasonsRecordsAndCalls() throws Exception {
        LegacyLogin.signIn(STORE, "李娜", "abc123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServerHelper.Result<Response> result = new ServerHelper.Result<>();
        // Loads page 1 of the upgrade candidates and takes the one with unique id M1002.
        VIPKeepManager.getPageMemberListBoost(host, 1, result);
        String rows = ((JSONArray) result.await().info).getJSONObject(0).getJSONArray("list").toJSONString();
        VIPKeepInfo candidate = JSONArray.parseArray(rows, VIPKeepInfo.class).stream()
                .filter(info -> info.getUniqueid().equals("M1002")).findFirst().get();
        // launchActivity starts the detail through the host, and the test builds it from the
        // host's next intent.
        VIPKeepDetailActivity.launchActivity(host, candidate);
        ActivityController<VIPKeepDetailActivity> screen = Robolectric.buildActivity(VIPKeepDetailActivity.class, next(host)).setup();
        VIPKeepDetailActivity detail = screen.get();
        ListAdapter shown = detail.getListView().getAdapter();
        // A list with headers wraps its adapter, so the records are read from the wrapped adapter.
        ListAdapter records = shown instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown;
        // Waits for the name, at least one reason row in llinform, and the maintenance records.
        waitFor(() -> detail.tvName.length() > 0 && detail.llinform.getChildCount() > 0 && records.getCount() > 0);
        assertEquals("孙丽", detail.tvName.getText().toString());
        assertEquals("账户余额: 30.50", detail.tvAmount.getText().toString());
        assertEquals("账户余额不足50元", text(detail.llinform.getChildAt(0), R.id.tv_inform).getText().toString());
        assertEquals("余额不足，提醒充值", ((CommonKeepDetailInfo) records.getItem(0)).getMaintainContent());

        detail.findViewById(R.id.iv_phone).performClick();
        // the bound click is debounced until the main looper runs: let it run before the test ends
        waitFor(() -> true);
        Intent dial = next(detail);
        // The phone icon opens the dialer with the candidate's number instead of placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001002", dial.getDataString());
        // after a later page is pulled up, a record added meanwhile shows once on return
        RewardsTest.pull(detail, true);
        waitFor(() -> !detail.getPullRefreshListView().isRefreshing());
        detail.findViewById(R.id.base_right_image).performClick();
        assertEquals("2", next(detail).getStringExtra(AddVIPKeepInfoActivity.KEY_ID));
        FeedBack note = new FeedBack();
        note.setUserId(Integer.valueOf(candidate.getId()));
        note.setContent("已短信提醒充值");
        ServerHelper.Result<Response> added = new ServerHelper.Result<>();
        // Adds a record for the candidate straight through the manager while the detail is in the
        // background.
        VIPKeepManager.addPageMemberMaintainInfo(host, note, added, null);
        added.await();
        screen.pause().stop().restart().resume();
        // After the lifecycle cycle there are exactly 2 records: the earlier one and the new one,
        // shown once.
        waitFor(() -> records.getCount() == 2);
    }
}
