/*
 * Abstract AsyncTask base that carries the record callback and the voice-activity-detection
 * settings a subclass reads while it records. Callers set these before execution starts.
 * Subclasses must say how to stop and report status, and may override the empty release, channel
 * and sample-rate hooks.
 */
package com.sybelio.library.engine.record;

import android.os.AsyncTask;

public abstract class YQRecordAsyncTask extends AsyncTask<String, Integer, Void> {

    protected IYQRecordCallBack callBack;

    /**
     * VAD is off by default; the before and after windows default to 2000 ms each.
     */
    protected boolean vadEnable = false;
    protected int vadBeforeMs = 2000;
    protected int vadAfterMs = 2000;
    protected boolean vadOnlyStop = false;

    /**
     * Null stands for no task at all, as returned by YQRecordResource when it holds none.
     */
    public enum RecordStatus {
        Null, Start, Stop;
    }

    public void setIRecordCallBack(IYQRecordCallBack callBack) {
        this.callBack = callBack;
    }

    public void setVadEnable(boolean vadEnable) {
        this.vadEnable = vadEnable;
    }

    public void setVadBeforeMs(int vadBeforeMs) {
        this.vadBeforeMs = vadBeforeMs;
    }

    public void setVadAfterMs(int vadAfterMs) {
        this.vadAfterMs = vadAfterMs;
    }

    public void setmVadOnlyStop(boolean vadOnlyStop) {
        this.vadOnlyStop = vadOnlyStop;
    }

    public abstract void stopRecord();

    public abstract RecordStatus getRecordStatus();

    /**
     * Empty by default; YQRecordResource calls it on the old task before creating a new one and on
     * reset.
     */
    public void release() {

    }

    public void setChannel(int channel) {

    }

    public void setSampleRate(int sampleRate) {

    }
}
