/*
 * Reports recording completion, a status-coded error, or the current volume.
 */
package com.sybelio.library.engine.record;

/**
 * 录音任务的结果
 */
public interface IYQRecordObserver {
    void onRecordCompleted();

    void onRecordError(RecordStatusCode statusCode);

    void onRecordVolume(int volume);
}
