/*
 * Declares one no-argument notification for implementers to receive when capture stops.
 */
package com.sybelio.library.recordengine;

/**
 * 录音引擎的附加回调: 录音采集结束(评分之前)
 */
public interface IEngineExtraCallBack {

    void onCallBackRecordEnd();
}
