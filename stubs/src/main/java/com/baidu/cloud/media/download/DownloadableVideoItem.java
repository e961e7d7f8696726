// Stand-in for the Baidu cloud media player SDK (not served by any registry): only the members this app calls.
package com.baidu.cloud.media.download;

public class DownloadableVideoItem {
    public enum DownloadStatus {
        NONE,
        DOWNLOADING,
        PAUSED,
        COMPLETED,
        ERROR,
        DELETED
    }

    private final String url;
    private final String localFileName;
    private DownloadStatus status = DownloadStatus.NONE;
    /**
     * Never written here, so it stays 0, unlike the Baidu SDK, where it follows the download.
     */
    private float progress;
    private int errorCode;
    private String failReason;

    DownloadableVideoItem(String url, String localFileName) {
        this.url = url;
        this.localFileName = localFileName;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailReason() {
        return failReason;
    }

    void setError(int errorCode, String failReason) {
        this.errorCode = errorCode;
        this.failReason = failReason;
        this.status = DownloadStatus.ERROR;
    }
}
