/*
 * Sends signed GET and form POST requests, and multipart uploads, and turns each reply into a
 * callback value. A caller fills a Param through ParamBuilder and calls get, post or uploadFile.
 * For get and post, execute checks the network, may show the shared loading dialog, copies the
 * non-null parameters, signs unless the URL matches a skip list, and enqueues the request on the
 * static client. Failure and reply both end in success, which decrypts the payload and lets
 * parseCommonJson toast and maybe sign out on a nonzero code; the value is then delivered and the
 * dialog released. The activity and isLogin fields are set by each execute call and read when
 * replies are handled.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.SignInActivity;
import com.torvavio.wisdomnf.mem.util.AESOperator;
import com.torvavio.wisdomnf.mem.util.ActivityManager;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.ImageCompressManager;
import com.torvavio.wisdomnf.mem.util.LogInterceptor;
import com.torvavio.wisdomnf.mem.util.LogUtil;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Singleton HTTP helper. Requests are signed, sent on the shared OkHttp client, and answered
 * through an AES-encrypted "encryptData" field. The result callback always receives a
 * BaseResponse, or null when the server code is not 0 or the request or its reply fails.
 */
public class BaseManagerPro {

    /**
     * Shared by every request; getInstance replaces it once with a configured copy, so callers
     * must obtain the instance before sending.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * Parameter name under which the encrypted sign is sent, as a form field for POST and a query
     * parameter for GET.
     */
    private String REQUEST_NAME = "sign";

    /**
     * Field of the reply JSON whose value holds the AES-encrypted payload that success decrypts.
     */
    private String DATA_NAME = "encryptData";

    private static BaseManagerPro manager;

    /**
     * Static, so at most one loading dialog is referenced across all requests.
     */
    private static ProgressDialog progressDialog;

    private MyApplication application = MyApplication.getInstance();

    /**
     * Set from param.context on each execute call; signOut uses it to launch the sign-in screen.
     * uploadFile does not update it.
     */
    private Activity activity;

    /**
     * Holds the viewRemark of each request in flight; the entry is added before sending and
     * removed in success.
     */
    private Map<String, Boolean> click_map = new HashMap<>();

    /**
     * True when the last URL sent through execute contains the lowercase text "login";
     * parseCommonJson then also stores the error code and message in preferences.
     */
    private boolean isLogin;

    /**
     * Lazily creates the single instance. On that first call the client is rebuilt with TIMEOUT
     * (15 seconds) for connect, write and read, the log interceptor, retry on connection failure,
     * and a pool of up to 50 idle connections kept for one minute.
     */
    protected static BaseManagerPro getInstance() {
        if (manager == null) {
            manager = new BaseManagerPro();
            OkHttpClient.Builder builder = client.newBuilder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .retryOnConnectionFailure(true)
                    // 设置连接池
                    /*
                     * 参数一：最大空闲连接数
                     * 参数二：最大空闲连接存活时间
                     * 参数三：最大空闲连接存活时间的单位
                     * */
                    .connectionPool(new ConnectionPool(50, 1, TimeUnit.MINUTES));

            client = builder.build();
        }
        return manager;
    }


