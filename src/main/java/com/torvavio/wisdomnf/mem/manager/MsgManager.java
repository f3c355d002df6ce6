/*
 * Lists, updates and looks up member messages on the NFSERVERIPZHWK host through the shared
 * BaseManager instance. Results reach the caller only through the Function<Response> callback.
 * Listing uses get with paging values from the caller, changing a message state uses post, and the
 * mode lookup uses get keyed by storeNo.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.Message;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * Describe:消息
 */

public class MsgManager extends BaseManager {

    public static void queryMessageList(Context context, int userId, int status, int type, int rowStart, int pageSize, String modifyTimeStr, Function<Response> function){
        // Every argument except modifyTimeStr is a primitive int, so the filters and paging values
        // can never be null. None of them is range-checked, so a negative rowStart or a zero
        // pageSize is put unchanged.
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("userId", userId);
        jsonobj.put("status", status);
        jsonobj.put("type", type);
        jsonobj.put("rowStart", rowStart);
        jsonobj.put("pageSize", pageSize);
        jsonobj.put("modifyTimeStr", modifyTimeStr);
        BaseManager.getInstance().get(new Param.ParamBuilder()
        .setContext(context)
        .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue()+ "query_message_list.do")
        .setJsonObject(jsonobj)
        .setHttpResult(function)
        .setClazz(Message.class)
        .build());
    }

    public static void updateMessageState(Context context, int mesgId, int userId, int status, Integer mode, Function<Response> function){
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("mesgId", mesgId);
        jsonobj.put("userId", userId);
        jsonobj.put("status", status);
        // mode is the only boxed argument, so it is the one field of this body that may be null.
        jsonobj.put("mode", mode);
        BaseManager.getInstance().post( new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "update_message_state.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .setClazz(Message.class)
                .build());
    }

    public static void queryMessageMode(Context context, int storeNo, Function<Response> function){
        JSONObject jsonobj = new JSONObject();
        // Unlike the two other calls in this file, this one gives User, not Message, as the model
        // class.
        jsonobj.put("storeNo", storeNo);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue()
                        + "query_message_mode.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .setClazz(User.class)
                .build());
    }
}
