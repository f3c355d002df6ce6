/*
 * Static wrappers around the account and permission endpoints. Each builds a fastjson body from
 * its arguments, appends a path to the MASTER_JACK base address, and posts through the shared
 * BaseManagerPro instance. The response goes to the caller's Function callback. Only signIn asks
 * for a loading indicator, and getUserInfo and listPermissions build no JSON body. The SMS calls
 * turn the "language" preference, which MyApplication.initLanguage keeps filled, into a numeric
 * code.
 */
package com.torvavio.wisdomnf.mem.api;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.BaseManagerPro;
import com.torvavio.wisdomnf.mem.model.BaseResponse;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.torvavio.wisdomnf.mem.util.Utils;

public class UserApi extends BaseManagerPro {

    /**
     * 旧手机号码验证码验证
     */
    public static final int TYPE_CODE_OLD_PHONE = 2;


    /**
     * 新手机号码验证码验证
     */
    public static final int TYPE_CODE_NEW_PHONE = 3;


    /**
     * 修改密码验证码验证
     */
    public static final int TYPE_CODE_CHANGE_PASSWORD = 4;


    //用户登录
    public static void signIn(Context context, String userName, String password, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", userName);
        jsonObject.put("password", password);
        // This is the only request here built with setShowLoading(true); the password goes into
        // the body exactly as passed.
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/login").setJsonObject(jsonObject).setHttpResult(function).setShowLoading(true).build());
    }

    //登录日志接口
    public static void addLoginLog(Context context, int code, String msg, String englishMsg, String username, Function<BaseResponse> function) {
        // Version and app name come from the application object, not the passed context, so
        // MyApplication.onCreate must already have run or this is null.
        MyApplication application = MyApplication.getInstance();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productVersion", Utils.getAppVersion(application));
        jsonObject.put("fileVersion", Utils.getAppVersionCode(application));
        jsonObject.put("productName", application.getString(R.string.app_name));
        // androidVersion carries the same Utils.getAppVersion value as productVersion.
        jsonObject.put("androidVersion", Utils.getAppVersion(application));
        // Sends the preference text as stored, such as "zh", unlike the numeric code the SMS calls
        // send.
        jsonObject.put("language", PreferenceUtil.getString("language", ""));
        jsonObject.put("code", code);
        jsonObject.put("msg", msg);
        jsonObject.put("englishMsg", englishMsg);
        jsonObject.put("username", username);
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/addLoginLog").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //忘记密码-发送验证码
    public static void sendMsgForForgetPwd(Context context, String username, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", username);
        String language = PreferenceUtil.getString("language", "");
        // Maps the stored language to a number: "zh" gives 1, "en_IN" gives 3, anything else,
        // including "en", "vi" or empty, gives 2.
        jsonObject.put("language", language.equals("zh") ? 1 : language.equals("en_IN") ? 3 : 2);
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/sendMsgForForgetPwd").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //发送验证码
    public static void sendMsg(Context context, String username, int msgType, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", username);
        // Callers can pass the TYPE_CODE_* constants above: 2 for the old phone, 3 for the new
        // phone, 4 for a password change.
        jsonObject.put("msgType", msgType);
        String language = PreferenceUtil.getString("language", "");
        // Same mapping as sendMsgForForgetPwd; both ternaries need the same edits if a language is
        // added.
        jsonObject.put("language", language.equals("zh") ? 1 : language.equals("en_IN") ? 3 : 2);
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/sendMsg").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //忘记密码-验证码验证
    public static void validateCodeForgetPwd(Context context, String username, String code, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", username);
        jsonObject.put("code", code);
        // Sends no msgType; the separate path is what marks this as the forgotten-password check.
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/validateCodeForgetPwd").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //验证码验证
    public static void validateCode(Context context, String username, String code, int type, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", username);
        jsonObject.put("code", code);
        // Pass the same type used in the sendMsg call that issued the code, e.g.
        // TYPE_CODE_NEW_PHONE (3) when checking a new number.
        jsonObject.put("msgType", type);
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/validateCode").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //修改密码
    public static void changePassword(Context context, String username, String password, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        // The user is named by username here, while modifyPwdAfterLogin sends only "pwd".
        jsonObject.put("username", username);
        jsonObject.put("password", password);
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/changePassword").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //登陆之后修改手机号
    public static void modifyPhoneAfterLogin(Context context, String phone, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        // The body holds only the new phone and no user identifier.
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/modifyPhoneAfterLogin").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //登陆之后修改密码
    public static void modifyPwdAfterLogin(Context context, String pwd, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pwd", pwd);
        // The body holds only the new password, under the key "pwd" rather than "password".
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/modifyPwdAfterLogin").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //根据用户名查询手机号
    public static void getUserPhone(Context context, String username, Function<BaseResponse> function) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", username);
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/getUserPhone").setJsonObject(jsonObject).setHttpResult(function).build());
    }

    //查询用户详情
    public static void getUserInfo(Context context, Function<BaseResponse> function) {
        // No setJsonObject call, so the request carries no user name or other field built here.
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "account/getUserInfo").setHttpResult(function).build());
    }

    //系统权限查询
    public static void listPermissions(Context context, Function<BaseResponse> function) {
        // Like getUserInfo, this builds no body and uses the "permission/" path instead of
        // "account/".
        getInstance().post(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.MASTER_JACK.getValue() + "permission/listPermissions").setHttpResult(function).build());
    }
}
