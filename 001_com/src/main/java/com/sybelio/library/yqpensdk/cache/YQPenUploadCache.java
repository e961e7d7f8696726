/*
 * Buffers pen point strings into line-based text files under files/point/upload, compresses them
 * to .gzip files and uploads them one at a time, deleting each after the server reports success.
 * The save methods build a file name from a prefix (b_ for normal points, a_ for offline ones),
 * the homework id without colons, the book id and the page id. savePoint appends one line under a
 * lock on the application Context, the same lock checkAndUpload holds while zipping and deleting a
 * b_ file. After startUploadPoint, a Handler reruns checkAndUpload every 60 seconds. Offline a_
 * files are only zipped by offlineCacheComplete or discarded by clearOfflineCache.
 */
package com.sybelio.library.yqpensdk.cache;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.yqpensdk.request.PDotUploadApiManager;
import com.sybelio.library.yqpensdk.utils.YQPenGZipUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class YQPenUploadCache {

    private static final String logTag = "YQPenUploadCache_TAG";

    private static final String UPLOAD_DIR = "upload";
    public static final String POINT_DIR = "point";

    private static final String OFFLINE_PREFIX = "a_";  //离线点
    private static final String NORMAL_PREFIX = "b_";  //正常点
    private static final String EXTRA_PREFIX = "c_";
    /**
     * True while checkAndUpload scans; getUploadFile then does not reuse a matching existing file.
     */
    private static boolean isChecking = false;
    /**
     * Created on the first upload. Being single-threaded, it runs uploads one after another in
     * submission order.
     */
    private static Executor uploadExecutor;
    /**
     * Each run checks the folder and then posts itself again, forming a 60-second loop until
     * stopUploadPoint removes the pending post.
     */
    private static Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            checkAndUpload();
            takeTimeUploadPoint();
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * the class must first be used on a thread that has a Looper.
     */
    private static Handler handler = new Handler();


    /**
     * 启动定时上传
     */
    public static void startUploadPoint() {
        // One check runs immediately. Removing pending callbacks before posting keeps repeated
        // starts down to a single scheduled run.
        checkAndUpload();
        stopUploadPoint();
        takeTimeUploadPoint();
    }

    /**
     * 停止定时上传
     */
    public static void stopUploadPoint() {
        handler.removeCallbacks(uploadRunnable);
    }

    /**
     * 定时上传
     */
    public static void takeTimeUploadPoint() {
        // 1000 * 60 = 60000 ms, one minute between scans.
        handler.postDelayed(uploadRunnable, 1000 * 60);
    }

    /**
     * 检测缓存文件，是否达到需要上传的条件，如果满足则去执行上传
     */
    public static void checkAndUpload() {
        try {
            isChecking = true;
            YrLogger.i(logTag, "检测文件并上传");
            File[] filesList = getFileList();
            if (null != filesList) {
                for (File pointFile : filesList) {
                    String fileName = pointFile.getName();
                    if (fileName.startsWith(NORMAL_PREFIX)) {  //如果是正常点（b_开头）
                        String[] fileNames = fileName.split("_");  // 这里是上传时需要的参数
                        // For "b_hw1_bk2_p3", the split gives ["b","hw1","bk2","p3"] and the gzip
                        // name becomes "hw1_bk2_p3_<millis>.gzip". A name with fewer than four
                        // fields throws, which the outer catch handles, ending the whole scan.
                        File gzipFile = new File(pointFile.getParent(), fileNames[1] + "_" + fileNames[2] + "_" + fileNames[3] + "_" + System.currentTimeMillis() + ".gzip");
                        // Holding the same lock as savePoint means no line can be appended between
                        // zipping the text file and deleting it.
                        synchronized (ContextProvider.getApplicationContext()) {
                            YQPenGZipUtil.zip(pointFile, gzipFile);
                            YQPenFileUtils.deleteFile(pointFile);
                        }
                        isChecking = false;
                        upLoadPointFile(gzipFile);
                    } else if (fileName.contains("gzip")) {  //已压缩的文件直接上传
                        upLoadPointFile(pointFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on both the normal and the exception path, so the flag never stays set after a
        // scan.
        isChecking = false;
    }

    /**
     * 删除离线文件
     */
    public static void clearOfflineCache() {
        try {
            File[] filesList = getFileList();
            if (null != filesList) {
                for (File pointFile : filesList) {
                    String fileName = pointFile.getName();
                    if (fileName.startsWith(OFFLINE_PREFIX)) {  //如果是离线点
                        // Each a_ file is passed to YQPenLogCache.moveFileToLog before it is
                        // deleted.
                        YQPenLogCache.moveFileToLog(pointFile);   //保存到日志
                        YrLogger.i(logTag, "移除离线临时文件: " + pointFile.getPath() + " " + pointFile.getName());
                        YQPenFileUtils.deleteFile(pointFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线文件生成
     */
    public static void offlineCacheComplete() {
        // There is no try block, so exceptions from splitting, zipping or deleting reach the
        // caller.
        File[] filesList = getFileList();
        if (null != filesList) {
            for (File pointFile : filesList) {
                String fileName = pointFile.getName();
                if (fileName.startsWith(OFFLINE_PREFIX)) {  //如果是离线点 保存成.gzip。
                    String[] fileNames = fileName.split("_");
                    // Same naming as in checkAndUpload. The resulting gzip is not uploaded here;
                    // the next checkAndUpload sends it because its name contains "gzip".
                    File gzipFile = new File(pointFile.getParent(), fileNames[1] + "_" + fileNames[2] + "_" + fileNames[3] + "_" + System.currentTimeMillis() + ".gzip");
                    YQPenGZipUtil.zip(pointFile, gzipFile);
                    YQPenFileUtils.deleteFile(pointFile);
                    YrLogger.i(logTag, "离线文件保存成功: " + pointFile.getPath() + " " + pointFile.getName());
                }
            }
        }
    }

    //获取上传缓存目录下的文件集合
    public static File[] getFileList() {
        File parentDir = getUploadCacheFolder();
        // Returns null when the folder is missing or is not a directory, e.g. if
        // getUploadCacheFolder caught an error.
        if (parentDir.isDirectory()) {
            return parentDir.listFiles();
        }
        return null;
    }

    //点文件父路径  "...../files/point"
    private static File getPointFolder() {
        Context context = ContextProvider.getApplicationContext();
        File folder = null;
        File base = context.getFilesDir();
        folder = new File(base, POINT_DIR);
        YQPenFileUtils.createFile(folder);
        return folder;
    }

    //获取或创建上传缓存目录  ("...../files/point/upload")
    public static File getUploadCacheFolder() {
        File folder = null;
        try {
            folder = new File(getPointFolder(), UPLOAD_DIR);
            YQPenFileUtils.createFile(folder);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return folder;
    }

    //保存离线点
    public static void saveOfflinePoint(String pointStr, String homeworkId, String bookId, String pageId) {
        // homeworkId must be non-null; "a:b" becomes "ab" in the file name.
        homeworkId = homeworkId.replace(":", "");  //文件名中去掉冒号
        File uploadFile = getUploadFile(homeworkId, bookId, pageId, OFFLINE_PREFIX);
        writePointData(pointStr, uploadFile);
    }

    //保存日常点
    public static void saveNormalPoint(String pointStr, String homeworkId, String bookId, String pageId) {
        homeworkId = homeworkId.replace(":", "");  //文件名中去掉冒号
        File uploadFile = getUploadFile(homeworkId, bookId, pageId, NORMAL_PREFIX);  //拿到要上传文件
        writePointData(pointStr, uploadFile);  //存数据到文件
    }

    //根据条件获取文件 -》如果本地没有符合条件文件则创建。
    private static File getUploadFile(String homeworkId, String bookId, String pageId, String filePrefix) {
        File[] filesList = getFileList();
        if ((null != filesList) && (filesList.length > 0)) {
            for (int i = 0; i < filesList.length; i++) {
                // Only an exact name match with no scan in progress is reused, and it is passed
                // through reNameFile under the same name. During a scan, a new File with the same
                // name is returned instead.
                if ((filesList[i].getName().equals(buildFileName(homeworkId, bookId, pageId, filePrefix)) && (!isChecking))) {
                    return YQPenFileUtils.reNameFile(filesList[i], buildFileName(homeworkId, bookId, pageId, filePrefix));
                }
            }
        }
        if (isChecking) {
            YrLogger.i(logTag, "上传时创建");
        }
        YrLogger.i(logTag, "创建新文件" + buildFileName(homeworkId, bookId, pageId, filePrefix));
        File parentDir = getUploadCacheFolder();
        // Only the path is built; writePointData creates the file on the first save.
        return new File(parentDir, buildFileName(homeworkId, bookId, pageId, filePrefix));
    }

    private static String buildFileName(String homeworkId, String bookId, String pageId, String filePrefix) {
        // ("hw1","bk2","p3","b_") gives "b_hw1_bk2_p3". Ids containing "_" shift the fields that
        // checkAndUpload and upLoadPointFile later split out.
        return filePrefix + homeworkId + "_" + bookId + "_" + pageId;
    }


    /**
     * 把点数据写文件
     *
     * @param data
     * @param pointFile
     */
    public static void writePointData(String data, File pointFile) {
        YrLogger.i(logTag, "存数据: " + pointFile.getPath() + " " + pointFile.getName() + "  " + data);
        if (pointFile == null) {
            return;
        }

        // A creation failure is only logged; the append-mode FileWriter in savePoint also creates
        // a missing file.
        if (!pointFile.exists()) {
            try {
                pointFile.createNewFile();
            } catch (Exception e) {
                Log.e(logTag, "error on creat dirs:" + e.getStackTrace());
            }
        }

        try {
            savePoint(pointFile, data);
        } catch (Exception e) {
            String message = "write " + pointFile.getAbsolutePath() + " data failed!";
            e.printStackTrace();
        }
    }

    //保存点
    public static int savePoint(File pointFile, String data) {

        // Null or empty data returns 0 without opening the file.
        if (data == null || data.length() == 0)
            return 0;

        int ret = -1;
        FileWriter fw = null;
        // This is the lock checkAndUpload holds while zipping, so an append never lands in a file
        // that is being compressed and deleted.
        synchronized (ContextProvider.getApplicationContext()) {
            try {
                fw = new FileWriter(pointFile, true);
                fw.write(data);
                // Each point string ends with CRLF, giving one record per line.
                fw.write("\r\n");
                fw.flush();
                // Only a complete write and flush sets 1; swallowed open or write errors leave -1,
                // and a failing close returns -1.
                ret = 1;
            } catch (FileNotFoundException e) {
                YrLogger.i(logTag, "4");
            } catch (IOException e) {
                YrLogger.i(logTag, "5");
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        YrLogger.i(logTag, "6");
                        e.printStackTrace();
                        return -1;
                    }
                }
            }
        }
        return ret;
    }


    //上传点文件，上传成功后删除本地文件
    public static void upLoadPointFile(final File file) {

        YrLogger.i(logTag, "上传文件:" + file.getName() + "--->" + YQPenFileUtils.formatFileSize(file.length()));

        if (uploadExecutor == null) {
            uploadExecutor = Executors.newSingleThreadExecutor();
        }

        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = file.getName();
                    String[] fileInfo = fileName.split("_");
                    // For "hw1_bk2_p3_1000.gzip", the arguments are "bk2" lowercased with
                    // Locale.ROOT, "p3", the file path, and "hw1", in that order.
                    PDotUploadApiManager.INSTANCE.uploadPDotFile(fileInfo[1].toLowerCase(Locale.ROOT), fileInfo[2], file.getPath(), fileInfo[0], new GetResourcesObserver() {
                        @Override
                        public void onProgress(int precent, String url) {
                        }

                        @Override
                        public void onResourcesCompleted(String url, CompletedResource completedResource) {
                            try {
                                if (!Utils.isStringEmpty(completedResource.getData())) {
                                    JSONObject object = new JSONObject(completedResource.getData());
                                    // The file is deleted only when the response JSON has success
                                    // true. With empty data, false, an error callback or a parse
                                    // failure it stays, and a later checkAndUpload resends it.
                                    if (object.optBoolean("success", false)) {
                                        YQPenFileUtils.deleteFile(file);  //上传成功就删除
                                    }
                                }
                                YrLogger.i(logTag, "上传文件完成" + completedResource.getData());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResourcesError(String url, StatusMessage statusMessage) {
                            YrLogger.i(logTag, "上传文件失败:" + url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    YrLogger.i(logTag, "上传文件报错:" + e);
                }
            }
        });
    }

}
