/*
 * Base for background recording tasks built on AsyncTask, with a CompletedResource result.
 * Subclasses report their state through getRecordStatus and deliver audio through the callBack
 * field set by setIRecordCallBack. stop, release, setChannel and setSampleRate do nothing by
 * default.
 */
package com.sybelio.library.recordengine.record;

import android.os.AsyncTask;

import com.sybelio.download.CompletedResource;
import com.sybelio.library.recordengine.IRecordCallBack;

/**
 * 录音任务基类。RecordResource 在执行之前把采样率、声道和回调设置进来。
 */
public abstract class RecordAsyncTask extends AsyncTask<String, Integer, CompletedResource> {

    protected IRecordCallBack callBack;

    public enum RecordStatus {
        Null, Start, Stop;
    }

    public void setIRecordCallBack(IRecordCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract RecordStatus getRecordStatus();

    /**
     * 停止录音。子类覆盖 stopRecord 或 stop 之一
     */
    public void stopRecord() {
        stop();
    }

    public void stop() {

    }

    public void release() {

    }

    /**
     * 默认不处理，支持其它声道/采样率的子类覆盖
     */
    public void setChannel(int channel) {

    }

    public void setSampleRate(int sampleRate) {

    }
}
