/*
 * Sends member-maintenance and member-statistics requests to the backend through one gateway.
 * Every method builds a JSONObject of parameters, usually stamped with the current user's userId,
 * storeId (sent as deptId) or netId from AccountInfo. It adds the backend path under the "url" key
 * and hands the object, with the caller's Context and Function<Response> callback, to a Param
 * built by Param.ParamBuilder. All requests go to the same address, NFSERVERIP plus "crm_call.do",
 * so the "url" entry in the body, not the HTTP address, names the endpoint. Results reach the
 * caller only through httpResult, never as a return value.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.ConsumeInfo;
import com.torvavio.wisdomnf.mem.model.DailyConInfo;
import com.torvavio.wisdomnf.mem.model.FeedBack;
import com.torvavio.wisdomnf.mem.model.PersonBaseInfo;
import com.torvavio.wisdomnf.mem.model.RechargeStatisticsInfo;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * VIP维护使用Manager管理类
 */
public class VIPKeepManager extends BaseManager {
    /**
     * 会员客单升级清单
     *
     * @param context
     * @param pageNo
     * @param httpResult url: /v1/butler/page_member_list_boost
     */
    public static void getPageMemberListBoost(Context context, Integer pageNo,
                                              Function<Response> httpResult) {
        // The page size is fixed at 15 here, while the other paged calls take it from the caller;
        // the page index is sent under the "pageNo" key.
        JSONObject jsonObject = new JSONObject();
        // The current user is read once and reused for userId and deptId; the call assumes
        // getCurrentUser returns a user, since getUserId on null would throw NullPointerException
        // before any request is built.
        User user = AccountInfo.getInstance().getCurrentUser();
        jsonObject.put("userId", user.getUserId());
        jsonObject.put("deptId", user.getStoreId());
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 15);
        jsonObject.put("url", "/v1/butler/page_member_list_boost");

