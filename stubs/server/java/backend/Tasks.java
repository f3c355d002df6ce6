package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Backend replacement: the older task screens. NFSERVERIPZHWK query_task_list.do, query_option_list.do,
 * create_task.do, create_task_response.do, get_task_response.do; NFSERVERIP taskOption_findById.do,
 * taskReport_commit.do, taskReport_getLocation.do, targetDec_referenceByStorId.do, targetDec_commit.do; the option
 * guide page explain/task. Data: dailyTasks (every store's typed tasks of each day: refTypeId, title, hours),
 * taskOptions (the checklist of a task type, by groupId, with a guide text), taskTemplates (query_option_list.do),
 * tasks (assigned tasks, one pushTask per executor); written: pushTasks (a daily task's instance for a store and day,
 * or an assigned task's for its executor; status 1 open, 4 done), taskResponses, taskReports, targetDecs.
 */
public class Tasks implements Server.Area {

    static final int DONE = 4;
    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.zhwk("query_task_list.do", this::queryTaskList);
        server.zhwk("query_option_list.do", this::queryOptionList);
        server.zhwk("create_task.do", this::createTask);
        server.zhwk("create_task_response.do", this::createTaskResponse);
        server.zhwk("get_task_response.do", this::getTaskResponse);
        server.nf("taskOption_findById.do", this::findOptions);
        server.nf("taskReport_commit.do", this::commitReport);
        server.nf("taskReport_getLocation.do", this::getLocation);
        server.nf("targetDec_referenceByStorId.do", this::targetReference);
        server.nf("targetDec_commit.do", this::commitTarget);
        server.page("explain/task", this::guide);
    }

    /** The day's typed tasks of the user's store, then the tasks assigned to the user that run on that day. */
    private JSONObject queryTaskList(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        String day = call.params.getString("taskDateStr");
        if (staff == null || day == null) {
            return Server.fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < data.list("dailyTasks").size(); i++) {
            JSONObject daily = data.list("dailyTasks").getJSONObject(i);
            JSONObject push = null;
            for (JSONObject candidate : data.all("pushTasks", "dailyTaskId", daily.get("dailyTaskId"))) {
                if (candidate.get("storeId").equals(staff.get("storeId")) && candidate.getString("day").equals(day)) {
                    push = candidate;
                }
            }
            if (push == null) {
                push = new JSONObject();
                push.put("dailyTaskId", daily.get("dailyTaskId"));
                push.put("storeId", staff.get("storeId"));
                push.put("day", day);
                push.put("status", 1);
                data.add("pushTasks", "pushTaskId", push);
            }
            JSONObject row = new JSONObject();
            row.put("refTypeId", daily.get("refTypeId"));
            row.put("taskTitle", daily.get("taskTitle"));
            row.put("startDateStr", day + " " + daily.getString("start") + ":00");
            row.put("endDateStr", day + " " + daily.getString("end") + ":00");
            rows.add(withPush(row, push));
        }
        for (JSONObject push : data.all("pushTasks", "userId", staff.get("userId"))) {
            JSONObject task = data.find("tasks", "taskId", push.get("taskId"));
            if (task.getString("startDateStr").substring(0, 10).compareTo(day) <= 0
                    && task.getString("endDateStr").substring(0, 10).compareTo(day) >= 0) {
                rows.add(withPush(task.clone(), push));
            }
        }
        return Server.rows(rows);
    }

    private static JSONObject withPush(JSONObject row, JSONObject push) {
        row.put("pushTaskId", push.get("pushTaskId"));
        row.put("status", push.get("status"));
        return row;
    }

    private JSONObject queryOptionList(Server.Call call) {
        return Server.rows(data.all("taskTemplates", "type", call.params.get("type")));
    }

    /** Checks as the app does, then one open pushTask per executor. */
    private JSONObject createTask(Server.Call call) {
        JSONObject task = new JSONObject(call.params);
        if (task.getString("taskContent") == null || task.getInteger("score") == null || task.getString("executors") == null
                || task.getInteger("approverId") == null || task.getString("startDateStr") == null || task.getString("endDateStr") == null) {
            return Server.fail("任务信息不完整");
        }
        if (task.getString("endDateStr").compareTo(task.getString("startDateStr")) <= 0) {
            return Server.fail("结束时间须晚于开始时间");
        }
        task.put("taskTitle", task.getString("taskContent"));
        task.put("createTimeStr", Data.now());
        data.add("tasks", "taskId", task);
        for (String executor : task.getString("executors").split(",")) {
            JSONObject push = new JSONObject();
            push.put("taskId", task.get("taskId"));
            push.put("userId", Integer.parseInt(executor.trim()));
            push.put("status", 1);
            data.add("pushTasks", "pushTaskId", push);
        }
        return Server.done("任务已发布");
    }

    /** Keeps the reply (or the bare completion of a typed task) and marks the pushTask done. */
    private JSONObject createTaskResponse(Server.Call call) {
        JSONObject push = data.find("pushTasks", "pushTaskId", call.params.get("pushTaskId"));
        if (push == null) {
            return Server.fail("任务不存在");
        }
        if (push.getIntValue("status") == DONE) {
            return Server.fail("任务已完成");
        }
        JSONObject reply = new JSONObject(call.params);
        reply.put("completeTime", Data.now());
        data.add("taskResponses", "id", reply);
        push.put("status", DONE);
        return Server.done("提交成功");
    }

    private JSONObject getTaskResponse(Server.Call call) {
        for (JSONObject reply : data.all("taskResponses", "pushTaskId", call.params.get("pushTaskId"))) {
            if (reply.get("userId").equals(call.params.get("userId"))) {
                return Server.rows(List.of(reply));
            }
        }
        return Server.done("没有回复");
    }

    /** The checklist of a task type, each option with what completed it for the store and day (and strTag). */
    private JSONObject findOptions(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject option : data.all("taskOptions", "taskTypeId", call.params.get("taskTypeId"))) {
            JSONObject row = option.clone();
            for (String url : new String[]{"url1", "url2", "url3"}) {
                row.put(url, call.base + "web/explain/task/" + option.getString("id"));
            }
            JSONObject report = report(1, call.params.getInteger("storeId"), option.getString("id"),
                    call.params.getString("completeTime"), call.params.getString("strTag"));
            if (report != null) {
                row.put("completeTime", report.get("completeTime"));
                row.put("reportEntity", report);
                for (String key : new String[]{"addr", "taskDateStr", "cashierWork", "waiterWork", "managerWork"}) {
                    row.put(key, report.get(key));
                }
            }
            JSONObject target = target(call.params.getInteger("storeId"), option.getString("id"), call.params.getString("completeTime"));
            if (target != null) {
                row.put("completeTime", target.get("completeTime"));
                row.put("targetDecEntity", target);
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing(row -> row.getIntValue("groupId")));
        return Server.rows(rows);
    }

    private JSONObject report(int kind, Integer storId, String taskId, String day, String strTag) {
        for (JSONObject report : data.all("taskReports", "taskId", taskId)) {
            if (report.getIntValue("isQueryOption") == kind && report.get("storId").equals(storId)
                    && report.getString("taskDateStr").startsWith(day) && Objects.equals(report.getString("strTag"), strTag)) {
                return report;
            }
        }
        return null;
    }

    private JSONObject target(Integer storId, String taskId, String day) {
        for (JSONObject target : data.all("targetDecs", "taskId", taskId)) {
            if (target.get("storId").equals(storId) && target.getString("taskDate").equals(day)) {
                return target;
            }
        }
        return null;
    }

    /** isQueryOption 1: an option's report; 2: a typed task's (7 turnover, 10 market research) done for the day. */
    private JSONObject commitReport(Server.Call call) {
        JSONObject report = new JSONObject(call.params);
        String taskDateStr = report.getString("taskDateStr");
        if (report.getInteger("storId") == null || report.getString("taskId") == null || taskDateStr == null || taskDateStr.length() < 10) {
            return Server.fail("汇报信息不完整");
        }
        if (report(report.getIntValue("isQueryOption"), report.getInteger("storId"), report.getString("taskId"),
                taskDateStr.substring(0, 10), report.getString("strTag")) != null) {
            return Server.fail("该项今日已提交");
        }
        report.put("completeTime", Data.now());
        data.add("taskReports", "reportId", report);
        return Server.done("提交成功");
    }

    private JSONObject getLocation(Server.Call call) {
        JSONObject extra = new JSONObject();
        extra.put("addr", address(data, call.params.getDoubleValue("latitude"), call.params.getDoubleValue("longtitude")));
        JSONObject reply = Server.done("定位成功");
        reply.put("extra", List.of(extra));
        return reply;
    }

    /** The address of the nearest store within about a kilometre, else the coordinates themselves. */
    static String address(Data data, double latitude, double longitude) {
        JSONObject nearest = null;
        double best = 0.01;
        for (int i = 0; i < data.list("stores").size(); i++) {
            JSONObject store = data.list("stores").getJSONObject(i);
            double distance = Math.hypot(store.getDoubleValue("longitude") - longitude, store.getDoubleValue("latitude") - latitude);
            if (distance < best) {
                best = distance;
                nearest = store;
            }
        }
        return nearest != null ? nearest.getString("address") : String.format("%.5f, %.5f 附近", latitude, longitude);
    }

    /**
     * The store's actual figures to set targets against: the morning (1) takes yesterday's, the evening (2) today's so
     * far; shift 1 runs before 16:00, shift 2 after. Drinks are the consumptions other than net time.
     */
    private JSONObject targetReference(Server.Call call) {
        Integer storeId = call.params.getInteger("storId");
        String day = LocalDate.now().minusDays(call.params.getIntValue("morOrEve") == 1 ? 1 : 0).toString();
        JSONObject row = new JSONObject();
        row.put("rechargeC", String.format("%.2f", sum("recharges", storeId, day, null, false)));
        for (int shift = 1; shift <= 2; shift++) {
            int members = 0;
            for (JSONObject member : data.all("members", "storeId", storeId)) {
                members += member.getString("createTime").startsWith(day) && inShift(member.getString("createTime"), shift) ? 1 : 0;
            }
            row.put("newMemberC" + shift, String.valueOf(members));
            row.put("drinkInC" + shift, String.format("%.2f", sum("consumptions", storeId, day, shift, false)));
            row.put("drinkNumC" + shift, String.valueOf((int) sum("consumptions", storeId, day, shift, true)));
        }
        return Server.rows(List.of(row));
    }

    private double sum(String section, Integer storeId, String day, Integer shift, boolean count) {
        double sum = 0;
        for (JSONObject entry : data.all(section, "storeId", storeId)) {
            if (entry.getString("time").startsWith(day) && (shift == null || inShift(entry.getString("time"), shift)
                    && !Members.NET_FEE.equals(entry.getString("goodsName")))) {
                sum += count ? 1 : entry.getDoubleValue("amount");
            }
        }
        return sum;
    }

    private static boolean inShift(String time, int shift) {
        return (time.substring(11).compareTo("16:00") < 0) == (shift == 1);
    }

    /** One target set a store, option and day; the option counts as done from then on. */
    private JSONObject commitTarget(Server.Call call) {
        JSONObject target = new JSONObject(call.params);
        if (target.getInteger("storId") == null || target.getString("taskId") == null || target.getString("taskDate") == null) {
            return Server.fail("目标信息不完整");
        }
        if (target(target.getInteger("storId"), target.getString("taskId"), target.getString("taskDate")) != null) {
            return Server.fail("今日目标已设定");
        }
        target.put("completeTime", Data.now());
        data.add("targetDecs", "targetDecId", target);
        return Server.done("目标已提交");
    }

    /** explain/task/{option id}: the option's guide, behind each of its three guide buttons. */
    private String guide(Server.Call call) {
        String[] parts = call.rest.split("/");
        JSONObject option = parts.length > 1 ? data.find("taskOptions", "id", parts[1]) : null;
        if (option == null) {
            return Server.html("指引", "<p>没有指引</p>");
        }
        return Server.html(option.getString("options"), "<p>" + Server.escape(option.getString("guide")) + "</p>");
    }
}
