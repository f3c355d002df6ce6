/*
 * Sends feedback, member lookup, member add, price strategy and recharge strategy requests through
 * the shared BaseManager get call. All methods except feedBack go to crm_call.do on the NFSERVERIP
 * base and carry the backend path in the body's url field. Those methods also add the current
 * user's store id as deptId, so AccountInfo must hold a current user. Each method passes the
 * caller's Function straight through as the result handler, with setClazz naming the model class
 * for the reply.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.AddVIPInfo;
import com.torvavio.wisdomnf.mem.model.FeedBack;
import com.torvavio.wisdomnf.mem.model.RechargeInfo;
import com.torvavio.wisdomnf.mem.model.SearchVIPInfo;
import com.torvavio.wisdomnf.mem.model.TempSearchVipInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Function;

public class UserManager extends BaseManager {

    /**
     * 反馈
     *
     * @param function
     */
    public static void feedBack(final Context context, final FeedBack feedBack, final Function<Response> function, String remark) {
        // feedBack must be non-null. Its five url fields are copied one by one, empty slots
        // included, and the request shows a loading indicator with the given remark.
        JSONObject object = new JSONObject();
        object.put("userId", feedBack.getUserId());
        object.put("content", feedBack.getContent());
        object.put("url1", feedBack.getUrl1());
        object.put("url2", feedBack.getUrl2());
        object.put("url3", feedBack.getUrl3());
        object.put("url4", feedBack.getUrl4());
        object.put("url5", feedBack.getUrl5());
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "feed_back.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setViewRemark(remark)
                .setShowLoading(true)
                .build());
    }

    /**
     * 模糊查询
     *
     * @param fuzzyId
     * @param function
     */
    public static void getFuzzyQueryInfo(final Context context, final String fuzzyId, final Function<Response> function) {
        // fuzzyId is sent as given for a partial-match member search within the current user's
        // store.
        JSONObject object = new JSONObject();
        object.put("fuzzyId", fuzzyId);
        object.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        object.put("url", "/v1/member/fuzzy_query");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(TempSearchVipInfo.class).build());
    }

    /**
     * 获取会员信息
     *
     * @param cardId
     * @param function
     */
    public static void getQuery(final Context context, final String cardId, final Function<Response> function) {
        // Sends the same body to the same backend path as getQueryInfo. The two methods differ
        // only in the model class: SearchVIPInfo here and AddVIPInfo there.
        JSONObject object = new JSONObject();
        object.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        object.put("cardId", cardId);
        object.put("url", "/v1/member/query");
        getInstance().get(new Param.ParamBuilder().setContext(context).setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do").setJsonObject(object).setHttpResult(function).setClazz(SearchVIPInfo.class).build());
    }

    /**
     * 添加会员页面
     *
     * @param cardId
     * @param function
     */
    public static void getQueryInfo(final Context context, final String cardId, final Function<Response> function) {
        // Same request as getQuery, but the reply is expected as AddVIPInfo for the add-member
        // screen.
        JSONObject object = new JSONObject();
        object.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        object.put("cardId", cardId);
        object.put("url", "/v1/member/query");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(AddVIPInfo.class).build());
    }

    /**
     * 查询产品下所有套餐
     *
     * @param uniqueid
     * @param function
     */
    public static void getPriceStrategyInfo(final Context context, final String uniqueid, final Function<Response> function) {
        // Lists the price strategies for the product identified by uniqueid, with RechargeInfo as
        // the reply model.
        JSONObject object = new JSONObject();
        object.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        object.put("uniqueid", uniqueid);
        object.put("url", "/v1/jklm/price_strategy");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(RechargeInfo.class).build());
    }

    /**
     * 查询充值套餐优惠或返点
     *
     * @param recharge
     * @param uniqueid
     * @param function
     */
    public static void getStrategySackInfo(final Context context, final String recharge, final String uniqueid, final Function<Response> function) {
        // recharge is sent as a string alongside uniqueid, and the reply uses the same
        // RechargeInfo model as getPriceStrategyInfo.
        JSONObject object = new JSONObject();
        object.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        object.put("recharge", recharge);
        object.put("uniqueid", uniqueid);
        object.put("url", "/v1/strategy/sack");
        getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(object)
                .setHttpResult(function)
                .setClazz(RechargeInfo.class).build());
    }
}
