/*
 * Signs in through SignInActivity against the server ServerHelper starts and checks what the
 * screen does for each outcome. enter fills both fields and presses the button. next waits for the
 * screen start that follows and consumes it. signIn chains the two, builds MainActivity from the
 * intent and returns it once the first dashboard load has finished. A refused sign-in stays on the
 * screen and leaves no start queued. A good sign-in stores the session in PreferenceUtil, and
 * later launches read that to skip the screen.
 */
package com.torvavio.wisdomnf.mem.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in, from the launcher against the backend replacement: refused fields, a wrong password, the link to
 * reset the password, and a sign-in that opens the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before any sign-in.
        ServerHelper.start();
    }

    /** Enters the account and password on the sign-in screen and presses the button. */
    static void enter(SignInActivity screen, String username, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(username);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // The request is asynchronous, so callers wait for its result.
        screen.findViewById(R.id.btn_sign_in).performClick();
    }

    /** The next screen the activity starts, waiting for it. */
    public static Intent next(Activity activity) throws InterruptedException {
        ServerHelper.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the start queued until it shows up;
        // getNextStartedActivity then removes it, so a later call sees only the following start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in through SignInActivity (password abc123) and answers MainActivity once its home page is loaded. */
    public static ActivityController<MainActivity> signIn(String username) throws InterruptedException {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        enter(screen, username, "abc123");
        Intent main = next(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        // The dashboard fills in after its first refresh. Waiting for the refresh to end and the
        // new-members figure to be filled makes sure the home page is loaded before anyone reads
        // it.
        ServerHelper.waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout)).isRefreshing()
                && ((TextView) activity.findViewById(R.id.tv_today_new_members)).length() > 0);
        return controller;
    }

    @Test
    public void emptyFieldsAreRefused() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A single space counts as an empty account and is refused.
        enter(screen, " ", "abc123");
        // Runs the main looper's pending work so that the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.tip_input_username), ShadowToast.getTextOfLatestToast());
        enter(screen, "zhangwei", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.error_login_2_password), ShadowToast.getTextOfLatestToast());
        // Neither refused entry starts a screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        enter(screen, "zhangwei", "abc124");
        String error = screen.getString(R.string.http_password_error);
        // BaseManagerPro keeps the sign-in's code and message, which the login log sends, after its toast
        ServerHelper.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()) && error.equals(PreferenceUtil.getString("msg", "")));
        // 10001 is the server's code for this refusal; it is kept in preferences beside the
        // message.
        assertEquals(10001, PreferenceUtil.getInt("code", 0));
        assertEquals(error, PreferenceUtil.getString("msg", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // The login flag stays false, so the next launch shows the sign-in screen again.
        assertFalse(PreferenceUtil.getBoolean("login", false));
    }

    @Test
    public void forgotPasswordOpensItsScreen() {
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        screen.findViewById(R.id.tv_forget_password).performClick();
        // The link only starts FindPasswordActivity; nothing is sent to the server.
        assertEquals(FindPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInOpensTheDashboardOfTheFirstStore() throws Exception {
        MainActivity main = signIn("zhangwei").get();
        assertEquals("zhangwei", PreferenceUtil.getString("username", ""));
        // The server URL saved for the session ends in "/web/".
        assertTrue(PreferenceUtil.getString("serverUrl", "").endsWith("/web/"));
        // The session token is saved as a 36-character text.
        assertEquals(36, PreferenceUtil.getString("jwtId", "").length());
        assertTrue(PreferenceUtil.getBoolean("login", false));

        assertEquals("星河网咖 南山店", ((TextView) main.findViewById(R.id.tv_store_name)).getText().toString());
        // The online figure is shown as "in use/total".
        assertEquals("2/120", ((TextView) main.findViewById(R.id.tv_online_person_number)).getText().toString());
        assertEquals(4, ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // signed in, the launcher goes straight on to the dashboard
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // With the login flag set, a new SignInActivity starts MainActivity at once and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
