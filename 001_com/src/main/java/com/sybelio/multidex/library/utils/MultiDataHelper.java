/*
 * Stores string values by string key in one table of the multi.db SQLite database, through a
 * single lazily created instance holding a writable connection. saveValue replaces any row with
 * the same key. getValue returns "" rather than null when the key is absent or the query fails.
 */
package com.sybelio.multidex.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MultiDataHelper {

    /**
     * Yields "multi_dex_key" and "multi_dex_value", the column names used in
     * MultiSqliteOpenHelper's create statement.
     */
    public static final String KEY_COLUMN = MultiSqliteOpenHelper.TABLE_NAME+"_key";
    public static final String VALUE_COLUMN =  MultiSqliteOpenHelper.TABLE_NAME+"_value";

    private static final String KEY_SELECTION = KEY_COLUMN + "=?";
    private static final String[] VALUE_PROJECTION = new String[]{VALUE_COLUMN};
    private final SQLiteDatabase database;
    static MultiDataHelper instance = null;

    public static MultiDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MultiDataHelper(context);
        }
        return instance;
    }

    private MultiDataHelper(Context context) {
        this.database = MultiSqliteOpenHelper.getInstance(context).getWritableDatabase();
    }

    public long saveValue(String key, String value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_COLUMN, key);
        contentValues.put(VALUE_COLUMN, value);
        long result = -1;
        try {

            // The key is the primary key, so REPLACE overwrites an existing row. The row id comes
            // back, or -1 when the write fails, such as for a null value in the NOT NULL column.
            result = this.database.insertWithOnConflict(MultiSqliteOpenHelper.TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public String getValue(String key) {

        Cursor cursor = null;
        try {
            cursor = this.database.query(MultiSqliteOpenHelper.TABLE_NAME, VALUE_PROJECTION, KEY_SELECTION, new String[]{key}, null, null, null, null);
            // Only the first row is read, since the primary key allows at most one row per key.
            return cursor != null ? (cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(VALUE_COLUMN)) : "") : "";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
