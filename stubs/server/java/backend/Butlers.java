package backend;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend replacement: member care by butlers (staff with isButler 1), on crm_call.do. /v1/butler/* (the members a
 * butler keeps, why they need care, maintenance records, applications to keep a member) and /v1/transfer/* (handing
 * a member to another butler of the store, accepted or refused by that butler). Data: butlerMembers (id =
 * butlerMemberRelId, butlerId, uniqueId, storeId), maintainRecords, manageRequests (agree 0 pending, 1 approved,
 * 2 refused), transfers (status 0 pending, 1 accepted, 2 refused); an accepted transfer moves the relation, with its
 * records, to the new butler.
 */
public class Butlers implements Server.Area {

    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.crm("/v1/butler/store_butler_member_list", this::storeButlerMemberList);
        server.crm("/v1/butler/page_member_list_boost", this::pageMemberListBoost);
        server.crm("/v1/butler/maintain_reason", this::maintainReason);
        server.crm("/v1/butler/page_member_maintain_list", this::pageMemberMaintainList);
        server.crm("/v1/butler/butler_member_maintain", this::butlerMemberMaintain);
        server.crm("/v1/butler/member_manage_req", this::memberManageReq);
        server.crm("/v1/butler/page_butler_member_req_list", this::pageButlerMemberReqList);
        server.crm("/v1/transfer/list", this::transferList);
        server.crm("/v1/transfer/transfer_apply", this::transferApply);
        server.crm("/v1/transfer/transfer_in_list", call -> transfers(call, "targetButlerId", "转入申请", 2));
        server.crm("/v1/transfer/transfer_out_list", call -> transfers(call, "oldButlerId", "转出申请", 3));
        server.crm("/v1/transfer/transfer_apply_judge", this::transferApplyJudge);
    }

    /** The paged wrapper the lists read: one row {list, pageNum, total}. */
    private static JSONObject page(List<JSONObject> all, int pageNo, int pageSize) {
        int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, all.size());
        JSONObject page = new JSONObject();
        page.put("list", all.subList(from, Math.min(from + pageSize, all.size())));
        page.put("pageNum", pageNo);
        page.put("total", all.size());
        return Server.rows(List.of(page));
    }

    /** The butler's relations in the store. */
    private List<JSONObject> relations(Server.Call call) {
        List<JSONObject> relations = new ArrayList<>();
        for (JSONObject relation : data.all("butlerMembers", "butlerId", call.params.get("userId"))) {
            if (relation.getString("storeId").equals(call.params.getString("deptId"))) {
                relations.add(relation);
            }
        }
        return relations;
    }

    private String name(Object userId) {
        JSONObject staff = data.find("staff", "userId", userId);
        return staff == null ? null : staff.getString("name");
    }

    private JSONObject storeButlerMemberList(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject relation : relations(call)) {
            JSONObject member = Members.member(data, relation.get("uniqueId"));
            JSONObject row = new JSONObject();
            row.put("id", relation.getString("id"));
            row.put("uniqueId", member.getString("uniqueId"));
            row.put("memberName", member.getString("name"));
            row.put("accountBalance", member.getDoubleValue("balance"));
            row.put("totalConThisMonth", Members.month(data, member));
            row.put("totalConThisWeek", Members.week(data, member));
            rows.add(row);
        }
        return page(rows, call.params.getIntValue("pageNum"), call.params.getIntValue("pageSize"));
    }

    /** The butler's members that need care now (they have a reason). */
    private JSONObject pageMemberListBoost(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject relation : relations(call)) {
            JSONObject member = Members.member(data, relation.get("uniqueId"));
            if (!reasons(member).isEmpty()) {
                JSONObject row = new JSONObject();
                row.put("id", relation.getString("id"));
                row.put("uniqueid", member.getString("uniqueId"));
                row.put("realname", member.getString("name"));
                row.put("mobilephone", member.getString("phone"));
                row.put("certificateid", member.getString("certificateId"));
                row.put("accountMon", member.getDoubleValue("balance"));
                row.put("currMonthConsume", Members.month(data, member));
                row.put("currWeekConsume", Members.week(data, member));
                row.put("butlerId", relation.get("butlerId"));
                row.put("storeId", relation.get("storeId"));
                row.put("createTime", Members.millis(relation.getString("createTime")));
                rows.add(row);
            }
        }
        return page(rows, call.params.getIntValue("pageNo"), call.params.getIntValue("pageSize"));
    }

    /** Why a member needs care: a low balance, no visit for a week, no recharge this month. */
    private List<String> reasons(JSONObject member) {
        List<String> reasons = new ArrayList<>();
        if (member.getDoubleValue("balance") < 50) {
            reasons.add("账户余额不足50元");
        }
        String weekAgo = LocalDate.now().minusDays(7).toString();
        if (data.all("netSessions", "uniqueId", member.get("uniqueId")).stream().noneMatch(s -> s.getString("start").compareTo(weekAgo) >= 0)) {
            reasons.add("近7天未到店");
        }
        String month = LocalDate.now().withDayOfMonth(1).toString();
        if (data.all("recharges", "uniqueId", member.get("uniqueId")).stream().noneMatch(r -> r.getString("time").compareTo(month) >= 0)) {
            reasons.add("本月未充值");
        }
        return reasons;
    }

    private JSONObject maintainReason(Server.Call call) {
        JSONObject member = Members.member(data, call.params.get("uniqueid"));
        return member == null ? Server.fail("无此会员") : Server.rows(reasons(member));
    }

    /** The records of one relation, or when none is named, every record the butler wrote; newest first. */
    private JSONObject pageMemberMaintainList(Server.Call call) {
        String relationId = call.params.getString("butlerMemberRelId");
        List<JSONObject> records = relationId == null ? data.all("maintainRecords", "butlerId", call.params.get("userId"))
                : data.all("maintainRecords", "relId", relationId);
        records.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : records) {
            JSONObject row = new JSONObject();
            row.put("id", record.getString("id"));
            row.put("realname", Members.member(data, record.get("uniqueId")).getString("name"));
            row.put("createTime", Members.millis(record.getString("createTime")));
            row.put("maintainContent", record.getString("content"));
            for (int i = 0; i < record.getJSONArray("images").size(); i++) {
                row.put("maintainImge" + (i + 1), record.getJSONArray("images").getString(i));
            }
            rows.add(row);
        }
        return page(rows, call.params.getIntValue("pageNo"), call.params.getIntValue("pageSize"));
    }

    /** A record for the relation named, written by its butler; a record without a relation is kept unattached. */
    private JSONObject butlerMemberMaintain(Server.Call call) {
        String content = call.params.getString("maintainContent");
        if (content == null || content.trim().isEmpty()) {
            return Server.fail("请输入维护内容");
        }
        JSONObject relation = data.find("butlerMembers", "id", call.params.get("butlerMemberRelId"));
        if (relation == null && call.params.get("butlerMemberRelId") != null) {
            return Server.fail("维护关系不存在");
        }
        List<String> images = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            if (call.params.getString("maintainImge" + i) != null) {
                images.add(call.params.getString("maintainImge" + i));
            }
        }
        JSONObject record = new JSONObject();
        if (relation != null) {
            record.put("relId", relation.get("id"));
            record.put("butlerId", relation.get("butlerId"));
            record.put("uniqueId", relation.get("uniqueId"));
        }
        record.put("content", content);
        record.put("images", images);
        record.put("createTime", Data.now());
        data.add("maintainRecords", "id", record);
        return Server.done("提交成功");
    }

    /** A butler applies to keep a member of the store; it waits for approval. */
    private JSONObject memberManageReq(Server.Call call) {
        JSONObject member = null;
        for (JSONObject candidate : data.all("members", "cardId", call.params.get("cardId"))) {
            if (candidate.getString("storeId").equals(call.params.getString("deptId"))) {
                member = candidate;
            }
        }
        if (member == null) {
            return Server.fail("无此会员");
        }
        for (JSONObject relation : relations(call)) {
            if (relation.get("uniqueId").equals(member.get("uniqueId"))) {
                return Server.fail("该会员已由您维护");
            }
        }
        for (JSONObject request : data.all("manageRequests", "uniqueId", member.get("uniqueId"))) {
            if (request.getIntValue("agree") == 0 && request.getString("butlerId").equals(call.params.getString("userId"))) {
                return Server.fail("已申请，请等待审核");
            }
        }
        JSONObject request = new JSONObject();
        request.put("butlerId", call.params.get("userId"));
        request.put("uniqueId", member.get("uniqueId"));
        request.put("reason", call.params.getString("remark"));
        request.put("agree", 0);
        request.put("createTime", Data.now());
        data.add("manageRequests", "id", request);
        return Server.done("申请成功");
    }

    private JSONObject pageButlerMemberReqList(Server.Call call) {
        List<JSONObject> requests = data.all("manageRequests", "butlerId", call.params.get("userId"));
        requests.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject request : requests) {
            JSONObject member = Members.member(data, request.get("uniqueId"));
            JSONObject row = new JSONObject();
            row.put("id", request.getString("id"));
            row.put("realname", member.getString("name"));
            row.put("uniqueid", member.getString("cardId"));
            row.put("agree", request.getIntValue("agree"));
            row.put("createTime", Members.millis(request.getString("createTime")));
            row.put("auditTime", request.get("auditTime") == null ? 0 : Members.millis(request.getString("auditTime")));
            row.put("butlerName", name(request.get("butlerId")));
            row.put("reason", request.getString("reason"));
            row.put("auditorName", request.getString("auditorName"));
            rows.add(row);
        }
        return page(rows, call.params.getIntValue("pageNo"), call.params.getIntValue("pageSize"));
    }

    // ---- transfers

    private boolean isButler(Object userId, Object storeId) {
        JSONObject staff = data.find("staff", "userId", userId);
        return staff != null && staff.getIntValue("isButler") == 1 && !staff.getBooleanValue("closed")
                && staff.getString("storeId").equals(String.valueOf(storeId));
    }

    /** The other butlers of the store. */
    private JSONObject transferList(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject staff : data.all("staff", "storeId", call.params.get("deptId"))) {
            if (isButler(staff.get("userId"), call.params.get("deptId")) && !staff.getString("userId").equals(call.params.getString("userId"))) {
                JSONObject row = new JSONObject();
                row.put("id", staff.getString("userId"));
                row.put("name", staff.getString("name"));
                rows.add(row);
            }
        }
        return rows.isEmpty() ? Server.done("没有其他管家") : Server.rows(rows);
    }

    private JSONObject transferApply(Server.Call call) {
        JSONObject mine = null;
        for (JSONObject relation : relations(call)) {
            if (relation.getString("uniqueId").equals(call.params.getString("uniqueid"))) {
                mine = relation;
            }
        }
        if (mine == null) {
            return Server.fail("该会员不由您维护");
        }
        Object target = call.params.get("targetButlerId");
        if (!isButler(target, call.params.get("deptId")) || String.valueOf(target).equals(call.params.getString("userId"))) {
            return Server.fail("请选择管家");
        }
        for (JSONObject transfer : data.all("transfers", "uniqueId", mine.get("uniqueId"))) {
            if (transfer.getIntValue("status") == 0) {
                return Server.fail("该会员已有待处理的转店申请");
            }
        }
        JSONObject transfer = new JSONObject();
        transfer.put("uniqueId", mine.get("uniqueId"));
        transfer.put("oldButlerId", mine.get("butlerId"));
        transfer.put("targetButlerId", Integer.valueOf(String.valueOf(target)));
        transfer.put("status", 0);
        transfer.put("createTime", Data.now());
        data.add("transfers", "id", transfer);
        return Server.done("申请成功");
    }

    /** The user's transfers in one direction, newest first, after their section title row (type 1). */
    private JSONObject transfers(Server.Call call, String side, String title, int type) {
        List<JSONObject> transfers = data.all("transfers", side, call.params.get("userId"));
        transfers.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        List<JSONObject> rows = new ArrayList<>();
        JSONObject header = new JSONObject();
        header.put("type", 1);
        header.put("memberName", title);
        rows.add(header);
        for (JSONObject transfer : transfers) {
            JSONObject row = new JSONObject();
            row.put("id", transfer.get("id"));
            row.put("type", type);
            row.put("memberName", Members.member(data, transfer.get("uniqueId")).getString("name"));
            row.put("status", transfer.get("status"));
            row.put("oldButlerName", name(transfer.get("oldButlerId")));
            row.put("targetButlerName", name(transfer.get("targetButlerId")));
            rows.add(row);
        }
        return Server.rows(rows);
    }

    /** Accepts (1) or refuses (2) a pending transfer; accepting hands the member's relation to the target butler. */
    private JSONObject transferApplyJudge(Server.Call call) {
        JSONObject transfer = data.find("transfers", "id", call.params.get("transferId"));
        int status = call.params.getIntValue("status");
        if (transfer == null) {
            return Server.fail("申请不存在");
        }
        if (transfer.getIntValue("status") != 0) {
            return Server.fail("该申请已处理");
        }
        if (status != 1 && status != 2) {
            return Server.fail("参数错误");
        }
        transfer.put("status", status);
        transfer.put("judgeTime", Data.now());
        if (status == 1) {
            for (JSONObject relation : data.all("butlerMembers", "uniqueId", transfer.get("uniqueId"))) {
                if (relation.get("butlerId").equals(transfer.get("oldButlerId"))) {
                    relation.put("butlerId", transfer.get("targetButlerId"));
                }
            }
        }
        return Server.done("操作成功");
    }
}
