/*
 * Builds request bodies for login, logout, store, staff, version, skill and ranking calls. Each
 * body goes to the shared BaseManager instance from getInstance(), through its get or post method,
 * aimed at one of two server bases from PublicDefine.IP. Most methods pass the caller's Function
 * straight through as the result handler, and setClazz names the model class expected in the
 * reply. The two public login overloads funnel into one private method. On success that method
 * caches the user, sets it on AccountInfo and opens MainActivity itself. The bonus and ranking
 * calls read the current user from AccountInfo, so a user must be logged in first; they all go to
 * crm_call.do with the backend path carried in the body's url field.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.manager.dbmanager.DBTools;
import com.torvavio.wisdomnf.mem.model.AppVersionModel;
import com.torvavio.wisdomnf.mem.model.RankInfo;
import com.torvavio.wisdomnf.mem.model.RankTopInfo;
import com.torvavio.wisdomnf.mem.model.StorSkillModel;
import com.torvavio.wisdomnf.mem.model.Store;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.model.UserModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.ui.LoginActivity1;
import com.torvavio.wisdomnf.mem.ui.MainActivity;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.EasemodUtil;
import com.torvavio.wisdomnf.mem.util.Function;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * StoreManager.java <br>
 * 门店管理 网络访问处理
 *
 */
public class StoreManager extends BaseManager {

    /**
     * 登录
     *
     * @param context
     * @param password
     * @param function
     */
    public static void login(final Context context, final int userId,
                             final String password,
                             final Function<Response> function) {
        // Passes a null token, so the private login picks member_login.do. If a caller passes a
        // null password here, the request goes to the token endpoint instead.
        login(context, userId, password, null, function);
    }

    /**
     * 免密登录
     *
     * @param context
     * @param token
     * @param function
     */
    public static void login(final Context context, final int userId,
                             final Function<Response> function, final String token) {
        // Passes a null password, which selects member_token_login.do. The order of parameters
        // (Function before token) is what keeps this overload's signature distinct from the
        // password overload, since both take two objects of types String and Function.
        login(context, userId, null, token, function);
    }

