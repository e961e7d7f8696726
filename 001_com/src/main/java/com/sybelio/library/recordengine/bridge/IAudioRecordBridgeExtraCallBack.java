/*
 * Single no-argument notification with the same shape as IEngineExtraCallBack, at the bridge
 * layer.
 */
package com.sybelio.library.recordengine.bridge;

/**
 * AudioRecordBridge 的附加回调: 录音采集结束(评分之前)
 */
public interface IAudioRecordBridgeExtraCallBack {

    void onCallBackRecordEnd();
}
