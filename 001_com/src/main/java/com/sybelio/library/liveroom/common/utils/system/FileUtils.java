/*
 * Builds, creates and deletes the folder for the live course's database files, which sits under
 * LiveRoomCacheUtil's file root.
 */
package com.sybelio.library.liveroom.common.utils.system;

import java.io.File;

/**
 * 直播课本地数据库文件的存放位置：课程缓存目录下的 database 文件夹。
 * GreenDaoContext 把数据库建在这里，DatabaseManager 关闭数据库后整个文件夹被删除。
 */
public class FileUtils {

    /**
     * The folder name is appended to the cache root, so the full path is root, then separator,
     * then "database".
     */
    private static final String DATABASE_DIR = "database";

    public static String getDatabaseDir() {
        return LiveRoomCacheUtil.getFileRootDir() + File.separator + DATABASE_DIR;
    }

    /**
     * 数据库文件，所在文件夹不存在时先创建
     */
    public static File getDatabaseFile(String dbName) {
        // The path is resolved again on each call, so a folder removed by clearDatabasePath is
        // created again on the next database open.
        File dir = new File(getDatabaseDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, dbName);
    }

    /**
     * 删除数据库文件夹及其中所有文件
     */
    public static void clearDatabasePath() {
        try {
            // Any Throwable from the delete is caught and printed, so callers never see this
            // method fail.
            com.sybelio.utils.FileUtils.deleteDirectory(new File(getDatabaseDir()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
