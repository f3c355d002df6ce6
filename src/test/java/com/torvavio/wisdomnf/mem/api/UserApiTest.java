package com.torvavio.wisdomnf.mem.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.ui.SignInActivity;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * The MASTER_JACK sign-in contract through UserApi against the backend replacement: the session account/login hands
 * out, and the app's forced sign-out when a signed call carries no valid jwtId.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = ServerHelper.start();
    }

    /** Makes one call through BaseManagerPro and answers what it hands its callback. */
    public static <T> T answer(Consumer<Function<T>> call) throws InterruptedException {
        ServerHelper.Result<T> result = new ServerHelper.Result<>();
        call.accept(result);
        return result.await();
    }

    /** The data of a reply, as the app reads it. */
    public static JSONObject data(BaseResponse response) {
        return JSONObject.parseObject(response.getData().toString());
    }

    /** Signs in (password abc123) and keeps the session where BaseManagerPro signs its calls from. */
    public static JSONObject signIn(String username) throws InterruptedException {
        JSONObject session = data(answer(result -> UserApi.signIn(null, username, "abc123", result)));
        PreferenceUtil.put("username", session.getString("username"));
        PreferenceUtil.put("jwtId", session.getString("jwtId"));
        return session;
    }

    @Test
    public void rightPasswordOpensASessionThatAWrongOneLeavesAlone() throws Exception {
        JSONObject session = signIn("lina");
        assertEquals("lina", session.getString("username"));
        assertEquals(base + "web/", session.getString("serverUrl"));

        BaseResponse refused = answer(result -> UserApi.signIn(null, "lina", "abc124", result));
        assertNull(refused);
        assertEquals(10001, PreferenceUtil.getInt("code", 0));

        // signed with the session's jwtId, a call answers the signed-in staff member
        BaseResponse info = answer(result -> UserApi.getUserInfo(null, result));
        assertEquals("李娜", data(info).getString("realName"));
    }

    @Test
    public void signedCallWithoutAValidJwtIdSignsOut() throws Exception {
        PreferenceUtil.putBoolean("login", true);
        PreferenceUtil.put("netId", "5101");
        PreferenceUtil.put("jwtId", "no-such-session");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        BaseResponse refused = answer(result -> UserApi.listPermissions(screen, result));
        assertNull(refused);
        assertEquals(screen.getString(R.string.http_no_sign_in), ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtil.getBoolean("login", true));
        assertEquals("", PreferenceUtil.getString("netId", ""));
    }
}
