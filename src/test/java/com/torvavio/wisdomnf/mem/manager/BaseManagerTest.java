/*
 * Each test gets its own MockWebServer, which setUp starts and points the "wisdomnf.server"
 * property at, and which tearDown shuts down before putting back the property's earlier value.
 * Crafted replies are queued on that server as encrypted envelopes. BaseManager's answers land in
 * the blocking queue that reply() polls, while BaseManagerPro's, made through UserApi, are caught
 * by a ServerHelper.Result. The server serves replies in the order they were queued, so a test
 * enqueues a reply before the call meant to receive it.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.ServerHelper;
import com.torvavio.wisdomnf.mem.api.UserApi;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.model.TaskOption;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AESOperator;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseManager's request and reply envelopes and its reading of the reply, against crafted replies; BaseManagerPro's
 * reading of a reply's code (its sign-out codes: MainActivityTest, the sign-in's kept code: SignInActivityTest); both
 * answer failed requests and close their loading dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseManagerTest {

    /**
     * JUnit builds a new test instance per test method, so every test starts with a fresh server
     * and an empty reply queue.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Room for four answers, the most any test collects (twoLoadingRequestsLeaveNoDialogOnScreen);
     * add throws IllegalStateException if a fifth arrives before one is polled.
     */
    private final BlockingQueue<Response> replies = new ArrayBlockingQueue<>(4);
    /**
     * The property's value before setUp, as System.setProperty returns it; null when it was unset.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server.start();
        base = System.setProperty("wisdomnf.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clearing or restoring keeps this test's server address from leaking into later tests
        // that read the property.
        if (base == null) {
            System.clearProperty("wisdomnf.server");
        } else {
            System.setProperty("wisdomnf.server", base);
        }
    }

    /**
     * Sends a GET whose body is {storeId: 7, date: null}; the null date lets the first test check
     * that null values are left out of the request. A non-null viewRemark marks the request for
     * the in-flight check that errorPaths exercises.
     */
    private void send(Class clazz, String viewRemark) {
        JSONObject body = new JSONObject();
        body.put("storeId", 7);
        body.put("date", null);
        BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder()
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "query.do")
                .setJsonObject(body)
                .setClazz(clazz)
                .setViewRemark(viewRemark)
                .setHttpResult(replies::add)
                .build());
    }

    private Response reply() throws InterruptedException {
        // Returns null after ten seconds without an answer, so a missing answer shows up as a
        // NullPointerException in the caller's next assertion.
        return replies.poll(10, TimeUnit.SECONDS);
    }

    private static MockResponse envelope(String json) throws Exception {
        // Encrypts the JSON with AESOperator and wraps it under "encryptData", the envelope shape
        // in which the managers read a reply.
        return new MockResponse().setBody("{\"encryptData\":\"" + AESOperator.encrypt(json) + "\"}");
    }

    @Test
    public void replyWithoutSuccessIsSuccessWithFirstExtraAndTypedRows() throws Exception {
        // No "success" key and two entries in "extra"; the test expects success, the first extra
        // only, and rows typed as TaskOption.
        server.enqueue(envelope("{\"message\":\"ok\",\"extra\":[{\"n\":1},{\"n\":2}],\"rows\":[{\"id\":\"5\",\"groupId\":3}]}"));
        send(TaskOption.class, null);
        Response response = reply();

        // the request carries its JSON, null values dropped, encrypted in the query
        String sent = server.takeRequest().getRequestUrl().queryParameter("encryptData");
        assertEquals("{\"storeId\":7}", AESOperator.decrypt(sent));
        assertEquals(PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode(), response.errorCode);
        assertEquals("ok", response.getMessage());
        assertEquals(1, ((JSONObject) response.extra).getIntValue("n"));
        // With TaskOption as clazz, info is a List<TaskOption>; the id stays the string "5" and
        // groupId 3 becomes Integer 3.
        TaskOption row = ((List<TaskOption>) response.info).get(0);
        assertEquals("5", row.getId());
        assertEquals(Integer.valueOf(3), row.getGroupId());
    }

    @Test
    public void rowsStayRawBeyondDirectModelsAndSuccessFalseIsNormal() throws Exception {
        server.enqueue(envelope("{\"success\":false,\"rows\":[{\"id\":\"5\"}]}"));
        // SubOption extends TaskOption, and with it the rows stay a raw JSONArray.
        send(SubOption.class, null);
        Response response = reply();

        // An explicit "success": false maps to ENORMAL, not to an error code.
        assertEquals(PublicDefine.ERRORCODE.ENORMAL.getCode(), response.errorCode);
        assertTrue(response.info instanceof JSONArray);
    }

    @Test
    public void errorPaths() throws Exception {
        // A body that is not an encrypted envelope answers ESERVERERROR.
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        send(null, null);
        assertEquals(PublicDefine.ERRORCODE.ESERVERERROR.getCode(), reply().errorCode);

        // a second request of the same view while the first is in flight is answered at once
        server.enqueue(envelope("{}").setBodyDelay(1, TimeUnit.SECONDS));
        // The one-second body delay keeps the first request in flight while the second is sent, so
        // the refusal comes off the queue first and the delayed success second.
        send(null, "view");
        send(null, "view");
        Response refused = reply();
        assertEquals(PublicDefine.ERRORCODE.ENORMAL.getCode(), refused.errorCode);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.torvavio.wisdomnf.mem.R.string.error_click),
                refused.getMessage());
        assertEquals(PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode(), reply().errorCode);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request answers ENETWORKERROR.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send(null, null);
        assertEquals(PublicDefine.ERRORCODE.ENETWORKERROR.getCode(), reply().errorCode);
    }

    /**
     * Queues one reply and reads it through a BaseManagerPro call (UserApi.getUserInfo with no
     * context).
     */
    private BaseResponse proReply(String json) throws Exception {
        server.enqueue(envelope(json));
        ServerHelper.Result<BaseResponse> result = new ServerHelper.Result<>();
        UserApi.getUserInfo(null, result);
        return result.await();
    }

    @Test
    public void proMissingCodeIsSuccessAndOtherCodesAnswerNullWithTheirToast() throws Exception {
        // A reply without "code" is taken as success, and its data comes through unchanged.
        assertEquals("{\"realName\":\"A\"}", proReply("{\"data\":{\"realName\":\"A\"}}").getData().toString());

        // Code 505 answers null; the toast is awaited because it may show only after the callback
        // has run.
        assertNull(proReply("{\"code\":505,\"msg\":\"busy\",\"data\":{}}"));
        ServerHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.torvavio.wisdomnf.mem.R.string.http_frequent_requests),
                ShadowToast.getTextOfLatestToast());
        // only a sign-in keeps its code
        assertEquals(0, PreferenceUtil.getInt("code", 0));
    }

    @Test
    public void unansweredRequestTimesOutAsServerError() throws Exception {
        // NO_RESPONSE accepts the connection but never replies; the 30-second poll leaves room for
        // the client's own timeout to end the request.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        send(null, null);
        Response response = replies.poll(30, TimeUnit.SECONDS);
        assertEquals(PublicDefine.ERRORCODE.ESERVERERROR.getCode(), response.errorCode);
    }

    @Test
    public void proFailuresAnswerNull() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        ServerHelper.Result<BaseResponse> body = new ServerHelper.Result<>();
        UserApi.getUserInfo(null, body);
        assertNull(body.await());

        // Once the server is down, the next two calls cannot connect and both answer null.
        server.shutdown();
        ServerHelper.Result<BaseResponse> network = new ServerHelper.Result<>();
        UserApi.getUserInfo(null, network);
        assertNull(network.await());

        ServerHelper.Result<BaseResponse> upload = new ServerHelper.Result<>();
        // An upload with an empty file list, against the stopped server, answers null as well.
        BaseManagerPro.getInstance().uploadFile("2", new BaseManagerPro.Param.ParamBuilder()
                .setFiles(new String[0]).setHttpResult(upload).build());
        assertNull(upload.await());
    }

    @Test
    public void twoLoadingRequestsLeaveNoDialogOnScreen() throws Exception {
        // A real activity as context, so the loading dialogs can be shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            server.enqueue(envelope("{}"));
            BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder().setContext(activity)
                    .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "query.do").setShowLoading(true)
                    .setHttpResult(replies::add).build());
        }
        // Two BaseManagerPro sign-ins follow the two BaseManager requests, all four overlapping
        // and each showing its own loading dialog.
        for (int i = 0; i < 2; i++) {
            server.enqueue(envelope("{\"data\":{}}"));
            // The callback adds an empty Response only so that the four answers can be counted.
            UserApi.signIn(activity, "u", "p", result -> replies.add(new Response()));
        }
        ServerHelper.waitFor(() -> replies.size() == 4);
        // Four dialogs were shown and none is still showing, so each request closed its own
        // dialog.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    public static class SubOption extends TaskOption {
    }
}
