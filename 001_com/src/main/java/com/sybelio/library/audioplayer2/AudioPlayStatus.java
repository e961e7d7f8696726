package com.sybelio.library.audioplayer2;

/**
 * 播放状态。Download* 是下载缓存阶段的状态，PlayErrorNoInit 表示没有先 audio_init。
 */
public enum AudioPlayStatus {
    Null, Download, DownloadComplete, DownloadErrorSpaceNoEnough, DownloadErrorFileNoFind, DownloadErrorInStream, DownloadError, DownloadErrorSaveError, DownloadErrorLockFile, Buffer, Stop, Play, PlayError, PlayErrorNoFile, PlayErrorNoInit, Pause, Complete;
}
