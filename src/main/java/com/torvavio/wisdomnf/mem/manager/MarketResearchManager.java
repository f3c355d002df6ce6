/*
 * Sends market-research store and survey records to endpoints on the NFSERVERIP host, not the
 * NFSERVERIPZHWK host used by the other BaseManager callers here. Create and update calls turn a
 * whole MarketResearchModel into a JSONObject and post it, while the lookups and the delete build
 * a body from a few ids. Every call goes through the shared BaseManager instance and reports back
 * only through the Function<Response> callback. MarketResearchModel is the model class for both
 * list queries.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.MarketResearchModel;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * @Description: 市场调研
 */
public class MarketResearchManager extends BaseManager {


    /**
     * 店针对调研
     *
     * @param function
     */
    public static void MarketResearchAddStore(Context context, MarketResearchModel model, Function<Response> function) {
        // Serializing the model to a string and parsing it back yields a JSONObject of its bean
        // properties. By fastjson default, toJSONString drops null properties, so unset fields are
        // left out of the body rather than sent as null.
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_insertStore.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

    /**
     * 修改店针对调研
     *
     * @param function
     */
    public static void MarketResearchUpdateStore(Context context, MarketResearchModel model, Function<Response> function) {
        // Same conversion as MarketResearchAddStore, so inserting and updating a store send the
        // same field set for the same model; only the endpoint differs.
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_updateStore.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

    public static void getStores(Context context, Integer storId, Function<Response> function) {
        JSONObject jsonobj = new JSONObject();
        // Sends the same "storId" key that getList uses, while the delete call identifies a record
        // by netId instead.
        jsonobj.put("storId", storId);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_selectStores.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .setClazz(MarketResearchModel.class)
                .build());
    }

    public static void marketResearchDeleteStores(Context context, Integer netId, Function<Response> function) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("netId", netId);
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_deleteStores.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

    /**
     * 上传门店调研数据
     */
    public static void MarketResearchAdd(Context context, MarketResearchModel model, Function<Response> function) {
        // Same whole-model conversion as the store methods, posted to the survey add endpoint.
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_add.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }


    /**
     * 门店调研完成
     *
     * @param function
     */
    public static void MarketResearchUpdate(Context context, MarketResearchModel model, Function<Response> function) {
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_update.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .build());
    }

    public static void getList(Context context, String surveyDate, String surveyTime, Integer accountId, Integer type, Function<Response> function) {
        // For callers without a store filter, this delegates with storId set to null, and
        // fastjson's JSONObject keeps that as a null entry under "storId".
        getList(context, surveyDate, surveyTime, accountId, type, null, function);
    }

    public static void getList(Context context, String surveyDate, String surveyTime, Integer accountId, Integer type, Integer storId, Function<Response> function) {
        JSONObject jsonobj = new JSONObject();
        // All five filters are put even when null, so the body always has the same five keys, and
        // no combination of nulls is rejected here.
        jsonobj.put("accountId", accountId);
        jsonobj.put("surveyDate", surveyDate);
        jsonobj.put("surveyTime", surveyTime);
        jsonobj.put("type", type);
        jsonobj.put("storId", storId);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_select.do")
                .setJsonObject(jsonobj)
                .setHttpResult(function)
                .setClazz(MarketResearchModel.class)
                .build());
    }

}
