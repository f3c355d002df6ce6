/*
 * Robolectric tests of market research driven through the screens after the older sign-in, which
 * @Before repeats for each test. Surveys are opened from the day's task with refTypeId 10, stores
 * are picked from the add list, and results are read back through the app's own
 * MarketResearchManager and TaskManager calls, whose replies ServerHelper.Result waits for. The
 * tests cover saving a survey with a simulated GPS fix, updating a submitted slot, refusing bad
 * visitor counts, and adding, editing and deleting a competitor store. Helpers tap with a looper
 * run, long-press list rows and look rows up by store name.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.MarketResearchManager;
import com.torvavio.wisdomnf.mem.manager.TaskManager;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.model.Task;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Market research through the screens, against the backend replacement, after the older sign-in at store
 * 100000101 (account 9101; competitor stores 7001 and 7002 of the seed, 7001 surveyed today at 14:00).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketResearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once; the sign-in in @Before and every manager call below go to it.
        ServerHelper.start();
    }

    @Before
    public void signIn() throws Exception {
        // Repeated before each test, so AccountInfo's current user is this staff member in every
        // test and helper.
        LegacyLogin.signIn("100000101", "张伟", "abc123");
    }

    @Test
    public void surveySavedWithLocationThenShownInTheMonthList() throws Exception {
        // openTask(10, 0) taps today's market research task in the task tab, and the list screen
        // is built from the intent it started.
        MarketResearchActivity list = Robolectric.buildActivity(MarketResearchActivity.class, MainTaskFragTest.openTask(10, 0)).setup().get();
        MarketResearchAddActivity stores = stores(list);
        // The first row of the store list is the own store, netId 101.
        assertEquals(Integer.valueOf(101), stores.list.get(0).getNetId());

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on before the entry screen opens so that screen can ask for location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MarketResearchAddInfoActivity info = open(stores, "竞界电竞馆");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5391);
        fix.setLongitude(113.9512);
        // The fix is sent after the screen is open, so its listener receives it; the saved address
        // is checked further down.
        shadowOf(locations).simulateLocation(fix);
        // Picking view_check_2 is what makes the survey land in the 20:00 slot read below.
        tap(info.findViewById(R.id.view_check_2));
        // The seat count, 60, is filled in for the chosen competitor.
        assertEquals("60", info.numTv.getText().toString());
        info.inUsersEdit.setText("30");
        // Attendance is visitors over seats: 30 / 60 shown as 50.0%.
        assertEquals("50.0%", info.gateTv.getText().toString());
        tap(info.commitBtn);
        ServerHelper.waitFor(info::isFinishing);

        // Read back through the app's own query for the 20:00 slot of store 7002.
        MarketResearchModel saved = today("20:00", 7002).get(0);
        assertEquals(Integer.valueOf(30), saved.getInUsers());
        assertEquals("深圳市南山区科技园路 18 号", saved.getAddr());
        // Saving also closes today's market research task (status 4), which arrives without the
        // test waiting for it.
        assertDone(10);

        // text2 switches the list screen to its month list.
        tap(list.findViewById(R.id.text2));
        ServerHelper.waitFor(() -> !list.list.isEmpty() && "20:00".equals(list.list.get(0).getSurveyTime()));
        MarketResearchModel day = list.list.get(0);
        assertEquals(Utils.getDate(new Date(), "yyyy-MM-dd"), day.getSurveyDate());
        // The month row shows visitors/seats and the rate, here 30/60 50.0%.
        assertEquals("30/60 50.0%", day.getInUsers() + "/" + day.getNum() + " " + day.getGate());

        click(list, 0);
        // LegacyLogin.next builds the screen that the list started.
        MarketResearchInfoActivity chart = LegacyLogin.next(list, MarketResearchInfoActivity.class);
        ServerHelper.waitFor(() -> !chart.list.isEmpty());
        assertEquals("竞界电竞馆", chart.list.get(0).getStorName());
        String url = shadowOf(chart.mWebView).getLastLoadedUrl();
        // The chart URL carries account 9101 and the day and slot of the tapped row.
        assertTrue(url, url.contains("charts/pie.jsp?accountId=9101&surveyDate=" + day.getSurveyDate() + "&surveyTime=20:00"));
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The chart page must draw a shape and name the store, and it calls
            // share.clickOnAndroid.
            assertTrue(html, html.contains("<path") || html.contains("<circle"));
            assertTrue(html, html.contains("竞界电竞馆") && html.contains("share.clickOnAndroid"));
        }
    }

    @Test
    public void submittedSlotIsUpdatedAndTheOwnStoreOnlyShown() throws Exception {
        MarketResearchAddActivity stores = stores(null);
        // In the seed, this store (7001) is already surveyed at 14:00, which isSubmittedTime1
        // marks with 2.
        MarketResearchModel surveyed = stores.list.get(row(stores.list, "极速网咖 科技园店"));
        assertEquals(Integer.valueOf(2), surveyed.getIsSubmittedTime1());

        MarketResearchAddInfoActivity info = open(stores, surveyed.getStorName());
        // An already submitted slot loads its earlier entry, so the visitor field is awaited.
        ServerHelper.waitFor(() -> info.inUsersEdit.getText().length() > 0);
        // The edit title is used and the seat count can't be changed.
        assertEquals(info.getString(R.string.activity_market_research_add_info_2), info.getTitle().toString());
        assertFalse(info.numTv.isEnabled());
        info.inUsersEdit.setText("52");
        tap(info.commitBtn);
        ServerHelper.waitFor(info::isFinishing);
        // The update replaces the visitor count of the 14:00 entry for 7001.
        assertEquals(Integer.valueOf(52), today("14:00", 7001).get(0).getInUsers());

        MarketResearchAddInfoActivity own = open(stores, stores.list.get(0).getStorName());
        ServerHelper.waitFor(() -> own.numTv.getText().length() > 0);
        // The own store shows its 120 seats but no submit button.
        assertEquals("120", own.numTv.getText().toString());
        assertEquals(View.GONE, own.commitBtn.getVisibility());
    }

    @Test
    public void inUsersEmptyOrAboveTheSeatsIsRefused() throws Exception {
        MarketResearchAddInfoActivity info = open(stores(null), "竞界电竞馆");
        tap(info.commitBtn);
        // An empty visitor count is refused with the first message.
        assertToast(R.string.msg_market_research_add_info_1);
        info.inUsersEdit.setText("61");
        tap(info.commitBtn);
        // 61 visitors for 60 seats is refused with the second message.
        assertToast(R.string.msg_market_research_add_info_2);
        assertFalse(info.isFinishing());
        // Neither refusal stored anything for 7002 at 14:00.
        assertNull(todayInfo("14:00", 7002));
    }

    @Test
    public void competitorStoreAddedEditedDeleted() throws Exception {
        MarketResearchAddActivity stores = stores(null);
        // The right-hand text of the store list opens the competitor store manager.
        tap(stores.findViewById(R.id.base_right_text));
        ActivityController<MarketResearchStoreActivity> screen = Robolectric.buildActivity(MarketResearchStoreActivity.class,
                shadowOf(stores).getNextStartedActivity()).setup();
        MarketResearchStoreActivity manage = screen.get();
        // The seed gives two competitor stores.
        ServerHelper.waitFor(() -> manage.list.size() == 2);
        tap(manage.addView);
        MarketResearchStoreAddActivity add = LegacyLogin.next(manage, MarketResearchStoreAddActivity.class);
        tap(add.findViewById(R.id.base_right_image));
        // Saving without a name is refused first, then a missing seat count.
        assertToast(R.string.msg_market_research_store_add_3);
        add.storNameEdit.setText("新世纪网吧");
        tap(add.findViewById(R.id.base_right_image));
        assertToast(R.string.msg_market_research_store_add_4);
        add.numEdit.setText("70");
        tap(add.findViewById(R.id.base_right_image));
        ServerHelper.waitFor(add::isFinishing);

        // Pause and resume make the manager reload its list, now with three stores.
        screen.pause().resume();
        ServerHelper.waitFor(() -> manage.list.size() == 3);
        int index = row(manage.list, "新世纪网吧");
        assertEquals(Integer.valueOf(70), manage.list.get(index).getNum());
        // Tapping a row view (index plus headers) opens that store for editing.
        manage.getListView().getAdapter().getView(index + manage.getListView().getHeaderViewsCount(), null, manage.getListView()).performClick();
        MarketResearchStoreAddActivity edit = LegacyLogin.next(manage, MarketResearchStoreAddActivity.class);
        assertEquals("70", edit.numEdit.getText().toString());
        edit.numEdit.setText("0");
        tap(edit.findViewById(R.id.base_right_image));
        // Zero seats is refused with its own message.
        assertToast(R.string.msg_market_research_store_add_5);
        edit.numEdit.setText("90");
        tap(edit.findViewById(R.id.base_right_image));
        ServerHelper.waitFor(edit::isFinishing);

        screen.pause().resume();
        // After the reload the edited store must show 90 seats.
        ServerHelper.waitFor(() -> manage.list.size() == 3 && manage.list.get(row(manage.list, "新世纪网吧")).getNum() == 90);
        longPress(manage.getListView(), row(manage.list, "新世纪网吧") + manage.getListView().getHeaderViewsCount());
        // A long press starts no screen; it asks for deletion in a dialog.
        assertNull(shadowOf(manage).getNextStartedActivity());
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_1);
        assertEquals(manage.getString(R.string.delete_market_research), confirm.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming removes the store from the reloaded list.
        ServerHelper.waitFor(() -> manage.list.size() == 2);
        assertEquals(-1, row(manage.list, "新世纪网吧"));
        manage.finish();
        // Closing the manager returns RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
    }

    // ---- helpers

    /** The stores to survey, from the list's add icon (a null list: the day's task of the tab opens it first). */
    private static MarketResearchAddActivity stores(MarketResearchActivity list) throws Exception {
        // A null list opens the list screen from today's task first.
        if (list == null) {
            list = Robolectric.buildActivity(MarketResearchActivity.class, MainTaskFragTest.openTask(10, 0)).setup().get();
        }
        tap(list.findViewById(R.id.base_right_image));
        MarketResearchAddActivity stores = LegacyLogin.next(list, MarketResearchAddActivity.class);
        // Three stores are expected: the own store and two competitors.
        ServerHelper.waitFor(() -> stores.list.size() == 3);
        return stores;
    }

    /** The store's row tapped (location granted), and the survey entry it opens. */
    private static MarketResearchAddInfoActivity open(MarketResearchAddActivity stores, String name) throws Exception {
        // Location is granted before the row is tapped, so the entry screen can ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        click(stores, row(stores.list, name));
        return LegacyLogin.next(stores, MarketResearchAddInfoActivity.class);
    }

    /** Today's task of the type for the signed-in user, as MainTaskFrag lists it. */
    static Task todayTask(int refTypeId) throws Exception {
        ServerHelper.Result<Response> result = new ServerHelper.Result<>();
        // A bare Activity built here only serves as the context for the app's task query of the
        // signed-in user for today.
        TaskManager.queryTaskList(Robolectric.buildActivity(Activity.class).setup().get(),
                AccountInfo.getInstance().getCurrentUser().getUserId(), Utils.getDate(new Date(), "yyyy-MM-dd"), result);
        // await blocks until the reply arrives; its info holds the day's tasks.
        for (Task task : (List<Task>) result.await().info) {
            // The null check comes first because refTypeId is an Integer that == unboxes against
            // the int.
            if (task.getRefTypeId() != null && task.getRefTypeId() == refTypeId) {
                return task;
            }
        }
        // Null when no task of the type is listed today.
        return null;
    }

    /** The screen's task report and reply close today's task (status 4); they are sent without waiting. */
    static void assertDone(int refTypeId) throws Exception {
        // Polls up to 50 times, 100 ms apart (about 5 s), before the final assertion.
        for (int i = 0; i < 50 && todayTask(refTypeId).getStatus() != 4; i++) {
            Thread.sleep(100);
        }
        assertEquals(Integer.valueOf(4), todayTask(refTypeId).getStatus());
    }

    /** A tap, then the main looper runs (ButterKnife takes no second click before that). */
    static void tap(View view) throws Exception {
        view.performClick();
        // An always-true condition gives the main looper one run, after which ButterKnife takes
        // the next click.
        ServerHelper.waitFor(() -> true);
    }

    /** A finger held on the row for a second, then lifted. */
    private static void longPress(ListView list, int position) {
        // getChildAt counts only the laid-out rows, so the adapter position is shifted by the
        // first visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One second of looper time, longer than the long-press timeout, passes with the finger
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event reuses the down time, so it ends that same gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(BaseListActivity screen, int index) {
        ListView view = screen.getListView();
        // Header rows come before the data, so the data index is shifted by their count; a null
        // view is enough for performItemClick.
        int position = index + view.getHeaderViewsCount();
        view.performItemClick(null, position, view.getItemIdAtPosition(position));
    }

    private static int row(List<MarketResearchModel> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).getStorName())) {
                return i;
            }
        }
        // -1 when no store has the name; the delete test relies on that.
        return -1;
    }

    private static void assertToast(int resId) throws Exception {
        // Lets the looper run so the refusal's toast has been shown before it is read.
        ServerHelper.waitFor(() -> true);
        assertEquals(RuntimeEnvironment.getApplication().getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /** Today's survey of the store in the slot, read through the app's own call (type 3). */
    private static List<MarketResearchModel> today(String slot, int netId) throws Exception {
        // The cast trusts the query's info to be a list of surveys; a test that expects none uses
        // todayInfo instead.
        return (List<MarketResearchModel>) todayInfo(slot, netId);
    }

    private static Object todayInfo(String slot, int netId) throws Exception {
        ServerHelper.Result<Response> result = new ServerHelper.Result<>();
        // Queries today's slot for account 9101 and the store, with query type 3.
        MarketResearchManager.getList(Robolectric.buildActivity(Activity.class).setup().get(), Utils.getDate(new Date(), "yyyy-MM-dd"), slot, 9101, 3, netId, result);
        // info may be null when nothing is stored, which inUsersEmptyOrAboveTheSeatsIsRefused
        // checks.
        return result.await().info;
    }
}
