/*
 * Wraps OkHttp for the app's backend calls: callers fill a Param through ParamBuilder, get/post
 * send its non-null fields AES-encrypted under a single encryptData field, and uploadFile posts
 * files as multipart form data. Both paths share one static client, a static progress dialog, and
 * a map of in-flight view remarks that rejects a second request for the same view until the first
 * one answers. Replies arrive on an OkHttp thread, are decrypted in success, turned into a
 * Response by parseCommonJson, and handed to the caller's Function, on the main looper when a
 * context is set.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.BaseModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AESOperator;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.ImageCompressManager;
import com.torvavio.wisdomnf.mem.util.LogInterceptor;
import com.torvavio.wisdomnf.mem.util.LogUtil;
import com.torvavio.wisdomnf.mem.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseManager {

    /**
     * Request description shared by every call path; clazz picks how "rows" is parsed, viewRemark
     * keys the duplicate-request guard, and isVipKeepPic chooses between the two upload hosts.
     */
    public static class Param<T> {
        Class clazz;
        Context context;
        Function<T> result;
        String url;
        String viewRemark;
        JSONObject jsonObject;
        String[] files;
        boolean isVipKeepPic;
        boolean showLoading = false;
        boolean canceledOnTouchOutside = true;

        private Param() {
        }

        /**
         * Every setter writes into the one Param held here and returns the builder, so build
         * returns that same object rather than a copy.
         */
        public static class ParamBuilder {
            Param param = new Param();

            public ParamBuilder() {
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
             * Replaces the held Param, so later setters modify the supplied instance itself.
             */
            public ParamBuilder setParam(Param param) {
                this.param = param;
                return this;
            }

            public ParamBuilder setUrl(String url) {
                param.url = url;
                return this;
            }

            public ParamBuilder setJsonObject(JSONObject object) {
                param.jsonObject = object;
                return this;
            }

            public ParamBuilder setHttpResult(Function<Response> result) {
                param.result = result;
                return this;
            }

            public ParamBuilder setViewRemark(String viewRemark) {
                param.viewRemark = viewRemark;
                return this;
            }

            public ParamBuilder setClazz(Class clazz) {
                param.clazz = clazz;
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
    }

    private static final int TIMEOUT = 15;
    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    private static BaseManager manager;
    private String DATA_NAME = "encryptData";
    /**
     * Starts as a default client and is replaced once, inside the first getInstance call, by a
     * copy with the timeouts and interceptor below.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static ProgressDialog progressDialog;
    private Map<String, Boolean> click_map = new HashMap<>();

    /**
     * Lazily creates the single instance; the client is rebuilt only in the same branch, so later
     * calls reuse both.
     */
    protected static BaseManager getInstance() {
        if (manager == null) {
            manager = new BaseManager();

            // Connect, write and read each time out after 15 seconds, failed connections are
            // retried, and the pool keeps up to 50 idle connections for 15 seconds.
            OkHttpClient.Builder builder = client.newBuilder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .retryOnConnectionFailure(true)
                    .connectionPool(new ConnectionPool(50, TIMEOUT, TimeUnit.SECONDS));

            client = builder.build();
        }
        return manager;
    }

    /**
     * Any previous dialog is dismissed first, and again just before the new one is created on the
     * main looper, because a dialog must be built and shown on the UI thread.
     */
    private static void getProgressDialog(final Activity activity, final boolean canceledOnTouchOutside) {
        if (progressDialog != null) {
            releaseProgressDialog();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                releaseProgressDialog();
                progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
                progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                progressDialog.setMessage(activity.getString(R.string.text_loading));
                progressDialog.show();
            }
        });
    }

    private static void releaseProgressDialog() {
        // progressDialog is cleared only when the dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void get(final Param param) {
        execute("get", param);
    }

    public void post(final Param param) {
        execute("post", param);
    }

    /**
     * Steps run in order: network check, optional loading dialog, duplicate guard, null filtering,
     * encryption, request building, then async enqueue; each early exit reports through postResult
     * without sending anything.
     */
    private void execute(String type, final Param param) {
        if (!PublicDefine.isNetworkConnected()) {
            Response networkError = new Response();
            networkError.setErrorCode(PublicDefine.ERRORCODE.ENETWORKERROR.getCode());
            postResult(param.result, networkError);
            return;
        }

        // context is cast to Activity, so showLoading needs an Activity context.
        if (param.showLoading && param.context != null) {
            getProgressDialog((Activity) param.context, param.canceledOnTouchOutside);
        }

        // A remark already in click_map means an earlier request for that view has not answered
        // yet; the new one is refused with ENORMAL and the error_click message. The entry is
        // removed in success.
        if (param.viewRemark != null) {
            if (click_map.containsKey(param.viewRemark)) {
                Response result = new Response();
                result.setErrorCode(PublicDefine.ERRORCODE.ENORMAL.getCode());
                if (param.context == null) {
                    result.setMessage(MyApplication.getInstance().getResources().getString(R.string.error_click));
                } else {
                    result.setMessage(param.context.getResources().getString(R.string.error_click));
                }
                postResult(param.result, result);
                return;
            } else {
                click_map.put(param.viewRemark, true);
            }
        }

        // Copies only keys with non-null values, e.g. {"a":1,"b":null} becomes {"a":1}.
        JSONObject info = new JSONObject();
        if (param.jsonObject != null) {
            for (String key : param.jsonObject.keySet()) {
                if (param.jsonObject.containsKey(key) && param.jsonObject.get(key) != null) {
                    info.put(key, param.jsonObject.get(key));
                }
            }
        }

        LogUtil.e("Request:", JSON.toJSONString(info));
        LogUtil.e("Url", param.url);

        // Stays null when no jsonObject was given, so the request then carries no encryptData
        // field at all.
        String encryptData = null;
        try {
            if (param.jsonObject != null) {
                encryptData = AESOperator.encrypt(JSON.toJSONString(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Response response = new Response();
            response.setErrorCode(PublicDefine.ERRORCODE.ENORMAL.getCode());
            response.setMessage("解析数据出错");
            postResult(param.result, response);
            return;
        }

        Request request = null;
        // Comparison is on the lowercased type, so "POST" or "Get" also match.
        if ("post".equals(type.toLowerCase())) {
            FormBody.Builder builder = new FormBody.Builder();
            if (encryptData != null) {
                builder.add(DATA_NAME, encryptData);
            }
            request = new Request.Builder()
                    .url(param.url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(builder.build())
                    .build();
        } else if ("get".equals(type.toLowerCase())) {
            String url = param.url;
            try {
                if (encryptData != null) {
                    // The ciphertext is URL-encoded and appended as the only query parameter,
                    // giving param.url + "?encryptData=" + encoded text; param.url is expected to
                    // have no query of its own.
                    url += "?" + DATA_NAME + "=" + URLEncoder.encode(encryptData, "utf-8");
                }
                request = new Request.Builder()
                        .url(url)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Both callbacks run on an OkHttp worker thread and funnel into success. On failure the
        // exception message is passed where a JSON body is expected; it normally fails to parse
        // there, so the caller receives ESERVERERROR.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaseManager.this.success(e.getMessage(), param);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                BaseManager.this.success(result, param);
            }
        });
    }

    /**
     * 上传文件
     */
    public void uploadFile(String type, final Param param) {
        // Unlike execute, this path never shows the loading dialog, but it applies the same
        // network check and duplicate guard.
        if (!PublicDefine.isNetworkConnected()) {
            Response result = new Response();
            result.setErrorCode(PublicDefine.ERRORCODE.ENETWORKERROR.getCode());
            postResult(param.result, result);
            return;
        }
        if (param.viewRemark != null) {
            if (click_map.containsKey(param.viewRemark)) {
                Response result = new Response();
                result.setErrorCode(PublicDefine.ERRORCODE.ENORMAL.getCode());
                if (param.context == null) {
                    result.setMessage(MyApplication.getInstance().getResources().getString(R.string.error_click));
                } else {
                    result.setMessage(param.context.getResources().getString(R.string.error_click));
                }
                postResult(param.result, result);
                return;
            } else {
                click_map.put(param.viewRemark, true);
            }
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //添加其它信息
        builder.addFormDataPart("type", type);

        List<File> fileList = new ArrayList<>();
        for (String path : param.files) {
            long len = Utils.getFileSize(new File(path));
            // Files over 1,024,000 bytes are compressed first and the returned path is uploaded
            // instead; a 1.5 MB image is replaced by its compressed copy, while a 900 KB file is
            // sent as is.
            if (len > 1024 * 1000) {
                path = ImageCompressManager.compressBitmap(MyApplication.getInstance().getApplicationContext(), path, 480, 800, true);
            }
            File file = new File(path);
            fileList.add(file);
        }

        // Paths that do not exist are skipped without error, so the request can still be sent with
        // no "upload" parts.
        for (File file : fileList) {
            if (!file.exists()) {
                continue;
            }

            builder.addFormDataPart("upload", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        MultipartBody multipartBody = builder.build();

        // The target comes from isVipKeepPic, RESOURCEIP2 when true and RESOURCEIP otherwise;
        // param.url plays no part here.
        Request request = new Request.Builder()
                .url((param.isVipKeepPic ? PublicDefine.IP.RESOURCEIP2 : PublicDefine.IP.RESOURCEIP).getValue())
                .post(multipartBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaseManager.this.success(e.getMessage(), param);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                BaseManager.this.success(result, param);
            }
        });
    }

    /**
     * Clears the duplicate-guard entry before parsing, so the view can send again even when the
     * reply is unreadable. The body must be a JSON object whose encryptData value decrypts to the
     * common envelope; any exception along the way turns into an ESERVERERROR Response.
     */
    private void success(String response, Param param) {
        try {
            click_map.remove(param.viewRemark);
            JSONObject responseJson = JSONObject.parseObject(response);
            final String result = AESOperator.decrypt(responseJson.getString(DATA_NAME));
            LogUtil.e("Response", result);
            response((Activity) param.context, param.result, parseCommonJson(result, param.clazz));
        } catch (Exception e) {
            e.printStackTrace();
            Response serverError = new Response();
            serverError.setErrorCode(PublicDefine.ERRORCODE.ESERVERERROR.getCode());
            response((Activity) param.context, param.result, serverError);
        }
    }

    /**
     * With an Activity the callback and dialog release are posted to the main looper; without one
     * both run on the calling thread, which for network replies is OkHttp's.
     */
    void response(Activity activity, final Function<Response> result, final Response response) {
        if (activity != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    postResult(result, response);
                    releaseProgressDialog();
                }
            });
        } else {
            postResult(result, response);
            releaseProgressDialog();
        }
    }

    <T> void postResult(Function<T> result, T response) {
        try {
            if (result != null) {
                result.apply(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Maps the decrypted envelope onto a Response. For {"success":false,"message":"x"} the result
     * is ENORMAL with message "x"; a body without "success" counts as EOPERATIONSUCCESS. A body
     * that cannot be parsed yields ESERVERERROR.
     */
    protected Response parseCommonJson(String body, Class clazz) {
        Response response = new Response();
        try {
            JSONObject jobj = JSONObject.parseObject(body);
            if (getJsonBoolean(jobj, "success")) {
                response.setErrorCode(PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode());
            } else {
                response.setErrorCode(PublicDefine.ERRORCODE.ENORMAL.getCode());
            }
            ///@ 解析message字段
            String msg = getJsonString(jobj, "message");
            // An empty or missing message leaves the Response message unset.
            if (!TextUtils.isEmpty(msg)) {
                response.setMessage(msg);
            }

            ///@ 解析extra字段
            if (jobj.containsKey("extra")) {
                JSONArray jsonArray = jobj.getJSONArray("extra");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // Only the first element of "extra" is kept; further elements are dropped.
                    response.extra = jsonArray.getJSONObject(0);
                }
            }

            ///@ 解析rows信息
            if (jobj.containsKey("rows") && jobj.get("rows") != null) {
                // Rows become a typed list only for BaseModel or a direct subclass; a class two
                // levels below BaseModel, or a null clazz, leaves info as the raw JSONArray.
                if (clazz != null && (clazz == BaseModel.class || clazz.getSuperclass() == BaseModel.class)) {
                    response.info = JSONArray.parseArray(jobj.getJSONArray("rows").toJSONString(), clazz);
                } else {
                    response.info = jobj.getJSONArray("rows");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(PublicDefine.ERRORCODE.ESERVERERROR.getCode());
        }
        return response;
    }

    /**
     * A missing key, or a value fastjson cannot turn into a boolean, counts as true, which is why
     * replies without "success" are treated as successful.
     */
    protected boolean getJsonBoolean(JSONObject jobj, String key) {
        if (!jobj.containsKey(key)) {
            return true;
        }
        try {
            return jobj.getBoolean(key);
        } catch (JSONException e) {
            return true;
        }
    }

    /**
     * Returns null both when the key is absent and when reading it throws, so callers cannot tell
     * the two apart.
     */
    protected String getJsonString(JSONObject jobj, String key) {
        if (!jobj.containsKey(key)) {
            return null;
        }
        try {
            return jobj.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
