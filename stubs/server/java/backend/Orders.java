package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend replacement: goods orders of the older screens, on NFSERVERIPZHWK. query_goods_list.do (the goods of a tab
 * of the store, by category), query_attribute_list.do (the attribute options of a goods), query_member_info.do (the
 * member online at a seat), save_order_mem.do (checks and stores the order, takes its goods off the stock, and pays
 * it, or keeps it for the member's pay password: code 40067 with the orderId) and continue_pay.do (pays a kept order
 * with the pay password; a wrong one answers code 40066). Pay types: 0 cash, 3 the member's balance, 4 a scanned
 * payment code (authCode). An order paid from the balance of the member's card (Members' memberCards) takes the
 * total off it and is added to the member's consumptions. Data: stores, members, memberCards, netSessions,
 * goodsCategories (tab 1..3), goods (storeAmount is the stock, none for drinks; attrIds), goodsAttributes,
 * payPasswords; written: goods, orders, memberCards, consumptions.
 */
public class Orders implements Server.Area {

    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.zhwk("query_goods_list.do", this::queryGoodsList);
        server.zhwk("query_attribute_list.do", this::queryAttributeList);
        server.zhwk("query_member_info.do", this::queryMemberInfo);
        server.zhwk("save_order_mem.do", this::saveOrder);
        server.zhwk("continue_pay.do", this::continuePay);
    }

    private JSONObject store(Server.Call call) {
        return data.find("stores", "storeNo", call.params.get("storeNo"));
    }

    /** The goods of the store, or null. */
    private JSONObject goods(JSONObject store, Object goodsId) {
        JSONObject goods = data.find("goods", "goodsId", goodsId);
        return goods != null && goods.get("storeId").equals(store.get("storeId")) ? goods : null;
    }

    /** Rows ordered by category, each with its categoryName. */
    private JSONObject queryGoodsList(Server.Call call) {
        JSONObject store = store(call);
        if (store == null) {
            return Server.fail("门店不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject goods : data.all("goods", "storeId", store.get("storeId"))) {
            JSONObject category = data.find("goodsCategories", "categoryId", goods.get("categoryId"));
            if (category.getIntValue("tab") == call.params.getIntValue("type")) {
                JSONObject row = goods.clone();
                row.remove("attrIds");
                row.put("categoryName", category.getString("categoryName"));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return Server.fail("暂无商品");
        }
        rows.sort(Comparator.comparingInt(row -> row.getIntValue("categoryId")));
        return Server.rows(rows);
    }

    private JSONObject queryAttributeList(Server.Call call) {
        JSONObject store = store(call);
        JSONObject goods = store == null ? null : goods(store, call.params.get("goodsId"));
        if (goods == null) {
            return Server.fail("商品不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray attrIds = goods.getJSONArray("attrIds");
        for (int i = 0; attrIds != null && i < attrIds.size(); i++) {
            rows.add(data.find("goodsAttributes", "attrId", attrIds.get(i)));
        }
        return Server.rows(rows);
    }

    private JSONObject queryMemberInfo(Server.Call call) {
        JSONObject store = store(call);
        if (store == null) {
            return Server.fail("门店不存在");
        }
        for (JSONObject session : data.all("netSessions", "seatNo", call.params.getString("seatNo"))) {
            if (session.get("storeId").equals(store.get("storeId")) && session.get("end") == null) {
                JSONObject member = data.find("members", "uniqueId", session.get("uniqueId"));
                JSONObject row = new JSONObject();
                row.put("name", member.getString("name"));
                row.put("cardId", member.getString("cardId"));
                return Server.rows(List.of(row));
            }
        }
        return Server.fail("该座位没有上机的会员");
    }

    private JSONObject saveOrder(Server.Call call) {
        JSONObject store = store(call);
        if (store == null) {
            return Server.fail("门店不存在");
        }
        int payType = call.params.getIntValue("payType");
        String cardId = call.params.getString("cardId");
        JSONObject member = cardId == null ? null : data.find("members", "cardId", cardId);
        JSONArray lines = call.params.getJSONArray("goods");
        if (lines == null || lines.isEmpty()) {
            return Server.fail("请选择商品");
        }
        if (cardId != null && member == null) {
            return Server.fail("会员不存在");
        }
        if (payType == 3 && member == null) {
            return Server.fail("会员支付请先输入座位号查询会员");
        }
        if (payType == 4 && !String.valueOf(call.params.getString("authCode")).matches("\\d{16,24}")) {
            return Server.fail("付款码无效");
        }
        if (payType != 0 && payType != 3 && payType != 4) {
            return Server.fail("不支持的支付方式");
        }

        List<JSONObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject goods = goods(store, line.get("goodsId"));
            int amount = line.getIntValue("amount");
            if (goods == null || amount <= 0) {
                return Server.fail("商品或数量无效");
            }
            if (goods.containsKey("storeAmount") && amount > goods.getIntValue("storeAmount")) {
                return Server.fail(goods.getString("name") + " 库存不足");
            }
            List<String> values = new ArrayList<>();
            String attribute = line.getString("attribute");
            for (String attrId : attribute == null || attribute.isEmpty() ? new String[0] : attribute.split(",")) {
                JSONArray attrIds = goods.getJSONArray("attrIds");
                if (attrIds == null || !attrIds.toJavaList(String.class).contains(attrId)) {
                    return Server.fail(goods.getString("name") + " 属性无效");
                }
                values.add(data.find("goodsAttributes", "attrId", attrId).getString("attributeValue"));
            }
            JSONObject item = new JSONObject();
            item.put("goodsId", goods.get("goodsId"));
            item.put("name", goods.getString("name"));
            item.put("price", goods.getBigDecimal("price"));
            item.put("amount", amount);
            item.put("attribute", attribute);
            item.put("attributeValue", String.join(",", values));
            items.add(item);
            total = total.add(goods.getBigDecimal("price").multiply(BigDecimal.valueOf(amount)));
        }
        total = total.setScale(1, RoundingMode.HALF_UP);
        if (payType == 3 && balance(member).compareTo(total) < 0) {
            return Server.fail("会员余额不足");
        }

        for (JSONObject item : items) {
            JSONObject goods = goods(store, item.get("goodsId"));
            if (goods.containsKey("storeAmount")) {
                goods.put("storeAmount", goods.getIntValue("storeAmount") - item.getIntValue("amount"));
            }
            goods.put("sales", goods.getIntValue("sales") + item.getIntValue("amount"));
        }
        JSONObject order = new JSONObject();
        for (String key : new String[]{"userId", "name", "cardId", "seatNo", "remark", "payType", "authCode"}) {
            order.put(key, call.params.get(key));
        }
        order.put("storeId", store.get("storeId"));
        order.put("items", items);
        order.put("total", total);
        order.put("time", Data.now());
        data.add("orders", "orderId", order);

        if (payType == 3 && data.find("payPasswords", "uniqueId", member.get("uniqueId")) != null) {
            order.put("status", "awaiting password");
            JSONObject extra = new JSONObject();
            extra.put("code", "40067");
            extra.put("orderId", order.get("orderId"));
            JSONObject reply = Server.fail("请输入会员支付密码");
            reply.put("extra", List.of(extra));
            return reply;
        }
        pay(order, member);
        return Server.done("支付成功");
    }

    private JSONObject continuePay(Server.Call call) {
        JSONObject order = data.find("orders", "orderId", call.params.get("orderId"));
        if (order == null || !"awaiting password".equals(order.getString("status"))) {
            return Server.fail("订单不存在或已支付");
        }
        JSONObject member = data.find("members", "cardId", order.get("cardId"));
        JSONObject password = data.find("payPasswords", "uniqueId", member.get("uniqueId"));
        if (!password.getString("payPassword").equals(call.params.getString("code"))) {
            JSONObject extra = new JSONObject();
            extra.put("code", "40066");
            JSONObject reply = Server.fail("支付密码错误");
            reply.put("extra", List.of(extra));
            return reply;
        }
        if (balance(member).compareTo(order.getBigDecimal("total")) < 0) {
            return Server.fail("会员余额不足");
        }
        pay(order, member);
        return Server.done("支付成功");
    }

    /** Marks the order paid; paid from a member's balance, it is taken off it and added to the consumptions. */
    private void pay(JSONObject order, JSONObject member) {
        order.put("status", "paid");
        if (order.getIntValue("payType") == 3) {
            JSONObject card = data.find("memberCards", "uniqueId", member.get("uniqueId"));
            card.put("balance", card.getBigDecimal("balance").subtract(order.getBigDecimal("total")));
            List<String> names = new ArrayList<>();
            for (Object item : order.getJSONArray("items")) {
                names.add(((JSONObject) item).getString("name"));
            }
            JSONObject consumption = new JSONObject();
            consumption.put("uniqueId", member.get("uniqueId"));
            consumption.put("storeId", order.get("storeId"));
            consumption.put("time", order.get("time"));
            consumption.put("amount", order.get("total"));
            consumption.put("goodsName", String.join("、", names));
            data.list("consumptions").add(consumption);
        }
    }

    private BigDecimal balance(JSONObject member) {
        JSONObject card = data.find("memberCards", "uniqueId", member.get("uniqueId"));
        return card == null ? BigDecimal.ZERO : card.getBigDecimal("balance");
    }
}
