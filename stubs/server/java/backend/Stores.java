package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement: stores and their figures. MASTER_JACK store/listStores, store/storeInfo, store/storeOperation,
 * statistics/memberRanking; NFSERVERIPZHWK query_store_info.do; the serverUrl page masterj_web/page/index.html with
 * the member, monthly and business analyses. Data: stores, members, recharges, consumptions, netSessions (amounts in
 * yuan; the MASTER_JACK figures answer cents). A staff member reaches the stores whose netId is in its netIds, else
 * its home store (storeId).
 */
public class Stores implements Server.Area {

    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.signed("store/listStores", this::listStores);
        server.signed("store/storeInfo", this::storeInfo);
        server.signed("store/storeOperation", this::storeOperation);
        server.signed("statistics/memberRanking", this::memberRanking);
        server.zhwk("query_store_info.do", this::queryStoreInfo);
        server.page("masterj_web/page/index.html", this::analysis);
    }

    static List<JSONObject> storesOf(Data data, JSONObject staff) {
        List<JSONObject> stores = new ArrayList<>();
        if (staff.containsKey("netIds")) {
            for (Object netId : staff.getJSONArray("netIds")) {
                stores.add(data.find("stores", "netId", netId));
            }
        } else if (data.find("stores", "storeId", staff.get("storeId")) != null) {
            stores.add(data.find("stores", "storeId", staff.get("storeId")));
        }
        return stores;
    }

    /** The store named by the call's storeid (a netId). */
    private JSONObject store(Server.Call call) {
        return data.find("stores", "netId", call.params.get("storeid"));
    }

    /** Null when the user may see the call's store; else the reply 10103 (no such store) or 502 (not the user's). */
    private JSONObject refusal(Server.Call call) {
        if (store(call) == null) {
            return Server.code(10103, "no such store");
        }
        return storesOf(data, call.user).contains(store(call)) ? null : Server.code(502, "not your store");
    }

    private JSONObject listStores(Server.Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject store : storesOf(data, call.user)) {
            JSONObject info = new JSONObject();
            info.put("netId", store.getString("netId"));
            info.put("netName", store.getString("storeName"));
            list.add(info);
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        return Server.ok(reply);
    }

    private JSONObject storeInfo(Server.Call call) {
        JSONObject refusal = refusal(call);
        if (refusal != null) {
            return refusal;
        }
        JSONObject store = store(call);
        JSONObject info = new JSONObject();
        for (String key : new String[]{"storeName", "brand", "address", "longitude", "latitude"}) {
            info.put(key, store.get(key));
        }
        info.put("netId", store.getString("netId"));
        info.put("netName", store.getString("storeName"));
        return Server.ok(info);
    }

    /** Today's figures: turnover (recharges and consumption, in cents), open net sessions of seats, new members. */
    private JSONObject storeOperation(Server.Call call) {
        JSONObject refusal = refusal(call);
        if (refusal != null) {
            return refusal;
        }
        JSONObject store = store(call);
        JSONObject info = new JSONObject();
        info.put("turnover", Math.round(100 * (total("recharges", store, Data.today()) + total("consumptions", store, Data.today()))));
        info.put("onlineNum", data.all("netSessions", "storeId", store.get("storeId")).stream().filter(s -> s.get("end") == null).count());
        info.put("seatNum", store.getIntValue("seatNum"));
        info.put("createNum", count("members", "createTime", store, Data.today()));
        return Server.ok(info);
    }

    /** Members of the store ranked by the month's ("yyyyMM") recharges (rankingType 2) or consumption (1), paged. */
    private JSONObject memberRanking(Server.Call call) {
        JSONObject refusal = refusal(call);
        if (refusal != null) {
            return refusal;
        }
        JSONObject store = store(call);
        String time = call.params.getString("time");
        String month = time.substring(0, 4) + "-" + time.substring(4);
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JSONObject entry : data.all(call.params.getIntValue("rankingType") == 1 ? "consumptions" : "recharges", "storeId", store.get("storeId"))) {
            if (entry.getString("time").startsWith(month)) {
                sums.merge(entry.getString("uniqueId"), entry.getDoubleValue("amount"), Double::sum);
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        int pageSize = call.params.getIntValue("pageSize");
        int from = (call.params.getIntValue("pageNo") - 1) * pageSize;
        List<JSONObject> list = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(from + pageSize, ranked.size()); i++) {
            JSONObject member = data.find("members", "uniqueId", ranked.get(i).getKey());
            JSONObject row = new JSONObject();
            row.put("realName", member.getString("name"));
            row.put("cardId", member.getString("cardId"));
            row.put("money", Math.round(100 * ranked.get(i).getValue()));
            row.put("ranking", i + 1);
            list.add(row);
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        reply.put("total", ranked.size());
        return Server.ok(reply);
    }

    private JSONObject queryStoreInfo(Server.Call call) {
        JSONObject store = data.find("stores", "storeNo", call.params.get("storeNo"));
        return store == null ? Server.fail("门店不存在") : Server.rows(List.of(store));
    }

    /** The sum in yuan of a section's amounts for the store at times starting with the prefix. */
    private double total(String section, JSONObject store, String prefix) {
        double sum = 0;
        for (JSONObject entry : data.all(section, "storeId", store.get("storeId"))) {
            if (entry.getString("time").startsWith(prefix)) {
                sum += entry.getDoubleValue("amount");
            }
        }
        return sum;
    }

    private long count(String section, String timeKey, JSONObject store, String prefix) {
        return data.all(section, "storeId", store.get("storeId")).stream().filter(e -> e.getString(timeKey).startsWith(prefix)).count();
    }

    // ---- the serverUrl page: index.html + permission url, ?lang=&storeid=<netId>&sign=<username>&jwtId=

    private String analysis(Server.Call call) {
        JSONObject session = data.find("sessions", "jwtId", call.params.getString("jwtId"));
        if (session == null || session.getBooleanValue("superseded") || !session.getString("username").equals(call.params.getString("sign"))) {
            return Server.html("Please sign in again", "");
        }
        call.user = data.find("staff", "userId", session.get("userId"));
        if (refusal(call) != null) {
            return Server.html("No right to this store", "");
        }
        JSONObject store = store(call);
        String month = Data.today().substring(0, 7);
        if (call.rest.equals("/member-analysis")) {
            List<List<Object>> rows = new ArrayList<>();
            for (JSONObject member : data.all("members", "storeId", store.get("storeId"))) {
                rows.add(List.of(member.getString("name"), member.getString("cardId"), member.getString("createTime").substring(0, 10),
                        money(memberTotal("recharges", member, month)), money(memberTotal("consumptions", member, month))));
            }
            return Server.html(store.getString("storeName") + ": members",
                    "<p>Members: " + rows.size() + ", new this month: " + count("members", "createTime", store, month) + "</p>"
                            + Server.table(List.of("Member", "Card", "Joined", "Recharged this month", "Consumed this month"), rows));
        }
        int days = call.rest.equals("/monthly-analysis") ? LocalDate.now().getDayOfMonth()
                : call.rest.equals("/business-analysis") ? 7 : 0;
        if (days == 0) {
            return Server.html("No such report: " + call.rest, "");
        }
        List<List<Object>> rows = new ArrayList<>();
        for (int i = days - 1; i >= 0; i--) {
            String day = LocalDate.now().minusDays(i).toString();
            double recharged = total("recharges", store, day);
            double consumed = total("consumptions", store, day);
            rows.add(List.of(day, money(recharged), money(consumed), money(recharged + consumed),
                    count("members", "createTime", store, day), count("netSessions", "start", store, day)));
        }
        return Server.html(store.getString("storeName") + (days == 7 ? ": the last 7 days" : ": " + month),
                Server.table(List.of("Day", "Recharges", "Consumption", "Turnover", "New members", "Net sessions"), rows));
    }

    private double memberTotal(String section, JSONObject member, String prefix) {
        return data.all(section, "uniqueId", member.get("uniqueId")).stream()
                .filter(e -> e.getString("time").startsWith(prefix)).mapToDouble(e -> e.getDoubleValue("amount")).sum();
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }
}
