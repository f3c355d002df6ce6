package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement: its data. Every top-level section of seed.json (stores, staff, members, ...) is a list of
 * records kept in memory; the endpoints read and change them. Times are text "yyyy-MM-dd HH:mm:ss", so a prefix
 * ("2025-06", "2025-06-01") selects a month or a day; in the seed, "@-3 20:15" means three days before today at 20:15,
 * so that today's and this month's figures are never empty.
 */
public class Data {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JSONObject root;

    Data(InputStream seed) throws IOException {
        root = JSON.parseObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        resolveTimes(root);
    }

    /** The records of a section, created empty when the seed has none. */
    public JSONArray list(String section) {
        JSONArray list = root.getJSONArray(section);
        if (list == null) {
            list = new JSONArray();
            root.put(section, list);
        }
        return list;
    }

    /** The records of a section whose key holds the value (compared as text, so 101 matches "101"). */
    public List<JSONObject> all(String section, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < list(section).size(); i++) {
            JSONObject record = list(section).getJSONObject(i);
            if (value != null && String.valueOf(value).equals(String.valueOf(record.get(key)))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The first record of a section whose key holds the value, or null. */
    public JSONObject find(String section, String key, Object value) {
        List<JSONObject> found = all(section, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record to the section under the next free number in key, and returns it. */
    public JSONObject add(String section, String key, JSONObject record) {
        int max = 0;
        for (int i = 0; i < list(section).size(); i++) {
            max = Math.max(max, list(section).getJSONObject(i).getIntValue(key));
        }
        record.put(key, max + 1);
        list(section).add(record);
        return record;
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Today as "yyyy-MM-dd", the prefix of today's times. */
    public static String today() {
        return LocalDate.now().toString();
    }

    private static void resolveTimes(Object node) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) node).entrySet()) {
                if (entry.getValue() instanceof String && ((String) entry.getValue()).matches("@-?\\d+ \\d\\d:\\d\\d")) {
                    String[] parts = ((String) entry.getValue()).substring(1).split(" ");
                    entry.setValue(LocalDate.now().plusDays(Integer.parseInt(parts[0])) + " " + parts[1] + ":00");
                } else {
                    resolveTimes(entry.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                resolveTimes(item);
            }
        }
    }
}
