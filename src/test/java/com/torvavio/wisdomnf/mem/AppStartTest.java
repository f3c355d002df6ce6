package com.torvavio.wisdomnf.mem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.torvavio.wisdomnf.mem.manager.dbmanager.DBTools;
import com.torvavio.wisdomnf.mem.model.Store;
import com.torvavio.wisdomnf.mem.ui.SignInActivity;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App start: MyApplication.onCreate runs whole (its local cache ready, the language preference saved and
 * applied), and the manifest's launcher, which the start command opens, is the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheSignInScreen() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        // the first start keeps the system's language
        assertEquals("en", PreferenceUtil.getString("language", ""));
        Store store = new Store();
        store.setStoreName("cached");
        DBTools.saveTemp("start", store);
        assertEquals("cached", DBTools.getTemp("start", Store.class).getStoreName());
        assertEquals(SignInActivity.class, StartApp.launcher());

        PreferenceUtil.put("language", "zh");
        app.onCreate();
        assertEquals("登录", app.getString(R.string.label_sign_in));
        PreferenceUtil.put("language", "en_IN");
        app.onCreate();
        assertEquals("Sign in", app.getString(R.string.label_sign_in));
        assertEquals("en_IN", PreferenceUtil.getString("language", ""));
    }
}
