/*
 * Answers the member look-up, recharge-package and member-statistics requests registered on the
 * server's crm routes, computing every reply on each call from the shared Data sections rather
 * than storing results. The static member merges a member record with its card record so that
 * later lookups see both sets of fields. since, month and week sum a member's amounts whose time
 * text sorts at or after a start day. The statistics handlers scan consumptions, recharges and
 * netSessions and use "无" when there is nothing to report.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement: the members of a store as the recharge and member-care screens see them, on crm_call.do.
 * /v1/member/fuzzy_query, /v1/member/query, /v1/member/query_boost, /v1/jklm/price_strategy, /v1/strategy/sack and
 * /v1/member_info/* (profile, daily consumption, recharge, goods and visit statistics). Data: members with their
 * memberCards (certificate, level, balance, province, birthday), recharges, consumptions (goodsName "上网费" is the
 * net fee, the rest goods), netSessions, priceStrategies (money, reward, bonus, cash per store); amounts in yuan.
 */
public class Members implements Server.Area {

    static final String NET_FEE = "上网费";
    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.crm("/v1/member/fuzzy_query", this::fuzzyQuery);
        server.crm("/v1/member/query", this::query);
        server.crm("/v1/member/query_boost", this::queryBoost);
        server.crm("/v1/jklm/price_strategy", this::priceStrategy);
        server.crm("/v1/strategy/sack", this::strategySack);
        server.crm("/v1/member_info/mem_base_info", this::memBaseInfo);
        server.crm("/v1/member_info/daily_con_statistics", this::dailyConStatistics);
        server.crm("/v1/member_info/recharge_statistics", this::rechargeStatistics);
        server.crm("/v1/member_info/goods_statistics", this::goodsStatistics);
        server.crm("/v1/member_info/net_statistics", this::netStatistics);
    }

    // ---- shared with Butlers

    /** The member with its card fields (certificateId, level, balance, province, birthday) merged in. */
    static JSONObject member(Data data, Object uniqueId) {
        JSONObject member = data.find("members", "uniqueId", uniqueId);
        if (member == null) {
            return null;
        }
        JSONObject full = new JSONObject();
        full.putAll(member);
        JSONObject card = data.find("memberCards", "uniqueId", uniqueId);
        if (card != null) {
            full.putAll(card);
        }
        return full;
    }

    /** The sum of a member's entries in a section (recharges, consumptions) at times from the day given on. */
    static double since(Data data, String section, JSONObject member, LocalDate from) {
        double sum = 0;
        for (JSONObject entry : data.all(section, "uniqueId", member.get("uniqueId"))) {
            if (entry.getString("time").compareTo(from.toString()) >= 0) {
                sum += entry.getDoubleValue("amount");
            }
        }
        return sum;
    }

    static double month(Data data, JSONObject member) {
        return since(data, "consumptions", member, LocalDate.now().withDayOfMonth(1));
    }

    static double week(Data data, JSONObject member) {
        return since(data, "consumptions", member, LocalDate.now().with(DayOfWeek.MONDAY));
    }

    static long millis(String time) {
        return LocalDateTime.parse(time, Data.TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The member of the call's store (deptId) with this card number or certificate number. */
    private JSONObject byCard(Server.Call call) {
        String card = call.params.getString("cardId");
        for (JSONObject member : data.all("members", "storeId", call.params.get("deptId"))) {
            JSONObject full = member(data, member.get("uniqueId"));
            if (card != null && (card.equals(full.getString("cardId")) || card.equals(full.getString("certificateId")))) {
                return full;
            }
        }
        return null;
    }

    // ---- member look-up and recharge packages

    /** Members of the store whose card, certificate number, name or phone holds the text; no rows when none. */
    private JSONObject fuzzyQuery(Server.Call call) {
        String text = call.params.getString("fuzzyId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject member : data.all("members", "storeId", call.params.get("deptId"))) {
            JSONObject full = member(data, member.get("uniqueId"));
            for (String key : new String[]{"cardId", "certificateId", "name", "phone"}) {
                if (rows.size() < 10 && text != null && full.getString(key) != null && full.getString(key).contains(text)) {
                    rows.add(searchRow(full));
                    break;
                }
            }
        }
        return rows.isEmpty() ? Server.done("无此会员") : Server.rows(rows);
    }

    private JSONObject query(Server.Call call) {
        JSONObject member = byCard(call);
        return member == null ? Server.done("无此会员") : Server.rows(List.of(searchRow(member)));
    }

    private static JSONObject searchRow(JSONObject member) {
        JSONObject row = new JSONObject();
        row.put("id", member.getString("uniqueId"));
        for (String key : new String[]{"name", "cardId", "phone", "certificateId", "levelName", "storeId"}) {
            row.put(key, member.get(key));
        }
        row.put("accountMon", member.getIntValue("balance"));
        return row;
    }

    private JSONObject queryBoost(Server.Call call) {
        JSONObject member = member(data, call.params.get("uniqueid"));
        if (member == null) {
            return Server.done("无此会员");
        }
        JSONObject row = new JSONObject();
        row.put("realname", member.getString("name"));
        row.put("accountMon", member.getDoubleValue("balance"));
        row.put("currMonthConsume", month(data, member));
        row.put("currWeekConsume", week(data, member));
        return Server.rows(List.of(row));
    }

    /** The store's recharge packages, smallest first, for a member of the store (uniqueid is the card number). */
    private JSONObject priceStrategy(Server.Call call) {
        call.params.put("cardId", call.params.getString("uniqueid"));
        if (byCard(call) == null) {
            return Server.fail("无此会员");
        }
        return Server.rows(packages(call));
    }

    private List<JSONObject> packages(Server.Call call) {
        List<JSONObject> packages = data.all("priceStrategies", "storeId", call.params.get("deptId"));
        packages.sort((a, b) -> Integer.compare(a.getIntValue("money"), b.getIntValue("money")));
        return packages;
    }

    /** What a typed amount earns: the largest package it reaches; below every package, nothing. */
    private JSONObject strategySack(Server.Call call) {
        int amount;
        try {
            amount = Integer.parseInt(call.params.getString("recharge").trim());
        } catch (RuntimeException e) {
            return Server.fail("金额不正确");
        }
        JSONObject gift = new JSONObject();
        gift.put("money", amount);
        for (JSONObject pack : packages(call)) {
            if (pack.getIntValue("money") <= amount) {
                for (String key : new String[]{"reward", "bonus", "cash"}) {
                    gift.put(key, pack.get(key));
                }
            }
        }
        return Server.rows(List.of(gift));
    }

    // ---- member_info

    private JSONObject memBaseInfo(Server.Call call) {
        JSONObject member = member(data, call.params.get("uniqueId"));
        if (member == null) {
            return Server.fail("无此会员");
        }
        JSONObject relation = data.find("butlerMembers", "uniqueId", member.get("uniqueId"));
        JSONObject row = new JSONObject();
        row.put("memName", member.getString("name"));
        row.put("butlerMemberRelId", relation == null ? null : relation.getString("id"));
        row.put("accountBalance", member.getDoubleValue("balance"));
        row.put("totalConThisMonth", month(data, member));
        row.put("totalConThisWeek", week(data, member));
        row.put("age", member.get("birthday") == null ? 0 : Period.between(LocalDate.parse(member.getString("birthday")), LocalDate.now()).getYears());
        row.put("province", member.getString("province"));
        row.put("memCardId", member.getString("cardId"));
        row.put("memCardLevel", member.getString("levelName"));
        return Server.rows(List.of(row));
    }

    /** One row a day, oldest first, over the last "amount" days: net fees, goods and their total. */
    private JSONObject dailyConStatistics(Server.Call call) {
        List<JSONObject> consumptions = data.all("consumptions", "uniqueId", call.params.get("uniqueId"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = call.params.getIntValue("amount") - 1; i >= 0; i--) {
            String day = LocalDate.now().minusDays(i).toString();
            double net = 0;
            double goods = 0;
            for (JSONObject entry : consumptions) {
                if (entry.getString("time").startsWith(day)) {
                    if (NET_FEE.equals(entry.getString("goodsName"))) {
                        net += entry.getDoubleValue("amount");
                    } else {
                        goods += entry.getDoubleValue("amount");
                    }
                }
            }
            JSONObject row = new JSONObject();
            row.put("date", day);
            row.put("netCon", net);
            row.put("goodsCon", goods);
            row.put("totalCon", net + goods);
            rows.add(row);
        }
        return Server.rows(rows);
    }

    /** Average, lowest and highest recharge, and how often each amount was recharged (labels and counts by column). */
    private JSONObject rechargeStatistics(Server.Call call) {
        List<JSONObject> recharges = data.all("recharges", "uniqueId", call.params.get("uniqueId"));
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        double sum = 0;
        double min = Double.MAX_VALUE;
        double max = 0;
        int coupons = 0;
        for (JSONObject recharge : recharges) {
            double amount = recharge.getDoubleValue("amount");
            sum += amount;
            min = Math.min(min, amount);
            max = Math.max(max, amount);
            coupons += recharge.getBooleanValue("coupon") ? 1 : 0;
            counts.merge((int) amount, 1, Integer::sum);
        }
        JSONObject row = new JSONObject();
        row.put("avgRecharge", recharges.isEmpty() ? 0 : sum / recharges.size());
        row.put("minRecharge", recharges.isEmpty() ? 0 : min);
        row.put("maxRecharge", max);
        row.put("rechargeCouponUse", coupons + "次");
        JSONObject labels = new JSONObject();
        JSONObject times = new JSONObject();
        int column = 1;
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            if (column <= 15) {
                labels.put("column" + column, count.getKey() + "元");
                times.put("column" + column++, count.getValue());
            }
        }
        row.put("rechargeBehaviorStatistics1VOListList", counts.isEmpty() ? List.of() : List.of(labels));
        row.put("rechargeBehaviorStatistics2VOListList", counts.isEmpty() ? List.of() : List.of(times));
        return Server.rows(List.of(row));
    }

    /** Goods bought (all but the net fee): the most and the last bought, the average price, goods per visit. */
    private JSONObject goodsStatistics(Server.Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        String last = "无";
        String lastTime = "";
        double sum = 0;
        int coupons = 0;
        for (JSONObject entry : data.all("consumptions", "uniqueId", call.params.get("uniqueId"))) {
            if (!NET_FEE.equals(entry.getString("goodsName"))) {
                counts.merge(entry.getString("goodsName"), 1, Integer::sum);
                sum += entry.getDoubleValue("amount");
                coupons += entry.getBooleanValue("coupon") ? 1 : 0;
                if (entry.getString("time").compareTo(lastTime) > 0) {
                    lastTime = entry.getString("time");
                    last = entry.getString("goodsName");
                }
            }
        }
        int bought = counts.values().stream().mapToInt(Integer::intValue).sum();
        int visits = data.all("netSessions", "uniqueId", call.params.get("uniqueId")).size();
        JSONObject row = new JSONObject();
        row.put("maxBuyGoods", most(counts));
        row.put("lastBuyGoodsName", last);
        row.put("buyDrinkAvgPrice", String.format("%.2f", bought == 0 ? 0 : sum / bought));
        row.put("avgDrinkCountPerNet", String.format("%.1f", visits == 0 ? 0 : (double) bought / visits));
        row.put("drinkCouponUse", coupons + "次");
        return Server.rows(List.of(row));
    }

    /** Visits: first and last, how many by day (9-21 h) and night, the average stay, the usual and the last seat. */
    private JSONObject netStatistics(Server.Call call) {
        List<JSONObject> sessions = data.all("netSessions", "uniqueId", call.params.get("uniqueId"));
        sessions.sort((a, b) -> a.getString("start").compareTo(b.getString("start")));
        Map<String, Integer> seats = new LinkedHashMap<>();
        int day = 0;
        long minutes = 0;
        for (JSONObject session : sessions) {
            int hour = Integer.parseInt(session.getString("start").substring(11, 13));
            day += hour >= 9 && hour < 21 ? 1 : 0;
            long end = session.get("end") == null ? System.currentTimeMillis() : millis(session.getString("end"));
            minutes += (end - millis(session.getString("start"))) / 60000;
            seats.merge(session.getString("seatNo"), 1, Integer::sum);
        }
        boolean none = sessions.isEmpty();
        JSONObject row = new JSONObject();
        row.put("firstNetDate", none ? "无" : sessions.get(0).getString("start").substring(0, 16));
        row.put("lastNetDate", none ? "无" : sessions.get(sessions.size() - 1).getString("start").substring(0, 16));
        row.put("netCountTotal", String.valueOf(sessions.size()));
        row.put("netCountDayTime", String.valueOf(day));
        row.put("netCountNight", String.valueOf(sessions.size() - day));
        row.put("netAvgMinute", String.valueOf(none ? 0 : minutes / sessions.size()));
        row.put("frequentSeats", most(seats));
        row.put("lastSeats", none ? "无" : sessions.get(sessions.size() - 1).getString("seatNo"));
        return Server.rows(List.of(row));
    }

    /** The most counted key, the first of equals; "无" when there is none. */
    private static String most(Map<String, Integer> counts) {
        String most = "无";
        int times = 0;
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            if (count.getValue() > times) {
                most = count.getKey();
                times = count.getValue();
            }
        }
        return most;
    }
}
