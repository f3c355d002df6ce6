package com.torvavio.wisdomnf.mem.sys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvavio.wisdomnf.mem.BuildConfig;
import com.torvavio.wisdomnf.mem.MyApplication;

import java.util.ArrayList;

/**
 * The server addresses, the result codes of sys.Response, and two small helpers the managers share.
 */
public class PublicDefine {

    /**
     * Every address hangs off one base URL ending in "/": the "wisdomnf.server" system property when it is set,
     * otherwise BuildConfig.SERVERIP. The first four are prefixes that the managers append paths to, the last two
     * are whole upload URLs.
     */
    public enum IP {
        MASTER_JACK("mj/"),
        NFSERVERIP("nf/"),
        NFSERVERIPZHWK("zhwk/"),
        NFWEBIP("web/"),
        RESOURCEIP("upload/file.do"),
        RESOURCEIP2("upload2/file.do");

        private final String path;

        IP(String path) {
            this.path = path;
        }

        /**
         * Read on every call, so a base set after start-up is honoured.
         */
        public String getValue() {
            return System.getProperty("wisdomnf.server", BuildConfig.SERVERIP) + path;
        }
    }

    /**
     * Values of Response.errorCode.
     */
    public enum ERRORCODE {
        EOPERATIONSUCCESS(0),
        ENORMAL(1),
        ESERVERERROR(2),
        ENETWORKERROR(3);

        private final int code;

        ERRORCODE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads every row left in the cursor, each as a ContentValues keyed by column name.
     */
    public static ArrayList<Object> readAllValue(Cursor cursor) {
        ArrayList<Object> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            rows.add(values);
        }
        return rows;
    }
}
