/*
 * Checks a store butler's rewards and bonuses against the server's seed data, through the screens
 * that show them and through StoreManager calls made directly. The helpers open screens the way
 * the tabs do and unwrap list adapters. pickMonth answers the month dialog and pull fires the
 * pull-to-refresh listener by hand, so a test can load a later page or change the month and then
 * count rows. The tests wait with ServerHelper.waitFor on each loaded figure, because answers come
 * back asynchronously.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.model.RankTopInfo;
import com.torvavio.wisdomnf.mem.model.StorSkillModel;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.model.VIPKeepAwardInfo;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.adapter.StoreInfoAdapter;
import com.torvavio.wisdomnf.mem.ui.base.BaseListActivity;
import com.torvavio.wisdomnf.mem.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The butler 李娜's rewards and bonuses against the seed data: her performance reward of today and of the month,
 * her bonuses of the day and of a picked month, her bonus of the month and rank, the store's bonus
 * pool and target, the calls no screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /**
     * The signed-in user; its id is passed to the StoreManager calls in skillRankAndStaffCalls.
     */
    private User user;

    @Before
    public void signIn() throws Exception {
        user = LegacyLogin.signIn("100000101", "李娜", "abc123");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a list screen's adapter, without the pull-to-refresh headers. */
    static ListAdapter rows(BaseListActivity activity) {
        ListAdapter adapter = activity.getPullRefreshListView().getRefreshableView().getAdapter();
        // A ListView with header views wraps its adapter in HeaderViewListAdapter. Unwrapping it
        // makes getCount and getItem count only data rows, so a pull-to-refresh header does not
        // shift them.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The day's rewards, opened from the month's figure on the "mine" tab. */
    static IntegralStatisticsDetailActivity detail() throws Exception {
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        mine.getView().findViewById(R.id.text_4).performClick();
        // The month's figure (text_4) on the mine tab opens the day's details; next returns that
        // started screen as the given class.
        return LegacyLogin.next(mine.getActivity(), IntegralStatisticsDetailActivity.class);
    }

    /** Picks the day's month in the month picker shown, and confirms. */
    static void pickMonth(LocalDate earlier) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.np_year);
        // The year picker is turned by the difference in years from its current value. A day 40
        // days back that falls in last year turns it down by one, and in the same year leaves it
        // unchanged.
        MainTaskFragTest.turn(year, year.getValue() + earlier.getYear() - LocalDate.now().getYear());
        // The month picker counts from zero, so month 3 is index 2.
        MainTaskFragTest.turn(picker.findViewById(R.id.np_month), earlier.getMonthValue() - 1);
        // btn_2 confirms the dialog, and the screen loads the picked month.
        picker.findViewById(R.id.btn_2).performClick();
    }

    /** A pull gesture released on the list: it shows as refreshing, and the screen's listener is called. */
    static void pull(BaseListActivity screen, boolean up) throws Exception {
        PullToRefreshListView view = screen.getPullRefreshListView();
        // Puts the view in its refreshing state, as a released pull does.
        view.setRefreshing(false);
        // The listener is held in a private field of the library's base class with no getter.
        // Reading it by reflection lets the test call the up or down callback directly.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
    }

    @Test
    public void rewardOfTheDayAndTheMonth() throws Exception {
        IntegralStatisticsDetailActivity detail = detail();
        // The day's rewards load asynchronously. Once the first adapter has its two rows, the
        // second adapter's single row is in place as well.
        ServerHelper.waitFor(() -> detail.adapter1.getCount() == 2);
        assertEquals(1, detail.adapter2.getCount());
        assertEquals("会员充值", detail.adapter1.getItem(0).getTypeName());
        View row = detail.adapter2.getView(0, null, detail.listView2);
        // Rewards are shown with two decimals: 12.5 appears as "12.50".
        assertEquals("12.50", ((TextView) row.findViewById(R.id.text_4)).getText().toString());

        detail.findViewById(R.id.base_right_text).performClick();
        IntegralStatisticsActivity month = LegacyLogin.next(detail, IntegralStatisticsActivity.class);
        // The month's total, its percentage and its grade arrive together, so waiting on the total
        // is enough.
        ServerHelper.waitFor(() -> text(month, R.id.text_1).equals("42.50"));
        assertEquals("67%", text(month, R.id.text_2));
        assertEquals("C", text(month, R.id.text_3));

        month.findViewById(R.id.text_1).performClick();
        IntegralStatisticsListActivity items = LegacyLogin.next(month, IntegralStatisticsListActivity.class);
        // The month's list has three items; its header repeats the month total of 42.50.
        ServerHelper.waitFor(() -> items.adapter.getCount() == 3);
        assertEquals("42.50", text(items, R.id.text_1));
        Integral drinks = items.adapter.getItem(2);
        assertEquals("饮品销量", drinks.getTypeName());
        assertEquals(12.5, drinks.getReward(), 0);
    }

    @Test
    public void monthWithoutRewardsIsToldAndShowsNoFigures() throws Exception {
        // Signing in again as another butler of the same store replaces the session; this account
        // has no rewards this month.
        LegacyLogin.signIn("100000101", "刘婷", "abc123");
        IntegralStatisticsDetailActivity detail = detail();
        detail.findViewById(R.id.base_right_text).performClick();
        IntegralStatisticsActivity month = LegacyLogin.next(detail, IntegralStatisticsActivity.class);
        ServerHelper.waitFor(() -> "该月暂无绩效数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(month, R.id.text_1));
        // With no data, the figures show "0" and a full-width question mark instead of a total and
        // a grade.
        assertEquals("？", text(month, R.id.text_3));
    }

    @Test
    public void awardRankAndBonusPool() throws Exception {
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        // The screen is built from the intent that MainUserFragTest.open answers for that icon on
        // the mine tab.
        VIPKeepAwardActivity award = Robolectric.buildActivity(VIPKeepAwardActivity.class, MainUserFragTest.open(mine, R.mipmap.ic_main_user_8)).setup().get();
        // The rows and the rank both have to be loaded; the wait requires both so neither
        // assertion reads an empty view.
        ServerHelper.waitFor(() -> rows(award).getCount() == 3 && text(award, R.id.tv_rank).length() > 0);
        assertEquals(award.getString(R.string.award_total, 28.5), text(award, R.id.tv_total));
        assertEquals(award.getString(R.string.award_rank, "2"), text(award, R.id.tv_rank));
        // Row 0 is the newest award.
        VIPKeepAwardInfo newest = (VIPKeepAwardInfo) rows(award).getItem(0);
        assertEquals("孙丽", newest.getRealname());
        assertEquals(3.5, newest.getBonusMoney(), 0);
        // after a later page is pulled up, a picked month shows from its first page
        pull(award, true);
        // Waiting until the pull has ended makes sure the later page is loaded before the month
        // changes.
        ServerHelper.waitFor(() -> !award.getPullRefreshListView().isRefreshing());
        ((View) award.findViewById(R.id.tv_date).getParent()).performClick();
        pickMonth(LocalDate.now().minusDays(40));
        // One row, not that row added after the pulled pages: a picked month starts again from its
        // first page.
        ServerHelper.waitFor(() -> rows(award).getCount() == 1);
        assertEquals(25, ((VIPKeepAwardInfo) rows(award).getItem(0)).getBonusMoney(), 0);

        award.findViewById(R.id.base_right_image).performClick();
        RankListActivity rank = LegacyLogin.next(award, RankListActivity.class);
        ListView ranking = rank.findViewById(R.id.lv_list);
        // The ranking has two rows; the top row shows the highest total with two decimals.
        ServerHelper.waitFor(() -> ranking.getCount() == 2);
        View first = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("刘婷", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("35.00", ((TextView) first.findViewById(R.id.tv_total)).getText().toString());

        StoreBonusPoolActivity pool = Robolectric.buildActivity(StoreBonusPoolActivity.class, MainUserFragTest.open(mine, R.mipmap.ic_main_user_9)).setup().get();
        // The task figure, the rows and the total can each arrive separately, so the wait requires
        // all three.
        ServerHelper.waitFor(() -> rows(pool).getCount() == 2 && text(pool, R.id.tv_task).equals("1000.00")
                && text(pool, R.id.tv_total).length() > 0);
        assertEquals("25.00", text(pool, R.id.tv_total));
        // The finished figure depends on the day it runs, so only its two-decimal form is checked.
        assertTrue(text(pool, R.id.tv_finish).matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void workbenchOpensTheBonusesOfTheDayAndOfAPickedMonth() throws Exception {
        WorkFragment work = LegacyLogin.tab(R.id.navigation_work);
        work.getView().findViewById(R.id.tv_task).performClick();
        // The task button only starts TaskListActivity; this checks which class was queued.
        assertEquals(TaskListActivity.class.getName(), shadowOf(work.getActivity()).getNextStartedActivity().getComponent().getClassName());
        ((SwitchView) work.getView().findViewById(R.id.sw)).setCurrentItem(1);
        assertEquals("今日绩效奖励", text(work.getActivity(), R.id.tv_reward_title));
        work.getView().findViewById(R.id.tv_reward_title).performClick();

        ActivityController<StoreInfoListActivity> day = Robolectric.buildActivity(StoreInfoListActivity.class,
                SignInActivityTest.next(work.getActivity())).setup();
        StoreInfoAdapter bonuses = (StoreInfoAdapter) day.get().rvList.getAdapter();
        ServerHelper.waitFor(() -> bonuses.getItem(2) != null);
        // The adapter answers null past its last row. A non-null row 2 and a null row 3 therefore
        // mean exactly three bonuses.
        assertNull(bonuses.getItem(3));
        assertEquals("会员充值 200 元", bonuses.getItem(2).getContent());
        assertEquals(10, bonuses.getItem(2).getBonusMoney(), 0);
        // back on the screen, the day's three once (the answer comes well within a second)
        day.pause().stop().restart().resume();
        long answered = System.currentTimeMillis() + 1000;
        // Waits either for a fourth row, which would mean the day's list was appended twice, or
        // for a full second to pass with three rows. This way the null check below fails instead
        // of timing out.
        ServerHelper.waitFor(() -> bonuses.getItem(3) != null || bonuses.getItem(2) != null && System.currentTimeMillis() > answered);
        assertNull(bonuses.getItem(3));

        // this month's three, then the one of the month 40 days ago
        ((SwitchView) work.getView().findViewById(R.id.sw)).setCurrentItem(2);
        work.getView().findViewById(R.id.tv_reward_title).performClick();
        StoreInfoListActivity month = LegacyLogin.next(work.getActivity(), StoreInfoListActivity.class);
        StoreInfoAdapter monthly = (StoreInfoAdapter) month.rvList.getAdapter();
        ServerHelper.waitFor(() -> monthly.getItem(2) != null);
        ((View) month.tvDate.getParent()).performClick();
        pickMonth(LocalDate.now().minusDays(40));
        // The picked month holds one bonus; it replaces this month's three instead of being added
        // to them.
        ServerHelper.waitFor(() -> monthly.getItem(0) != null && monthly.getItem(0).getContent().equals("会员充值 500 元"));
        assertNull(monthly.getItem(1));
    }

    @Test
    public void poolPagesAfterAFailedPullAndAReturn() throws Exception {
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        ActivityController<StoreBonusPoolActivity> screen = Robolectric.buildActivity(StoreBonusPoolActivity.class,
                MainUserFragTest.open(mine, R.mipmap.ic_main_user_9)).setup();
        StoreBonusPoolActivity pool = screen.get();
        ServerHelper.waitFor(() -> rows(pool).getCount() == 2);
        ((View) pool.tvDate.getParent()).performClick();
        pickMonth(LocalDate.now().minusDays(40));
        // The picked month's first page has 15 rows.
        ServerHelper.waitFor(() -> rows(pool).getCount() == 15);

        // a refused pull ends, and the next pull brings the same second page
        String base = System.getProperty("wisdomnf.server");
        // Every call now goes to a path whose endpoint answers an error, so this pull is refused.
        System.setProperty("wisdomnf.server", base + "zhwk/"); // its crm_call.do answers "no such endpoint"
        try {
            pull(pool, true);
            ServerHelper.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("no such endpoint"));
        } finally {
            // Restored in finally, so the next pull and later tests reach the real endpoint even
            // if the wait fails.
            System.setProperty("wisdomnf.server", base);
        }
        // A refused answer must still end the refreshing state.
        assertFalse(pool.getPullRefreshListView().isRefreshing());
        pull(pool, true);
        // 15 + 1: the retried pull brings the second page, whose single row shows the failed pull
        // did not advance the page.
        ServerHelper.waitFor(() -> rows(pool).getCount() == 16);

        // back on the screen, the month's first page once
        screen.pause().stop().restart().resume();
        // The wait also accepts 17, so a list that appended again fails at the assertion instead
        // of timing out.
        ServerHelper.waitFor(() -> rows(pool).getCount() == 15 || rows(pool).getCount() == 17);
        assertEquals(15, rows(pool).getCount());
    }

    @Test
    public void skillRankAndStaffCalls() throws Exception {
        ServerHelper.Result<Response> skills = new ServerHelper.Result<>();
        StoreManager.getAllSkillTerm(null, user.getUserId(), skills);
        // await blocks until the callback answers; info holds the parsed list.
        List<StorSkillModel> terms = (List<StorSkillModel>) skills.await().info;
        assertEquals(5, terms.size());
        assertEquals(Integer.valueOf(3), terms.get(4).getPeopleSkillId());
        // Term 3 has no skill of this person, so its id is null and not 0.
        assertNull(terms.get(2).getPeopleSkillId());

        ServerHelper.Result<Response> recharges = new ServerHelper.Result<>();
        // The ranking is asked for today, as an ISO date text.
        StoreManager.getRankRecharge(null, LocalDate.now().toString(), recharges);
        List<RankTopInfo> rows = (List<RankTopInfo>) recharges.await().info;
        assertEquals("刘洋", rows.get(0).getRealName());
        assertEquals(20000, rows.get(0).getMoney(), 0);

        ServerHelper.Result<Response> consumption = new ServerHelper.Result<>();
        StoreManager.getRankCon(null, LocalDate.now().toString(), consumption);
        assertEquals("周强", ((List<RankTopInfo>) consumption.await().info).get(0).getRealName());

        ServerHelper.Result<Response> staff = new ServerHelper.Result<>();
        StoreManager.selectEmpList(null, user.getUserId(), staff);
        // The store has four staff members.
        assertEquals(4, ((List<?>) staff.await().info).size());
    }
}
