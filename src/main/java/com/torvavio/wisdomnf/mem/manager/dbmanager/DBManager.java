/*
 * Shares one writable SQLiteDatabase among callers through a reference-counted open and close
 * pair. initializeInstance must run once with a DBHelper before getInstance is used; each caller
 * then brackets its work with an open call and a matching close call. The insert, query, update,
 * delete and execSQL helpers act on the database fetched by the first open. The database is opened
 * when the count goes from 0 to 1 and closed when it returns to 0.
 */
package com.torvavio.wisdomnf.mem.manager.dbmanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {


    private static DBManager instance;

    private static DBHelper mDatabaseHelper;

    private AtomicInteger mOpenCounter = new AtomicInteger();

    private SQLiteDatabase mDatabase;

    /**
     * Only the first call creates the instance and stores its helper; later calls are ignored,
     * even with a different helper.
     */
    public static synchronized void initializeInstance(DBHelper helper) {
        if (instance == null) {
            instance = new DBManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DBManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized void openDatabase() {
        // Only the first of nested opens fetches the database; later opens just raise the count,
        // so two opens followed by one close leave it open with a count of 1.
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        Log.d("DBManager", "打开事务操作");
    }

    /**
     * Counts exactly like openDatabase, minus the debug log; neither variant begins a transaction.
     */
    public synchronized void openDatabaseWithoutTransaction() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
    }

    public synchronized void closeDatabaseWithoutTransaction() {
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }

    public synchronized void closeDatabase() {
        if (mDatabase != null) {
            Log.d("DBManager", "提交并关闭事务操作");
        }
        // Each close must match one earlier open: the close that brings the count to 0 closes the
        // database, and mDatabase keeps that closed object until the next first open replaces it.
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }

    /**
     * This and the helpers below use mDatabase directly, so they must run between an open and its
     * matching close; before the first open mDatabase is null.
     */
    public synchronized long insert(String table, ContentValues values) {
        return mDatabase.insert(table, null, values);
    }

    public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDatabase.update(table, values, whereClause, whereArgs);
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    public synchronized void execSQL(String sql, Object[] bindArgs) {
        // A null or empty bindArgs array selects the one-argument execSQL, so statements without
        // placeholders need no argument array.
        if (bindArgs != null && bindArgs.length > 0) {
            mDatabase.execSQL(sql, bindArgs);
        } else {
            mDatabase.execSQL(sql);
        }
    }

}
