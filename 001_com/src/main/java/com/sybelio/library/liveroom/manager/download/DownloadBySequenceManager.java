/*
 * Downloads and unpacks a queue of WebCacheInfo packages one at a time. start installs the queue
 * and runs execDownLoadTask on the head. That step either reuses a local file whose MD5 matches,
 * or deletes leftovers and starts a DownloadTools download with this object as the listener. The
 * success, failure and unzip steps each keep or drop the head, then call requestDownLoadTask to
 * post the next step. A random sequenceToken travels with every step and callback, and pause
 * replaces it so steps from the old run are ignored. The info field holds the current head for the
 * callbacks.
 */
package com.sybelio.library.liveroom.manager.download;

import android.os.Message;
import android.text.TextUtils;

import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.http.DownloadTools;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class DownloadBySequenceManager implements DownloadTools.OnDownloadListener {

    private static final String TAG = "DownloadBySequence";

    private long downloadStartTime;

    // 成功后保存的list，下次进来自动ignore
    private static Set<String> completeList = new HashSet<String>();

    /**
     * Index 0 is the package being worked on; each step removes it once it moves past that
     * package.
     */
    private List<WebCacheInfo> mTask;

    /**
     * This is the head taken by the last execDownLoadTask. The callbacks and unzipTask read its
     * md5, savePath and statistics fields from here.
     */
    private WebCacheInfo info;

    /**
     * Counts the failed attempts for the current head, both download errors and MD5 mismatches. It
     * is reset to 0 when the head succeeds or is abandoned.
     */
    private int uploadErrorTime = 0;

    /**
     * Identifies the current run; every step compares its token with this, so messages and
     * download callbacks from before pause are dropped.
     */
    private String sequenceToken = UUID.randomUUID().toString();

    public DownloadBySequenceManager() {
        // start replaces this synchronized list with whatever list it receives.
        mTask = Collections.synchronizedList(new ArrayList<WebCacheInfo>());
    }

    /**
     * 在url后拼接一个参数
     */
    private String getUrlWithSuffix(String url, String key, String value) {
        // Returns the URL unchanged if any part is empty. For example, url a?x=1 with key k and
        // value v gives a?x=1&k=v; without a ? it gives a?k=v.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        String tmp;
        if (url.contains("?")) {
            tmp = url + "&" + key + "=" + value;
        } else {
            tmp = url + "?" + key + "=" + value;
        }
        return tmp;
    }

    private String getZipUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        long limitSpeed = DownloadTools.INSTANCE.getLimitSpeed();
        // A positive limit below 100 is raised to 100. Zero or a negative value means no limit,
        // and the URL stays as it is.
        if (limitSpeed > 0 && limitSpeed < 100) {
            limitSpeed = 100;
        }

        String key = "x-oss-traffic-limit";
        // For example, a limit of 100 becomes 100*1024*8 = 819200 in the x-oss-traffic-limit
        // parameter.
        String value = String.valueOf(limitSpeed * 1024 * 8);

        if (limitSpeed > 0) {
            url = getUrlWithSuffix(url, key, value);
        }
        return url;
    }

    private void requestDownLoadTask(String token) {
        // Queues the next step on the course looper handler as message 100006 carrying the token,
        // instead of recursing, so the current step finishes before the next one begins.
        Message message = CourseLooperHandler.getDefault().obtainMessage();
        message.obj = token;
        message.what = 100006;
        CourseLooperHandler.getDefault().sendMessage(message);
    }

    public void execDownLoadTask(String token) {
        // A stale token means the run was paused or replaced, so nothing is done.
        if (!sequenceToken.equals(token)) {
            return;
        }
        if ((this.mTask != null) && (this.mTask.size() > 0)) {
            //检查任务为空，否则会报错
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "load task first data size:" + this.mTask.size() + " token:" + token);
            }
            info = mTask.get(0);
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "check url:" + info.zipUrl + " md5:" + info.md5);
            }
            // A file already on disk with the expected MD5 needs no download.
            if (Utils.isSameMD5(info.savePath, info.md5)) {
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "file exits:" + info.savePath);
                    LiveRoomLog.d(TAG, "file md5 match, igron:" + info.md5);
                }
                if (mTask.size() > 0) {
                    // The head is dropped before unzipping, so the follow-up step sees the next
                    // package as the head.
                    mTask.remove(0);
                }
                // 尚未处理完成
                if (!completeList.contains(info.md5)) {
                    // A directory at savePath plus "_" means an earlier pass already unpacked this
                    // package, so the MD5 is only recorded and the queue moves on.
                    String extractPath = info.savePath + "_";
                    File checkFile = new File(extractPath);
                    if (checkFile.exists() && checkFile.isDirectory()) {
                        completeList.add(info.md5);
                        requestDownLoadTask(token);
                    } else {
                        unzipTask(info.savePath, token);
                    }
                } else {
                    requestDownLoadTask(token);
                }
            } else {
                if (LiveRoomLog.isEnableLog()) { // 不匹配是否打印日志节约性能
                    String fileMD5 = Utils.MD5File(info.savePath);
                    if ((fileMD5 != null) && (fileMD5.length() > 0)) {
                        LiveRoomLog.d(TAG, "delete exist error file md5:" + fileMD5);
                    }
                }
                // Removes the mismatched file, its tmp sibling and any unpacked directory before
                // downloading again; exceptions here are swallowed so the download still starts.
                try {
                    FileUtils.delFile(info.savePath);
                    FileUtils.delFile(info.savePath + "tmp");
                    FileUtils.delFile(info.savePath + "_");
                } catch (Throwable e) {
                }
                // The start time feeds executeTime in the success and failure statistics.
                downloadStartTime = System.currentTimeMillis();
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "savePath:" + info.savePath);
                    LiveRoomLog.d(TAG, "DownloadTask:" + info.md5);
                }
                String url = getZipUrl(info.zipUrl);
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "url:" + url);
                }
                // The result arrives through onDownloadSuccess or onDownloadFailed, carrying the
                // same token.
                DownloadTools.INSTANCE.download(url, info.savePath, token, this);
            }
        } else {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "load task data empty!!!!!!!!! token:" + token);
            }
            // With the queue empty, pending log output is flushed because the run has nothing
            // left.
            if (this.mTask != null && this.mTask.size() == 0) {
                LiveRoomLoggerHandler.flushLog();
            }
        }
    }

    public boolean isStop() {
        // Returns true when no queue was set or every package has been removed.
        if (mTask == null || mTask.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDownloadFailed(Throwable error, String url, String token) {
        if (!sequenceToken.equals(token)) {
            return;
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.e(TAG, "download fail error md5==" + info.md5);
        }
        long executeTime = System.currentTimeMillis() - downloadStartTime;
        // With 3 as the limit, counts 1 and 2 retry the same head and the third failure gives up,
        // so there are three attempts in all.
        uploadErrorTime++;
        // The partial file is deleted before either retrying or skipping.
        remove(info.savePath);
        if (uploadErrorTime < 3) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.e(TAG, "download fail retry time=" + uploadErrorTime + "  md5:" + info.md5);
            }
            requestDownLoadTask(token);
        } else {//最后一次也失败
            String errmsg = "";
            if (error != null && error.getMessage() != null)
                errmsg = error.getMessage();
            else
                errmsg = "";
            LiveRoomStatisticsManager.onEventInfo("courseware_download_fail", info.userid, info.liveId, url, executeTime + "", errmsg, info.type);
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.e(TAG, "download fail 3 times jump next！ this.md5==" + info.md5);
            }
            // Abandons the head: the counter is reset for the next package, the head is dropped,
            // and its MD5 is recorded before moving on.
            uploadErrorTime = 0;
            if (mTask.size() > 0) {
                mTask.remove(0);
            }
            completeList.add(info.md5);
            requestDownLoadTask(token);
        }
    }

    @Override
    public void onDownloadSuccess(String path, String url, String token) {
        if (!sequenceToken.equals(token)) {
            return;
        }
        long executeTime = System.currentTimeMillis() - downloadStartTime;
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "download success md5==" + info.md5 + " savePath:" + path + " executeTime:" + executeTime);
        }
        // The download finished, but its content may still differ. A mismatch deletes the file and
        // counts against the same three-attempt limit as a download error.
        if (!Utils.isSameMD5(path, info.md5)) {
            if (LiveRoomLog.isEnableLog()) {
                String md5Code = Utils.MD5File(path);
                LiveRoomLog.d(TAG, "download success file check fail md5==" + info.md5 + " md5Code:" + md5Code);
            }
            remove(path);
            uploadErrorTime++;
            if (uploadErrorTime < 3) {
                requestDownLoadTask(token);
            } else {//最后一次也失败
                LiveRoomStatisticsManager.onEventInfo("courseware_download_fail", info.userid, info.liveId, url, executeTime + "", "md5 err", info.type);
                uploadErrorTime = 0;
                if (mTask.size() > 0) {
                    mTask.remove(0);
                }
                completeList.add(info.md5);
                requestDownLoadTask(token);
            }
            return;
        }
        // With the file verified, the step reports success, drops the head, resets the counter and
        // unpacks from the downloaded path.
        LiveRoomStatisticsManager.onEventInfo("courseware_download_success", info.userid, info.liveId, url, executeTime + "", info.type);
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "download success jump next！ this.md5==" + info.md5);
        }
        if (mTask.size() > 0) {
            mTask.remove(0);
        }
        uploadErrorTime = 0;
        unzipTask(path, token);
    }

    public void pause() {
        // Clears the queue in place (after start this is the caller's list) and issues a new
        // token, so queued steps and in-flight callbacks from the old run are ignored.
        mTask.clear();
        sequenceToken = UUID.randomUUID().toString();
    }

    public void remove(String tmpPath) {
        FileUtils.delFile(tmpPath);
    }

    public void start(List<WebCacheInfo> mTask) {
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "start");
        }
        // Keeps the given list itself rather than a copy, then runs the first step at once on the
        // calling thread with the current token.
        this.mTask = mTask;
        execDownLoadTask(sequenceToken);
    }

    public void unzipTask(String savePath, String token) {
        if (!sequenceToken.equals(token)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "unzip path:" + savePath + " file:" + info.md5);
        }
        // If the package is already recorded and its unpacked directory exists, the unzip is
        // skipped and the queue continues.
        if (completeList.contains(info.md5)) {
            String extractPath = savePath + "_";
            File checkFile = new File(extractPath);
            if (checkFile.exists()) {
                LiveRoomLog.d(TAG, "unzip igron exists path:" + savePath);
                requestDownLoadTask(token);
                return;
            }
        }
        // A null result from upZipFile counts as a failed unpack.
        if (UnZipPackageUtil.upZipFile(savePath) != null) {
            if (info.zipUrl != null) {
                LiveRoomStatisticsManager.onEventInfo("courseware_unzip_success", info.userid, info.liveId, info.zipUrl, (System.currentTimeMillis() - startTime) + "", info.type);
            }
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "unzip file success:" + info.md5 + "  path:" + savePath);
            }
            completeList.add(info.md5);
            requestDownLoadTask(token);
        } else {
            if (info.zipUrl != null) {
                LiveRoomStatisticsManager.onEventInfo("courseware_unzip_fail", info.userid, info.liveId, info.zipUrl, (System.currentTimeMillis() - startTime) + "", info.type);
            }
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "unzip file error:" + info.md5);
            }
            // Failure also records the MD5 and continues. While the file still matches and the MD5
            // stays in the static set, a failed unpack is therefore not retried.
            completeList.add(info.md5);
            requestDownLoadTask(token);
        }
    }

}
