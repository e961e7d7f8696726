/*
 * Keeps the greenDAO helper, encrypted database, master and session in one static instance.
 * openDatabase builds them once, and until it does getDaoSession and getDb return null.
 * closeDatabase releases them and sets the helper to null, so the next openDatabase builds
 * everything again.
 */
package com.sybelio.library.liveroom.database.greendao;

import com.sybelio.library.liveroom.common.utils.system.FileUtils;

import java.security.SecureRandom;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    private static DatabaseManager databaseManager = new DatabaseManager();
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    private DaoMaster.DevOpenHelper mHelper;
    private Database db;

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public void openDatabase() {

        // A non-null helper means the database is already open, which makes repeated calls no-ops.
        if (null != mHelper) {
            return;
        }

        long timeStamp = System.currentTimeMillis();

        // The database name is the current time in milliseconds, so each open after a close uses a
        // differently named database.
        String sign = timeStamp + "";

        mHelper = new DaoMaster.DevOpenHelper(new GreenDaoContext(), sign, null);
        // 每次打开都使用新的随机密码加密数据库
        SecureRandom random = new SecureRandom();
        // The password is a random long written as a decimal string, created anew on each open.
        String pas = random.nextLong() + "";

        // The helper creates the tables when the database is new; the master and session are then
        // built on top of this handle.
        db = mHelper.getEncryptedWritableDb(pas);
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {

        return mDaoSession;
    }
    public Database getDb() {

        return db;
    }

    /** 删除所有数据 */
    public void dropAll() {
        // Drops and recreates every table, which leaves them empty; before openDatabase has run it
        // does nothing.
        if (mDaoMaster != null && mDaoMaster.getDatabase() != null) {
            DaoMaster.dropAllTables(mDaoMaster.getDatabase(), true);
            DaoMaster.createAllTables(mDaoMaster.getDatabase(), true);
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        // Empties the session's identity caches before the database handle is closed.
        if (null != mDaoSession) {
            mDaoSession.clear();
        }
        if (null != db) {
            db.close();
            db = null;
        }
        mDaoMaster = null;

        if (null != mHelper) {
            mHelper.close();
            mHelper = null;
        }
        FileUtils.clearDatabasePath();
    }

}
