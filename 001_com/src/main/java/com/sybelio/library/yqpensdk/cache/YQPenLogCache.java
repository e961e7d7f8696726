/*
 * Manages a pen log folder on external storage, appending text lines to per-owner files, moving
 * files into the folder and clearing it on a timer. savePoint(Context, String, String) names the
 * file after sectionOwner with its colons removed, then goes through writePointData to the File
 * overload of savePoint, which appends the text and a CRLF. checkAndCleanCache keeps its start
 * time in shared preferences. Once the timeout has passed and the folder has entries, it deletes
 * them, resets the time and reports a statistics event.
 */
package com.sybelio.library.yqpensdk.cache;

import android.content.Context;
import android.os.Environment;

import com.sybelio.config.YrConfig;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class YQPenLogCache {

    private static final String LOG_TAG = "YQPenLogCache";
    private static final String BASE_DIR_NAME = "/17zuoye/";
    private static final String PEN_LOG_DIR_NAME = "/YQPenLog";//笔日志：都在这个文件夹下

    public static void checkAndCleanCache() {
        // 默认 7 天
        checkAndCleanCache(604800000L);
    }

    /**
     * Removes the folder's entries through YQPenFileUtils.deleteFile but keeps the folder itself;
     * any exception, including one from a null listFiles result, is printed and swallowed.
     */
    public static void delete() {
        try {
            String spath = getPENLogPath();
            File file = new File(spath);
            if (!file.exists()) { // 如果文件或文件夹不存在返回
                return;
            }
            if (file.isDirectory()) { // 如果是文件夹
                File[] files = file.listFiles();// 获取特定目录下的所有文件列表
                for (File f : files) {
                    YQPenFileUtils.deleteFile(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 笔记录保存的地址：17zuoye/应用标识/YQPenLog
     *
     * @return
     */
    public static String getPENLogPath() {
        // Both constant parts carry slashes, giving the form <external
        // storage>/17zuoye/<sAppName>/YQPenLog.
        return Environment.getExternalStorageDirectory() + BASE_DIR_NAME + YrConfig.sAppName + PEN_LOG_DIR_NAME;
    }

    /**
     * 将文件移动到笔日志目录，文件名后追加当前时间
     *
     * @param file
     */
    public static void moveFileToLog(File file) {
        String sourcePath = file.getPath();
        String forderPath = getPENLogPath();
        YQPenFileUtils.createFile(new File(forderPath));
        YrLogger.i(LOG_TAG, "移动文件：从路径 " + sourcePath + " 移动到路径 " + forderPath);
        File oldFile = new File(sourcePath);
        // Directories and missing paths are not moved; only the earlier log line is written for
        // them.
        if (oldFile.isFile()) {
            File newFile = new File(forderPath,
                    oldFile.getName() + "_" + System.currentTimeMillis());
            if (newFile.exists()) {
                YrLogger.i(LOG_TAG, "文件已存在");
            } else if (oldFile.renameTo(newFile)) {
                YrLogger.i(LOG_TAG, "移动文件成功");
            } else {
                YrLogger.i(LOG_TAG, "移动文件失败");
            }
        }
    }

    public static void savePoint(Context context, String sectionOwner, String r) {
        try {
            String path = getPENLogPath();
            File folder = new File(path);
            YQPenFileUtils.createFile(folder);
            // Colons are stripped so the owner string can serve as a file name, e.g. "AA:BB"
            // becomes "AABB"; a null sectionOwner throws and is caught below.
            writePointData(context, r, new File(folder.getAbsolutePath(), sectionOwner.replaceAll(":", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writePointData(final Context context, String r, File f) {
        YrLogger.i(LOG_TAG, "存数据:" + r);
        if (f == null) {
            return;
        }
        // If createNewFile fails, only a log line is written and the append below is still tried.
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (Exception e) {
                YrLogger.e(LOG_TAG, "error on create dirs:" + e.getStackTrace());
            }
        }
        try {
            // The result code of the File overload is ignored here; a failed write shows only in
            // its logs.
            savePoint(context, f, r);
        } catch (Exception e) {
            YrLogger.d(LOG_TAG, "write " + f.getAbsolutePath() + " data failed!");
            e.printStackTrace();
        }
    }

    public static void checkAndCleanCache(long timeout) {
        try {
            File logFile = new File(getPENLogPath());
            YrLogger.i(LOG_TAG, logFile.getAbsolutePath());
            if (!logFile.exists()) {
                YrLogger.i(LOG_TAG, "缓存文件不存在，不处理");
                return;
            }
            long beginTime = SharedPreferencesManager.getLong("shared_preferences_set",
                    "bbpen_cache_log_time", 0L);
            long currentTime = System.currentTimeMillis();
            // Zero means no time was stored yet, so the first call only records now and deletes
            // nothing. With a 7-day timeout and a first call at time T, deletion can happen only
            // on a call after T + 7 days.
            if (beginTime == 0) {
                SharedPreferencesManager.putLong("shared_preferences_set", "bbpen_cache_log_time", currentTime);
                YrLogger.i(LOG_TAG, "保存记录缓存时间");
            } else if ((currentTime - beginTime) > timeout && logFile.list().length != 0) {
                YrLogger.i(LOG_TAG, "超时删除缓存文件:" + timeout);
                // The time is reset before delete runs, so the next cleanup waits a full timeout
                // even if that delete fails.
                SharedPreferencesManager.putLong("shared_preferences_set",
                        "bbpen_cache_log_time", currentTime);
                delete();
                YQPenSDKProxy.getInstance().onStatisticsEventRealTime("m_XIw7xod77W", "clear_log_cache", "" + currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 after appending the text and a CRLF, 0 for null or empty text without touching the
     * file, and -1 on an I/O error. The file is opened in append mode, so each call adds one line
     * at the end.
     */
    public static int savePoint(Context context, File saveFile, String mPointsDataBuffer) {
        if (mPointsDataBuffer == null || mPointsDataBuffer.length() == 0) {
            return 0;
        }
        FileWriter fwrite = null;
        // The lock is the given Context object, so writes are serialized only among callers that
        // pass the same instance.
        synchronized (context) {
            try {
                fwrite = new FileWriter(saveFile, true);
                fwrite.write(mPointsDataBuffer);
                fwrite.write("\r\n");
                fwrite.flush();
                return 1;
            } catch (FileNotFoundException e) {
                YrLogger.i(LOG_TAG, "4");
                return -1;
            } catch (IOException e) {
                YrLogger.i(LOG_TAG, "5");
                return -1;
            } finally {
                // A failure while closing returns -1 from finally, which replaces an earlier
                // return of 1.
                if (fwrite != null) {
                    try {
                        fwrite.close();
                    } catch (IOException e) {
                        YrLogger.i(LOG_TAG, "6");
                        e.printStackTrace();
                        return -1;
                    }
                }
            }
        }
    }
}
