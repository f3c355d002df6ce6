/*
 * Wraps store-transfer calls, each building a JSONObject and posting it through the BaseManager
 * singleton to the one crm_call.do endpoint. The backend path travels in the body's "url" field,
 * so each method differs only in that path and its other fields. Results reach the caller through
 * the Function<Response>. getTransferList and transferApply read the store and user ids from the
 * current user, while the in and out lists take the user id as an argument.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.ButlerInfo;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * 转店
 */
public class ChangeClubManager extends BaseManager {

    /**
     * 转店列表
     * @param context
     * @param result
     */
    public static void getTransferList(Context context, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();

        // The current user must be set, or getStoreId throws NullPointerException.
        User currentUser = AccountInfo.getInstance().getCurrentUser();

        jsonObject.put("deptId", currentUser.getStoreId());
        jsonObject.put("userId", currentUser.getUserId() );
        // crm_call.do dispatches on this field, so it must match a backend path exactly.
        jsonObject.put("url", "/v1/transfer/list");

        // The only request in this file that passes a model class, here ButlerInfo.
        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue()+"crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setClazz(ButlerInfo.class)
                .build());
    }


    /**
     * 申请转入
     * @param context
     * @param result
     */
    public static void transferApply(Context context, String targetId,String userId, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();

        User currentUser = AccountInfo.getInstance().getCurrentUser();

        jsonObject.put("deptId", currentUser.getStoreId());
        jsonObject.put("userId", currentUser.getUserId() );
        // "userId" carries the current user's id, while the userId argument is sent as "uniqueid"
        // and targetId as "targetButlerId".
        jsonObject.put("targetButlerId", targetId );
        jsonObject.put("uniqueid",userId);
        jsonObject.put("url", "/v1/transfer/transfer_apply");

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue()+"crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .build());
    }


    /**
     * 转入列表
     * @param context
     * @param result
     */
    public static void transferApplyIn(Context context, Integer userId, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        // Unlike the first two methods, the user id comes from the argument, not the current user.
        jsonObject.put("userId", userId );
        jsonObject.put("url", "/v1/transfer/transfer_in_list");

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue()+"crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .build());
    }

    /**
     * 	转出列表
     * @param context
     * @param result
     */
    public static void transferApplyOut(Context context, Integer userId, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("userId", userId );
        jsonObject.put("url", "/v1/transfer/transfer_out_list");

        // Shows the loading dialog while the request runs.
        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue()+"crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setShowLoading(true)
                .build());
    }


    /**
     * 转店审批
     * @param context
     * @param result
     */
    public static void transferApplyJudge(Context context, Integer transferId, Integer status, Function<Response> result) {
        // Sends only the transfer id and status, with no store or user id.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("transferId", transferId);
        jsonObject.put("status", status );
        jsonObject.put("url", "/v1/transfer/transfer_apply_judge");

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue()+"crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setShowLoading(true)
                .build());
    }
}
