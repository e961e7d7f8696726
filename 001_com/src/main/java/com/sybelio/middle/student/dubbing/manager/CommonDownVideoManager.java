/*
 * Wraps one CacheResource download per instance and receives its events as the observer.
 * initCyclyDownVideo stores the url, the speed limit and the callback and resets the retry count;
 * beginCyclyDownVideo then starts the download. The retry count is only reset by
 * initCyclyDownVideo, so calling begin again after a failure, without init, gets no retry. Every
 * event is dropped once the activity is finishing.
 */
package com.sybelio.middle.student.dubbing.manager;

import android.app.Activity;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.ILimitDownloadSpeedInterface;
import com.sybelio.statuscode.StatusMessage;

/**
 * 配音视频/背景音下载。下载失败时通知一次 downMidError 并重试，重试仍失败才回调失败。
 * 成功时 downCallBack 的第二个参数是下载地址，用 CacheResource.getCacheFile 取本地文件。
 */
public class CommonDownVideoManager implements GetResourcesObserver {

    /**
     * With 1: the first error finds retryCount 0 below 1 and retries, while the second finds 1 and
     * reports failure.
     */
    private static final int MAX_RETRY = 1;

    public interface DownVideoCallback {
        /**
         * @param isSuccess      是否下载成功
         * @param resultMsg      成功时为下载地址，失败时为错误信息
         * @param sessionMessage 页面标识(构造时传入)
         */
        void downCallBack(boolean isSuccess, String resultMsg, String sessionMessage);

        /**
         * 下载中途出错，即将重试
         */
        void downMidError(String resultMsg, String sessionMessage);

        /**
         * 下载进度，0~100
         */
        void downProgress(int progress, String sessionMessage);
    }

    private final String sessionTag;
    private Activity activity;
    private String url;
    private ILimitDownloadSpeedInterface limitSpeed;
    private DownVideoCallback callback;
    private int retryCount = 0;

    public CommonDownVideoManager(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void initCyclyDownVideo(Activity activity, String url, ILimitDownloadSpeedInterface limitSpeed, DownVideoCallback callback) {
        this.activity = activity;
        this.url = url;
        this.limitSpeed = limitSpeed;
        this.callback = callback;
        this.retryCount = 0;
    }

    /**
     * 开始下载，须先 initCyclyDownVideo
     */
    public void beginCyclyDownVideo() {
        // Without a prior init, nothing starts and nothing is reported.
        if (url == null || callback == null) {
            return;
        }
        startDownload();
    }

    private void startDownload() {
        // A speed limit selects the throttled overload; otherwise the plain download is used.
        if (limitSpeed != null) {
            CacheResource.getInstance().getCacheResource(this, limitSpeed, url);
        } else {
            CacheResource.getInstance().getCacheResource(this, url);
        }
    }

    private boolean isActivityGone() {
        // A null activity counts as present, so events are still delivered when no activity was
        // given.
        return activity != null && activity.isFinishing();
    }

    @Override
    public void onProgress(int percent, String resourceUrl) {
        if (callback == null || isActivityGone()) {
            return;
        }
        callback.downProgress(percent, sessionTag);
    }

    @Override
    public void onResourcesCompleted(String resourceUrl, CompletedResource completedResource) {
        if (callback == null || isActivityGone()) {
            return;
        }
        // The stored url is reported, not a file path; the caller resolves the local file from it.
        callback.downCallBack(true, url, sessionTag);
    }

    @Override
    public void onResourcesError(String resourceUrl, StatusMessage statusMessage) {
        if (callback == null || isActivityGone()) {
            return;
        }
        // A null status gives an empty error text.
        String message = statusMessage == null ? "" : statusMessage.getStatusMessage();
        if (retryCount < MAX_RETRY) {
            retryCount++;
            callback.downMidError(message, sessionTag);
            // The retry reuses the same observer, url and speed limit.
            startDownload();
            return;
        }
        callback.downCallBack(false, message, sessionTag);
    }
}
