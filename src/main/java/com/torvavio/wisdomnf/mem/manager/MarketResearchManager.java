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
     * @param htr
     */
    public static void MarketResearchAddStore(Context mActivity, MarketResearchModel model, Function<Response> htr) {
        // The model is turned into a JSON string and parsed back, so the request keys follow the
        // model's property names. Renaming a model property changes the key sent. By default
        // fastjson leaves null properties out of the string, so unset fields are not sent. This
        // class uses the NFSERVERIP host, not NFSERVERIPZHWK.
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_insertStore.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .build());
    }

    /**
     * 修改店针对调研
     *
     * @param htr
     */
    public static void MarketResearchUpdateStore(Context mActivity, MarketResearchModel model, Function<Response> htr) {
        // Same conversion as MarketResearchAddStore, posted to the update endpoint instead.
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_updateStore.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .build());
    }

    public static void getStores(Context mActivity, Integer storId, Function<Response> htr) {
        JSONObject jsonobj = new JSONObject();
        // The key is spelled "storId" and must stay that way to match the server parameter.
        jsonobj.put("storId", storId);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_selectStores.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .setClazz(MarketResearchModel.class)
                .build());
    }

    /**
     * Deletion is keyed only by netId and sent as POST.
     */
    public static void marketResearchDeleteStores(Context mActivity, Integer netId, Function<Response> htr) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("netId", netId);
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_deleteStores.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .build());
    }

    /**
     * 上传门店调研数据
     */
    public static void MarketResearchAdd(Context mActivity, MarketResearchModel model, Function<Response> htr) {
        // Same model-to-JSON conversion as above; the model's property names become the request
        // keys.
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_add.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .build());
    }


    /**
     * 门店调研完成
     *
     * @param htr
     */
    public static void MarketResearchUpdate(Context mActivity, MarketResearchModel model, Function<Response> htr) {
        JSONObject jsonobj = JSONObject.parseObject(JSON.toJSONString(model));
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_update.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .build());
    }

    /**
     * Convenience overload that delegates with a null storId.
     */
    public static void getList(Context mActivity, String surveyDate, String surveyTime, Integer accountId, Integer Type, Function<Response> htr) {
        getList(mActivity, surveyDate, surveyTime, accountId, Type, null, htr);
    }

    public static void getList(Context mActivity, String surveyDate, String surveyTime, Integer accountId, Integer Type, Integer storId, Function<Response> htr) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("accountId", accountId);
        jsonobj.put("surveyDate", surveyDate);
        jsonobj.put("surveyTime", surveyTime);
        // The parameter Type is sent under the lowercase key "type".
        jsonobj.put("type", Type);
        jsonobj.put("storId", storId);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(mActivity)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "marketResearch_select.do")
                .setJsonObject(jsonobj)
                .setHttpResult(htr)
                .setClazz(MarketResearchModel.class)
                .build());
    }

}
