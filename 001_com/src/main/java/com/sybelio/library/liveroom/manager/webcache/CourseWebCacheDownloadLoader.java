/*
 * Fetches the list of downloadable course zip packages for a user from the server and hands it to
 * a DownloadBySequenceManager that fetches them in order. Work arrives as Messages through
 * handleMessage. A start or restart sets sessionToken to the current time and requests the list
 * through HttpApi. Each failure requests it again with a higher attempt count until that count
 * reaches 3. A successful reply is flattened into WebCacheInfo entries and posted back as
 * MSG_RELOAD_DOWNLOAD, which replaces any running manager. sessionToken and isRestart are the
 * shared state that lets late callbacks from an abandoned request be dropped, and before each
 * start the whole cache directory is wiped when the stored download date differs from today's
 * formatted date.
 */
package com.sybelio.library.liveroom.manager.webcache;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.common.utils.system.handler.HandlerMessage;
import com.sybelio.library.liveroom.entity.coursewaredownload.CourseInfo;
import com.sybelio.library.liveroom.entity.coursewaredownload.CoursewareListResult;
import com.sybelio.library.liveroom.entity.coursewaredownload.CoursewareSegment;
import com.sybelio.library.liveroom.entity.coursewaredownload.ExaminationSegment;
import com.sybelio.library.liveroom.entity.coursewaredownload.LessonSegment;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.http.HttpApi;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.manager.CourseWebCacheInitData;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;
import com.sybelio.library.liveroom.manager.download.Constant;
import com.sybelio.library.liveroom.manager.download.DownloadBySequenceManager;
import com.sybelio.library.liveroom.manager.download.WebCacheInfo;
import com.sybelio.library.liveroom.support.widget.LiveCourseDialog;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载离线的课件数据
 * 向服务器获取课件列表，把需要缓存的课件加入到下载队列里面，获取列表失败时最多重试3次
 */

public class CourseWebCacheDownloadLoader implements HandlerMessage {
    private static final String TAG = "CourseWebCacheDownload";
    private static final String LIVE_ROOM_WEBVIEW_CACHE_DIR = "liveroom_webcache";

    /**
     * Key whose md5 names the zip of the shared venus resource package; it is passed to
     * getSavePath so that this package lands at one fixed path.
     */
    public static final String VENUS_HTML_RESOURCE = "VENUS_HTML_RESOURCE";

    /**
     * Message codes read by handleMessage; they are consecutive integers from 100001, so
     * MSG_EXEC_DOWNLOAD is 100006.
     */
    public static final int MSG_CHECK_DIRECTORY_DELETE_OR_NO = 100001;//检查是否删除整个缓存目录
    public static final int MSG_START = MSG_CHECK_DIRECTORY_DELETE_OR_NO + 1;//开始下载
    public static final int MSG_RESTART = MSG_START + 1;//重新下载
    public static final int MSG_STOP = MSG_RESTART + 1;//停止下载
    public static final int MSG_RELOAD_DOWNLOAD = MSG_STOP + 1;//下载文件更新
    public static final int MSG_EXEC_DOWNLOAD = MSG_RELOAD_DOWNLOAD + 1;

    /**
     * Prompt created by showAlert; it is kept so a second call does not open another dialog while
     * this one is showing, and it is set back to null by either button.
     */
    private LiveCourseDialog dialog;

    /**
     * Current sequential downloader, replaced by reloadDownloader and paused and dropped by
     * releaseManager. A non-null manager whose isStop() is false makes both startDownload and
     * reStartDownload return early.
     */
    private DownloadBySequenceManager downloadBySequenceManager;

    /**
     * Zero means no list request is pending. A non-zero value is the start time of the current
     * request and doubles as its id, and callbacks carrying a different token are dropped unless
     * isRestart is set.
     */
    private long sessionToken = 0;

    /**
     * Set by reStartDownload and cleared by each regular attempt; while true, replies and failures
     * are handled even when their token does not match sessionToken.
     */
    private boolean isRestart = false;//是否是重新获取课件列表

