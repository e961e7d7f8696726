/*
 * Declares the recording and scoring engine: listening control, parameters, voice-activity
 * settings, and access to the HTTP and socket request logs and offline error info.
 */
package com.sybelio.library.engine;

import com.sybelio.library.engine.log.HttpLogInfo;
import com.sybelio.library.engine.log.TcpLogInfo;

import org.json.JSONObject;

/**
 * 自建录音评分引擎: 录音、编码并上传评分
 */
public interface IAudioRecordEngine {

    /**
     * 开始录音，content 为评测文本
     */
    void startListening(String content, IRecordResultListener listener);

    void stopListening();

    void cancel();

    void destroy();

    void setParameter(String key, String value);

    /**
     * Intermediate results arrive through IRealTimeResultLisenter.onRealTimeResult.
     */
    void setRealTimeResultLisenter(IRealTimeResultLisenter lisenter);

    void setVadEnable(boolean vadEnable, boolean vadOnlyCallback, IVadListener vadListener);

    void setVadBeforeMs(int vad);

    void setVadAfterMs(int vad);

    /**
     * 是否正在评分
     */
    boolean isEvisEvaluating();

    HttpLogInfo getHttpLogInfo();

    TcpLogInfo getTcpLogInfo();

    /**
     * 离线评分的错误信息，没有时为 null
     */
    JSONObject getLocalErrorCode();
}
