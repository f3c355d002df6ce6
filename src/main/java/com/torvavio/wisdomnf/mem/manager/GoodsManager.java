/*
 * Builds request bodies for the goods, order, member and continue-payment calls and hands each one
 * to the shared BaseManager instance. Every method fills a fastjson JSONObject from its arguments
 * and appends an endpoint name to the NFSERVERIPZHWK host value. It then passes the context, body,
 * callback and a model class through Param.ParamBuilder. Lookups use get, while saveOrder and
 * continuePay use post and also carry a viewRemark. No method keeps state, so the methods can be
 * called in any order.
 */
package com.torvavio.wisdomnf.mem.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.model.Goods;
import com.torvavio.wisdomnf.mem.model.GoodsType;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.sys.Response;
import com.torvavio.wisdomnf.mem.util.Function;

import java.util.List;

/**
 * Describe:商品服务器管理类
 */

public class GoodsManager extends BaseManager{

    /**
     * 查询商品列表
     * @param context
     * @param storeNo
     * @param type
     * @param function
     */
    public static void queryGoodsList(Context context, Integer storeNo, Integer type, Function<Response> function) {
        // storeNo and type are boxed Integers put as given, so a null becomes a null entry in the
        // body instead of failing here. Of all the methods in these files, only this one and
        // saveOrder ask the builder to show loading.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("storeNo", storeNo);
        jsonObject.put("type", type);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_goods_list.do")
                .setJsonObject(jsonObject)
                .setHttpResult(function)
                .setClazz(Goods.class)
                .setShowLoading(true)
                .build());
    }

    /**
     * 查询商品属性列表
     * @param context
     * @param storeNo
     * @param goodsId
     * @param function
     */

    public static void queryAttributeList(Context context, Integer storeNo, Integer goodsId, Function<Response> function) {
        // Same body shape as queryGoodsList, but keyed by goodsId, with GoodsType instead of Goods
        // given to setClazz and no loading flag.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("storeNo", storeNo);
        jsonObject.put("goodsId", goodsId);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_attribute_list.do")
                .setJsonObject(jsonObject)
                .setHttpResult(function)
                .setClazz(GoodsType.class)
                .build());
    }

    /**
     *
     *  保存订单信息
     * @param context 上下文
     * @param userId 用户ID
     * @param storeId 门店ID
     * @param storeNo 门店号
     * @param cardId 会员卡号
     * @param name 姓名
     * @param payType 支付类型
     * @param goodsList 购买的商品信息列表
     * @param remark 订单备注
     * @param seatNo 座位号
     * @param authCode 支付码
     * @param httpResult 结果回调
     * @param viewRemark 备注详情
     */
    public static void saveOrder(Context context, Integer userId, Integer storeId, Integer storeNo, String cardId,
                                 String name, Integer payType, List<Goods> goodsList, String remark, String seatNo, String authCode,
                                 Function<Response> httpResult, String viewRemark) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("storeId", storeId);
        jsonObject.put("storeNo", storeNo);
        jsonObject.put("cardId", cardId);
        jsonObject.put("name", name);
        jsonObject.put("payType", payType);
        jsonObject.put("remark", remark);
        jsonObject.put("seatNo", seatNo);
        jsonObject.put("authCode", authCode);
        // Each cart item is rebuilt as a fresh Goods holding only amount, goodsId and attribute,
        // so those three fields are all this method puts in the goods array. An empty goodsList
        // yields an empty array, while a null goodsList throws NullPointerException in the loop
        // before any request is made.
        JSONArray goods = new JSONArray();
        for (Goods item : goodsList) {
            Goods needUpLoadGoods = new Goods();
            needUpLoadGoods.setAmount(item.getAmount());
            needUpLoadGoods.setGoodsId(item.getGoodsId());
            needUpLoadGoods.setAttribute(item.getAttribute());
            goods.add(needUpLoadGoods);
        }
        jsonObject.put("goods", goods);
        // viewRemark goes to the builder, not into the JSON body, and GoodsType is the model
        // class, as in queryAttributeList.
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "save_order_mem.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setViewRemark(viewRemark)
                .setClazz(GoodsType.class)
                .setShowLoading(true)
                .build());
    }

    /**
     * 查询会员信息
     * @param context
     * @param storeNo
     * @param seatNo
     * @param function
     */

    public static void queryMemberInfo(Context context, String storeNo, String seatNo, Function<Response> function) {
        // storeNo and seatNo are Strings here, unlike the Integer storeNo of the goods queries.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("storeNo", storeNo);
        jsonObject.put("seatNo", seatNo);
        BaseManager.getInstance().get(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "query_member_info.do")
                .setJsonObject(jsonObject)
                .setHttpResult(function)
                .setClazz(User.class)
                .build());
    }

    /**
     * 继续支付
     * @param context
     * @param orderId
     * @param authCode
     * @param httpResult
     * @param viewRemark
     */
    public static void continuePay(Context context, Integer orderId, String authCode, Function<Response> httpResult, String viewRemark) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        // The authorization code is sent under the key "code", whereas saveOrder sends it as
        // "authCode".
        jsonObject.put("code", authCode);
        BaseManager.getInstance().post(new Param.ParamBuilder()
                .setContext(context)
                .setUrl(PublicDefine.IP.NFSERVERIPZHWK.getValue() + "continue_pay.do")
                .setJsonObject(jsonObject)
                .setHttpResult(httpResult)
                .setViewRemark(viewRemark)
                .build());
    }


}
