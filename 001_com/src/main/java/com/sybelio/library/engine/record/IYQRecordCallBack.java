/*
 * Recording callbacks: start and end, PCM and Opus chunks as buffer slices, and silence stop.
 */
package com.sybelio.library.engine.record;

/**
 * 录音任务的数据回调
 */
public interface IYQRecordCallBack {
    void onRecordBegin();

    void onRecordEnd();

    void onPcmData(byte[] buffer, int offset, int length);

    void onOpusData(byte[] buffer, int offset, int length);

    void onVadStop();
}
