/*
 * Gives access to the h5_data table through one shared instance that holds the writable database
 * from H5MyOpenHelper. It can upsert, read, delete by exact id, delete by category prefix, and
 * clear all rows. Exceptions are caught and returned as false or as the NULL_VALUE sentinel.
 * H5StorageBridge builds the "category_key" ids these methods receive.
 */
package com.sybelio.library.storage4h5;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class H5WebViewDataHelper {
    private final SQLiteDatabase database;

    /**
     * Sentinel that queryH5Data returns when the query throws, so callers can tell an error apart
     * from a missing row, which returns "".
     */
    public static final String NULL_VALUE = "null";

    public static final String COLUMN_ID = "data_id";

    public static final String COLUMN_JSON = "data_json";

    private static final String ID_WHERE_CLAUSE = COLUMN_ID + "=?";

    /**
     * Prefix match, used with an ESCAPE clause in clearDatabyCatagory.
     */
    private static final String CATEGORY_LIKE_CLAUSE = COLUMN_ID + " like ";

    private static final String[] JSON_COLUMNS = { COLUMN_JSON };
    
    private static class CacheHelperProvider {
        /**
         * The constructor opens the writable database, so the first getInstance(1) can do disk I/O
         * and run onCreate.
         */
        static final H5WebViewDataHelper instance = new H5WebViewDataHelper(1);
    }
    
    /**
     * Any version other than 1 returns null.
     */
    public static H5WebViewDataHelper getInstance(int version) {
        switch (version) {
            case 1:
                return CacheHelperProvider.instance;
        }
        return null;
    }

    private H5WebViewDataHelper(int version) {
        this.database = H5MyOpenHelper.getInstance(version).getWritableDatabase();
    }

    /**
     * 清空所有数据库的内容
     * 
     * @return 返回数据库是否被全部被清空
     */
    public static boolean clearDatabase() {
        return clearDatabase(H5MyOpenHelper.getInstance(1).getWritableDatabase());
    }

    /**
     * 清空数据库的所有内容
     * 
     * @param database 数据库
     * @return 返回数据库是否被全部被清空
     */
    public static boolean clearDatabase(SQLiteDatabase database) {
        try {
            // A null where clause deletes every row.
            database.delete(H5MyOpenHelper.TABLE_NAME, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public boolean clearDatabyCatagory(String category){
    	int rows = -1;
        try {
        	// Backslashes are escaped first so the later escapes are not doubled; % and _ are
        	// escaped to match literally; the suffix "\_%" means a literal underscore followed by
        	// anything. Category "a_b" becomes a\_b\_%, which matches "a_b_x" but not "a_bx_y".
        	rows = database.delete(H5MyOpenHelper.TABLE_NAME, CATEGORY_LIKE_CLAUSE + "? ESCAPE '\\'",
                    new String[] { String.valueOf(category).replace("\\", "\\\\").replace("%", "\\%")
                            .replace("_", "\\_") + "\\_%" });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // delete returns a row count of 0 or more, so matching nothing still counts as success;
        // only an exception gives false.
        boolean isSuccess = (rows != -1);
        return isSuccess;
    }

    public boolean insertOrReplace(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, key);
        cv.put(COLUMN_JSON, value);
        long ret = -1;
        try {
            // CONFLICT_REPLACE replaces an existing row with the same data_id, so this works as an
            // upsert; it returns the rowid, or -1.
            ret = database.insertWithOnConflict(H5MyOpenHelper.TABLE_NAME, null, cv,
                    android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isSuccess = (ret != -1);
        return isSuccess;
    }
    
    public String queryH5Data(String id) {
        Cursor cursor = null;
        try {
            cursor = database.query(H5MyOpenHelper.TABLE_NAME, JSON_COLUMNS,
                    ID_WHERE_CLAUSE, new String[] { id }, null, null, null, null);
            // Requires exactly one row; with no row it falls through to return "".
            if (null != cursor && cursor.moveToFirst() && cursor.isLast()) {
                int columnIndex = cursor.getColumnIndex(COLUMN_JSON);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NULL_VALUE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    public boolean removeDatabyId(String id) {
        int rows = -1;
        try {
            rows = database.delete(H5MyOpenHelper.TABLE_NAME, ID_WHERE_CLAUSE,
                    new String[] { id });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deleting a missing id still returns true.
        boolean isSuccess = (rows != -1);
        return isSuccess;
    }
}
