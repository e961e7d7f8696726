/*
 * Stores offline pen point strings as comma-separated text in per-homework files under the app's
 * files/point/offline folder, and uploads those files. saveOfflinePoint asks getOfflineFile for
 * the file whose name starts with the homework id and an underscore, or for a new name.
 * writePointData then creates the file if needed, and savePoint appends the data under a lock on
 * the given Context. uploadOfflinePoint lists the folder on a background task and hands each file
 * to upLoadToOSS, which configures the shared upload manager. On success, uploadData takes the
 * text before the first underscore of the file name and reports it with the remote path through
 * YQPenSDKProxy.
 */
package com.sybelio.library.yqpensdk.cache;

import android.content.Context;
import android.util.Log;

import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.yqpensdk.YQPenSDKProxy;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class YQPenOfflineCache {

    private static final String logTag = "PenOfflineCache_TAG";

    private static final String OFFLINE_DIR = "offline";
    /**
     * Same value as YQPenUploadCache.POINT_DIR, so both caches keep their folders under the same
     * files/point directory.
     */
    public static final String POINT_DIR = "point";

    private static final String homeworkType = "homework";
    /**
     * The remote folder is chosen per upload by BaseAppInfoConfig.isTestEnv() in
     * uploadOfflinePoint.
     */
    private static final String PROD_UPLOAD_DIR = "dubbing/prod/pen/t";
    private static final String TEST_UPLOAD_DIR = "dubbing/test/pen/t";

    private Object lock = new Object();

    private static File getPointFolder(Context context) {
        File folder = null;
        File base = context.getFilesDir();
        folder = new File(base, POINT_DIR);
        YQPenFileUtils.createFile(folder);
        return folder;
    }

    //离线点文件保存目录，不存在则创建
    public static File getOfflineCacheFolder(Context context) {
        File folder = null;
        try {
            folder = new File(getPointFolder(context), OFFLINE_DIR);
            YQPenFileUtils.createFile(folder);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return folder;
    }

    //把离线目录下的文件逐个上传到OSS
    public static void uploadOfflinePoint(){
        TaskHelperEx.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = ContextProvider.getApplicationContext();
                    // The path is built directly rather than through getOfflineCacheFolder, so
                    // this folder is not passed to createFile. If it is absent, getFileList
                    // returns null and nothing is uploaded.
                    File uploadFolder = new File(getPointFolder(context), OFFLINE_DIR);
                    File[] uploadFiles = getFileList(uploadFolder);
                    if (null != uploadFiles) {
                        for (int i = 0; i < uploadFiles.length; i++) {
                            File uploadFile = uploadFiles[i];
                            String filePath = uploadFile.getName();
                            String logText = "上传离线文件:" + filePath;
                            // The loop does not wait for one upload to finish before scheduling
                            // the next; each call only posts a Runnable.
                            upLoadToOSS(homeworkType, BaseAppInfoConfig.isTestEnv() ? TEST_UPLOAD_DIR : PROD_UPLOAD_DIR, uploadFile);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    //添加点信息到离线点集合本地文件
    public static void saveOfflinePoint(Context context, String homeworkId, String pointStr) {
        File pointFile = getOfflineFile(context, homeworkId);
        writePointData(context, pointStr, pointFile);
    }

    public static void upLoadToOSS(final String uploadType, final String uploadDir, final File uploadFile) {
        TaskHelperEx.runUIRunable(new Runnable() {
            @Override
            public void run() {
                uploadFileToOSS(uploadType, uploadDir, uploadFile, new CommonAliUploadNewManager.AliCallbackListener() {
                    @Override
                    public void requestOnProgress(int progress) {}

                    @Override
                    public void requestSuccess(String requestId, String filePath) {
                        // After the statistics event, the remote path reported by the manager goes
                        // to uploadData together with the local file.
                        YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_file_upload_success", filePath);
                        String logText = "离线文件上传成功" + " s：" + requestId + "-s1：" + filePath;
                        uploadData(filePath, uploadFile);  //上传到自己服务器
                    }

                    @Override
                    public void requestError(int errorId, String requestId) {
                        // A failure only records a statistics event. The local file stays in the
                        // folder, so a later uploadOfflinePoint call sends it again.
                        YQPenSDKProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "data_result_fail", "离线文件上传失败");
                    }
                });
            }
        });

    }


    //离线文件上传OSS方法
    public static void uploadFileToOSS(String uploadType, String uploadDir, File file, CommonAliUploadNewManager.AliCallbackListener listener) {
        // The absolute path seeds the upload parameters, and its md5 becomes the current id, so
        // the same path always gets the same id. Every setting is applied to the shared manager
        // before requestAliUploadParams is called with the upload type.
        String filePath = file.getAbsolutePath();
        CommonAliUploadNewManager.getInstance().initUploadParams(filePath);
        CommonAliUploadNewManager.getInstance().setCurrentId(NativeUtil.md5(filePath));
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(listener);
        CommonAliUploadNewManager.getInstance().setUploadALiDir(uploadDir);
        CommonAliUploadNewManager.getInstance().setUploadFileName(file.getName());
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(uploadType);
    }


    public static void uploadData(String ossFileUrl, File file) {
        if (file == null) {
            return;
        }
        try {
            String uploadFileName = file.getName();
            // For a name like "hw1_42_1000", the first field "hw1" is used as the page id. A name
            // starting with "_" gives an empty first field and returns without reporting.
            String[] fileNames = uploadFileName.split("_");
            String pageId = fileNames[0];
            if (Utils.isStringEmpty(pageId)) {
                return;
            }
            YQPenSDKProxy.getInstance().uploadOfflinePointFileUrl(ossFileUrl, pageId, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 把点数据写文件
     *
     * @param context
     * @param data
     * @param pointFile
     */
    public static void writePointData(Context context, String data, File pointFile) {
        String logText = "存数据:" + data;

        if (pointFile == null) {
            return;
        }

        // A creation failure is only logged and savePoint is still attempted; FileWriter in append
        // mode also creates a missing file.
        if (!pointFile.exists()) {
            try {
                pointFile.createNewFile();
            } catch (Exception e) {
                Log.e(logTag, "error on creat dirs:" + e.getStackTrace());
            }
        }

        try {
            savePoint(context, pointFile, data);
        } catch (Exception e) {
            String message = "write " + pointFile.getAbsolutePath() + " data failed!";
            e.printStackTrace();
        }
    }


    /**
     * 保存点到本地文件
     *
     * @return 写入结果 - 小于0:写入失败，1:写入成功，0:写入数据为空
     */
    public static int savePoint(Context context, File pointFile, String data) {

        // Null or empty data returns 0 without opening the file.
        if (data == null || data.length() == 0)
            return 0;

        int ret = -1;
        FileWriter fw = null;

        // Writes are serialized only among callers that pass the same Context object.
        synchronized (context) {
            try {
                fw = new FileWriter(pointFile, true);
                fw.write(data);
                // Each record is followed by a comma, so saving "{a}" and then "{b}" leaves
                // "{a},{b}," in the file.
                fw.write(",");
                fw.flush();
                // Only a complete write and flush sets 1. Open or write IOExceptions are swallowed
                // and leave -1, and a failing close returns -1 even after a successful write.
                ret = 1;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -1;
                    }
                }
            }
        }
        return ret;
    }


    //根据条件获取文件 -》如果本地没有符合条件文件则创建。
    private static File getOfflineFile(Context context, String homeworkId) {
        File parentDir = getOfflineCacheFolder(context);  //拿到离线文件集合父路径
        File[] files = getFileList(parentDir);  //拿到离线文件集合

        // 已有缓存文件时，取名字以该id开头的文件
        if ((files != null) && (files.length > 0)) {
            for (int i = 0; i < files.length; i++) {
                // Matching on the id plus "_" keeps id "12" from taking a file named "123_…". The
                // first match in listFiles order wins.
                if (files[i].getName().startsWith(homeworkId + "_")) {
                    return files[i];
                }
            }
        }

        // 没有该id的缓存文件，创建带当前时间戳的文件
        long userId = YQPenSDKProxy.getInstance().getUserId();
        // Only a name is built here, e.g. "hw1_42_1000" (homework id, user id, current millis);
        // writePointData creates the file on the first save.
        File missionFolder = new File(parentDir, homeworkId + "_" + userId + "_" + System.currentTimeMillis());

        return missionFolder;
    }


    public static File[] getFileList(File dir) {
        // Returns null when dir is missing or is not a directory. listFiles itself can also return
        // null on an I/O error.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            return files;
        }

        return null;
    }

}
