package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend replacement: store finance. NFSERVERIP finance_getTurnedDataList and finance_addTurnedRecord (cash
 * turned over to the bank, Alipay and other channels, with voucher image URLs), finance_getPayDataList,
 * finance_addPayRecord and finance_updateFinDataPay (cash receipts), finance_getStorItemList (goods to hand over
 * to members). Data: turnedRecords, payRecords, storItems, each holding the store's storId; an accountId names the
 * stores of that account. Dates are "yyyy-MM-dd..." text, so a prefix selects a day or a month.
 */
public class Finance implements Server.Area {

    private Data data;

    @Override
    public void register(Server server) {
        data = server.data;
        server.nf("finance_getTurnedDataList.do", this::turnedList);
        server.nf("finance_addTurnedRecord.do", this::addTurned);
        server.nf("finance_getPayDataList.do", call -> Server.rows(ofAccount("payRecords", call, "payDateStr", day(call.params.getString("payDateStr")))));
        server.nf("finance_addPayRecord.do", this::addPay);
        server.nf("finance_updateFinDataPay.do", this::updatePay);
        server.nf("finance_getStorItemList.do", call -> Server.rows(ofAccount("storItems", call, "deliveryDateStr", day(call.params.getString("deliveryDateStr")))));
    }

    /** The month of turnDateStr, newest first; times are cut to what the app shows. */
    private JSONObject turnedList(Server.Call call) {
        String date = call.params.getString("turnDateStr");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : ofAccount("turnedRecords", call, "turnDateStr", date == null ? "" : date.substring(0, Math.min(7, date.length())))) {
            JSONObject row = record.clone();
            row.put("turnDateStr", record.getString("turnDateStr").substring(0, 10));
            row.put("createTimeStr", record.getString("createTimeStr").substring(0, 16));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("turnDateStr") + row.getString("createTimeStr")).reversed());
        return Server.rows(rows);
    }

    /** Each channel with an amount needs a voucher, the bank one always; the person must be staff of the store. */
    private JSONObject addTurned(Server.Call call) {
        JSONObject record = call.params.clone();
        JSONObject store = data.find("stores", "storeId", record.get("storId"));
        JSONObject person = data.find("staff", "userId", record.get("perId"));
        if (store == null || person == null || !store.get("storeId").equals(person.get("storeId"))) {
            return Server.fail("转款人不属于该门店");
        }
        if (record.getString("turnDateStr") == null || !record.getString("turnDateStr").matches("\\d{4}-\\d\\d-\\d\\d")) {
            return Server.fail("请选择转款日期");
        }
        double money = 0;
        for (String channel : new String[]{"bank", "alipay", "other"}) {
            double amount = record.getDoubleValue(channel + "Money");
            if (amount < 0 || channel.equals("bank") && amount <= 0) {
                return Server.fail("转款金额不正确");
            }
            if (amount > 0 && record.getString(channel + "Voucher1") == null) {
                return Server.fail("请上传转款凭证");
            }
            money += amount;
        }
        record.remove("id");
        record.put("money", money);
        record.put("name", person.getString("name"));
        record.put("storName", store.getString("storeName"));
        record.put("createTimeStr", Data.now());
        data.add("turnedRecords", "id", record);
        return Server.done("提交成功");
    }

    /** The creator (a staff userId) names the store. The app sends no date, so the record is today's. */
    private JSONObject addPay(Server.Call call) {
        JSONObject staff = data.find("staff", "userId", call.params.get("creatorId"));
        if (staff == null) {
            return Server.fail("用户不存在");
        }
        JSONObject record = call.params.clone();
        record.remove("id");
        record.put("storId", staff.get("storeId"));
        record.putIfAbsent("payDateStr", Data.now());
        record.put("createTimeStr", Data.now());
        data.add("payRecords", "id", record);
        return Server.done("保存成功");
    }

    private JSONObject updatePay(Server.Call call) {
        JSONObject record = data.find("payRecords", "id", call.params.get("id"));
        if (record == null) {
            return Server.fail("收款记录不存在");
        }
        for (String key : call.params.keySet()) {
            if (!key.equals("id") && !key.equals("storId")) {
                record.put(key, call.params.get(key));
            }
        }
        return Server.done("修改成功");
    }

    /** Records of a section in the stores of the call's accountId whose dateKey starts with the prefix. */
    private List<JSONObject> ofAccount(String section, Server.Call call, String dateKey, String prefix) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject store : data.all("stores", "accountId", call.params.get("accountId"))) {
            for (JSONObject record : data.all(section, "storId", store.get("storeId"))) {
                if (record.getString(dateKey).startsWith(prefix)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** The day of a date given in full or as "yyyy-MM-dd"; a shorter text (a month) stays as it is. payDateType is not read. */
    private static String day(String date) {
        return date == null ? "" : date.substring(0, Math.min(10, date.length()));
    }
}
