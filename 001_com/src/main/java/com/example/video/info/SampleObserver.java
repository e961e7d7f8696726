/*
 * Writes each download update as one debug log line holding the url, status and progress, adding
 * the error code and fail reason only when the status is ERROR.
 */
package com.example.video.info;

import android.util.Log;

import com.baidu.cloud.media.download.DownloadableVideoItem;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of one download: logs its progress and status changes.
 */
public class SampleObserver implements Observer {

    private static final String TAG = "SampleObserver";

    @Override
    public void update(Observable observable, Object data) {
        // An update carrying anything but a download item, null included, logs nothing.
        if (data instanceof DownloadableVideoItem) {
            DownloadableVideoItem item = (DownloadableVideoItem) data;
            Log.d(TAG, "download " + item.getUrl() + " status=" + item.getStatus()
                    + " progress=" + item.getProgress()
                    + (item.getStatus() == DownloadableVideoItem.DownloadStatus.ERROR
                    ? " error=" + item.getErrorCode() + " " + item.getFailReason() : ""));
        }
    }
}
