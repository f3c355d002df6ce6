package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend replacement: performance rewards, butler bonuses, rankings and skills. NFSERVERIPZHWK get_mem_reward2.do,
 * get_mem_reward.do, get_mem_reward_list.do, get_mem_reward_detail.do; crm_call.do /v1/bonus/butler_bonus_list,
 * /v1/bonus/rank, /v1/bonus/rank_of_butler, /v1/bonus/bonus_pool_list, /v1/bonus/bonus_pool,
 * /v1/data/store_month_target_achieve, /v1/rank/rank_recharge, /v1/rank/rank_con; NFSERVERIP getAllSkillTerm.do,
 * selectEmpList.do; the NFWEBIP pages 2.0/payRoll.jsp and 2.0/taskStatistics.jsp (from the Tasks data). Data: rewards (a staff member's indicator of a day: typeName,
 * range 1 or 2, targetVal, completeVal, reward), bonuses (bonus events of a butler, or of the store's pool when pool is
 * true), targets (a store's target of the month of its time), skills and staffSkills, payroll (base salaries); the
 * Stores data (members, recharges, consumptions).
 */
public class Rewards implements Server.Area {

    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.zhwk("get_mem_reward2.do", this::monthReward);
        server.zhwk("get_mem_reward.do", this::memReward);
        server.zhwk("get_mem_reward_list.do", this::memRewardList);
        server.zhwk("get_mem_reward_detail.do", this::memRewardDetail);
        server.crm("/v1/bonus/butler_bonus_list", this::butlerBonusList);
        server.crm("/v1/bonus/rank", call -> Server.rows(rank(call.params.get("deptId"), call.params.getString("dateStr"))));
        server.crm("/v1/bonus/rank_of_butler", this::rankOfButler);
        server.crm("/v1/bonus/bonus_pool_list", this::bonusPoolList);
        server.crm("/v1/bonus/bonus_pool", this::bonusPool);
        server.crm("/v1/data/store_month_target_achieve", this::targetAchieve);
        server.crm("/v1/rank/rank_recharge", call -> memberRank(call, "recharges"));
        server.crm("/v1/rank/rank_con", call -> memberRank(call, "consumptions"));
        server.nf("getAllSkillTerm.do", this::allSkillTerm);
        server.nf("selectEmpList.do", this::selectEmpList);
        server.page("2.0/payRoll.jsp", this::payRoll);
        server.page("2.0/taskStatistics.jsp", this::taskStatistics);
    }

    /** The records of a section whose key holds the value and whose time starts with the prefix. */
    private List<JSONObject> during(String section, String key, Object value, String prefix) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : data.all(section, key, value)) {
            if (record.getString("time").startsWith(prefix)) {
                found.add(record);
            }
        }
        return found;
    }

    private static double sum(List<JSONObject> records, String key) {
        return records.stream().mapToDouble(record -> record.getDoubleValue(key)).sum();
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    // ---- performance rewards

    private JSONObject monthReward(Server.Call call) {
        JSONObject extra = new JSONObject();
        extra.put("reward", money(sum(during("rewards", "userId", call.params.get("userId"), Data.today().substring(0, 7)), "reward")));
        JSONObject reply = Server.done("操作成功");
        reply.put("extra", List.of(extra));
        return reply;
    }

    /** The month's total, the share of its indicators that reached their target, and its grade A to D by that share. */
    private JSONObject memReward(Server.Call call) {
        List<JSONObject> items = during("rewards", "userId", call.params.get("userId"), call.params.getString("dateStr"));
        if (items.isEmpty()) {
            return Server.done("该月暂无绩效数据");
        }
        double rate = items.stream().filter(item -> item.getDoubleValue("completeVal") >= item.getDoubleValue("targetVal")).count()
                / (double) items.size();
        JSONObject row = new JSONObject();
        row.put("reward", sum(items, "reward"));
        row.put("rewardStr", money(sum(items, "reward")));
        row.put("rate", Math.round(rate * 100) + "%");
        row.put("result", rate >= 1 ? "A" : rate >= 0.8 ? "B" : rate >= 0.6 ? "C" : "D");
        return Server.rows(List.of(row));
    }

    /** The month's rewards by indicator, with their targets and results summed. */
    private JSONObject memRewardList(Server.Call call) {
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        for (JSONObject item : during("rewards", "userId", call.params.get("userId"), call.params.getString("dateStr"))) {
            JSONObject row = byType.computeIfAbsent(item.getString("typeName"), type -> {
                JSONObject first = new JSONObject();
                first.put("typeName", type);
                return first;
            });
            for (String key : new String[]{"targetVal", "completeVal", "reward"}) {
                row.put(key, row.getDoubleValue(key) + item.getDoubleValue(key));
            }
        }
        return Server.rows(new ArrayList<>(byType.values()));
    }

    private JSONObject memRewardDetail(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject item : during("rewards", "userId", call.params.get("userId"), call.params.getString("dateStr"))) {
            if (item.get("storeNo").equals(call.params.get("storeNo"))) {
                rows.add(item);
            }
        }
        return Server.rows(rows);
    }

    // ---- butler bonuses and the store's pool

    /** A bonus event as VIPKeepAwardInfo: the member's name, createTime in ms. */
    private JSONObject award(JSONObject bonus) {
        JSONObject row = new JSONObject(bonus);
        JSONObject member = data.find("members", "uniqueId", bonus.get("uniqueid"));
        row.put("realname", member == null ? null : member.getString("name"));
        row.put("createTime", LocalDateTime.parse(bonus.getString("time"), Data.TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return row;
    }

    /** Newest first, one page of the paged wrapper rows [{list, pageNum, total}]. */
    private JSONObject page(List<JSONObject> bonuses, Server.Call call) {
        bonuses.sort(Comparator.comparing((JSONObject bonus) -> bonus.getString("time")).reversed());
        int pageNo = Math.max(call.params.getIntValue("pageNo"), 1);
        int pageSize = call.params.getIntValue("pageSize");
        List<JSONObject> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(pageNo * pageSize, bonuses.size()); i++) {
            list.add(award(bonuses.get(i)));
        }
        JSONObject wrapper = new JSONObject();
        wrapper.put("list", list);
        wrapper.put("pageNum", pageNo);
        wrapper.put("total", bonuses.size());
        return Server.rows(List.of(wrapper));
    }

    /** dateStr is a month "yyyy-MM" or a day of this year "MM-dd". */
    private JSONObject butlerBonusList(Server.Call call) {
        String date = call.params.getString("dateStr");
        String prefix = date.matches("\\d\\d-\\d\\d") ? LocalDate.now().getYear() + "-" + date : date;
        List<JSONObject> bonuses = during("bonuses", "butlerId", call.params.get("userId"), prefix);
        bonuses.removeIf(bonus -> bonus.getBooleanValue("pool"));
        return page(bonuses, call);
    }

    /** The store's butlers by their bonus of the month, highest first: realname, bonusMoney, rank. */
    private List<JSONObject> rank(Object storeId, String month) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject staff : data.all("staff", "storeId", storeId)) {
            if (staff.getIntValue("isButler") == 1) {
                List<JSONObject> bonuses = during("bonuses", "butlerId", staff.get("userId"), month);
                bonuses.removeIf(bonus -> bonus.getBooleanValue("pool"));
                JSONObject row = new JSONObject();
                row.put("userId", staff.get("userId"));
                row.put("realname", staff.getString("realName"));
                row.put("bonusMoney", sum(bonuses, "bonusMoney"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JSONObject row) -> row.getDoubleValue("bonusMoney")).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    private JSONObject rankOfButler(Server.Call call) {
        for (JSONObject row : rank(call.params.get("deptId"), call.params.getString("dateStr"))) {
            if (row.get("userId").equals(call.params.get("userId"))) {
                return Server.rows(List.of(row));
            }
        }
        return Server.done("不是本店管家");
    }

    private List<JSONObject> pool(Server.Call call) {
        List<JSONObject> bonuses = during("bonuses", "storeId", call.params.get("deptId"), call.params.getString("dateStr"));
        bonuses.removeIf(bonus -> !bonus.getBooleanValue("pool"));
        return bonuses;
    }

    private JSONObject bonusPoolList(Server.Call call) {
        return page(pool(call), call);
    }

    /** What the pool of the month holds: the sum of its events. */
    private JSONObject bonusPool(Server.Call call) {
        JSONObject row = new JSONObject();
        row.put("storeId", call.params.get("deptId"));
        row.put("targetMon", call.params.getString("dateStr"));
        row.put("bonusMoney", sum(pool(call), "bonusMoney"));
        return Server.rows(List.of(row));
    }

    /** The store's target of the month and what it reached: its recharges and sales of that month. */
    private JSONObject targetAchieve(Server.Call call) {
        Object storeId = call.params.get("deptId");
        String month = call.params.getString("dateStr");
        List<JSONObject> targets = during("targets", "storeId", storeId, month);
        if (targets.isEmpty()) {
            return Server.done("该月未设目标");
        }
        double recharged = sum(during("recharges", "storeId", storeId, month), "amount");
        double sold = sum(during("consumptions", "storeId", storeId, month), "amount");
        JSONObject row = new JSONObject();
        row.put("storeId", storeId);
        row.put("targetMon", month);
        row.put("target", targets.get(0).getDoubleValue("target"));
        row.put("rechargeAchieve", Math.round(recharged));
        row.put("sellAchieve", Math.round(sold));
        row.put("achieve", recharged + sold);
        return Server.rows(List.of(row));
    }

    /** The store's members by recharge or consumption of the date ("yyyy-MM", "yyyyMM" or a day), money in cents. */
    private JSONObject memberRank(Server.Call call, String section) {
        String date = call.params.getString("date");
        String prefix = date.matches("\\d{6}") ? date.substring(0, 4) + "-" + date.substring(4) : date;
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JSONObject entry : during(section, "storeId", call.params.get("deptId"), prefix)) {
            sums.merge(entry.getString("uniqueId"), entry.getDoubleValue("amount"), Double::sum);
        }
        List<JSONObject> rows = new ArrayList<>();
        sums.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed()).forEach(sum -> {
            JSONObject member = data.find("members", "uniqueId", sum.getKey());
            JSONObject row = new JSONObject();
            row.put("realName", member.getString("name"));
            row.put("cardId", member.getString("cardId"));
            row.put("money", Math.round(sum.getValue() * 100));
            row.put("ranking", rows.size() + 1);
            rows.add(row);
        });
        return Server.rows(rows);
    }

    // ---- skills and staff

    /** Every skill term, with the user's record of it (peopleSkillId) where the user has it. */
    private JSONObject allSkillTerm(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (staff == null) {
            return Server.fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < data.list("skills").size(); i++) {
            JSONObject row = new JSONObject(data.list("skills").getJSONObject(i));
            for (JSONObject held : data.all("staffSkills", "userId", staff.get("userId"))) {
                if (held.get("skillTermId").equals(row.get("skillTermId"))) {
                    row.put("peopleSkillId", held.get("peopleSkillId"));
                }
            }
            row.put("userId", staff.get("userId"));
            row.put("uname", staff.getString("name"));
            row.put("loginName", staff.getString("username"));
            rows.add(row);
        }
        return Server.rows(rows);
    }

    /** The staff of the operator's store. */
    private JSONObject selectEmpList(Server.Call call) {
        JSONObject operator = data.find("staff", "userId", call.params.get("operatorId"));
        if (operator == null) {
            return Server.fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject staff : data.all("staff", "storeId", operator.get("storeId"))) {
            rows.add(Accounts.userRow(data, staff));
        }
        return Server.rows(rows);
    }

    // ---- the payroll page: base salary, performance reward and butler bonus of this month and the two before

    private String payRoll(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (staff == null) {
            return Server.html("用户不存在", "");
        }
        JSONObject salary = data.find("payroll", "userId", staff.get("userId"));
        double base = salary == null ? 0 : salary.getDoubleValue("baseSalary");
        List<List<Object>> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String month = LocalDate.now().minusMonths(i).toString().substring(0, 7);
            double reward = sum(during("rewards", "userId", staff.get("userId"), month), "reward");
            double bonus = 0;
            for (JSONObject row : rank(staff.get("storeId"), month)) {
                bonus += row.get("userId").equals(staff.get("userId")) ? row.getDoubleValue("bonusMoney") : 0;
            }
            rows.add(List.of(month, money(base), money(reward), money(bonus), money(base + reward + bonus)));
        }
        return Server.html(staff.getString("name") + " 工资条",
                Server.table(List.of("月份", "基本工资", "绩效奖励", "管家奖金", "合计"), rows));
    }

    // ---- the task statistics page: the store's daily tasks of this month by day, and the user's assigned tasks

    private String taskStatistics(Server.Call call) {
        JSONObject store = data.find("stores", "storeNo", call.params.get("storeNo"));
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (store == null || staff == null) {
            return Server.html("门店或员工不存在", "");
        }
        Map<String, int[]> days = new TreeMap<>();
        for (JSONObject push : data.all("pushTasks", "storeId", store.get("storeId"))) {
            if (push.getString("day").startsWith(Data.today().substring(0, 7))) {
                int[] count = days.computeIfAbsent(push.getString("day"), day -> new int[2]);
                count[0] += push.getIntValue("status") == Tasks.DONE ? 1 : 0;
                count[1]++;
            }
        }
        List<List<Object>> daily = new ArrayList<>();
        days.forEach((day, count) -> daily.add(List.of(day, count[0] + " / " + count[1])));
        List<List<Object>> mine = new ArrayList<>();
        for (JSONObject push : data.all("pushTasks", "userId", staff.get("userId"))) {
            JSONObject task = data.find("tasks", "taskId", push.get("taskId"));
            mine.add(List.of(task.getString("taskTitle"), task.getString("endDateStr"), push.getIntValue("status") == Tasks.DONE ? "已完成" : "未完成"));
        }
        return Server.html(store.getString("storeName") + " 任务统计",
                "<h4>本月每日任务（完成 / 全部）</h4>" + Server.table(List.of("日期", "完成情况"), daily)
                        + "<h4>" + Server.escape(staff.getString("name")) + " 的任务</h4>" + Server.table(List.of("任务", "截止", "状态"), mine));
    }
}
