package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavio.wisdomnf.mem.LegacyLogin;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.manager.dbmanager.DBTools;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.ui.adapter.MainUserAdapter;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15 the older sign-in (store number, staff, password) with its refusals, J16 its sign-out from the older "mine"
 * tab, J17 the password change.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerHelper.start();
    }

    private static void waitForToast(String text) throws InterruptedException {
        ServerHelper.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInOpensMainAndKeepsTheUser() throws Exception {
        User user = LegacyLogin.signIn("100000101", "王芳", "abc123");
        assertEquals(Integer.valueOf(3), user.getUserId());
        assertEquals(Integer.valueOf(100000101), user.getStoreNo());
        assertEquals("王芳", DBTools.getTemp("cache.login.userinfo", User.class).getName());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // the next sign-in at the store offers the cached last user first
        LoginActivity2 again = Robolectric.buildActivity(LoginActivity2.class,
                new Intent().putExtra(LoginActivity1.PARAM_ACCOUNT, "100000101")).setup().get();
        ServerHelper.waitFor(() -> again.findViewById(R.id.text_1).getTag() != null);
        assertEquals("王芳", ((TextView) again.findViewById(R.id.text_1)).getText().toString());
    }

    @Test
    public void unknownStoreEmptyAndWrongPasswordAreRefused() throws Exception {
        LoginActivity1 first = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        ((EditText) first.findViewById(R.id.text_1)).setText("100000999");
        waitForToast("门店不存在");
        first.findViewById(R.id.btn_login).performClick();
        waitForToast(first.getString(R.string.error_login_1_storenum));
        assertNull(shadowOf(first).getNextStartedActivity());

        Intent intent = new Intent().putExtra(LoginActivity1.PARAM_ACCOUNT, "100000102");
        LoginActivity2 second = Robolectric.buildActivity(LoginActivity2.class, intent).setup().get();
        ServerHelper.waitFor(() -> second.findViewById(R.id.text_1).getTag() != null);
        second.findViewById(R.id.btn_login).performClick();
        waitForToast(second.getString(R.string.error_login_2_password));
        ((EditText) second.findViewById(R.id.text_2)).setText("wrong");
        second.findViewById(R.id.btn_login).performClick();
        waitForToast("密码错误");
        assertFalse(second.isFinishing());
    }

    @Test
    public void passwordChangeNeedsTheOldOne() throws Exception {
        LegacyLogin.signIn("100000102", "赵磊", "abc123");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText oldPassword = screen.findViewById(R.id.edit_1);
        EditText password = screen.findViewById(R.id.edit_2);
        screen.findViewById(R.id.btn_ok).performClick();
        waitForToast(screen.getString(R.string.empty_content));
        oldPassword.setText("nope12");
        password.setText("xyz789");
        screen.findViewById(R.id.btn_ok).performClick();
        waitForToast("原密码错误");
        oldPassword.setText("abc123");
        screen.findViewById(R.id.btn_ok).performClick();
        ServerHelper.waitFor(screen::isFinishing);
        assertEquals("赵磊", LegacyLogin.signIn("100000102", "赵磊", "xyz789").getName());

        ChangePasswordActivity back = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) back.findViewById(R.id.edit_1)).setText("xyz789");
        ((EditText) back.findViewById(R.id.edit_2)).setText("abc123");
        back.findViewById(R.id.btn_ok).performClick();
        ServerHelper.waitFor(back::isFinishing);
    }

    @Test
    public void mineTabOpensThePasswordChangeAndSignsOut() throws Exception {
        LegacyLogin.signIn("100000201", "Nguyễn Văn An", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainUserFrag mine = LegacyLogin.host(new MainUserFrag());
        ListView menu = mine.getView().findViewById(R.id.listview);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MainUserAdapter.MenuItem) menu.getItemAtPosition(i)).resId == R.mipmap.ic_main_user_4) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());

        mine.getView().findViewById(R.id.btn_ok).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity1.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertTrue(mine.getActivity().isFinishing());
        assertFalse(PreferenceUtil.getBoolean("login", true));
    }
}
