/*
 * Stores any object in the Cache table as JSON encrypted with AESOperator, keyed by a string, and
 * reads it back or removes it by that key. Each method opens the shared DBManager, works on the
 * key and value columns of Cache, and closes it again, so DBManager must already be initialized.
 */
package com.torvavio.wisdomnf.mem.manager.dbmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.util.AESOperator;

import java.util.ArrayList;

public class DBTools {

    public static <T> void saveTemp(String key, T data) {
        DBManager dbManager = DBManager.getInstance();
        dbManager.openDatabase();
        try {
            String jsonString = JSON.toJSONString(data);
            if (jsonString != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("key", key);
                contentValues.put("value", AESOperator.encrypt(jsonString));
                // Deleting before inserting keeps at most one row per key, so a save replaces any
                // earlier value under that key.
                dbManager.delete("Cache", "key = ?", new String[]{key});
                dbManager.insert("Cache", contentValues);
            }
        } catch (Exception e) {
            // Serialization, encryption or database failures are only printed; closeDatabase still
            // runs after the catch, keeping the open count balanced.
            e.printStackTrace();
        }
        dbManager.closeDatabase();
    }

    public static <T> T getTemp(String key, Class<T> clazz) {
        T data = null;
        DBManager dbManager = DBManager.getInstance();
        dbManager.openDatabase();
        try {
            Cursor cursor = dbManager.query("Cache", null, "key = ?", new String[]{key}, null, null, null, null);
            // The rows returned by PublicDefine.readAllValue are cast to ContentValues below; the
            // cursor is closed right after reading.
            ArrayList<Object> result = PublicDefine.readAllValue(cursor);
            cursor.close();

            if (result != null && result.size() > 0) {
                for (Object object : result) {
                    ContentValues contentValues = (ContentValues) object;
                    // Rows without a key are skipped, and the first row whose key equals the
                    // requested one is decoded; a decrypt or parse failure leaves data null but
                    // still ends the loop.
                    if (contentValues.getAsString("key") == null) {
                        continue;
                    }
                    if (contentValues.getAsString("key").equals(key)) {
                        try {
                            data = JSONObject.parseObject(AESOperator.decrypt(contentValues.getAsString("value")), clazz);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbManager.closeDatabase();
        // null means no matching row, an undecodable row, or a failure while querying.
        return data;
    }

    public static void deleteTemp(String key) {
        DBManager dbManager = DBManager.getInstance();
        dbManager.openDatabase();
        // Removes every row stored under this key; a key with no rows deletes nothing.
        dbManager.delete("Cache", "key = ?", new String[]{key});
        dbManager.closeDatabase();
    }
}
