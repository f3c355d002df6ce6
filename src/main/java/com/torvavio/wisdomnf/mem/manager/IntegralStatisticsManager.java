/*
 * Requests member reward data from endpoints on the NFSERVERIPZHWK host through the shared
 * BaseManager instance, and every method here issues a get. Each method builds a small fastjson
 * body keyed by userId and adds dateStr and then storeNo as the query narrows. Results come back
 * only through the Function<Response> callback.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.Integral;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;

public class IntegralStatisticsManager extends BaseManager {

    public static void getMonthReward(Context context, int userId, Function<Response> function) {
        // userId is a primitive int here, so it can never be null, unlike the Integer userId of
        // the other three methods. This is also the only method in the file that gives the builder
        // no model class.
        JSONObject  jsonobj = new JSONObject();
        jsonobj.put("userId", userId);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "get_mem_reward2.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

    public static void getMemReward(Context context, Integer userId, String dateStr, Function<Response> function) {
        JSONObject  jsonobj = new JSONObject();
        jsonobj.put("userId", userId);
        // dateStr is put into the body exactly as the caller formatted it, with no parsing or
        // validation.
        jsonobj.put("dateStr", dateStr);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "get_mem_reward.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .setClazz(Integral.class)
                .build());
    }

    public static void getMemRewardList(Context context, Integer userId, String dateStr, Function<Response> httpResult) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("userId", userId);
        jsonobj.put("dateStr", dateStr);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "get_mem_reward_list.do")
                .setJsonObject(jsonobj)
                .setHttpResult(httpResult)
                .setClazz(Integral.class)
                .build());
    }

    public static void getMemRewardDetail(Context context, Integer userId, String dateStr, Integer storeNo, Function<Response> httpResult) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("userId", userId);
        jsonobj.put("dateStr", dateStr);
        // The detail body is the list body plus storeNo, sent to its own endpoint with the same
        // Integral model class.
        jsonobj.put("storeNo", storeNo);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "get_mem_reward_detail.do")
                .setJsonObject(jsonobj)
                .setHttpResult(httpResult)
                .setClazz(Integral.class)
                .build());
    }
}
