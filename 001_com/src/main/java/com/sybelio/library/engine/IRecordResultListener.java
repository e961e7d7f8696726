/*
 * Callback set for one scoring session: recording start and end, volume, raw audio chunks, and a
 * result, error or cancellation.
 */
package com.sybelio.library.engine;

/**
 * 录音评分引擎的结果回调
 */
public interface IRecordResultListener {
    void onRecordBegin();

    void onRecordEnd();

    /**
     * 录音音量
     */
    void onVolumeChanged(int volume);

    /**
     * 录音原始数据
     */
    void onBufferData(byte[] buffer);

    /**
     * 评分结果 json
     */
    void onResults(String result);

    void onError(int errorCode);

    void onCancel();
}
