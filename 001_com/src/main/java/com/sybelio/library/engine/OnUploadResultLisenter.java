/*
 * Reports one HTTP upload: raw and extracted body on success, or code and message.
 */
package com.sybelio.library.engine;

/**
 * 录音文件上传评分(HTTP)的结果。parsedContent 为服务器返回中的评分结果部分
 */
public interface OnUploadResultLisenter {
    void onUploadSuccess(String response, String parsedContent);

    void onUploadError(int errorCode, String msg);
}
