/*
 * Defines what a recording engine provides: a record lifecycle of start, stop, cancel and release;
 * playback of recordings given as JSON, a path, or a path with channel and sample-rate settings;
 * lookup of recordings by id or URL; and registration of callbacks for results, real-time results
 * and voice-activity stops. Permission results are forwarded to it, and isNeedUpdateEngie tells
 * the caller when the engine was released because the engine type changed.
 */
package com.sybelio.library.recordengine;

import com.sybelio.library.engine.IVadListener;

/**
 * 录音引擎: 录音、评分、回放。由 {@link AudioRecordManager} / {@link RecordEngineFactory} 按引擎类型创建。
 */
public interface AudioRecordEngine {

    /**
     * 开始录音，参数为 json
     */
    void onClickRecordStart(String jsonData);

    void onClickRecordStart(OralRecordBean oralDate);

    void onClickRecordStop();

    void onClickRecordCancel();

    void onClickRecordRelease();

    /**
     * 播放录音，参数为 json
     */
    void onClickStartPlayRecord(String infoData);

    void onClickStartPlayback(String path);

    void onClickStartPlayBack(String path, int channelConfig, int sampleRateInHz);

    void onClickStopPlayback(boolean callback);

    String getRecordId();

    byte[] getBufferByHttpUrl(String httpUrl);

    String getLocalPath(String id);

    /**
     * 引擎类型变化时释放当前引擎并返回 true
     */
    boolean isNeedUpdateEngie(String engineMode);

    void setRecordCallBack(IRecordCallBack callBack);

    void setRealTimeResultCallBack(IRealTimeResultCallBack callBack);

    void setVadStopLisnter(IVadListener iVadStopListener);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
