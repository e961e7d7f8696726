/*
 * Listener for raw capture: a start signal, then PCM and Opus chunks passed as byte-array slices.
 */
package com.sybelio.library.recordengine;

/**
 * 录音原始数据回调
 */
public interface IRecordCallBack {

    void onRecordStart();

    void pcmCallBack(byte[] bytes, int offset, int count);

    void opusCallBack(byte[] bytes, int offset, int count);
}
