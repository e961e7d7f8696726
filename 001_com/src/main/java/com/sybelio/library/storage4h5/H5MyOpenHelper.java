/*
 * Creates and owns the SQLite database "h5.db" with one table, h5_data, holding rows keyed by a
 * 64-character id with a JSON text column. A single helper instance is built lazily by a holder
 * class and handed out by getInstance; H5WebViewDataHelper opens its writable database through it.
 * onCreate caps the file size and creates the table, and both the upgrade and downgrade paths
 * rerun onCreate.
 */
package com.sybelio.library.storage4h5;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

public class H5MyOpenHelper extends SQLiteOpenHelper {

    /**
     * Schema version given to SQLiteOpenHelper: a stored version below it runs onUpgrade, and one
     * above it runs onDowngrade.
     */
    private static final int DATABASE_VERSION = 10;

    private static final String DATABASE_NAME = "h5.db";

    /**
     * 300 * 1024 * 1024 = 314,572,800 bytes, which still fits in an int.
     */
    private static final int MAX_DATABASE_SIZE = 300 * 1024 * 1024;
    
    public static final int VERSION = 1;

    public static final String TABLE_NAME = "h5_data";

    /**
     * IF NOT EXISTS lets onUpgrade and onDowngrade rerun this on an existing database without
     * failing.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                                                   + " (" + H5WebViewDataHelper.COLUMN_ID
                                                   + " VARCHAR(64) PRIMARY KEY NOT NULL,"
                                                   + H5WebViewDataHelper.COLUMN_JSON
                                                   + " VARCHAR(64) NOT NULL);";

    /**
     * Holder idiom: the JVM builds the instance once, when this class is first touched by
     * getInstance or clearAllDatabase.
     */
    private static class CacheHelperProvider {
        static final H5MyOpenHelper instance = new H5MyOpenHelper(DATABASE_NAME);
    }
    
    /**
     * Returns the same instance whatever version is passed.
     */
    public static H5MyOpenHelper getInstance(int version) {
        return CacheHelperProvider.instance;
    }

    private H5MyOpenHelper(String db) {
        // Uses the application context, so the long-lived singleton does not keep an Activity
        // alive.
        super(ContextProvider.getApplicationContext(), db, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only on the create, upgrade and downgrade paths, not on an ordinary open.
        sqLiteDatabase.setMaximumSize(MAX_DATABASE_SIZE);
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        YrLogger.e("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
        clearTables(db);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int version, int newVersion) {
        // Any upgrade keeps existing rows and only creates the table if it is missing.
        onCreate(sqLiteDatabase);
    }

    private static void clearTables(SQLiteDatabase db) {
        // 目前不执行任何清除操作
    }

    public static void clearAllDatabase() {
    	H5MyOpenHelper helper = CacheHelperProvider.instance;
        if (helper != null) {
            clearTables(helper.getWritableDatabase());
        }
    }
}
