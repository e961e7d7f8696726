/*
 * Wraps the application Context so that SQLite opens, locates and deletes database files in
 * FileUtils' course cache folder instead of the app's default database folder. It does this by
 * overriding the Context calls that resolve, open and delete a database by name.
 */
package com.sybelio.library.liveroom.database.greendao;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.library.liveroom.common.utils.system.FileUtils;
import com.sybelio.utils.ContextProvider;

import java.io.File;

/**
 * 应用 Context 的包装，把 greenDAO 的数据库文件放到直播课缓存目录（FileUtils.getDatabaseDir）。
 */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext() {
        super(ContextProvider.getApplicationContext());
    }

    @Override
    public File getDatabasePath(String name) {
        // FileUtils creates the folder if it is missing, so opening a database right after
        // clearDatabasePath still works.
        return FileUtils.getDatabaseFile(name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode flags are ignored, and the file is opened directly at the redirected path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }

    @Override
    public boolean deleteDatabase(String name) {
        return SQLiteDatabase.deleteDatabase(getDatabasePath(name));
    }
}
