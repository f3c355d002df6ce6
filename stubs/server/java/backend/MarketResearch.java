package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend replacement: market research. NFSERVERIP marketResearch_selectStores/insertStore/updateStore/deleteStores
 * (the competitor stores a store surveys), marketResearch_add/update/select (the head-count surveys), and the NFWEBIP
 * page charts/pie.jsp. Data: researchStores (netId, storId = the surveying store, storName, num = seats),
 * researchSlots (slot 1, 2 and the time label the app sends as surveyTime), surveys (storId = the surveyed netId,
 * surveyTime, num, inUsers, remark, creatorId = the surveying account, createTime, addr as Tasks resolves it). The gate (share of seats in
 * use) is worked out from inUsers and num.
 */
public class MarketResearch implements Server.Area {

    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.nf("marketResearch_selectStores.do", this::selectStores);
        server.nf("marketResearch_insertStore.do", this::insertStore);
        server.nf("marketResearch_updateStore.do", this::updateStore);
        server.nf("marketResearch_deleteStores.do", this::deleteStore);
        server.nf("marketResearch_add.do", this::add);
        server.nf("marketResearch_update.do", this::update);
        server.nf("marketResearch_select.do", call -> rowsOrNone(select(call.params)));
        server.page("charts/pie.jsp", this::pie);
    }

    /** The competitor stores of storId, each with today's survey state per slot: 2 done, 1 not yet. */
    private JSONObject selectStores(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject store : data.all("researchStores", "storId", call.params.get("storId"))) {
            JSONObject row = store.clone();
            int done = 0;
            for (JSONObject slot : data.list("researchSlots").toJavaList(JSONObject.class)) {
                boolean submitted = survey(store.get("netId"), Data.today(), slot.getString("time")) != null;
                row.put("isSubmittedTime" + slot.getIntValue("slot"), submitted ? 2 : 1);
                done += submitted ? 1 : 0;
            }
            row.put("isSubmitted", done == data.list("researchSlots").size() ? 2 : 1);
            rows.add(row);
        }
        return Server.rows(rows);
    }

    private JSONObject insertStore(Server.Call call) {
        if (data.find("stores", "storeId", call.params.get("storId")) == null) {
            return Server.fail("门店不存在");
        }
        JSONObject refusal = checkStore(call.params);
        if (refusal != null) {
            return refusal;
        }
        JSONObject store = new JSONObject();
        for (String key : new String[]{"storId", "storName", "num", "creatorId"}) {
            store.put(key, call.params.get(key));
        }
        data.add("researchStores", "netId", store);
        return Server.done("添加成功");
    }

    private JSONObject updateStore(Server.Call call) {
        JSONObject store = data.find("researchStores", "netId", call.params.get("netId"));
        if (store == null) {
            return Server.fail("调研门店不存在");
        }
        JSONObject refusal = checkStore(call.params);
        if (refusal != null) {
            return refusal;
        }
        store.put("storName", call.params.getString("storName"));
        store.put("num", call.params.getIntValue("num"));
        return Server.done("修改成功");
    }

    private static JSONObject checkStore(JSONObject params) {
        if (params.getString("storName") == null || params.getString("storName").trim().isEmpty()) {
            return Server.fail("请输入门店名称");
        }
        return params.getIntValue("num") > 0 ? null : Server.fail("座位数必须大于0");
    }

    /** Past surveys keep the store's name, so deleting one leaves them as they are. */
    private JSONObject deleteStore(Server.Call call) {
        JSONObject store = data.find("researchStores", "netId", call.params.get("netId"));
        if (store == null) {
            return Server.fail("调研门店不存在");
        }
        data.list("researchStores").remove(store);
        return Server.done("删除成功");
    }

    /** One survey per store, day and slot. */
    private JSONObject add(Server.Call call) {
        JSONObject params = call.params;
        JSONObject store = data.find("researchStores", "netId", params.get("storId"));
        if (store == null) {
            return Server.fail("调研门店不存在");
        }
        if (data.find("researchSlots", "time", params.get("surveyTime")) == null) {
            return Server.fail("调研时段不存在");
        }
        if (!Data.today().equals(params.getString("surveyDate"))) {
            return Server.fail("只能提交今天的调研");
        }
        JSONObject refusal = checkCount(params.getInteger("inUsers"), params.getIntValue("num"));
        if (refusal != null) {
            return refusal;
        }
        if (survey(store.get("netId"), Data.today(), params.getString("surveyTime")) != null) {
            return Server.fail("该时段已提交调研");
        }
        JSONObject survey = new JSONObject();
        for (String key : new String[]{"storId", "storName", "surveyTime", "num", "inUsers", "remark", "creatorId", "latitude", "longitude"}) {
            survey.put(key, params.get(key));
        }
        survey.put("createTime", Data.now());
        survey.put("addr", params.containsKey("latitude") && params.containsKey("longitude")
                ? Tasks.address(data, params.getDoubleValue("latitude"), params.getDoubleValue("longitude")) : "");
        data.add("surveys", "id", survey);
        return Server.done("提交成功");
    }

    private JSONObject update(Server.Call call) {
        JSONObject survey = data.find("surveys", "id", call.params.get("id"));
        if (survey == null) {
            return Server.fail("调研记录不存在");
        }
        JSONObject refusal = checkCount(call.params.getInteger("inUsers"), survey.getIntValue("num"));
        if (refusal != null) {
            return refusal;
        }
        survey.put("inUsers", call.params.getInteger("inUsers"));
        survey.put("remark", call.params.getString("remark"));
        return Server.done("修改成功");
    }

    private static JSONObject checkCount(Integer inUsers, int num) {
        if (inUsers == null || inUsers < 0) {
            return Server.fail("请输入在线人数");
        }
        return inUsers > num ? Server.fail("在线人数不能大于座位数") : null;
    }

    /**
     * type 1: one row a day of the account's surveys in the month (surveyDate "yyyy-MM") and slot, their seats and
     * in-users summed; type 2: the account's surveys of the day and slot; type 3: the survey of store storId on the
     * day and slot, or for one of the account's own stores its seats and the net sessions open now.
     */
    private List<JSONObject> select(JSONObject params) {
        String date = params.getString("surveyDate");
        String slot = params.getString("surveyTime");
        List<JSONObject> rows = new ArrayList<>();
        int type = params.getIntValue("type");
        if (type == 3) {
            JSONObject own = data.find("stores", "storeId", params.get("storId"));
            if (own != null) {
                JSONObject row = new JSONObject();
                row.put("storName", own.getString("storeName"));
                row.put("num", own.getIntValue("seatNum"));
                row.put("inUsers", data.all("netSessions", "storeId", own.get("storeId")).stream().filter(s -> s.get("end") == null).count());
                rows.add(out(row, date, slot));
            } else if (survey(params.get("storId"), date, slot) != null) {
                rows.add(out(survey(params.get("storId"), date, slot), null, null));
            }
            return rows;
        }
        Map<String, JSONObject> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JSONObject survey : data.all("surveys", "creatorId", params.get("accountId"))) {
            if (survey.getString("createTime").startsWith(date) && survey.getString("surveyTime").equals(slot)) {
                if (type == 2) {
                    rows.add(out(survey, null, null));
                } else {
                    JSONObject day = days.computeIfAbsent(survey.getString("createTime").substring(0, 10), key -> new JSONObject());
                    day.put("num", day.getIntValue("num") + survey.getIntValue("num"));
                    day.put("inUsers", day.getIntValue("inUsers") + survey.getIntValue("inUsers"));
                    day.put("creatorId", survey.get("creatorId"));
                }
            }
        }
        for (Map.Entry<String, JSONObject> day : days.entrySet()) {
            rows.add(out(day.getValue(), day.getKey(), slot));
        }
        return rows;
    }

    /** A reply row: surveyDate and createTimeStr from createTime (or the given day), and the gate. */
    private static JSONObject out(JSONObject record, String day, String slot) {
        JSONObject row = record.clone();
        if (day == null) {
            row.put("surveyDate", record.getString("createTime").substring(0, 10));
            row.put("createTimeStr", record.getString("createTime").substring(0, 16));
        } else {
            row.put("surveyDate", day);
            row.put("surveyTime", slot);
        }
        int num = record.getIntValue("num");
        row.put("gate", num == 0 ? "" : String.format("%.1f%%", record.getIntValue("inUsers") * 100.0 / num));
        return row;
    }

    /** "Not found" is a success without rows: the app clears its form on it. */
    private static JSONObject rowsOrNone(List<JSONObject> rows) {
        return rows.isEmpty() ? Server.done("暂无数据") : Server.rows(rows);
    }

    private JSONObject survey(Object netId, String day, String slot) {
        for (JSONObject survey : data.all("surveys", "storId", netId)) {
            if (survey.getString("createTime").startsWith(day) && survey.getString("surveyTime").equals(slot)) {
                return survey;
            }
        }
        return null;
    }

    /**
     * The surveys of accountId on surveyDate and surveyTime as a pie of in-users by store with its legend; the page
     * reports its height to width ratio through the app's share.clickOnAndroid.
     */
    private String pie(Server.Call call) {
        JSONObject params = call.params.clone();
        params.put("type", 2);
        List<JSONObject> rows = select(params);
        int total = rows.stream().mapToInt(row -> row.getIntValue("inUsers")).sum();
        String[] colours = {"#1E88E5", "#E53935", "#43A047", "#FFC107", "#8E24AA", "#00ACC1"};
        StringBuilder svg = new StringBuilder("<svg viewBox=\"-1 -1 2 2\" width=\"60%\">");
        List<List<Object>> legend = new ArrayList<>();
        double angle = 0;
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.get(i);
            String colour = colours[i % colours.length];
            double share = total == 0 ? 0 : row.getIntValue("inUsers") / (double) total;
            if (share >= 1) {
                svg.append("<circle r=\"1\" fill=\"").append(colour).append("\"/>");
            } else if (share > 0) {
                double end = angle + share * 2 * Math.PI;
                svg.append(String.format("<path d=\"M0,0 L%.4f,%.4f A1,1 0 %d,1 %.4f,%.4f Z\" fill=\"%s\"/>", Math.sin(angle), -Math.cos(angle),
                        share > 0.5 ? 1 : 0, Math.sin(end), -Math.cos(end), colour));
                angle = end;
            }
            legend.add(List.of(colour, row.getString("storName"), row.getIntValue("inUsers"), row.getIntValue("num"), row.getString("gate")));
        }
        String body = rows.isEmpty() ? "<p>暂无数据</p>" : svg.append("</svg>")
                + Server.table(List.of("", "门店", "在线人数", "座位数", "上座率"), legend).replaceAll("<td>(#[0-9A-F]{6})</td>", "<td style=\"background:$1\"></td>");
        return Server.html(call.params.getString("surveyDate") + " " + call.params.getString("surveyTime"), body
                + "<script>if (window.share) share.clickOnAndroid(String(document.body.scrollHeight / window.innerWidth));</script>");
    }
}
