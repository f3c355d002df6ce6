/*
 * Every read and write opens the same private preferences file through
 * MyApplication.applicationContext, so that context must be set before the first call. Writes use
 * apply(), which updates the in-memory values at once and saves them to disk in the background.
 */
package com.torvavio.wisdomnf.mem.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvavio.wisdomnf.mem.MyApplication;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class PreferenceUtil {

    private static final String NAME = "wisdomnf_mem";

    /**
     * The file is looked up on each call rather than kept in a field. The system hands back the
     * same instance for the same name.
     */
    private static SharedPreferences preferences() {
        return MyApplication.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored with a different type throws ClassCastException rather than
     * returning the default.
     */
    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
