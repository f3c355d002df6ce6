/*
 * Wraps finance and bonus-pool requests, each building a JSONObject and sending it through the
 * BaseManager singleton. Some call their own finance_*.do endpoints; the bonus-pool and target
 * calls instead go to crm_call.do with the backend path in the "url" field. List queries mostly
 * use GET and record writes use POST, and several calls pass a model class for the reply. Record
 * writes turn the whole model into request fields instead of setting keys one by one.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.FinanceDataPayModel;
import com.torvavio.wisdomnf.mem.model.FinanceDataTurnedModel;
import com.torvavio.wisdomnf.mem.model.FinanceRemindModel;
import com.torvavio.wisdomnf.mem.model.StoreBonusPoolInfo;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.Function;

/**
 * 报表
 */

public class FinanceManager extends BaseManager {

    /**
     * 获取转款数据列表
     *
     * @param context
     * @param accountId
     * @param pageNo
     * @param turnDateStr
     * @param result
     */
    public static void finance_getTurnedDataList(Context context, Integer accountId, Integer pageNo, String turnDateStr, Function<Response> result) {
        // Sends only the date and account id as GET parameters.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("turnDateStr", turnDateStr);
        jsonObject.put("accountId", accountId);

        BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "finance_getTurnedDataList.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setClazz(FinanceDataTurnedModel.class)
                .build());
    }

    /**
     * 添加转款记录
     *
     * @param context
     * @param model
     * @param result
     */
    public static void finance_addTurnedRecord(Context context, FinanceDataTurnedModel model, Function<Response> result) {
        // Round-tripping through JSON text turns each serialized property of the model into a
        // request field.
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(model));

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "finance_addTurnedRecord.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setClazz(FinanceDataTurnedModel.class)
                .build());
    }

    /**
     * 获取收款录入列表
     *
     * @param context
     * @param accountId
     * @param pageNo
     * @param payDateStr
     * @param result
     */
    public static void finance_getPayDataList(Context context, Integer accountId, Integer pageNo, String payDateStr, Function<Response> result) {
        // Delegates with a null payDateType.
        finance_getPayDataList(context, accountId, pageNo, payDateStr, null, result);
    }

    /**
     * 获取收款录入列表
     *
     * @param context
     * @param accountId
     * @param pageNo
     * @param payDateStr
     * @param payDateType
     * @param result
     */
    public static void finance_getPayDataList(Context context, Integer accountId, Integer pageNo, String payDateStr, String payDateType, Function<Response> result) {
        // Unlike the turned-data list, this request also sends pageNo.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("payDateStr", payDateStr);
        jsonObject.put("accountId", accountId);
        jsonObject.put("payDateType", payDateType);
        jsonObject.put("pageNo", pageNo);

        BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "finance_getPayDataList.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setClazz(FinanceDataPayModel.class)
                .build());
    }

    /**
     * 收款录入
     *
     * @param context
     * @param model
     * @param result
     */
    public static void finance_addPayRecord(Context context, FinanceDataPayModel model, Function<Response> result) {
        // Posts the whole model as fields and sets no model class.
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(model));

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "finance_addPayRecord.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .build());
    }

    /**
     * 收款修改
     *
     * @param context
     * @param model
     * @param result
     */
    public static void finance_updateFinDataPay(Context context, FinanceDataPayModel model, Function<Response> result) {
        // Same field building as finance_addPayRecord, sent to the update endpoint.
        JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(model));

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "finance_updateFinDataPay.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .build());
    }


    /**
     * 商品兑换提醒列表
     *
     * @param context
     * @param accountId
     * @param dateStr
     * @param result
     */
    public static void finance_getStorItemList(Context context, Integer accountId, String dateStr, Function<Response> result) {
        // The dateStr argument is sent under the key "deliveryDateStr", and the request is a POST
        // although it fetches a list.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deliveryDateStr", dateStr);
        jsonObject.put("accountId", accountId);

        BaseManager.getInstance().post(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "finance_getStorItemList.do")
                .setJsonObject(jsonObject)
                .setHttpResult(result)
                .setClazz(FinanceRemindModel.class)
                .build());
    }

    /**
     * 奖金池
     *
     * @param context
     * @param result
     */
    public static void getBonusPoolList(Context context, String dateStr, Integer pageNo, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("dateStr", dateStr);
        jsonObject.put("pageNo", pageNo);
        // Page size is fixed at 15 whatever the caller wants.
        jsonObject.put("pageSize", 15);

        jsonObject.put("url", "/v1/bonus/bonus_pool_list");

        // GET to crm_call.do; the backend path is read from the "url" field.
        BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder().setContext(context)
                .setJsonObject(jsonObject)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setHttpResult(result)
                .build());
    }

    /**
     * 店月度账期信息
     *
     * @param context
     * @param result
     */
    public static void getStoreMonthTargetAchieve(Context context, String dateStr, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("dateStr", dateStr);

        // Same store and date fields as getBonusPoolInfo; only the backend path differs.
        jsonObject.put("url", "/v1/data/store_month_target_achieve");

        BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(jsonObject)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setHttpResult(result)
                .setClazz(StoreBonusPoolInfo.class)
                .build());
    }

    /**
     * 店可分金额
     *
     * @param context
     * @param result
     */
    public static void getBonusPoolInfo(Context context, String dateStr, Function<Response> result) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptId", AccountInfo.getInstance().getCurrentUser().getStoreId());
        jsonObject.put("dateStr", dateStr);

        jsonObject.put("url", "/v1/bonus/bonus_pool");

        // Shares the StoreBonusPoolInfo class with the monthly target call.
        BaseManager.getInstance().get(new BaseManager.Param.ParamBuilder()
                .setContext(context)
                .setJsonObject(jsonObject)
                .setUrl(PublicDefine.IP.NFSERVERIP.getValue() + "crm_call.do")
                .setHttpResult(result)
                .setClazz(StoreBonusPoolInfo.class)
                .build());
    }
}
