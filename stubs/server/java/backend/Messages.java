package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend replacement: staff messages and feedback. NFSERVERIPZHWK query_message_list.do, update_message_state.do,
 * query_message_mode.do, feed_back.do; the NFWEBIP pages 2.0/messageStatistics.jsp and explain/help.html. Data:
 * messages (storeNo, type 1 customer call, 2 queue, 3 drink marketing, 4 member-maintenance notice; status 1 pending,
 * 2 being handled by its dealer, 3 done; mode 1 completes in one step, else received first; inttag 21 a transfer
 * application; targetUserId when meant for one staff member); the stores' message settings (mode, startTimeStr,
 * endTimeStr, enable, modifyTimeStr); written: feedbacks.
 */
public class Messages implements Server.Area {

    private static final String[] TYPES = {"", "顾客呼叫", "消息队列", "饮品营销推送", "会员维护通知"};
    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.zhwk("query_message_list.do", this::queryMessageList);
        server.zhwk("update_message_state.do", this::updateMessageState);
        server.zhwk("query_message_mode.do", this::queryMessageMode);
        server.zhwk("feed_back.do", this::feedBack);
        server.page("2.0/messageStatistics.jsp", this::messageStatistics);
        server.page("explain/help.html", call -> Server.html("帮助中心", HELP));
    }

    static JSONObject storeOf(Data data, JSONObject staff) {
        return data.find("stores", "storeId", staff.get("storeId"));
    }

    /**
     * The user's store's messages of the type whose status is at most the one asked (2: those not done yet) and that
     * are meant for everyone or for this user, newest first, from rowStart; extra totalCount counts them all.
     */
    private JSONObject queryMessageList(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (staff == null) {
            return Server.fail("用户不存在");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : data.all("messages", "storeNo", storeOf(data, staff).get("storeNo"))) {
            Object target = message.get("targetUserId");
            if (message.getIntValue("type") == call.params.getIntValue("type")
                    && message.getIntValue("status") <= call.params.getIntValue("status")
                    && (target == null || target.equals(staff.get("userId")))) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparing((JSONObject message) -> message.getString("time")).reversed());
        int from = Math.min(Math.max(call.params.getIntValue("rowStart"), 0), found.size());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : found.subList(from, Math.min(from + call.params.getIntValue("pageSize"), found.size()))) {
            JSONObject row = new JSONObject(message);
            row.put("modifyTimeStr", message.getString("time"));
            rows.add(row);
        }
        JSONObject reply = Server.rows(rows);
        JSONObject extra = new JSONObject();
        extra.put("totalCount", found.size());
        reply.put("extra", List.of(extra));
        return reply;
    }

    /**
     * Status 2 receives a pending message for the user; 3 completes one the user receives, or a pending one at once
     * when the mode (the request's, else the message's) is 1. A message that another staff member handles is refused.
     */
    private JSONObject updateMessageState(Server.Call call) {
        JSONObject message = data.find("messages", "mesgId", call.params.get("mesgId"));
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (message == null || staff == null || !message.get("storeNo").equals(storeOf(data, staff).get("storeNo"))) {
            return Server.fail("消息不存在");
        }
        int status = message.getIntValue("status");
        int to = call.params.getIntValue("status");
        Integer mode = call.params.containsKey("mode") ? call.params.getInteger("mode") : message.getInteger("mode");
        boolean mine = staff.get("userId").equals(message.get("dealer"));
        if (status == 2 && !mine) {
            return Server.fail("该消息已由他人处理");
        }
        boolean allowed = to == 2 ? status == 1 : to == 3 && (status == 2 || status == 1 && Integer.valueOf(1).equals(mode));
        if (!allowed) {
            return Server.fail("消息状态已变更，请刷新");
        }
        message.put("status", to);
        message.put("dealer", staff.get("userId"));
        message.put("time", Data.now());
        return Server.done(to == 2 ? "已接待" : "已完成");
    }

    private JSONObject queryMessageMode(Server.Call call) {
        JSONObject store = data.find("stores", "storeNo", call.params.get("storeNo"));
        if (store == null) {
            return Server.fail("门店不存在");
        }
        JSONObject row = new JSONObject();
        for (String key : new String[]{"mode", "startTimeStr", "endTimeStr", "enable", "modifyTimeStr"}) {
            row.put(key, store.get(key));
        }
        return Server.rows(List.of(row));
    }

    private JSONObject feedBack(Server.Call call) {
        if (data.find("staff", "userId", call.params.get("userId")) == null) {
            return Server.fail("用户不存在");
        }
        if (call.params.getString("content") == null || call.params.getString("content").trim().isEmpty()) {
            return Server.fail("请输入反馈内容");
        }
        JSONObject feedback = new JSONObject(call.params);
        feedback.put("time", Data.now());
        data.add("feedbacks", "id", feedback);
        return Server.done("感谢您的反馈");
    }

    /** Per type, how many of the store's messages are pending, being handled and done; per staff member, how many done. */
    private String messageStatistics(Server.Call call) {
        JSONObject store = data.find("stores", "storeNo", call.params.get("storeNo"));
        if (store == null) {
            return Server.html("门店不存在", "");
        }
        int[][] counts = new int[TYPES.length][4];
        Map<String, Integer> done = new TreeMap<>();
        for (JSONObject message : data.all("messages", "storeNo", store.get("storeNo"))) {
            int status = message.getIntValue("status");
            counts[message.getIntValue("type")][status]++;
            if (status == 3) {
                JSONObject dealer = data.find("staff", "userId", message.get("dealer"));
                done.merge(dealer == null ? "-" : dealer.getString("name"), 1, Integer::sum);
            }
        }
        List<List<Object>> rows = new ArrayList<>();
        for (int type = 1; type < TYPES.length; type++) {
            rows.add(List.of(TYPES[type], counts[type][1], counts[type][2], counts[type][3]));
        }
        List<List<Object>> dealers = new ArrayList<>();
        done.forEach((name, count) -> dealers.add(List.of(name, count)));
        return Server.html(store.getString("storeName") + " 消息处理统计",
                Server.table(List.of("类型", "待处理", "处理中", "已完成"), rows)
                        + "<p></p>" + Server.table(List.of("员工", "已完成"), dealers));
    }

    private static final String HELP = "<h4>任务</h4><p>每日任务在任务页按日期列出；点击任务填写报告、拍照并提交。</p>"
            + "<h4>消息</h4><p>点击消息先接待、再完成；已由他人接待的消息不能再处理。</p>"
            + "<h4>绩效与奖金</h4><p>我的页面显示本月绩效；奖励明细、门店奖金池和管家排行可按月份查看。</p>"
            + "<h4>会员维护</h4><p>管家可查看维护的会员、添加维护记录、申请会员转移。</p>"
            + "<h4>意见反馈</h4><p>填写反馈内容，最多附五张图片。</p>";
}
