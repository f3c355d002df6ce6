/*
 * Robolectric tests that drive the older store-number, staff and password sign-in through the
 * LegacyLogin helpers against a server started once for the class. They check the signed-in user
 * and its cached copy, the five older tabs, refusals shown as toasts, the password change and the
 * sign-out from the older "mine" tab. The server and the app's preferences outlive a single test,
 * so a test that changes a password sets it back. Results arrive after server replies, so the
 * tests poll with ServerHelper.waitFor rather than checking once.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.dbmanager.DBTools;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older sign-in (store number, staff, password) into the older tabs, with its refusals, its sign-out
 * from the older "mine" tab, after which the sign-in shows home and mine again, the password change.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test here; every sign-in and toast check in the class needs this
        // server.
        ServerHelper.start();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // The toast appears only after a reply, so this polls until the latest toast text equals
        // the expected one rather than reading it once, which could see an older toast or null.
        ServerHelper.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInOpensTheOlderTabsAndKeepsTheUser() throws Exception {
        // Arguments are store number, staff name and password; the test expects user id 3 and the
        // store number parsed into an Integer.
        User user = LegacyLogin.signIn("100000101", "王芳", "abc123");
        assertEquals(Integer.valueOf(3), user.getUserId());
        assertEquals(Integer.valueOf(100000101), user.getStoreNo());
        // The signed-in user is also kept in the DBTools temp cache under this key, which the
        // staff screen reads at the end of this test.
        assertEquals("王芳", DBTools.getTemp("cache.login.userinfo", User.class).getName());
        MainTaskFrag tasks = LegacyLogin.tab(R.id.navigation_task);
        // assertEquals on lists checks both the set of tabs and their order in the bottom
        // navigation.
        assertEquals(Arrays.asList(R.id.navigation_task, R.id.navigation_order, R.id.navigation_msg, R.id.navigation_work,
                R.id.navigation_user), items((MainActivity) tasks.getActivity()));
        ListView typed = tasks.getView().findViewById(R.id.listview_1);
        // The typed task list fills only once the server has answered, so the test waits for a
        // first row.
        ServerHelper.waitFor(() -> typed.getCount() > 0);

        // the next sign-in at the store offers the cached last user first
        LoginActivity2 again = LegacyLogin.staffScreen("100000101");
        assertEquals("王芳", ((TextView) again.findViewById(R.id.text_1)).getText().toString());
    }

    /** The ids of the items of MainActivity's bottom navigation. */
    private static List<Integer> items(MainActivity main) {
        // Reads the items in menu order, so the list returned keeps the order the bar shows them
        // in.
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    /** Opens the password change from the older "mine" tab. */
    private static ChangePasswordActivity changePassword() throws Exception {
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        // MainUserFragTest.open taps the menu row with the password icon and returns the intent it
        // started; building the activity from that intent runs it as the app launched it.
        return Robolectric.buildActivity(ChangePasswordActivity.class, MainUserFragTest.open(mine, R.mipmap.ic_main_user_4)).setup().get();
    }

    @Test
    public void unknownStoreEmptyAndWrongPasswordAreRefused() throws Exception {
        LoginActivity1 first = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) first.findViewById(R.id.text_1)).setText("100000999");
        // Typing an unknown store number alone brings this toast, before the login button is
        // tapped.
        waitForToast("门店不存在");
        first.findViewById(R.id.btn_login).performClick();
        // Tapping login with that number shows the store-number error, and the next assertion
        // checks that no screen was started.
        waitForToast(first.getString(R.string.error_login_1_storenum));
        assertNull(shadowOf(first).getNextStartedActivity());

        // On the staff screen an empty password is refused first, then a wrong one gets the
        // server's message.
        LoginActivity2 second = LegacyLogin.staffScreen("100000102");
        second.findViewById(R.id.btn_login).performClick();
        waitForToast(second.getString(R.string.error_login_2_password));
        ((EditText) second.findViewById(R.id.text_2)).setText("wrong");
        second.findViewById(R.id.btn_login).performClick();
        waitForToast("密码错误");
        // Neither refusal closes the staff screen.
        assertFalse(second.isFinishing());
    }

    @Test
    public void passwordChangeNeedsTheOldOne() throws Exception {
        LegacyLogin.signIn("100000102", "赵磊", "abc123");
        ChangePasswordActivity screen = changePassword();
        EditText oldPassword = screen.findViewById(R.id.edit_1);
        EditText password = screen.findViewById(R.id.edit_2);
        // Both fields empty: refused with the empty-content toast before any server check.
        screen.findViewById(R.id.btn_ok).performClick();
        waitForToast(screen.getString(R.string.empty_content));
        oldPassword.setText("nope12");
        password.setText("xyz789");
        screen.findViewById(R.id.btn_ok).performClick();
        // A new password with a wrong old one is refused by the server.
        waitForToast("原密码错误");
        oldPassword.setText("abc123");
        screen.findViewById(R.id.btn_ok).performClick();
        // Success finishes the screen; signing in again with the new password then proves the
        // change was stored.
        ServerHelper.waitFor(screen::isFinishing);
        assertEquals("赵磊", LegacyLogin.signIn("100000102", "赵磊", "xyz789").getName());

        // Sets the password back to abc123, which the other tests sign in with, since the server
        // keeps its state across tests.
        ChangePasswordActivity back = changePassword();
        ((EditText) back.findViewById(R.id.edit_1)).setText("xyz789");
        ((EditText) back.findViewById(R.id.edit_2)).setText("abc123");
        back.findViewById(R.id.btn_ok).performClick();
        ServerHelper.waitFor(back::isFinishing);
    }

    @Test
    public void mineTabSignsOutToTheOlderSignInAndTheSignInShowsHomeAndMine() throws Exception {
        LegacyLogin.signIn("100000201", "Nguyễn Văn An", "abc123");
        MainUserFrag mine = LegacyLogin.tab(R.id.navigation_user);
        // btn_ok in the older "mine" tab signs out.
        mine.getView().findViewById(R.id.btn_ok).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sign-out leads to the older LoginActivity1 with the "logout" extra set to true.
        assertEquals(LoginActivity1.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertTrue(mine.getActivity().isFinishing());
        // The "login" flag is read with a default of true, so the assertion fails unless sign-out
        // wrote false.
        assertFalse(PreferenceUtil.getBoolean("login", true));

        // This user signs in through the newer SignInActivity and gets only the home and mine
        // tabs, not the five older ones.
        MainActivity main = SignInActivityTest.signIn("zhangwei").get();
        assertEquals(Arrays.asList(R.id.navigation_home, R.id.navigation_mine), items(main));
    }
}
