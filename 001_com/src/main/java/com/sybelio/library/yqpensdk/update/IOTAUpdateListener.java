/*
 * Callbacks for an OTA upgrade: start, integer progress, success, or failure with a message.
 */
package com.sybelio.library.yqpensdk.update;

public interface IOTAUpdateListener {

    void onUpdateStart();

    /**
     * 升级进度
     * @param progress 进度
     */
    void onUpdateProgress(int progress);
    /**
     * 升级完成
     */
    void onUpdateSuccess();

    /**
     * 升级失败
     */
    void onUpdateError(String message);
}
