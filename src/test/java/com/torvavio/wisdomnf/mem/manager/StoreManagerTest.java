/*
 * Calls StoreManager directly against the backend replacement with inputs that must fail, and
 * checks that each failure comes back as ENORMAL carrying the backend's message rather than as an
 * error code. No sign-in comes first; each call waits for its callback through UserApiTest.answer.
 */
package com.torvavio.wisdomnf.mem.manager;

import static com.torvavio.wisdomnf.mem.api.UserApiTest.answer;
import static org.junit.Assert.assertEquals;

import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older sign-in's error answers through StoreManager against the backend replacement (its way through
 * LoginActivity1 and LoginActivity2 to a signed-in user: LegacyLogin).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ServerHelper.start();
    }

    @Test
    public void unknownStoreAndWrongPasswordAnswerTheirMessage() throws Exception {
        // 100000999 names no store, so the answer carries the backend's "store not found" message.
        Response store = answer(result -> StoreManager.queryStoreInfo(null, 100000999L, result));
        assertEquals(PublicDefine.ERRORCODE.ENORMAL.getCode(), store.errorCode);
        assertEquals("门店不存在", store.getMessage());

        // An existing staff id with a wrong password gets the backend's "wrong password" message.
        Response login = answer(result -> StoreManager.login(null, 2, "abc124", result));
        assertEquals(PublicDefine.ERRORCODE.ENORMAL.getCode(), login.errorCode);
        assertEquals("密码错误", login.getMessage());
    }
}