        // This request turns on the loading indicator with setShowLoading(true); the calls that
        // omit it leave the builder's default in place.
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setShowLoading(true)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员维护分页列表
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @param httpResult url: /v1/butler/store_butler_member_list
     */
    public static void storeButlerMemberList(Context context, Integer pageNo,
                                             Integer pageSize, Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        User user = AccountInfo.getInstance().getCurrentUser();
        jsonObject.put("userId", user.getUserId());
        jsonObject.put("deptId", user.getStoreId());
        // This endpoint receives the page index under "pageNum" rather than the "pageNo" key the
        // other paged calls use, so the key cannot be changed to match them without changing what
        // the server reads.
        jsonObject.put("pageNum", pageNo);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("url", "/v1/butler/store_butler_member_list");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员维护记录
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @param butlerMemberRelId
     * @param httpResult        url: /v1/butler/page_member_maintain_list
     */
    public static void getPageMemberMaintainList(Context context, Integer pageNo,
                                                 Integer pageSize, String butlerMemberRelId, Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        // The list is selected by the relation id passed in plus the current user's id; unlike the
        // list calls above, no deptId is sent.
        jsonObject.put("butlerMemberRelId", butlerMemberRelId);
        jsonObject.put("userId", AccountInfo.getInstance().getCurrentUser().getUserId());
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("url", "/v1/butler/page_member_maintain_list");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员维护详情
     *
     * @param context
     * @param feedBack
     * @param httpResult url:/v1/butler/butler_member_maintain
     */
    public static void addPageMemberMaintainInfo(Context context, FeedBack feedBack,
                                                 Function<Response> httpResult, String viewRemark) {
        JSONObject jsonObject = new JSONObject();
        // The relation id is taken from the feedback's userId field, and the feedback content and
        // its five image URLs are copied under the maintainImge1 to maintainImge5 keys as they
        // stand, null or not.
        jsonObject.put("butlerMemberRelId", feedBack.getUserId());
        jsonObject.put("maintainContent", feedBack.getContent());
        jsonObject.put("maintainImge1", feedBack.getUrl1());
        jsonObject.put("maintainImge2", feedBack.getUrl2());
        jsonObject.put("maintainImge3", feedBack.getUrl3());
        jsonObject.put("maintainImge4", feedBack.getUrl4());
        jsonObject.put("maintainImge5", feedBack.getUrl5());
        jsonObject.put("url", "/v1/butler/butler_member_maintain");
        // This is the only method here that forwards a viewRemark to the request parameters, and
        // it also turns on the loading indicator.
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setViewRemark(viewRemark)
                .setShowLoading(true)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员管家申请会员维护
     *
     * @param cardId
     * @param remark
     * @param httpResult url:/v1/butler/member_manage_req
     */
    public static void memberManageReq(Context context, String cardId, String remark,
                                       Function<Response> httpResult) {
        // Submits the card id and remark together with the current user's store id and user id.
        JSONObject jsonObject = new JSONObject();
        User user = AccountInfo.getInstance().getCurrentUser();
        jsonObject.put("deptId", user.getStoreId());
        jsonObject.put("userId", user.getUserId());
        jsonObject.put("cardId", cardId);
        jsonObject.put("remark", remark);
        jsonObject.put("url", "/v1/butler/member_manage_req");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setShowLoading(true)
                .build();
        // This is the only request in the class sent with post; every other method here dispatches
        // with get.
        getInstance().post(param);
    }

    /**
     * 会员维护分页列表请求会员列表
     *
     * @param context
     * @param pageNo
     * @param pageSize
     * @param httpResult url:/v1/butler/page_butler_member_req_list
     */
    public static void getPageButlerMemberReqList(Context context, Integer pageNo,
                                                  Integer pageSize, Function<Response> httpResult) {
        // Only the user id and the paging values are sent; there is no deptId in this body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", AccountInfo.getInstance().getCurrentUser().getUserId());
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("url", "/v1/butler/page_butler_member_req_list");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员维护原因
     *
     * @param context
     * @param uniqueid
     * @param httpResult url:/v1/butler/maintain_reason
     */
    public static void getMaintainReason(Context context, String uniqueid, Function<Response> httpResult) {
        // The member id goes under "uniqueid" with a lowercase i, as in queryBoost, whereas
        // memBaseInfo and the statistics calls below use the key "uniqueId".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("uniqueid", uniqueid);
        jsonObject.put("url", "/v1/butler/maintain_reason");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员升级清单
     *
     * @param context
     * @param cardId
     * @param uniqueid
     * @param httpResult url:/v1/member/query_boost
     */
    public static void queryBoost(Context context, String cardId, String uniqueid, Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("cardId", cardId);
        jsonObject.put("uniqueid", uniqueid);
        jsonObject.put("url", "/v1/member/query_boost");
        // setClazz hands ConsumeInfo.class to the request parameters alongside the callback;
        // methods that skip setClazz leave that choice to the builder's default.
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setClazz(ConsumeInfo.class)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员基础信息
     *
     * @param context
     * @param uniqueId
     * @param httpResult url:/v1/member_info/mem_base_info
     */
    public static void memBaseInfo(Context context, String uniqueId, Function<Response> httpResult) {
        // Keyed by the current store id and the member's uniqueId; PersonBaseInfo.class is given
        // to the builder here, as in goodsStatistics and netStatistics.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("uniqueId", uniqueId);
        jsonObject.put("url", "/v1/member_info/mem_base_info");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setClazz(PersonBaseInfo.class)
                .build();
        getInstance().get(param);
    }

    /**
     * 每日消费统计
     *
     * @param context
     * @param uniqueId
     * @param amount
     * @param httpResult url:/v1/member_info/daily_con_statistics
     */
    public static void dailyConStatistics(Context context, String uniqueId, Integer amount,
                                          Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("uniqueId", uniqueId);
        // amount is passed through as given, so a null Integer becomes a null entry in the body.
        jsonObject.put("amount", amount);
        jsonObject.put("url", "/v1/member_info/daily_con_statistics");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setClazz(DailyConInfo.class)
                .build();
        getInstance().get(param);
    }

    /**
     * 获取会员充值信息
     *
     * @param context
     * @param uniqueId
     * @param httpResult url:/v1/member_info/recharge_statistics
     */
    public static void rechargeStatistics(Context context, String uniqueId, Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        // This is the only call keyed by the user's netId alone, with no deptId.
        jsonObject.put("netId", AccountInfo.getInstance().getCurrentUser().getNetId());
        jsonObject.put("uniqueId", uniqueId);
        jsonObject.put("url", "/v1/member_info/recharge_statistics");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setClazz(RechargeStatisticsInfo.class)
                .build();
        getInstance().get(param);
    }

    /**
     * 商品清单统计
     *
     * @param context
     * @param uniqueId
     * @param httpResult url:/v1/member_info/goods_statistics
     */
    public static void goodsStatistics(Context context, String uniqueId, Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        // One User lookup supplies both the store id, sent as deptId, and the net id.
        User user = AccountInfo.getInstance().getCurrentUser();
        jsonObject.put("deptId", user.getStoreId());
        jsonObject.put("uniqueId", uniqueId);
        jsonObject.put("netId", user.getNetId());
        jsonObject.put("url", "/v1/member_info/goods_statistics");
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setClazz(PersonBaseInfo.class)
                .build();
        getInstance().get(param);
    }

    /**
     * 会员网点统计
     *
     * @param context
     * @param uniqueId
     * @param httpResult url:/v1/member_info/net_statistics
     */
    public static void netStatistics(Context context, String uniqueId, Function<Response> httpResult) {
        JSONObject jsonObject = new JSONObject();
        User user = AccountInfo.getInstance().getCurrentUser();
        jsonObject.put("deptId", user.getStoreId());
        jsonObject.put("uniqueId", uniqueId);
        jsonObject.put("netId", user.getNetId());
        jsonObject.put("url", "/v1/member_info/net_statistics");
        // The request body matches goodsStatistics; this call differs only by the endpoint path
        // and by turning on the loading indicator.
        Param param = new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setShowLoading(true)
                .setClazz(PersonBaseInfo.class)
                .build();
        getInstance().get(param);
    }
}
