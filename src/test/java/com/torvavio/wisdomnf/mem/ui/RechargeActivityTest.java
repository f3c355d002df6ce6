/*
 * Drives the recharge screen from the workbench tab against the server ServerHelper starts,
 * signing in again before each test. open reaches the screen through the tab's button. pick types
 * a search text, takes the first suggestion and waits for that member's package cells. confirm
 * presses OK and returns whatever screen start that queued, or null when nothing was started. The
 * tests read the extras that reach QRCodeActivity, build that screen, and deliver IM messages
 * through the chat manager to see which sender closes it.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.torvavio.wisdomnf.mem.ServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the workbench tab, a member found by part of the card number, a recharge package or a typed amount
 * and its reward, the QR code for it, closed by the IM's recharge-success message.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; every test's sign-in and search goes to this server.
        ServerHelper.start();
    }

    @Before
    public void signIn() throws Exception {
        LegacyLogin.signIn("100000101", "李娜", "abc123");
        // Clears the starts queued by the sign-in. Without this, open and confirm would read a
        // screen the sign-in started instead of the one the test caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** RechargeActivity, opened from the workbench tab. */
    private static RechargeActivity open() throws Exception {
        WorkFragment work = LegacyLogin.tab(R.id.navigation_work);
        work.getView().findViewById(R.id.tv_recharge).performClick();
        // The workbench button only queues an intent; LegacyLogin.next turns the queued start into
        // the RechargeActivity that is returned.
        return LegacyLogin.next(work.getActivity());
    }

    /** Searches by the text, picks the first suggestion and waits for its packages (4 and the custom cell). */
    private RechargeActivity pick(String text) throws Exception {
        RechargeActivity screen = open();
        screen.etVip.setText(text);
        // The suggestion list appears only once the search has answered. Clicking position 0 any
        // earlier would select nothing.
        waitFor(() -> screen.lvSearch.getVisibility() == View.VISIBLE);
        screen.lvSearch.performItemClick(null, 0, 0);
        // Waiting on the count, not only on visibility, makes sure the chosen member's cells are
        // in the adapter before a test taps a position.
        waitFor(() -> screen.rvList.getAdapter().getItemCount() == 5);
        return screen;
    }

    /** A row of the list, laid out at full height. */
    static View item(RecyclerView list, int position) {
        // An unbounded height makes the list as tall as all of its rows. Laid out at that height,
        // every adapter position has a view holder. With a shorter list,
        // findViewHolderForAdapterPosition could return null for a row that does not fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        item(list, position).performClick();
    }

    private Intent confirm(RechargeActivity screen) {
        screen.tvOK.performClick();
        // Returns null when OK starts nothing, as for a member with no amount chosen.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static EMMessage message(String from) {
        // The screen tells notices apart by the sender, so only that varies; the body is always
        // "ok".
        return new EMMessage(EMMessage.Type.TXT, from, new EMTextMessageBody("ok"));
    }

    @Test
    public void memberFoundByPartOfTheCardGetsAQrCodeForAPackage() throws Exception {
        // "1003" is only part of a card number; the first suggestion puts the full number into the
        // search field, as the next lines check.
        RechargeActivity screen = pick("1003");
        assertEquals("周强", screen.tvVipName.getText().toString());
        assertEquals("62001003", screen.etVip.getText().toString());
        // Position 2 is the third package. Its amount (200), its reward (40) and its net id go
        // into the QR intent.
        tap(screen.rvList, 2);
        Intent qr = confirm(screen);
        assertEquals("62001003", qr.getStringExtra(QRCodeActivity.KEY_CARD_ID));
        assertEquals(5101, qr.getIntExtra(QRCodeActivity.KEY_NET_ID, 0));
        assertEquals(200, qr.getIntExtra(QRCodeActivity.KEY_AMOUNT, 0));
        assertEquals(40, qr.getIntExtra(QRCodeActivity.KEY_FEE, 0));

        QRCodeActivity code = Robolectric.buildActivity(QRCodeActivity.class, qr).setup().get();
        assertEquals(450, ((BitmapDrawable) code.iv.getDrawable()).getBitmap().getWidth());
        assertEquals("(充200送40元)", code.tvFee.getText().toString());
        EMClient.getInstance().chatManager().deliver(List.of(message("message_success_notify")));
        waitFor(() -> true);
        // A notice from another sender must leave the QR screen open.
        assertFalse(code.isFinishing());
        // Both messages arrive in one delivery, and the recharge notice closes the screen even
        // though it is not first in the list.
        EMClient.getInstance().chatManager().deliver(List.of(message("alipay_success_notify"), message("recharge_success_notify")));
        waitFor(code::isFinishing);
        assertTrue(ShadowToast.showedToast(code.getString(R.string.msg_pay_2_6)));
    }

    @Test
    public void typedAmountEarnsTheLargestPackageItReaches() throws Exception {
        RechargeActivity screen = pick("6200100");
        // Position 4 is the custom cell after the four packages; tapping it shows the amount
        // field.
        tap(screen.rvList, 4);
        assertEquals(View.VISIBLE, screen.flAmount.getVisibility());
        screen.etAmount.setText("250");
        // 250 earns the reward of the largest package it reaches, here 40. The reward text updates
        // on its own, so the test waits for it.
        waitFor(() -> screen.tvReward.getText().toString().equals("送40"));
        assertEquals("奖励20.0+5.0(现金)", screen.tvMoney.getText().toString());
        Intent qr = confirm(screen);
        assertEquals(250, qr.getIntExtra(QRCodeActivity.KEY_AMOUNT, 0));
        assertEquals(40, qr.getIntExtra(QRCodeActivity.KEY_FEE, 0));

        screen.etAmount.setText("30");
        waitFor(() -> screen.tvReward.getText().toString().equals("无赠送"));
        // 30 reaches no package, so the fee is 0. The default of -1 shows that the extra is
        // actually present, not missing.
        assertEquals(0, confirm(screen).getIntExtra(QRCodeActivity.KEY_FEE, -1));
    }

    @Test
    public void nothingChosenOrNoMemberOpensNoQrCode() throws Exception {
        RechargeActivity screen = open();
        // Searching with an empty field only shows a toast.
        screen.clickSearch(null);
        waitFor(() -> "请输入卡号".equals(ShadowToast.getTextOfLatestToast()));

        screen.etVip.setText("zzz");
        // Text that matches no card is reported in the name field, not by a toast.
        waitFor(() -> screen.tvVipName.getText().toString().equals("无此会员"));

        screen.etVip.setText("62001002");
        screen.clickSearch(null);
        waitFor(() -> screen.tvVipName.getText().toString().equals("孙丽") && screen.tvOK.getVisibility() == View.VISIBLE);
        // A member is found but nothing is chosen, so OK starts no screen and asks for an amount
        // instead.
        assertNull(confirm(screen));
        waitFor(() -> "请选择或输入金额".equals(ShadowToast.getTextOfLatestToast()));
    }
}
