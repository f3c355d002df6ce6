/*
 * Robolectric tests of the screens after the newer sign-in as zhangwei, run against a server
 * started once for the class. They drive taps on the home page, the mine tab, the settings and the
 * back key, then read started intents, toasts, shown fragments and PreferenceUtil values. Small
 * helpers find a report row by its sign, open the screen an intent names, and open entries of the
 * mine tab. Taps go through click, which idles the main looper so the debounced listeners take the
 * next tap.
 */
package com.torvavio.wisdomnf.mem.ui;

import static com.torvavio.wisdomnf.mem.ui.SignInActivityTest.next;
import static com.torvavio.wisdomnf.mem.ui.SignInActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.model.PermissionInfo;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screens after sign-in on the seed user zhangwei, who has two stores and every report.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test signs in against this server, started once before the first test.
        ServerHelper.start();
    }

    static String text(Activity activity, int id) {
        // Reads a TextView's current text by id; the waitFor conditions below poll through it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; idling lets ButterKnife's debounced listeners take the next tap. */
    private static void click(View view) {
        view.performClick();
        // Without this idle a second tap can be swallowed by the debounced listener of the first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the home page's report of the given sign and answers the screen it opens. */
    private static Intent openReport(MainActivity main, String sign) {
        // The report row to tap must already be laid out, because findViewHolderForAdapterPosition
        // answers null for a row that is not.
        RecyclerView list = main.findViewById(R.id.rv_list);
        BaseQuickAdapter<PermissionInfo, ?> adapter = (BaseQuickAdapter<PermissionInfo, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (sign.equals(adapter.getItem(i).getSign())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // Returns null if no row matched the sign and so nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Builds the screen an intent names and starts it. */
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The unchecked cast takes the caller's expected type on trust; setup runs the activity
        // through create, start and resume.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the mine tab and taps one of its entries. */
    private static Intent openFromMine(MainActivity main, int id) throws InterruptedException {
        // Switches to the mine tab directly through the bar rather than tapping it.
        main.bottomNavigationViewEx.setSelectedItemId(R.id.navigation_mine);
        // The name loads from the server, so the test waits for it before tapping the entry.
        ServerHelper.waitFor(() -> text(main, R.id.tv_name).length() > 0);
        assertEquals("张伟", text(main, R.id.tv_name));
        click(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void storeSwitchShowsTheOtherStoresFigures() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        // Tapping the store name opens the store picker dialog.
        click(main.findViewById(R.id.tv_store_name));
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();

        // The figures reload for the new store; "1/80" is the online count the test expects for
        // the second store.
        ServerHelper.waitFor(() -> text(main, R.id.tv_online_person_number).equals("1/80"));
        assertEquals("星河网咖 福田店", text(main, R.id.tv_store_name));
        assertEquals("254.00", text(main, R.id.tv_today_business_volume));
        // The choice is also written to preferences, with netId 5102 and netName for the second
        // store.
        assertEquals("5102", PreferenceUtil.getString("netId", ""));
        assertEquals("星河网咖 福田店", PreferenceUtil.getString("netName", ""));
    }

    @Test
    public void permittedReportOpensItsWebPage() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        Intent intent = openReport(main, "m-member-analysis");
        // The expected URL is the server address, then the report path, the language, store 5101
        // (the first store, picked at sign-in), the user's sign and the session's jwtId.
        String url = PreferenceUtil.getString("serverUrl", "") + "masterj_web/page/index.html/member-analysis?lang=en-US&storeid=5101"
                + "&sign=zhangwei&jwtId=" + PreferenceUtil.getString("jwtId", "");
        assertEquals(url, intent.getStringExtra("url"));

        WebViewActivity page = open(intent);
        // The web page loads exactly the URL from the intent, and its title is the report's own
        // string.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.item_member_analysis), page.getTitle());
        // The page is fetched straight from the server to check that it names the chosen store.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("星河网咖 南山店: members"));
    }

    @Test
    public void rankingListsTheMonthsMembers() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        RankTopListActivity ranking = open(openReport(main, "m-member-ranking"));
        RecyclerView list = ranking.findViewById(R.id.rv_list);
        // The list fills after a reply, so the test waits for at least three ranked members.
        ServerHelper.waitFor(() -> list.getAdapter().getItemCount() >= 3);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertTrue(((TextView) first.itemView.findViewById(R.id.tv_name)).length() > 0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.iv_ranking).getVisibility());
    }

    @Test
    public void profileShowsTheStaffMember() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        StorUserInfoActivity profile = open(openFromMine(main, R.id.tv_person_info));
        // The profile loads after a reply, so the job title is awaited before the other fields are
        // read.
        ServerHelper.waitFor(() -> text(profile, R.id.tv_job).equals("店长"));
        // The phone number is shown masked, with four middle digits as stars.
        assertEquals("138****0001", text(profile, R.id.tv_phone_number));
        assertEquals("zhangwei@example.com", text(profile, R.id.tv_mail));
    }

    @Test
    public void storeInfoShowsTheChosenStore() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        StoreInfoActivity store = open(openFromMine(main, R.id.tv_store_info));
        // The address is awaited as the sign that the store info has loaded.
        ServerHelper.waitFor(() -> text(store, R.id.tv_address).equals("深圳市南山区科技园路 18 号"));
        assertEquals("星河网咖 南山店", text(store, R.id.tv_store_name));
        assertEquals("星河网咖", text(store, R.id.tv_brand));
    }

    /** The classes of the tabs shown. */
    private static List<Class<?>> shown(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        // Tabs that are hidden stay in the fragment manager, so only visible fragments count as
        // shown.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                shown.add(tab.getClass());
            }
        }
        return shown;
    }

    @Test
    public void aRecreatedDashboardKeepsItsOneShownTab() throws Exception {
        ActivityController<MainActivity> controller = signIn("zhangwei");
        // Taps mine and waits for its name so that tab is fully loaded before recreate.
        click(controller.get().findViewById(R.id.navigation_mine));
        ServerHelper.waitFor(() -> text(controller.get(), R.id.tv_name).length() > 0);
        MainActivity main = controller.recreate().get();
        // Idles so the restored fragments finish their transactions before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate exactly one tab is visible, the one chosen before, not a second copy next
        // to home.
        assertEquals(List.of(MineFragment.class), shown(main));
        click(main.findViewById(R.id.navigation_home));
        assertEquals(List.of(HomePageFragment.class), shown(main));
    }

    @Test
    public void signOutReturnsToSignIn() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        SystemSettingActivity settings = open(openFromMine(main, R.id.mov_setting));
        click(settings.findViewById(R.id.tv_sign_out));
        // The sign-out asks first; the positive button of the latest AlertDialog confirms it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals(SignInActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Both the settings screen and the dashboard under it are finished.
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertFalse(PreferenceUtil.getBoolean("login", true));
        // Sign-out clears the stored store id to an empty string.
        assertEquals("", PreferenceUtil.getString("netId", ""));
    }

    @Test
    public void signInElsewhereSignsOutOnTheNextCall() throws Exception {
        ActivityController<MainActivity> controller = signIn("zhangwei");
        ServerHelper.Result<BaseResponse> elsewhere = new ServerHelper.Result<>();
        // A second sign-in of the same user through the API makes the dashboard's session stale;
        // await blocks until that reply arrives.
        UserApi.signIn(null, "zhangwei", "abc123", elsewhere);
        elsewhere.await();

        // Pause then resume makes the dashboard call the server, and that call gets the
        // sign-in-again answer.
        controller.pause().resume();
        assertEquals(SignInActivity.class.getName(), next(controller.get()).getComponent().getClassName());
        // The toast comes after the reply, so its appearance is awaited before its text is
        // compared.
        ServerHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(controller.get().getString(R.string.http_sign_in_again), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        assertFalse(PreferenceUtil.getBoolean("login", true));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed (true) and only shows the tip to press again.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.tip_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager system = System.getSecurityManager();
        // The second back calls System.exit; this security manager turns exit into an exception,
        // so the test run survives and the status can be read.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch can check that the exit code was
                // 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second back within 2 s leaves the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Puts the previous manager back even if an assertion failed, so exit works as before
            // for later tests.
            System.setSecurityManager(system);
        }
        // Before exiting, the dashboard finishes and clears the stored store id.
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceUtil.getString("netId", ""));
    }
}
