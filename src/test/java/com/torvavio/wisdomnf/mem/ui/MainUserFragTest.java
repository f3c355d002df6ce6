/*
 * Robolectric tests of the older "mine" tab reached after LegacyLogin sign-in. Its menu rows are
 * tapped by icon through open, which returns the started intent; pages the intents point to are
 * fetched from the server by page. 李娜's rows carry this month's figures and more entries than
 * 王芳's. Feedback tests feed images through onImageChosen and check what the adapter keeps, the
 * toasts, and the record the backend stored.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.adapter.MainUserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older "mine" hub: its menu with this month's figures, the pages and screens it opens (rewards, ranks, bonuses,
 * member care), feedback with images.
 */
@RunWith(RobolectricTestRunner.class)
public class MainUserFragTest {

    /** Taps the menu row of the icon and answers what it started. */
    static Intent open(MainUserFrag mine, int icon) {
        // Taps every row whose icon matches; no loop exit, so a second row with the same icon
        // would also be tapped.
        for (int i = 0; i < mine.listView.getCount(); i++) {
            if (((MainUserAdapter.MenuItem) mine.listView.getItemAtPosition(i)).resId == icon) {
                mine.listView.performItemClick(mine.listView.getAdapter().getView(i, null, mine.listView), i, i);
            }
        }
        // Returns the first started intent not yet read, or null if no row matched.
        return shadowOf(mine.getActivity()).getNextStartedActivity();
    }

    static String page(String url) throws Exception {
        // Reads the whole page as UTF-8; try-with-resources closes the stream even if reading
        // fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void butlerMenuShowsTheMonthAndOpensPagesAndScreens() throws Exception {
        LegacyLogin.signIn("100000101", "李娜", "abc123");
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        // rows 2 and 3 are answered by two requests
        ServerHelper.waitFor(() -> "本月：25.00元".equals(mine.list.get(3).mark) && mine.list.get(2).mark.length() > 0 && mine.textView3.getText().toString().contains("42.50"));
        assertEquals("本月：28.50元", mine.list.get(2).mark);
        // 李娜 gets ten menu rows.
        assertEquals(10, mine.listView.getCount());

        String web = PublicDefine.IP.NFWEBIP.getValue();
        Intent payroll = open(mine, R.mipmap.ic_main_user_7);
        // The payroll page is the web base plus a query with 李娜's userId, 2.
        assertEquals(web + "2.0/payRoll.jsp?userId=2", payroll.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, payroll).setup().get();
        assertEquals(payroll.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
        // The payroll page's row lists 4500.00, 42.50 and 28.50 with 4571.00, the sum of all
        // three.
        assertTrue(page(payroll.getStringExtra("url")).contains("<td>4500.00</td><td>42.50</td><td>28.50</td><td>4571.00</td>"));
        assertTrue(page(open(mine, R.mipmap.ic_main_user_1).getStringExtra("url")).contains("任务统计"));
        assertTrue(page(open(mine, R.mipmap.ic_main_user_2).getStringExtra("url")).contains("消息处理统计"));
        Intent help = open(mine, R.mipmap.ic_main_user_5);
        assertEquals(mine.getString(R.string.activity_help), help.getStringExtra("title"));
        assertTrue(page(help.getStringExtra("url")).contains("帮助中心"));

        // Each pair is a menu icon and the screen class its row is expected to start.
        Object[][] screens = {{R.mipmap.ic_main_user_8, VIPKeepAwardActivity.class}, {R.mipmap.ic_main_user_9, StoreBonusPoolActivity.class},
                {R.mipmap.ic_main_user_10, VIPKeepListActivity.class}, {R.mipmap.ic_main_user_6, FeedBackActivity.class},
                {R.mipmap.ic_main_user_4, ChangePasswordActivity.class}, {R.mipmap.ic_main_user_3, AboutActivity.class}};
        for (Object[] screen : screens) {
            assertEquals(((Class<?>) screen[1]).getName(), open(mine, (Integer) screen[0]).getComponent().getClassName());
        }
    }

    @Test
    public void otherStaffSeeNeitherButlerRowsNorRecharge() throws Exception {
        LegacyLogin.signIn("100000101", "王芳", "abc123");
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        // 王芳's total of 20.00 is awaited as the sign that her menu has loaded.
        ServerHelper.waitFor(() -> mine.textView3.getText().toString().contains("20.00"));
        // 王芳 gets seven rows, the recharge icon is hidden, and every row's mark is left empty.
        assertEquals(7, mine.listView.getCount());
        assertEquals(View.GONE, mine.ivRecharge.getVisibility());
        for (MainUserAdapter.MenuItem item : mine.list) {
            assertEquals("", item.mark);
        }
    }

    static ChosenImage picture(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 60 by 40 bitmap saved as JPEG at quality 90 is enough to act as a chosen
            // picture.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new ChosenImage(file.getPath());
    }

    /** 李娜's feedback screen, opened from the "mine" tab. */
    private static FeedBackActivity feedback() throws Exception {
        LegacyLogin.signIn("100000101", "李娜", "abc123");
        // Opens feedback from the mine tab, so it starts with the intent the app itself builds.
        return Robolectric.buildActivity(FeedBackActivity.class, open(LegacyLogin.tab(R.id.navigation_user), R.mipmap.ic_main_user_6)).setup().get();
    }

    @Test
    public void feedbackWithAPictureIsStored() throws Exception {
        FeedBackActivity feedback = feedback();
        feedback.findViewById(R.id.btn_ok).performClick();
        // Submitting with nothing entered is refused with msg_feed_back.
        ServerHelper.waitFor(() -> feedback.getString(R.string.msg_feed_back).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) feedback.findViewById(R.id.edit_1)).setText("吧台的热水器坏了");
        // The image is passed the way the image chooser would deliver it, and the adapter then
        // holds it.
        feedback.onImageChosen(picture(feedback.getCacheDir(), "heater.jpg"));
        assertEquals(1, feedback.adapter.getCount());
        // An always-true condition gives the main looper one run so work queued by the image
        // choice is done before the submit.
        ServerHelper.waitFor(() -> true);
        feedback.findViewById(R.id.btn_ok).performClick();
        ServerHelper.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // StaffMessagesTest.backend finds the stored feedback by its content field.
        JSONObject stored = StaffMessagesTest.backend("feedbacks", "content", "吧台的热水器坏了");
        assertEquals(2, stored.getIntValue("userId"));
        assertTrue(page(stored.getString("url1")).length() > 0);
        // Only one picture was sent, so there is a url1 but no url2.
        assertFalse(stored.containsKey("url2"));
    }

    @Test
    public void noPictureAndASixthPictureAreRefused() throws Exception {
        FeedBackActivity feedback = feedback();
        // By default Robolectric decodes any bytes as an image; with this off, the text file below
        // decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that is no picture decodes to null, as on a device
        File note = new File(feedback.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "no picture".getBytes());
        feedback.onImageChosen(new ChosenImage(note.getPath()));
        // A file that decodes to no picture is not added.
        assertEquals(0, feedback.adapter.getCount());
        for (int i = 1; i <= 6; i++) {
            feedback.onImageChosen(picture(feedback.getCacheDir(), i + ".jpg"));
        }
        // The sixth picture is refused with msg_feed_back_1, and five are kept.
        ServerHelper.waitFor(() -> feedback.getString(R.string.msg_feed_back_1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, feedback.adapter.getCount());
    }
}
