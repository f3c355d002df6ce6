/*
 * Serves the account endpoints by reading and changing the shared Data tables in place: register
 * keeps the server's Data and binds each path to a handler, and each handler builds its reply with
 * Server.ok, code, fail, done or rows. account/login adds a session row keyed by a random jwtId
 * and flags the user's earlier sessions superseded, while setPassword deletes all of that user's
 * sessions. SMS codes move from sent to verified to used through issue, verify and use, each step
 * finding its row through latest. The member_*.do handlers use a separate token kept on the staff
 * row and answer with userRow records.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Backend replacement: sign-in and accounts. MASTER_JACK account/* (sessions by jwtId, SMS codes, passwords, phone)
 * and permission/listPermissions; the older sign-in on NFSERVERIPZHWK (member_login.do, member_token_login.do,
 * member_scan_login.do, query_user_list.do, modify_password.do); NFSERVERIP getAppVersion.do and findUserListById.do.
 * No SMS can be sent: each code issued is printed in the server's log. Data: staff, roles, permissions, appVersions;
 * written: sessions, smsCodes, loginLogs, scanLogins.
 */
public class Accounts implements Server.Area {

    /**
     * How long an SMS code stays usable; latest multiplies it by 60000, so 5 gives 300000 ms.
     */
    private static final long CODE_MINUTES = 5;
    /**
     * Draws the six-digit SMS codes in issue.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Set only in register, which is also where every handler is bound.
     */
    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        // Handlers bound with signed read the account from call.user; those bound with unsigned
        // take it from their parameters instead.
        server.unsigned("account/login", this::login);
        server.unsigned("account/addLoginLog", this::addLoginLog);
        server.unsigned("account/getUserPhone", this::getUserPhone);
        server.unsigned("account/sendMsgForForgetPwd", this::sendMsgForForgetPwd);
        server.unsigned("account/validateCodeForgetPwd", this::validateCodeForgetPwd);
        server.unsigned("account/changePassword", this::changePassword);
        server.signed("account/sendMsg", this::sendMsg);
        server.signed("account/validateCode", this::validateCode);
        server.signed("account/modifyPhoneAfterLogin", this::modifyPhoneAfterLogin);
        server.signed("account/modifyPwdAfterLogin", this::modifyPwdAfterLogin);
        server.signed("account/getUserInfo", call -> Server.ok(userInfo(call.user)));
        server.signed("permission/listPermissions", this::listPermissions);
        // The zhwk and nf handlers answer with Server.fail, done or rows rather than numeric
        // codes.
        server.zhwk("member_login.do", this::memberLogin);
        server.zhwk("member_token_login.do", this::memberTokenLogin);
        server.zhwk("member_scan_login.do", this::memberScanLogin);
        server.zhwk("query_user_list.do", this::queryUserList);
        server.zhwk("modify_password.do", this::modifyPassword);
        server.nf("getAppVersion.do", this::getAppVersion);
        server.nf("findUserListById.do", this::findUserListById);
    }

    // ---- MASTER_JACK

    /** A new session supersedes the user's older ones (their calls get 10102). */
    private JSONObject login(Server.Call call) {
        // The checks run in this order, so a closed account with a wrong password gets 10001, not
        // 10002.
        JSONObject staff = data.find("staff", "username", call.params.getString("username"));
        if (staff == null) {
            return Server.code(10103, "no such account");
        }
        if (!staff.getString("password").equals(call.params.getString("password"))) {
            return Server.code(10001, "wrong password");
        }
        if (staff.getBooleanValue("closed")) {
            return Server.code(10002, "account closed");
        }
        // An account whose Stores.storesOf list is empty is refused even when its password is
        // right.
        if (Stores.storesOf(data, staff).isEmpty()) {
            return Server.code(10003, "no store");
        }
        // Earlier sessions stay in the table, flagged superseded; setPassword removes them
        // instead.
        for (JSONObject session : data.all("sessions", "userId", staff.get("userId"))) {
            session.put("superseded", true);
        }
        JSONObject session = new JSONObject();
        session.put("jwtId", UUID.randomUUID().toString());
        session.put("userId", staff.get("userId"));
        session.put("username", staff.getString("username"));
        data.list("sessions").add(session);

        JSONObject reply = new JSONObject();
        reply.put("jwtId", session.getString("jwtId"));
        reply.put("username", staff.getString("username"));
        reply.put("realName", staff.getString("realName"));
        reply.put("serverUrl", call.base + "web/");
        return Server.ok(reply);
    }

    private JSONObject addLoginLog(Server.Call call) {
        // The log copies every request parameter, adds the time, and data.add files it in
        // loginLogs under an id key.
        JSONObject log = new JSONObject(call.params);
        log.put("time", Data.now());
        return Server.ok(data.add("loginLogs", "id", log));
    }

    private JSONObject getUserPhone(Server.Call call) {
        JSONObject staff = data.find("staff", "username", call.params.getString("username"));
        if (staff == null) {
            return Server.code(10103, "no such account");
        }
        JSONObject reply = new JSONObject();
        reply.put("username", staff.getString("username"));
        reply.put("phone", staff.getString("phone"));
        // mask keeps the first 3 and the last 4 characters, so 12345678901 becomes 123****8901.
        reply.put("phoneDesensitization", mask(staff.getString("phone"), 3, 4));
        return Server.ok(reply);
    }

    private JSONObject sendMsgForForgetPwd(Server.Call call) {
        String phone = call.params.getString("phone");
        // A code is issued only for a phone that belongs to some staff row.
        if (data.find("staff", "phone", phone) == null) {
            return Server.code(10103, "no account with this phone");
        }
        return Server.ok(issue(phone, "forget"));
    }

    private JSONObject validateCodeForgetPwd(Server.Call call) {
        // On a match, verify moves the code to verified; changePassword later consumes it.
        if (!verify(call.params.getString("phone"), "forget", call.params.getString("code"))) {
            return Server.code(506, "wrong code");
        }
        return Server.ok(new JSONObject());
    }

    /** Needs a forget-password code verified for the account's phone; signs the account out everywhere. */
    private JSONObject changePassword(Server.Call call) {
        JSONObject staff = data.find("staff", "username", call.params.getString("username"));
        if (staff == null) {
            return Server.code(10103, "no such account");
        }
        // The verified forget code must belong to the phone stored on the account, not to a phone
        // named in the request, and it must be less than 5 minutes old.
        if (!use(staff.getString("phone"), "forget")) {
            return Server.code(506, "phone not verified");
        }
        return setPassword(staff, call.params.getString("password"));
    }

    /** msgType 2 and 4 go to the user's own phone, 3 to a new phone that no other account has. */
    private JSONObject sendMsg(Server.Call call) {
        String phone = call.params.getString("phone");
        String msgType = call.params.getString("msgType");
        // Type 3 accepts a free phone or the caller's own. The comparison is by object identity,
        // so the caller's row counts only when it is the very object call.user holds.
        if ("3".equals(msgType)) {
            JSONObject owner = data.find("staff", "phone", phone);
            if (owner != null && owner != call.user) {
                return Server.code(1, "phone taken");
            }
        } else if (!("2".equals(msgType) || "4".equals(msgType)) || !call.user.getString("phone").equals(phone)) {
            return Server.code(402, "wrong phone or msgType");
        }
        return Server.ok(issue(phone, msgType));
    }

    private JSONObject validateCode(Server.Call call) {
        // This is the same verify as the forget flow, but keyed by the caller's msgType, so codes
        // of types 2, 3 and 4 are verified separately.
        if (!verify(call.params.getString("phone"), call.params.getString("msgType"), call.params.getString("code"))) {
            return Server.code(506, "wrong code");
        }
        return Server.ok(new JSONObject());
    }

    /** Needs the old phone verified (msgType 2) and the new one (msgType 3). */
    private JSONObject modifyPhoneAfterLogin(Server.Call call) {
        String phone = call.params.getString("phone");
        JSONObject owner = data.find("staff", "phone", phone);
        if (owner != null && owner != call.user) {
            return Server.code(1, "phone taken");
        }
        // Each lookup takes the newest code of its type for that phone, which must be verified and
        // still fresh.
        JSONObject oldCode = latest(call.user.getString("phone"), "2", "verified");
        JSONObject newCode = latest(phone, "3", "verified");
        if (oldCode == null || newCode == null) {
            return Server.code(506, "phone not verified");
        }
        // Both codes are marked used only after both are found, so a refused attempt leaves any
        // verified code in place for a retry within the time limit.
        oldCode.put("state", "used");
        newCode.put("state", "used");
        // Only the phone on the staff row changes; the user's sessions are kept.
        call.user.put("phone", phone);
        return Server.ok(userInfo(call.user));
    }

    /** Needs the user's phone verified with msgType 4. */
    private JSONObject modifyPwdAfterLogin(Server.Call call) {
        // This consumes the type 4 code verified for the caller's current phone. The new password
        // comes from the pwd parameter.
        if (!use(call.user.getString("phone"), "4")) {
            return Server.code(506, "phone not verified");
        }
        return setPassword(call.user, call.params.getString("pwd"));
    }

    private JSONObject listPermissions(Server.Call call) {
        // If the role is not found, the list comes back empty. Otherwise every permission whose
        // sign appears in the role's permissions array is kept, in table order.
        JSONObject role = data.find("roles", "roleName", call.user.getString("roleName"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < data.list("permissions").size(); i++) {
            JSONObject permission = data.list("permissions").getJSONObject(i);
            if (role != null && role.getJSONArray("permissions").contains(permission.getString("sign"))) {
                list.add(permission);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        return Server.ok(reply);
    }

    private JSONObject setPassword(JSONObject staff, String password) {
        staff.put("password", password);
        // No session of the user remains afterwards. The member token on the staff row is left
        // untouched.
        data.list("sessions").removeAll(data.all("sessions", "userId", staff.get("userId")));
        return Server.ok(new JSONObject());
    }

    private JSONObject userInfo(JSONObject staff) {
        JSONObject info = new JSONObject();
        // These five keys are copied as they stand. photo is renamed to picUrl, and masked forms
        // of the phone and the id-card number are added.
        for (String key : new String[]{"username", "realName", "phone", "roleName", "email"}) {
            info.put(key, staff.get(key));
        }
        info.put("picUrl", staff.get("photo"));
        info.put("phoneDesensitization", mask(staff.getString("phone"), 3, 4));
        // The first and last four characters stay visible; an 18-character number shows 4
        // characters, 10 stars and 4 characters.
        info.put("cidDesensitization", mask(staff.getString("idcardnum"), 4, 4));
        return info;
    }

    private static String mask(String text, int head, int tail) {
        // Null, or text no longer than head + tail, comes back unmasked; for example, a
        // 7-character phone with 3 and 4.
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        return text.substring(0, head) + "*".repeat(text.length() - head - tail) + text.substring(text.length() - tail);
    }

    // ---- SMS codes: sent, then verified by the code, then used by the change they allow

    private JSONObject issue(String phone, String msgType) {
        JSONObject sms = new JSONObject();
        sms.put("phone", phone);
        sms.put("msgType", msgType);
        // %06d pads the number to six digits, so 4821 becomes 004821.
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("state", "sent");
        sms.put("time", System.currentTimeMillis());
        data.add("smsCodes", "id", sms);
        // The reply holds only the phone; the code itself is written to the server log.
        Server.log("SMS to " + phone + ": verification code " + sms.getString("code") + " (type " + msgType + ")");
        JSONObject reply = new JSONObject();
        reply.put("phone", phone);
        return reply;
    }

    private boolean verify(String phone, String msgType, String code) {
        // Only the row chosen by latest is checked, so an older code of the same type is never
        // compared.
        JSONObject sms = latest(phone, msgType, "sent");
        // A wrong code leaves the row in sent, so the same code can be tried again until it
        // expires.
        if (sms == null || !sms.getString("code").equals(code)) {
            return false;
        }
        sms.put("state", "verified");
        return true;
    }

    private boolean use(String phone, String msgType) {
        JSONObject sms = latest(phone, msgType, "verified");
        if (sms != null) {
            sms.put("state", "used");
        }
        return sms != null;
    }

    /** The newest code for the phone and type, if it is in the state and younger than CODE_MINUTES. */
    private JSONObject latest(String phone, String msgType, String state) {
        JSONObject latest = null;
        // The loop keeps the last row of the type that data.all yields. State and age are then
        // checked on that row alone, so a stale or differently stated last row gives null even
        // when an earlier row would match.
        for (JSONObject sms : data.all("smsCodes", "phone", phone)) {
            if (sms.getString("msgType").equals(msgType)) {
                latest = sms;
            }
        }
        // The code counts as fresh while its age is under 300000 ms: one issued 299 s ago passes,
        // one issued 300 s ago does not.
        boolean fresh = latest != null && System.currentTimeMillis() - latest.getLongValue("time") < CODE_MINUTES * 60000;
        return fresh && state.equals(latest.getString("state")) ? latest : null;
    }

    // ---- NFSERVERIPZHWK sign-in

    /** A User row: the home store's fields, then the staff's own without its secrets; id is userId as text. */
    static JSONObject userRow(Data data, JSONObject staff) {
        // Store fields go in first, so a staff field with the same key overwrites them.
        JSONObject row = new JSONObject();
        JSONObject store = data.find("stores", "storeId", staff.get("storeId"));
        if (store != null) {
            row.putAll(store);
        }
        row.putAll(staff);
        // These three are removed after the copy, so none of them appears in a row; signedIn puts
        // the token back itself.
        row.remove("password");
        row.remove("token");
        row.remove("netIds");
        // id is set last, as userId in text form, replacing any id taken from the store or the
        // staff row.
        row.put("id", staff.getString("userId"));
        return row;
    }

    private JSONObject memberLogin(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (staff == null) {
            return Server.fail("用户不存在");
        }
        if (!staff.getString("password").equals(call.params.getString("password"))) {
            return Server.fail("密码错误");
        }
        // Each successful member_login.do replaces the token, so a token from an earlier login no
        // longer passes member_token_login.do.
        staff.put("token", UUID.randomUUID().toString());
        return signedIn(staff);
    }

    /** The token is the one the last member_login.do handed out in the User row. */
    private JSONObject memberTokenLogin(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        // A staff row that has no token yet is refused the same way as a wrong token.
        if (staff == null || staff.getString("token") == null || !staff.getString("token").equals(call.params.getString("token"))) {
            return Server.fail("登录已失效，请重新登录");
        }
        return signedIn(staff);
    }

    private JSONObject signedIn(JSONObject staff) {
        // The closed check comes after the password or token check, so a closed account is told it
        // is disabled only when its credentials match.
        if (staff.getBooleanValue("closed")) {
            return Server.fail("账号已停用");
        }
        JSONObject row = userRow(data, staff);
        row.put("token", staff.getString("token"));
        return Server.rows(List.of(row));
    }

    /** Records the scanned sign-in code for the user (a web or PC sign-in takes it up). */
    private JSONObject memberScanLogin(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (staff == null) {
            return Server.fail("用户不存在");
        }
        // storeId is optional; when it is given, it must equal the staff's home storeId.
        Integer storeId = call.params.getInteger("storeId");
        if (storeId != null && !storeId.equals(staff.getInteger("storeId"))) {
            return Server.fail("无权登录该门店");
        }
        JSONObject scan = new JSONObject();
        scan.put("userId", staff.get("userId"));
        // The stored storeId always comes from the staff row; it equals the requested one whenever
        // a storeId was sent.
        scan.put("storeId", staff.get("storeId"));
        scan.put("url", call.params.getString("url"));
        scan.put("time", Data.now());
        data.add("scanLogins", "id", scan);
        return Server.done("扫码登录成功");
    }

    private JSONObject queryUserList(Server.Call call) {
        // The store is found by storeNo, and its staff are then matched by the store's storeId.
        JSONObject store = data.find("stores", "storeNo", call.params.get("storeNo"));
        if (store == null) {
            return Server.fail("门店不存在");
        }
        String name = call.params.getString("name");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject staff : data.all("staff", "storeId", store.get("storeId"))) {
            // Closed staff are skipped; a name filter matches any substring of the staff name.
            if (!staff.getBooleanValue("closed") && (name == null || staff.getString("name").contains(name))) {
                rows.add(userRow(data, staff));
            }
        }
        return Server.rows(rows);
    }

    /** The open staff of the stores of an account (id = the accountId of the caller's store). */
    private JSONObject findUserListById(Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        // Each store carrying that accountId adds its open staff, in the order the stores are
        // found.
        for (JSONObject store : data.all("stores", "accountId", call.params.get("id"))) {
            for (JSONObject staff : data.all("staff", "storeId", store.get("storeId"))) {
                if (!staff.getBooleanValue("closed")) {
                    rows.add(userRow(data, staff));
                }
            }
        }
        return Server.rows(rows);
    }

    private JSONObject modifyPassword(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("userId"));
        if (staff == null) {
            return Server.fail("用户不存在");
        }
        if (!staff.getString("password").equals(call.params.getString("oldPassword"))) {
            return Server.fail("原密码错误");
        }
        // setPassword always returns ok here, so its result is dropped; it still deletes the
        // user's account/login sessions.
        setPassword(staff, call.params.getString("password"));
        return Server.done("密码修改成功");
    }

    /** The newest version for the platform type (2 = Android), its url made absolute on this server. */
    private JSONObject getAppVersion(Server.Call call) {
        JSONObject version = data.find("appVersions", "type", call.params.get("type"));
        if (version == null) {
            // A type with no version gets done, not fail.
            return Server.done("没有版本信息");
        }
        // The clone is the copy that changes, so the stored url stays relative while the reply
        // gets call.base in front of it.
        JSONObject row = version.clone();
        row.put("url", call.base + version.getString("url"));
        return Server.rows(List.of(row));
    }
}
