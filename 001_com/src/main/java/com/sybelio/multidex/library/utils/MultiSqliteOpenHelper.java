/*
 * Opens the multi.db database (version 1) through one lazily created helper. On first creation it
 * makes the multi_dex key-value table with 64-character key and value columns.
 */
package com.sybelio.multidex.library.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiSqliteOpenHelper extends SQLiteOpenHelper {
    static MultiSqliteOpenHelper instance = null;

    public static final String TABLE_NAME = "multi_dex";
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "multi.db";
    private static final int MAX_SIZE_BYTES = 2 * 1024 * 1024;
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS multi_dex (multi_dex_key VARCHAR(64) PRIMARY KEY NOT NULL,multi_dex_value VARCHAR(64) NOT NULL);";

    private MultiSqliteOpenHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Caps the file at 2 * 1024 * 1024 = 2097152 bytes; this is set only when the database is
        // first created.
        db.setMaximumSize(MAX_SIZE_BYTES);
        db.execSQL(CREATE_TABLE_SQL);
    }

    public static MultiSqliteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MultiSqliteOpenHelper(context, DB_NAME);
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF NOT EXISTS leaves an existing table and its rows in place, so an upgrade keeps stored
        // values.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        onCreate(db);
    }

    private static void dropTable(SQLiteDatabase db) {

    }

}
