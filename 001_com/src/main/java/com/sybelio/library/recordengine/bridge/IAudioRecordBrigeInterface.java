/*
 * Entry points a web page calls to start, stop or cancel recording and to control playback;
 * oralGetLocalRecord is the only method that returns a value.
 */
package com.sybelio.library.recordengine.bridge;

/**
 * H5 调用的口语录音接口，参数为 json 字符串
 */
public interface IAudioRecordBrigeInterface {

    void oralStartRecord(String params);

    void oralStopRecord(String params);

    void oralCancelRecord(String params);

    void oralStartPlayback(String params);

    void oralStopPlayback(String params);

    /**
     * 返回录音的本地路径
     */
    String oralGetLocalRecord(String params);
}
