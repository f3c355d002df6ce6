/*
 * Checks how the messages tab handles a store's staff messages, and how IM messages reach a
 * listening screen or a notification. backend reads a record from the server's data, and notice
 * adds one, both by reflection because that data lives under another class loader. tap clicks a
 * message row by its id and returns the dialog it opens, and press clicks that dialog's button.
 * shown checks that the section headers and the open list's first row are visible. The tests
 * compare the tab's lists with the server's records after each press.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.MsgManager;
import com.torvavio.wisdomnf.mem.model.Message;
import com.torvavio.wisdomnf.mem.sys.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Staff messages of store 100000101 handled by the butler 李娜, and the IM messages that reach a screen and
 * post a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffMessagesTest {

    @Before
    public void signIn() throws Exception {
        // Each test starts as the same butler of store 100000101.
        LegacyLogin.signIn("100000101", "李娜", "abc123");
    }

    /** A record of the backend replacement's data, read through the class loader that runs it. */
    static JSONObject backend(String section, String key, Object value) throws Exception {
        Object data = ServerHelper.data();
        // The data object belongs to another class loader, so its class is not visible here and
        // find is called reflectively. The record's text is parsed again in this loader; null
        // means no match.
        Object record = data.getClass().getMethod("find", String.class, String.class, Object.class).invoke(data, section, key, value);
        return record == null ? null : JSON.parseObject(record.toString());
    }

    /**
     * Returns the index of the message with the id, or -1. A wait can therefore detect a row that
     * has been removed.
     */
    static int position(List<Message> list, int mesgId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMesgId() == mesgId) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the message in the section's list and answers the dialog it opens. */
    static Dialog tap(ListView list, List<Message> messages, int mesgId) {
        // performItemClick positions count the header rows, so the header count is added to the
        // message's index in the data list.
        int row = list.getHeaderViewsCount() + position(messages, mesgId);
        // The row's view comes from the adapter, so the click reaches the tab's listener as a tap
        // on a real row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's button and answers its label. */
    static String press(Dialog dialog) {
        // Clears earlier toasts, so that a wait after the press sees only the toasts this press
        // causes.
        ShadowToast.reset();
        TextView button = dialog.findViewById(R.id.btn_ok);
        String label = button.getText().toString();
        button.performClick();
        return label;
    }

    /** Fails unless the four headers are shown whole, and the open list's first row. */
    static void shown(MainMsgFrag tab, ListView open) throws InterruptedException {
        // The list has to show at least one row past its headers before that row can be checked.
        ServerHelper.waitFor(() -> open.getLastVisiblePosition() >= open.getHeaderViewsCount());
        Rect seen = new Rect();
        for (View header : Arrays.asList(tab.view1, tab.view2, tab.view3, tab.view4)) {
            // A header counts as whole only when it is visible and its visible height equals its
            // full height.
            assertTrue(header.getGlobalVisibleRect(seen) && seen.height() == header.getHeight());
        }
        // The first data row's child index is the header count minus the first visible position.
        // It is clamped at 0 once the headers have scrolled away.
        assertTrue(open.getChildAt(Math.max(0, open.getHeaderViewsCount() - open.getFirstVisiblePosition())).getGlobalVisibleRect(seen));
    }

    @Test
    public void memberNoticeReceivedThenCompletedAndTransferApplicationOpened() throws Exception {
        MainMsgFrag messages = LegacyLogin.tab(R.id.navigation_msg);
        ServerHelper.waitFor(() -> messages.list4.size() == 3);
        ListView notices = messages.listView4.getRefreshableView();
        shown(messages, notices);

        // Message 5's dialog shows its content in text_1.
        Dialog dialog = tap(notices, messages.list4, 5);
        assertEquals("会员 周强 本周消费下降，请及时回访", ((TextView) dialog.findViewById(R.id.text_1)).getText().toString());
        // The first press on a new notice uses the button labelled dialog_normal_2 and moves the
        // message to status 2.
        assertEquals(messages.getString(R.string.dialog_normal_2), press(dialog));
        ServerHelper.waitFor(() -> messages.list4.get(position(messages.list4, 5)).getStatus() == 2);
        assertEquals(messages.getString(R.string.dialog_normal_1), press(tap(notices, messages.list4, 5)));
        // The second press, labelled dialog_normal_1, completes the message, which then leaves the
        // list. The server's record shows status 3 and the signed-in butler as dealer 2.
        ServerHelper.waitFor(() -> position(messages.list4, 5) < 0);
        JSONObject done = backend("messages", "mesgId", 5);
        assertEquals(3, done.getIntValue("status"));
        assertEquals(2, done.getIntValue("dealer"));

        tap(notices, messages.list4, 7);
        // Message 7 is a transfer application; tapping it starts ChangeClubApplyActivity instead
        // of working through the dialog buttons.
        Intent transfer = shadowOf(messages.getActivity()).getNextStartedActivity();
        assertEquals(ChangeClubApplyActivity.class.getName(), transfer.getComponent().getClassName());
    }

    @Test
    public void messageOfAnotherDealerIsRefusedBeforeAndAtTheBackend() throws Exception {
        MainMsgFrag messages = LegacyLogin.tab(R.id.navigation_msg);
        messages.view1.performClick();
        // Opening section 1 also loads section 2, and the wait requires both lists.
        ServerHelper.waitFor(() -> messages.list1.size() == 2 && messages.list2.size() == 1);
        shown(messages, messages.listView1.getRefreshableView());

        // the call 王芳 handles: no request, the rule's message
        press(tap(messages.listView1.getRefreshableView(), messages.list1, 2));
        // Message 2 has another dealer. The tab refuses it with msg_msg_4 without a request, and
        // the server's dealer stays 3.
        ServerHelper.waitFor(() -> messages.getString(R.string.msg_msg_4).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, backend("messages", "mesgId", 2).getIntValue("dealer"));

        // the queue message is received by 王芳 while 李娜's list still shows it pending
        ServerHelper.Result<Response> taken = new ServerHelper.Result<>();
        // Message 3 is taken at the server as dealer 3 directly, while the tab's list still shows
        // it pending; the answer's message is "已接待".
        MsgManager.updateMessageState(null, 3, 3, 2, 1, taken);
        assertEquals("已接待", taken.await().getMessage());
        messages.view2.performClick();
        Dialog queue = tap(messages.listView2.getRefreshableView(), messages.list2, 3);
        assertEquals(messages.getString(R.string.dialog_normal_1), press(queue));
        // The server refuses the press. The row then takes dealer 3 from the answer, the dialog
        // stays open and the record stays at status 2.
        ServerHelper.waitFor(() -> Integer.valueOf(3).equals(messages.list2.get(0).getDealer()));
        assertTrue(queue.isShowing());
        assertEquals(2, backend("messages", "mesgId", 3).getIntValue("status"));
    }

    /** Adds a member notice for 刘婷 alone, of the given time, to the backend replacement's data. */
    static void notice(String time) throws Exception {
        Object data = ServerHelper.data();
        // The JSON object is created in the system class loader, so its class matches the
        // parameter type of the data's add method.
        Object notice = ClassLoader.getSystemClassLoader().loadClass("com.alibaba.fastjson.JSON").getMethod("parseObject", String.class).invoke(null,
                "{storeNo:100000101,type:4,status:1,mode:2,inttag:0,targetUserId:7,mesContent:'回访',time:'" + time + "'}");
        data.getClass().getMethod("add", String.class, String.class, notice.getClass()).invoke(data, "messages", "mesgId", notice);
    }

    @Test
    public void aReopenedSectionReloadsItsSecondPageInItsPlace() throws Exception {
        for (int i = 10; i < 31; i++) {
            // Adds 21 notices at 10:10 through 10:30, all newer than the one added later.
            notice("2000-01-01 10:" + i + ":00");
        }
        LegacyLogin.signIn("100000101", "刘婷", "abc123");
        MainMsgFrag messages = LegacyLogin.tab(R.id.navigation_msg);
        ServerHelper.waitFor(() -> messages.list4.size() == 20);
        // Loads from offset 20, the size of the first page; 3 more rows arrive, making 23.
        messages.refreshData(4, messages.list4.size()); // as the list's pull-up does
        ServerHelper.waitFor(() -> messages.list4.size() == 23);

        // An older notice sorts last, so it belongs on the second page.
        notice("1999-01-01 10:00:00");
        messages.view4.performClick();
        messages.view4.performClick();
        // Reopening the section reloads it. The wait only waits for the count to change; the
        // assertion then demands both pages with the new notice, 24 rows, and not the first page
        // alone or rows appended twice.
        ServerHelper.waitFor(() -> messages.list4.size() != 23);
        assertEquals(24, messages.list4.size());
    }

    @Test
    public void imMessagesReachTheScreenThatListensAndNotify() throws Exception {
        // the QR code of a member's first package, from the workbench's recharge
        WorkFragment work = LegacyLogin.tab(R.id.navigation_work);
        work.getView().findViewById(R.id.tv_recharge).performClick();
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(work.getActivity()).getNextStartedActivity()).setup().visible().get();
        screen.etVip.setText("62001001");
        ServerHelper.waitFor(() -> screen.lvSearch.getCount() > 0);
        screen.lvSearch.performItemClick(null, 0, 0);
        ServerHelper.waitFor(() -> screen.rvList.findViewHolderForAdapterPosition(1) != null);
        // Position 0 is the member's first package; OK then queues the QR screen.
        screen.rvList.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.tvOK.performClick();
        ActivityController<QRCodeActivity> recharge = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        EMClient.getInstance().chatManager().deliver(Arrays.asList(new EMMessage(EMMessage.Type.TXT, "notify_new_message", new EMTextMessageBody("顾客呼叫"))));
        ServerHelper.waitFor(() -> true);
        assertFalse(recharge.get().isFinishing());
        // A new-message notice arriving while this screen listens neither closes it nor posts a
        // notification.
        assertEquals(0, shadowOf(notifications).size());

        EMClient.getInstance().chatManager().deliver(Arrays.asList(
                new EMMessage(EMMessage.Type.TXT, "recharge_success_notify", new EMTextMessageBody("{\"cardId\":\"62001001\"}")),
                new EMMessage(EMMessage.Type.TXT, "notify_new_message", new EMTextMessageBody("会员 刘洋 充值 100 元"))));
        // In one delivery, the recharge notice closes the QR screen and the following new-message
        // notice still posts a notification.
        ServerHelper.waitFor(() -> recharge.get().isFinishing());
        assertEquals(recharge.get().getString(R.string.msg_pay_2_6), ShadowToast.getTextOfLatestToast());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The ticker puts a fixed label with a space before the message text, while the
        // notification's text is the message alone.
        assertEquals("小诸葛 会员 刘洋 充值 100 元", notification.tickerText.toString());
        assertEquals("会员 刘洋 充值 100 元", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap's intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an
        // activity from outside one.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a closed screen no longer listens
        recharge.pause().stop().destroy();
        notifications.cancelAll();
        // Once destroyed, the screen has stopped listening; the same recharge notice posts
        // nothing, and cancelAll above has already cleared the earlier notification.
        EMClient.getInstance().chatManager().deliver(Arrays.asList(new EMMessage(EMMessage.Type.TXT, "recharge_success_notify", new EMTextMessageBody("{}"))));
        ServerHelper.waitFor(() -> true);
        assertEquals(0, shadowOf(notifications).size());
    }
}
