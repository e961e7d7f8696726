package com.sybelio.library.recordengine;

import com.sybelio.library.recordengine.constant.AudioRecordStatus;

/**
 * 录音引擎的结果回调
 */
public interface IEngineCallBack {

    /**
     * 录音中的实时音量
     */
    void onCallBackAudioVolum(int volume);

    /**
     * 播放录音结束
     */
    void onCallBackPalyRecordStop(String httpUrl);

    /**
     * 取消录音
     */
    void onCallBackRecordCancel();

    /**
     * 录音或评分出错
     */
    void onCallBackRecordError(String extra, AudioRecordStatus recordStatus, int errorCode);

    /**
     * 开始录音
     */
    void onCallBackRecordStart(String recordId);

    /**
     * 录音结束(带评分结果)
     */
    void onCallBackRecordStop(String httpUrl, String recordId, String score, AudioRecordStatus recordStatus);
}