    /**
     * Only one static dialog exists at a time: any previous one is released here and again just
     * before the posted creation. Creation is posted to the main looper, so callers may be on any
     * thread.
     */
    private static void getProgressDialog(Activity activity, boolean canceledOnTouchOutside) {
        if (progressDialog != null) {
            releaseProgressDialog();
        }

        // Creation is posted to the main looper because a ProgressDialog must be built and shown
        // on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Released again inside the runnable, because another posted creation may have run
            // between the check above and this point.
            releaseProgressDialog();
            progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            progressDialog.setMessage(activity.getString(R.string.text_loading));
            progressDialog.show();
        });
    }

    /**
     * Only a showing dialog is dismissed and cleared; a dialog that is not showing keeps its
     * reference until the next call.
     */
    private static void releaseProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }


    /**
     * Parameters go into the URL query string.
     */
    public void get(Param param) {
        execute("get", param);
    }


    /**
     * Parameters go into a URL-encoded form body.
     */
    public void post(Param param) {
        execute("post", param);
    }


    private void execute(String type, Param param) {
        // The context must be an Activity or null, or this cast throws before any request is sent.
        activity = (Activity) param.context;

        // With no network a toast is shown and the method returns, so no callback runs and no
        // dialog appears.
        if (!PublicDefine.isNetworkConnected()) {
            ToastHelper.show(R.string.network_connection_failed);
            return;
        }
        // The loading dialog needs an Activity, so it is shown only when a context was given.
        if (param.showLoading && param.context != null) {
            getProgressDialog((Activity) param.context, param.canceledOnTouchOutside);
        }

        if (param.viewRemark != null && !click_map.containsKey(param.viewRemark)) {
            click_map.put(param.viewRemark, true);
        }

        Request request = null;
        // Copies only non-null values, e.g. {"a":1,"b":null} sends just a=1; a null jsonObject
        // sends no caller parameters.
        JSONObject jsonObject = new JSONObject();
        if (param.jsonObject != null) {
            for (String key : param.jsonObject.keySet()) {
                if (param.jsonObject.containsKey(key) && param.jsonObject.get(key) != null) {
                    jsonObject.put(key, param.jsonObject.get(key));
                }
            }
        }

        LogUtil.e("Request:", JSON.toJSONString(jsonObject));
        LogUtil.e("Url", param.url);
        // param.url must be non-null, since contains is called on it here and below.
        isLogin = param.url.contains("login");

        // Matching is by case-sensitive substring, which is why "addLoginLog" is listed apart from
        // "login"; any matching URL is sent without sign or jwtId.
        boolean skipSign = param.url.contains("login") || param.url.contains("sendMsgForForgetPwd") ||
                param.url.contains("addLoginLog") || param.url.contains("validateCodeForgetPwd") ||
                param.url.contains("getUserPhone") || param.url.contains("changePassword");
        // Both default to an empty string when nothing is stored.
        String userName = PreferenceUtil.getString("username", "");
        String jwtId = PreferenceUtil.getString("jwtId", "");
        // Only "get" and "post", compared case-insensitively, build a request; the public get and
        // post pass exactly these.
        if ("post".equals(type.toLowerCase())) {
            FormBody.Builder formBody = new FormBody.Builder();
            for (String key : jsonObject.keySet()) {
                // Each value is sent as its String.valueOf text, so nested objects go as their
                // JSON text.
                formBody.add(key, String.valueOf(jsonObject.get(key)));
            }
            if (!skipSign) {
                try {
                    // The sign encrypts "<username>/<current millis>", so it changes on every
                    // request.
                    String sign = AESOperator.encrypt(userName + "/" + System.currentTimeMillis());
                    formBody.add(REQUEST_NAME, sign);
                    formBody.add("jwtId", jwtId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // FORCE_NETWORK skips any HTTP cache, so each call reaches the server.
            request = new Request.Builder()
                    .url(param.url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(formBody.build())
                    .build();
        } else if ("get".equals(type.toLowerCase())) {
            // An unparsable URL makes HttpUrl.parse return null, and requireNonNull then throws on
            // the caller's thread.
            HttpUrl.Builder urlBuilder = Objects.requireNonNull(HttpUrl.parse(param.url)).newBuilder();
            for (String key : jsonObject.keySet()) {
                // setQueryParameter replaces any same-named parameter already in the URL, while
                // the sign below is appended with addQueryParameter.
                urlBuilder.setQueryParameter(key, String.valueOf(jsonObject.get(key)));
            }
            if (!skipSign) {
                try {
                    String sign = AESOperator.encrypt(userName + "/" + System.currentTimeMillis());
                    urlBuilder.addQueryParameter(REQUEST_NAME, sign);
                    urlBuilder.addQueryParameter("jwtId", jwtId);
                    // Only the GET path stores the latest sign in preferences.
                    PreferenceUtil.put("BaseManagerProSign",sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            request = new Request.Builder()
                    .url(urlBuilder.build())
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }

        // The call runs asynchronously; both callbacks run on an OkHttp thread, not the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures go through the same decoding path as replies, so the result callback is
                // still reached and the dialog released.
                success(e.getMessage(), param);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, so error pages are decoded like
                // normal replies.
                String body = response.body().string();
                success(body, param);
            }
        });
    }

    /**
     * Uploads are not signed and show no dialog. The type argument is sent as the "type" form
     * field, and each file over 1,024,000 bytes is first compressed to 480 by 800; for example a 2
     * MB image is compressed while a 500 KB one is sent as is.
     */
    public void uploadFile(String type, Param param) {
        if (!PublicDefine.isNetworkConnected()) {
            ToastHelper.show(R.string.network_connection_failed);
            return;
        }
        if (param.viewRemark != null && !click_map.containsKey(param.viewRemark)) {
            click_map.put(param.viewRemark, true);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("type", type);
        List<File> files = new ArrayList<>();
        for (String file : param.files) {
            if (Utils.getFileSize(new File(file)) > 1024 * 1000) {
                file = ImageCompressManager.compressBitmap(MyApplication.getInstance().getApplicationContext(), file, 480, 800, true);
            }
            files.add(new File(file));
        }
        for (File file : files) {
            // Paths that no longer exist, including a failed compression output, are skipped
            // rather than failing the upload.
            if (file.exists()) {
                // Every file goes under the same part name "upload".
                builder.addFormDataPart("upload", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(param.isVipKeepPic ? PublicDefine.IP.RESOURCEIP2.getValue() : PublicDefine.IP.RESOURCEIP.getValue())
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                success(e.getMessage(), param);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                success(body, param);
            }
        });
    }

    /**
     * Removes the request's viewRemark, extracts and decrypts the payload, and hands the parsed
     * result to response; the decrypted text is logged only after delivery.
     */
    private void success(String json, Param param) {

        try {
            // Done first so the entry is cleared even when decoding fails below.
            click_map.remove(param.viewRemark);

            // Any exception from parsing, a missing field or decryption is caught below, and the
            // result callback gets null, as for a failed code.
            String data = JSONObject.parseObject(json).getString(DATA_NAME);

            String decrypt = AESOperator.decrypt(data);

            BaseResponse response = parseCommonJson(decrypt);

            response((Activity) param.context, param.result, response);

            LogUtil.e("Response:", decrypt);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in extraction, decryption or delivery ends here with a null result.
            response((Activity) param.context, param.result, null);
        }
    }

    /**
     * With an Activity the callback and dialog release run on the main thread; without one they
     * run on the calling OkHttp thread. The callback always runs before the dialog is released.
     */
    private <T> void response(Activity activity, Function<T> result, T response) {
        if (activity != null) {
            new Handler(Looper.getMainLooper()).post(() -> {

                result.apply(response);

                releaseProgressDialog();
            });
        } else {
            result.apply(response);

            releaseProgressDialog();
        }
    }

    /**
     * Code 0 yields the full BaseResponse; any other code maps to a string resource, is toasted,
     * and yields null. Codes 501, 502, 10101 and 10102 also sign the user out. An unlisted code
     * such as 404 toasts an empty message.
     */
    private BaseResponse parseCommonJson(String json) {
        BaseResponse baseResponse = null;
        try {
            int code = JSONObject.parseObject(json).getIntValue("code");

            if (code == 0) {
                baseResponse = JSONObject.parseObject(json, BaseResponse.class);
            } else {
                String msg = "";
                switch (code) {
                    case 1:
                        msg = application.getString(R.string.http_failed);
                        break;
                    case 402:
                        msg = application.getString(R.string.http_param_error);
                        break;
                    case 500:
                        msg = application.getString(R.string.http_net_exception);
                        break;
                    case 501:
                        msg = application.getString(R.string.http_no_info);
                        signOut();
                        break;
                    case 502:
                        msg = application.getString(R.string.http_no_right);
                        signOut();
                        break;
                    case 503:
                        msg = application.getString(R.string.http_exception);
                        break;
                    case 505:
                        msg = application.getString(R.string.http_frequent_requests);
                        break;
                    case 506:
                        msg = application.getString(R.string.http_code_error);
                        break;
                    case 10001:
                        msg = application.getString(R.string.http_password_error);
                        break;
                    case 10002:
                        msg = application.getString(R.string.http_closed);
                        break;
                    case 10003:
                        msg = application.getString(R.string.http_no_net_bar);
                        break;
                    case 10005:
                        msg = application.getString(R.string.http_no_sign_in_right);
                        break;
                    case 10101:
                        msg = application.getString(R.string.http_no_sign_in);
                        signOut();
                        break;
                    case 10102:
                        msg = application.getString(R.string.http_sign_in_again);
                        signOut();
                        break;
                    case 10103:
                        msg = application.getString(R.string.http_id_not_exist);
                        break;
                    case 20011:
                        msg = application.getString(R.string.http_limit_code);
                        break;
                    case 80001:
                        msg = application.getString(R.string.http_service_unknown_error);
                        break;
                }

                ToastHelper.show(msg);

                if (isLogin) {
                    PreferenceUtil.put("code", code);
                    PreferenceUtil.put("msg", msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseResponse;
    }

    /**
     * Does nothing without an Activity or when it is already the sign-in screen. Otherwise it logs
     * out of the store, exits the tracked activities, and opens the sign-in screen with no
     * transition animation.
     */
    private void signOut() {
        if (activity != null && !(activity instanceof SignInActivity)) {

            StoreManager.logout();
            ActivityManager.exit();

            activity.startActivity(new Intent(activity, SignInActivity.class));
            activity.overridePendingTransition(0,0);

        }
    }

    /**
     * Request description read directly by BaseManagerPro; its fields are package-private and set
     * through ParamBuilder.
     */
    public static class Param<T> {

        /**
         * When set, it must be an Activity, since execute and success cast it.
         */
        Context context;

        /**
         * Required for get and post, which call contains on it.
         */
        String url;

        JSONObject jsonObject;

        /**
         * Receives the BaseResponse for code 0, otherwise null.
         */
        Function<T> result;

        /**
         * Required by uploadFile, which iterates it without a null check.
         */
        String[] files;

        String viewRemark;

        /**
         * When true, uploadFile posts to RESOURCEIP2 instead of RESOURCEIP.
         */
        boolean isVipKeepPic;

        boolean showLoading = false;

        boolean canceledOnTouchOutside = true;

        /**
         * Mutates one Param and returns that same object from build, so setters called after build
         * also change the Param already handed out.
         */
        public static class ParamBuilder {
            Param param;

            public ParamBuilder() {
                param = new Param();
            }

            public ParamBuilder setFiles(String[] files) {
                param.files = files;
                return this;
            }

            public ParamBuilder setContext(Context context) {
                param.context = context;
                return this;
            }

            public ParamBuilder setIsVipKeepPic(boolean isVipKeepPic) {
                param.isVipKeepPic = isVipKeepPic;
                return this;
            }

            /**
             * Replaces the Param being built; later setters write into p.
             */
            public ParamBuilder setParam(Param p) {
                param = p;
                return this;
            }

            public ParamBuilder setUrl(String url) {
                param.url = url;
                return this;
            }

            public ParamBuilder setJsonObject(JSONObject jsonObject) {
                param.jsonObject = jsonObject;
                return this;
            }

            public <T> ParamBuilder setHttpResult(Function<T> result) {
                param.result = result;
                return this;
            }

            public ParamBuilder setViewRemark(String viewRemark) {
                param.viewRemark = viewRemark;
                return this;
            }

            public ParamBuilder setShowLoading(boolean showLoading) {
                param.showLoading = showLoading;
                return this;
            }

            public ParamBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
                param.canceledOnTouchOutside = canceledOnTouchOutside;
                return this;
            }

            public Param build() {
                return param;
            }
        }

        /**
         * Private, so a Param is only created through ParamBuilder.
         */
        private Param() {

        }
    }




    /**
     * Seconds used for the connect, write and read timeouts.
     */
    private static final int TIMEOUT = 15;

}
