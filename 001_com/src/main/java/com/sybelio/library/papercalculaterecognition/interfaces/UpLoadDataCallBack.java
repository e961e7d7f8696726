/*
 * Upload callbacks: start, progress as a percent plus a message, result object and error text.
 */
package com.sybelio.library.papercalculaterecognition.interfaces;

/**
 * 上传请求: 开始、进度、成功与失败
 */
public interface UpLoadDataCallBack {
    void onBefore();

    void upProgress(float percent, String message);

    void onComplete(Object object);

    void onError(String errorMessage);
}
