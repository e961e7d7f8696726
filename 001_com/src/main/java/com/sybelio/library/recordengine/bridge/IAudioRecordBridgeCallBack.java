/*
 * Page-facing listener for the recording bridge: volume updates, record start with its id, missing
 * permission, and score and playback completion strings.
 */
package com.sybelio.library.recordengine.bridge;

/**
 * AudioRecordBridge 回传给页面的结果，结果为 json 字符串
 */
public interface IAudioRecordBridgeCallBack {

    void onCallBackAudioVolum(int volume);

    void onCallBackRecordStart(String recordId);

    void onCallBackNoRecordPermission(String message);

    void onCallBackScoreComplete(String result);

    void onCallBackPlaybackComplete(String result);
}
