/*
 * Three-method listener that reports success, progress with a message, or an error for one
 * resource id.
 */
package com.sybelio.library.source;

/**
 * 动态资源包下载/解压的进度与结果，resourceId 为资源目录名
 */
public interface ISourceDownLoadListener {

    void downSuccess(String resourceId, String message);

    void downProgress(String resourceId, int progress, String message);

    void downError(String resourceId, String message);
}