    /**
     * 登录
     *
     * @param context
     * @param userId
     * @param password
     * @param token
     * @param function
     */
    private static void login(final Context context, final int userId, final String password, final String token, final Function<Response> function) {
        // Both password and token are put into the body even though one of them is always null for
        // a given overload.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("password", password);
        object.put("token", token);
        // The endpoint is chosen only by whether password is null. For example, login(ctx, 7,
        // "abc", fn) posts to member_login.do, while login(ctx, 7, fn, "t0k") goes to
        // member_token_login.do.
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + (password == null ? "member_token_login.do" : "member_login.do"))
                .setJsonObject(object)
                .setHttpResult(response -> {
                    // Only the success code takes the navigation path. Any other code is handed to
                    // the caller's function, and on success the function is never called.
                    if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                        // On success with a null info, the method neither navigates nor calls
                        // function.
                        if (response.info != null) {
                            List<User> users = new ArrayList<User>();
                            // info is cast to a list of User, matching setClazz(User.class) below.
                            // The list must hold at least one entry, because users.get(0) is read
                            // without a size check.
                            users.addAll((List<User>) response.info);
                            // The first user is cached under this key and then made the current
                            // account user before any screen changes. Later calls that read
                            // AccountInfo.getCurrentUser() depend on this.
                            DBTools.saveTemp("cache.login.userinfo", users.get(0));
                            AccountInfo.getInstance().setUser(users.get(0));

                            // The context is cast to BaseActivity on the next line, so login must
                            // be called with a BaseActivity; any other Context throws
                            // ClassCastException there.
                            context.startActivity(new Intent(context, MainActivity.class));
                            ((BaseActivity) context).finish();
                            // Also finishes the statically held login activity when one is set.
                            // This covers the case where the calling activity is not that
                            // instance, so the login screen is not left on the back stack.
                            if (LoginActivity1.instance != null) {
                                LoginActivity1.instance.finish();
                            }

                            //login with easemod
                            EasemodUtil.getInstance().login(users.get(0).getIdcardnum(),"<easemob-password>");

                        }
                    } else {
                        // The callback is optional, and it is reached only for non-success codes.
                        if (function != null) {
                            function.apply(response);
                        }
                    }
                })
                .setClazz(User.class).build());
    }

    /**
     * 退出
     */
    public static void exit() {
        // exit clears only the stored net id and name. Unlike logout, it leaves the login flag and
        // the EasemodUtil session untouched.
        PreferenceUtil.remove("netId");
        PreferenceUtil.remove("netName");
    }

    /**
     * 登出
     */
    public static void logout() {
        PreferenceUtil.remove("netId");
        PreferenceUtil.remove("netName");
        // Marks the stored login state as false, in addition to the net id and name removed above.
        PreferenceUtil.putBoolean("login", false);

        // environmental cleanup easemod
        EasemodUtil.getInstance().logout();
    }

    /**
     * 扫描登录
     *
     * @param context
     * @param userId
     * @param storeId
     * @param path
     * @param function
     */
    public static void scanLogin(final Context context, final int userId, final Integer storeId, final String path, final Function<Response> function) {
        // No setClazz is given, so the reply reaches function without a model class. storeId is an
        // Integer and may be null.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("storeId", storeId);
        object.put("url", path);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "member_scan_login.do")
                .setJsonObject(object)
                .setHttpResult(function).build());
    }

    /**
     * 获取门店信息
     *
     * @param context
     * @param storeNo
     * @param function
     */
    public static void queryStoreInfo(final Context context, final long storeNo, final Function<Response> function) {
        // Reads one store by its numeric store number, with Store as the model class for the
        // reply.
        JSONObject object = new JSONObject();
        object.put("storeNo", storeNo);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_store_info.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(Store.class).build());
    }

    /**
     * 获取员工列表
     *
     * @param context
     * @param storeNo
     * @param name
     * @param function
     */
    public static void queryStaffList(final Context context, final long storeNo, String name, final Function<Response> function) {
        // name is put as given, including null, to filter the staff list of the given store.
        JSONObject object = new JSONObject();
        object.put("storeNo", storeNo);
        object.put("name", name);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_user_list.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(User.class).build());
    }

    /**
     * 根据 id 查询员工信息
     *
     * @param context
     * @param userId
     * @param function
     */
    public static void findUserListById(final Context context, final Integer userId, final Function<Response> function) {
        // Unlike the store and login calls, this one uses the NFSERVERIP base and sends the user
        // id under the key "id".
        JSONObject object = new JSONObject();
        object.put("id", userId);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "findUserListById.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(User.class).build());
    }

    /**
     * 修改密码
     */
    public static void modifyPassword(final Context context, final Integer userId, final String oldPassword, final String password, final Function<Response> function) {
        // This is one of the few calls here sent with post rather than get. The old and new
        // passwords travel together in one body.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("oldPassword", oldPassword);
        object.put("password", password);
        getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "modify_password.do")
                .setJsonObject(object)
                .setHttpResult(function).build());
    }

    /**
     * 获取最新版本信息
     *
     * @param function
     */
    public static void findAppVer(Context context, final Function<Response> function) {
        // The type is fixed at 2, and a loading indicator is requested while the version check
        // runs.
        JSONObject object = new JSONObject();
        object.put("type", 2);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "getAppVersion.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(AppVersionModel.class)
                .setShowLoading(true).build());
    }

    /**
     * 获取人员列表
     */
    public static void selectEmpList(final Context context, final Integer operatorId, final Function<Response> function) {
        // Requests the employee list for the given operator id, with UserModel as the reply model.
        JSONObject object = new JSONObject();
        object.put("operatorId", operatorId);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(object)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "selectEmpList.do")
                .setHttpResult(function)
                .setClazz(UserModel.class).build());
    }

    /**
     * @param context  上下文对象
     * @param userId   userId
     * @param function 业务层回调处理句柄
     */

    public static void getAllSkillTerm(final Context context, final Integer userId, final Function<Response> function) {
        // Requests all skill terms for a user, with StorSkillModel as the reply model.
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(object)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "getAllSkillTerm.do")
                .setHttpResult(function)
                .setClazz(StorSkillModel.class).build());
    }

    /**
     * 其他-小网络接口
     */
    public static void getButlerBonusList(final Context context, final String dateStr, final Integer pageNo, final Integer pageSize, final Function<Response> function) {
        // getCurrentUser() is dereferenced directly, so this throws NullPointerException if no
        // user has been set by login. The real backend path travels in the url field and
        // crm_call.do forwards it.
        JSONObject object = new JSONObject();
        object.put("userId", AccountInfo.getInstance().getCurrentUser().getUserId());
        object.put("dateStr", dateStr);
        object.put("pageNo", pageNo);
        object.put("pageSize", pageSize);
        object.put("url", "/v1/bonus/butler_bonus_list");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(object)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setHttpResult(function).build());
    }

    /**
     * 其他-小网络接口
     */
    public static void getRankInfo(final Context context, final String dateStr, final Function<Response> function) {
        // deptId is filled from the current user's store id, so the rank is per store.
        JSONObject object = new JSONObject();
        object.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        object.put("dateStr", dateStr);
        object.put("url", "/v1/bonus/rank");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(object)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setHttpResult(function)
                .setClazz(RankInfo.class).build());
    }

    /**
     * 其他-小网络接口
     */
    public static void getRankOfButlerInfo(final Context context, final String dateStr, final Function<Response> function) {
        JSONObject object = new JSONObject();
        // The current user is read once into a local variable so that deptId and userId come from
        // the same object.
        User curUser = AccountInfo.getInstance().getCurrentUser();
        object.put("deptId", curUser.getStoreId());
        object.put("dateStr", dateStr);
        object.put("userId", curUser.getUserId());
        object.put("url", "/v1/bonus/rank_of_butler");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(object)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setHttpResult(function)
                .setClazz(RankInfo.class).build());
    }

    /**
     * 其他-小网络接口
     */
    public static void getRankRecharge(final Context context, final String date, final Function<Response> function) {
        // This call uses the key "date" rather than the "dateStr" used by the bonus calls, and it
        // expects RankTopInfo.
        JSONObject object = new JSONObject();
        User curUser = AccountInfo.getInstance().getCurrentUser();
        object.put("deptId", curUser.getStoreId());
        object.put("userId", curUser.getUserId());
        object.put("date", date);
        object.put("url", "/v1/rank/rank_recharge");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(RankTopInfo.class).build());
    }

    /**
     * 其他-小网络接口
     */
    public static void getRankCon(final Context context, final String date, final Function<Response> function) {
        // Same body as getRankRecharge; only the backend path in the url field differs.
        JSONObject object = new JSONObject();
        User curUser = AccountInfo.getInstance().getCurrentUser();
        object.put("deptId", curUser.getStoreId());
        object.put("userId", curUser.getUserId());
        object.put("date", date);
        object.put("url", "/v1/rank/rank_con");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(RankTopInfo.class).build());
    }
}
