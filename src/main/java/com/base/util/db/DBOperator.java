/*
 * Runs SQL against one app-private SQLite file. Each convenience method opens its own connection,
 * runs one statement or query, and closes the connection in a finally block, so calls are
 * independent and never grouped. For several statements in one transaction, the caller takes a
 * connection from getSQLiteDatabase, begins and ends the transaction itself, passes that
 * connection to insertOrUpdateOrDeleteWithTrac, and closes it afterwards. Query rows are copied
 * into maps before the cursor closes, and the int and string helpers read the first row of that
 * list.
 */
package com.base.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地 sqlite 库的读写。每次操作各开一个连接、用完关闭；getSQLiteDatabase() 交出的连接由调用方
 * 管理事务并关闭（配合 insertOrUpdateOrDeleteWithTrac）。
 */
public class DBOperator {

    private static final String DB_NAME = "oasmart.db";

    private final Context context;

    public DBOperator(Context context) {
        // Keeps the application context so the object can outlive the caller's activity.
        this.context = context.getApplicationContext();
    }

    /** 新开一个可写连接 */
    public SQLiteDatabase getSQLiteDatabase() {
        // Opens or creates the database file on every call; the caller owns the returned
        // connection and must close it.
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
    }

    /** 执行一条增删改语句，? 按顺序取 args */
    public void insertOrUpdateOrDelete(String sql, Object[] args) {
        SQLiteDatabase db = getSQLiteDatabase();
        try {
            execute(db, sql, args);
        } finally {
            db.close();
        }
    }

    /** 在调用方的连接（事务）上执行，不关闭连接 */
    public void insertOrUpdateOrDeleteWithTrac(String sql, Object[] args, SQLiteDatabase db) {
        // Leaves opening, transactions and closing to the caller, so this can be one step in a
        // larger batch.
        execute(db, sql, args);
    }

    private static void execute(SQLiteDatabase db, String sql, Object[] args) {
        // A null args array selects the overload that has no bindings.
        if (args == null) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, args);
        }
    }

    /**
     * 查询，每行一个 Map：键为 columns 中的列名，值为该列的值（整数为 Long，小数为 Double，其余为文本）
     */
    public List<Map<String, Object>> queryForList(String sql, String[] args, String[] columns) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (String column : columns) {
                    // Names are trimmed before the lookup and stored trimmed as the map key, so "
                    // NAME" is stored as "NAME".
                    String name = column.trim();
                    // A column absent from the result gives index -1, which value maps to null, so
                    // the key is still present with a null value.
                    row.put(name, value(cursor, cursor.getColumnIndex(name)));
                }
                list.add(row);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }

    /** 首行首列的整数值，没有行时为 0 */
    public long queryForLong(String sql, String[] args) {
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /** 首行 columns[0] 列的整数值，没有行时为 0 */
    public int queryForInt(String sql, String[] args, String[] columns) {
        List<Map<String, Object>> list = queryForList(sql, args, columns);
        // Covers both no rows and a NULL or absent column. A Double from value is truncated by
        // intValue, e.g. 3.7 gives 3.
        if (list.isEmpty() || list.get(0).get(columns[0].trim()) == null) {
            return 0;
        }
        return ((Number) list.get(0).get(columns[0].trim())).intValue();
    }

    /** 首行 columns[0] 列的文本，没有行时为 null */
    public String queryForString(String sql, String[] args, String[] columns) {
        List<Map<String, Object>> list = queryForList(sql, args, columns);
        if (list.isEmpty() || list.get(0).get(columns[0].trim()) == null) {
            return null;
        }
        // toString turns a Long 12 into "12", so a non-text column still yields a string.
        return list.get(0).get(columns[0].trim()).toString();
    }

    /** 新消息的本地编号：T_MESSAGE 中最大的 MSGID 加一 */
    public synchronized long getId() {
        return queryForLong("select ifnull(max(MSGID),0)+1 from T_MESSAGE", null);
    }

    /**
     * Maps SQLite storage classes to Java types; every other type, text included, is read with
     * getString.
     */
    private static Object value(Cursor cursor, int index) {
        if (index < 0) {
            return null;
        }
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_NULL:
                return null;
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            default:
                return cursor.getString(index);
        }
    }
}
