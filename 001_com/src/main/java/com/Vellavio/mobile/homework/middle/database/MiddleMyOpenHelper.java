/*
 * SQLite helper for one local database file holding a single table that maps a string id to a JSON
 * string. A single instance is created lazily through the nested holder class and is returned by
 * getInstance whatever mode is passed in. Creation caps the file size and creates the table; an
 * upgrade runs the same creation again, and a downgrade logs both versions, calls dropTables and
 * then recreates the table.
 */
package com.Vellavio.mobile.homework.middle.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

public class MiddleMyOpenHelper extends SQLiteOpenHelper {

    public static final int OLD_DB_VERSION = 1;

    public static final String H5_DATA_TABLE = "h5_data";
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "middle.db";
    /**
     * 300 * 1024 * 1024 = 314572800 bytes, applied in onCreate.
     */
    private static final int MAX_DB_SIZE = 300 * 1024 * 1024;
    private static final String CREATE_H5_DATA_SQL = "CREATE TABLE IF NOT EXISTS " + H5_DATA_TABLE + " ("
            + Columns.H5_COLUMN_DATA_ID + " VARCHAR(64) PRIMARY KEY NOT NULL,"
            + Columns.H5_COLUMN_DATA_JSON + " VARCHAR(64) NOT NULL" + ");";

    private MiddleMyOpenHelper(String schemaName) {
        super(ContextProvider.getApplicationContext(), schemaName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.setMaximumSize(MAX_DB_SIZE);
        db.execSQL(CREATE_H5_DATA_SQL);
    }

    /**
     * The mode argument is not read; every call returns the same holder instance.
     */
    public static MiddleMyOpenHelper getInstance(int mode) {
        return CacheHelperProvider.INSTANCE;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        // Running the CREATE again works because it uses IF NOT EXISTS: an existing h5_data table
        // and its rows stay as they are, and a missing one is created.
        onCreate(sqliteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        YrLogger.e("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
        dropTables(db);
        onCreate(db);
    }

    /**
     * 清理数据库
     */
    public static void clearAllDatabase() {
        // Reading INSTANCE loads the holder, creating the helper if nothing has done so yet;
        // getWritableDatabase then opens the file, or creates it through onCreate.
        if (CacheHelperProvider.INSTANCE != null) {
            SQLiteDatabase sqLiteDatabase = CacheHelperProvider.INSTANCE.getWritableDatabase();
            dropTables(sqLiteDatabase);
        }
    }

    private static void dropTables(SQLiteDatabase sqLiteDatabase) {
    }

    private static class CacheHelperProvider {
        /**
         * Holder idiom: the JVM builds INSTANCE once, when CacheHelperProvider is first used,
         * without explicit locking.
         */
        static final MiddleMyOpenHelper INSTANCE =
                new MiddleMyOpenHelper(DB_NAME);
    }

    public final static class Columns {

        public static final String H5_COLUMN_DATA_ID = "data_id";

        public static final String H5_COLUMN_DATA_JSON = "data_json"; //json格式
    }
}