    /**
     * 检查缓存目录是否删除
     *
     * @param dataLong1 当前日期
     * @param dataLong2 上一次下载zip包的日期时间
     * @return 两个日期相同时返回true
     */
    private boolean compareDataInterval(String dataLong1, String dataLong2) {
        // Plain string equality, so whether a day, an hour or another period triggers deletion
        // depends only on how fine-grained DateUtil.DATE_FORMAT is.
        if (dataLong1.equals(dataLong2)) {
            return true;
        }
        return false;
    }

    /**
     * Forwards a task id to the downloader; the id is dropped when no manager exists.
     */
    private void execDownLoadTask(String id) {
        if (downloadBySequenceManager != null) {
            downloadBySequenceManager.execDownLoadTask(id);
        }
    }

    /**
     * Maps each key to root/md5(key).zip_, the path getSavePath gives with a trailing underscore
     * added; the result keeps the length and order of keys, and no keys give an empty array.
     */
    public static String[] getSaveDir(String... keys) {
        String[] dirs = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            dirs[i] = getSaveRootDir() + "/" + Utils.md5(key) + ".zip_";
            LiveRoomLog.d(TAG, "getSaveDir:" + dirs[i] + "  key:" + key);
        }
        return dirs;
    }

    /**
     * Used for every WebCacheInfo.savePath; because the file name is the hash of the key, entries
     * with the same key share one file.
     */
    public static String getSavePath(String keys) {
        String path = getSaveRootDir() + "/" + Utils.md5(keys) + ".zip";
        LiveRoomLog.d(TAG, "getSaveDir:" + path + "  key:" + keys);
        return path;
    }

    public static String getSaveRootDir() {
        return LiveRoomCacheUtil.getFileRootDir() + "/" + LIVE_ROOM_WEBVIEW_CACHE_DIR;
    }

    /**
     * 获取当前系统时间
     *
     * @return 按DateUtil.DATE_FORMAT格式化的当前时间
     */
    public String getCurrentData() {
        return DateUtil.longTimetoString(System.currentTimeMillis(), DateUtil.DATE_FORMAT);
    }

    /**
     * 检查是否需要删除目录
     */
    public void checkDirectoryDeleteOrNo() {
        // Empty on the very first run: the date is only recorded then, and nothing is deleted.
        String downloadTime = SharedPreferencesManager.getString("shared_preferences_set", "sp_download_time", "");
        if (TextUtils.isEmpty(downloadTime)) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "first download!!!");
            }
            SharedPreferencesManager.putString("shared_preferences_set", "sp_download_time", getCurrentData());
        } else {
            String dataLong1 = getCurrentData();
            String dataLong2 = SharedPreferencesManager.getString("shared_preferences_set", "sp_download_time", dataLong1);
            if (!compareDataInterval(dataLong1, dataLong2)) {//日期不同时删除整个缓存目录
                // The new date is stored before the delete, so if deletion throws (the error is
                // only printed) the old files stay until the date changes again.
                SharedPreferencesManager.putString("shared_preferences_set", "sp_download_time", getCurrentData());
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "more than 24th, delete all courseware cache file:" + getSaveRootDir());
                }
                File file = new File(getSaveRootDir());
                try {
                    FileUtils.deleteDirectory(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "less than 24th, continue...");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a CourseWebCacheInitData for MSG_START and MSG_RESTART, a
        // List<WebCacheInfo> for MSG_RELOAD_DOWNLOAD and a String id for MSG_EXEC_DOWNLOAD, or the
        // casts below throw; unknown codes are ignored.
        switch (msg.what) {
            case MSG_CHECK_DIRECTORY_DELETE_OR_NO: {
                checkDirectoryDeleteOrNo();
            }
            break;
            case MSG_START: {
                CourseWebCacheInitData data = (CourseWebCacheInitData) msg.obj;
                startDownload(data.getContext(), data.getUserid(), data.getShowToast());
            }
            break;
            case MSG_RESTART: {
                CourseWebCacheInitData data = (CourseWebCacheInitData) msg.obj;
                reStartDownload(data.getUserid(), data.getShowToast());
            }
            break;
            case MSG_STOP: {
                stopDownload();
            }
            break;
            case MSG_RELOAD_DOWNLOAD: {
                //从网络拉取的数据 或者是重新开始下载的
                reloadDownloader((List<WebCacheInfo>) msg.obj);
            }
            break;
            case MSG_EXEC_DOWNLOAD: {
                execDownLoadTask((String) msg.obj);
            }
            break;
        }
    }

    /**
     * The old manager is paused and dropped before a new one is built, and the root directory is
     * created first so the new downloads have a folder to write into.
     */
    private void reloadDownloader(List<WebCacheInfo> datas) {
        if (downloadBySequenceManager != null) {
            downloadBySequenceManager.pause();
            downloadBySequenceManager = null;
        }
        File file = new File(getSaveRootDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "start DownloadBySequenceManager !!!:" + datas.size());
        }
        downloadBySequenceManager = new DownloadBySequenceManager();
        downloadBySequenceManager.start(datas);
    }

    /**
     * 统计获取到的课件列表
     *
     * @param userid
     * @param course_list 课件列表的json
     */
    private void statsCourseList(String userid, String course_list) {
        try {
            String conn_type = "none";
            // connectType 0 is reported as 4G, 1 as wifi and anything else as none; any exception
            // from the statistics call is swallowed so it cannot abort the list request.
            if (CourseNetworkManager.connectType == 0) {
                conn_type = "4G";
            } else if (CourseNetworkManager.connectType == 1) {
                conn_type = "wifi";
            }
            LiveRoomStatisticsManager.onEventSyncInfo("courseware_get_response", userid, "", course_list, conn_type);
        } catch (Throwable e) {

        }
    }

    /**
     * 统计开始请求课件列表
     *
     * @param userid
     */
    private void statsStartDownload(String userid) {
        try {
            String conn_type = "none";
            if (CourseNetworkManager.connectType == 0) {
                conn_type = "4G";
            } else if (CourseNetworkManager.connectType == 1) {
                conn_type = "wifi";
            }
            LiveRoomStatisticsManager.onEventInfo("courseware_request", userid, "", conn_type);
        } catch (Throwable e) {

        }
    }

    /**
     * Flattens the course tree into one download list: the optional venus package first, then, for
     * each lesson segment, its courseware zips followed by its exam zips. Null courses, segments
     * and items are skipped, as is any item without both a zip URL and an md5, and null infos give
     * an empty list. Example: one course with one segment holding two coursewares and one exam,
     * plus a venus url and md5, yields four entries in that order.
     */
    private List<WebCacheInfo> loadDownLoadZipInfos(List<CourseInfo> infos, final String userid, final String url, final String md5) {
        List<WebCacheInfo> list = new ArrayList<>();
        if (infos == null) {
            return list;
        }

        // The shared package is added only when both url and md5 are present; it belongs to no
        // course, live room or time window, hence the zeros and the empty live id.
        if (url != null && md5 != null) {
            WebCacheInfo info = new WebCacheInfo();
            info.userid = userid;
            info.zipUrl = url;
            info.md5 = md5;
            info.savePath = getSavePath(VENUS_HTML_RESOURCE);
            info.courseId = 0;
            info.liveId = "";
            info.startTime = 0;
            info.endTime = 0;
            info.type = "venus";
            list.add(info);
        }

        for (CourseInfo courseInfo : infos) {
            if (courseInfo == null) {
                continue;
            }
            for (LessonSegment segment : courseInfo.getLessonSegment()) {
                if (segment == null) {
                    continue;
                }
                for (CoursewareSegment courseware : segment.getCoursewareList()) {
                    if (courseware == null) {
                        continue;
                    }
                    WebCacheInfo info = new WebCacheInfo();
                    info.userid = userid;
                    info.zipUrl = courseware.getZipUrl();
                    info.md5 = courseware.getMd5();
                    if (info.zipUrl == null || info.md5 == null) {
                        continue;
                    }
                    // Courseware files are named from the md5 of their web URL, not their zip URL.
                    info.savePath = getSavePath(courseware.getWebUrl());
                    info.courseId = courseInfo.getCourseId();
                    info.liveId = segment.getLiveId();
                    info.startTime = segment.getStartTime();
                    info.endTime = segment.getEndTime();
                    info.type = "courseware";
                    list.add(info);
                }

                // 将考试习题加入离线缓存列表
                for (ExaminationSegment examinationSegment : segment.getContentLibraryZipList()) {
                    if (examinationSegment == null) {
                        continue;
                    }
                    WebCacheInfo info = new WebCacheInfo();
                    info.userid = userid;
                    info.zipUrl = examinationSegment.getZipUrl();
                    info.md5 = examinationSegment.getMd5();
                    if (info.zipUrl == null || info.md5 == null) {
                        continue;
                    }
                    LiveRoomLog.d(TAG, "getExaminationId:" + examinationSegment.getExaminationId());
                    // Exam zips are named from the examination id and are typed venus like the
                    // shared package, unlike courseware entries.
                    info.savePath = getSavePath(examinationSegment.getExaminationId());
                    info.courseId = courseInfo.getCourseId();
                    info.liveId = segment.getLiveId();
                    info.startTime = segment.getStartTime();
                    info.endTime = segment.getEndTime();
                    info.type = "venus";
                    list.add(info);
                }

            }
        }
        return list;
    }

    private void releaseManager() {
        if (downloadBySequenceManager != null) {
            downloadBySequenceManager.pause();
            downloadBySequenceManager = null;
        }
    }

    /**
     * A failure of a request that is no longer current is dropped unless a restart is in progress.
     * Otherwise any running manager is paused and the list is requested again with time + 1, which
     * the private startDownload turns into a stop once it reaches 3.
     */
    public void onRequestError(String userid, long token, int time, Throwable result) {
        if (token != sessionToken && !isRestart) {
            return;
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "get list userid:" + userid + " error:" + result.getMessage());
        }
        releaseManager();
        startDownload(userid, token, time + 1);
    }

    public void onRequestSuccess(CoursewareListResult result, long token, String userid) {
        // A reply without a course list ends the session without a retry and leaves any running
        // manager alone.
        if (result == null || result.getData() == null || result.getData().getCourseList() == null) {
            sessionToken = 0;
            return;
        }
        CoursewareListResult.ResultData data = result.getData();
        List<CourseInfo> list = data.getCourseList();
        if (list == null) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "get list userid:" + userid + " no download list");
            }
            sessionToken = 0;
            return;
        }
        // The reply belongs to an abandoned request, so it is ignored unless the restart path is
        // active.
        if (token != sessionToken && !isRestart) {
            return;
        }
        List<WebCacheInfo> datas = loadDownLoadZipInfos(list, userid, data.getVenus_resource_url(), data.getVenus_resource_md5());
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "get list userid:" + userid + " success size:" + datas.size());
        }
        //开始下载
        Message msg = CourseLooperHandler.getDefault().obtainMessage();
        msg.obj = datas;
        msg.what = MSG_RELOAD_DOWNLOAD;
        CourseLooperHandler.getDefault().sendMessage(msg);
        // Clearing the token marks the list step as finished, so a later startDownload is accepted
        // once the new manager has stopped.
        sessionToken = 0;
    }

    /**
     * Unlike startDownload, it ignores a pending sessionToken and refuses only while a manager is
     * still downloading. It takes a fresh token and sets isRestart so that replies to the earlier
     * request are accepted as well. It calls startDownLoadForHttp directly, so the first request
     * skips the token and attempt checks of the private startDownload.
     */
    public void reStartDownload(String userid, boolean showToast) {
        if (downloadBySequenceManager != null && !downloadBySequenceManager.isStop()) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "reStartDownload igron!!! userid:" + userid + " 4G:" + showToast);
            }
            return;
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "reStartDownload continue... userid:" + userid + " 4G:" + showToast);
        }
        checkDirectoryDeleteOrNo();
        sessionToken = System.currentTimeMillis();
        isRestart = true;
        startDownLoadForHttp(userid, sessionToken, 0);
    }

    /**
     * Asks the user whether to download. Download sets Constant.USER_ENABLE_DOWNLOAD and starts
     * attempt 0 for token, which goes ahead only if token still equals sessionToken; Skip clears
     * sessionToken so a later start is accepted. It returns without touching sessionToken when a
     * dialog is already showing or ctx is null.
     */
    public void showAlert(Context ctx, final String userid, final long token) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (ctx == null) {
            return;
        }
        try {
            LiveCourseDialog.Builder builder = new LiveCourseDialog.Builder(ctx);
            builder.setTitle("提示");
            builder.setRightButtopTxt("下载");
            builder.setLeftButtopTxt("跳过");
            builder.setContent("本节课包含互动题目，提前下载可保证互动流畅，推荐下载").setHasCancelButtopn(true);
            dialog = builder.create();
            dialog.setOnButtonClickListener(new LiveCourseDialog.OnButtonClickListener() {
                @Override
                public void onOkClick() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.setOnButtonClickListener(null);
                        dialog.dismiss();
                        dialog = null;
                    }
                    Constant.USER_ENABLE_DOWNLOAD = true;
                    startDownload(userid, token, 0);
                }

                @Override
                public void onCancelClick() {
                    sessionToken = 0;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.setOnButtonClickListener(null);
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            sessionToken = 0;
        }
    }

    /**
     * time is the attempt count carried through the callbacks so retries can be counted, and token
     * is captured so each callback can be matched against sessionToken.
     */
    public void startDownLoadForHttp(final String userid, final long token, final int time) {
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "startDownLoadForHttp userid:" + userid + " errorCount:" + time);
        }
        try {
            statsStartDownload(userid);
            HttpApi.getCourseWareList(userid, new HttpCallback<String>() {
                @Override
                public void onFailure(Exception result) {
                    onRequestError(userid, token, time, result);
                }

                @Override
                public void onSuccess(String string) {
                    try {
                        if (LiveRoomLog.isEnableLog()) {
                            LiveRoomLog.d(TAG, "onSuccess:" + string);
                        }
                        // A parse failure, or an exception while onRequestSuccess builds the
                        // download list, is handled like a network failure and triggers another
                        // attempt.
                        CoursewareListResult response = new Gson().fromJson(string, CoursewareListResult.class);
                        onRequestSuccess(response, token, userid);
                        // Statistics are sent only for a reply that contains a course list, after
                        // the download list has been posted.
                        if (response != null && response.getData() != null && response.getData().getCourseList() != null) {
                            statsCourseList(userid, GsonUtils.getGsson().toJson(response.getData()));
                        }
                    } catch (Throwable e) {
                        onRequestError(userid, token, time, e);
                    }
                }
            });
        } catch (Throwable e) {
            // Only a throw while issuing the request lands here; the session ends with no retry.
            e.printStackTrace();
            sessionToken = 0;
        }
    }

    public void startDownload(Context ctx, String userid, boolean showToast) {
        // Ignored while a list request is pending (non-zero token) or a manager is still
        // downloading, so repeated start messages do not start a second session.
        if (sessionToken != 0 || (downloadBySequenceManager != null && !downloadBySequenceManager.isStop())) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "startDownload igron!!! userid:" + userid + " 4G:" + showToast);
            }
            return;
        }
        if (userid == null || userid.trim().length() == 0) {
            sessionToken = 0;
            return;
        }

        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "startDownload continue... userid:" + userid + " 4G:" + showToast);
        }
        checkDirectoryDeleteOrNo();
        // This timestamp becomes the session id, and every callback of this request carries it.
        sessionToken = System.currentTimeMillis();
        startDownload(userid, sessionToken, 0);
    }

    public void stopDownload() {
        // With the token zeroed, replies from a request still in flight are dropped unless
        // isRestart is set, and the running manager is paused.
        sessionToken = 0;
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "stop download");
        }
        releaseManager();
    }

    private void startDownload(String userid, long token, int time) {
        // Any retry or dialog action from a replaced or stopped session ends here.
        if (token != sessionToken) {
            return;
        }
        // Example: attempts 0, 1 and 2 each request the list; the third failure calls this with
        // time 3, which clears the session and pauses any manager.
        if (time >= 3) {
            sessionToken = 0;
            releaseManager();
            return;
        }
        // Each regular attempt clears isRestart, so after it only callbacks carrying the current
        // token are handled.
        isRestart = false;
        startDownLoadForHttp(userid, token, time);
    }
}
