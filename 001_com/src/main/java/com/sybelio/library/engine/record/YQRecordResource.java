/*
 * Single shared entry point that starts recordings and passes each outcome back to the observer
 * that started it. It registers itself as the task's observer, so errors, completion and volume
 * all pass through it. Error or completion clears the bound observer so that a new one can start.
 * Sample rate, channel, VAD and callback settings are only stored here and are copied into each
 * new YQRecordToOpusTask when it starts, so a change only affects the next recording. Tasks run on
 * a shared cached thread pool.
 */
package com.sybelio.library.engine.record;

import com.sybelio.library.engine.record.YQRecordAsyncTask.RecordStatus;
import com.sybelio.library.engine.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class YQRecordResource implements IYQRecordObserver {

    public static final String MP3_TYPE = "mp3";
    public static final String OPUS_TYPE = "opus";
    public static final String PCM_TYPE = "pcm";

    private String type = MP3_TYPE;
    private YQRecordAsyncTask recordTask;
    private IYQRecordObserver observer;
    private IYQRecordCallBack callBack;
    private boolean vadEnable = false;
    private int vadBeforeMs = 2000;
    private int vadAfterMs = 2000;
    private boolean vadOnlyStop = false;

    private static YQRecordResource instance;

    private int sampleRate;
    private int channel;


    /**
     * Clearing the binding after the report lets the next startRecord call bind a new observer,
     * even the same one.
     */
    @Override
    public void onRecordError(RecordStatusCode code) {
        if (observer != null) {
            observer.onRecordError(code);
            observer = null; // 去除上一个绑定
        }

    }

    @Override
    public void onRecordCompleted() {
        if (observer != null) {
            observer.onRecordCompleted();
            observer = null; // 去除上一个绑定
        }

    }


    private YQRecordResource(String type) {
        this.type = type;
    }


    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public static YQRecordResource getInstance(String type) {
        // A different type replaces the instance; the new one starts with default settings and
        // holds no task.
        if (null == instance || !Utils.isStringEquals(instance.getType(), type)) {
            instance = new YQRecordResource(type);
        }
        return instance;
    }

    /**
     * Creates an opus-type instance only if none exists; otherwise it returns the current instance
     * whatever its type.
     */
    public static YQRecordResource getInstance() {
        if (instance == null) {
            instance = new YQRecordResource(OPUS_TYPE);
        }
        return instance;
    }

    /**
     * A cached pool gives each task its own thread instead of queuing tasks behind each other, as
     * AsyncTask's default serial executor would.
     */
    private static ExecutorService recordExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread result = new Thread(r, "recordThread");
            return result;
        }
    });

    public String getType() {
        return type;
    }

    public RecordStatus getRecordStatus() {
        // Reports Null when no task has been created yet or after reset.
        return recordTask != null ? recordTask.getRecordStatus() : RecordStatus.Null;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * 支持 16000 和 44100
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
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

    public void setVadOnlyStop(boolean vadOnlyStop) {
        this.vadOnlyStop = vadOnlyStop;
    }

    /**
     * Volume updates are forwarded without clearing the binding, because more will follow while
     * recording.
     */
    @Override
    public void onRecordVolume(int value) {
        if (observer != null) {
            observer.onRecordVolume(value);
        }
    }

    public void startRecord(IYQRecordObserver observer) {

        // A null observer, or the observer that is already bound, does nothing; the binding is
        // cleared only by completion, error or reset.
        if (observer != null && this.observer != observer) {
            // The busy error goes straight to the new observer, so the running recording keeps
            // its own binding.
            if (getRecordStatus() == RecordStatus.Start) {
                observer.onRecordError(new RecordStatusCode("正在录音中...", 33010));
                return;
            }
            this.observer = observer;
            // Releasing the old task quits its handler thread before it is replaced.
            if (recordTask != null) {
                recordTask.release();
            }
            recordTask = new YQRecordToOpusTask(this);
            // Zero or negative values are not passed on, so the task keeps its own 16000 Hz mono
            // defaults.
            if (sampleRate > 0) {
                recordTask.setSampleRate(sampleRate);
            }
            // The task compares this value with AudioFormat.CHANNEL_IN_STEREO, so it must be an
            // AudioFormat channel setting, not a channel count.
            if (channel > 0) {
                recordTask.setChannel(channel);
            }

            recordTask.setVadEnable(vadEnable);
            recordTask.setVadBeforeMs(vadBeforeMs);
            recordTask.setVadAfterMs(vadAfterMs);
            recordTask.setIRecordCallBack(callBack);
            recordTask.setmVadOnlyStop(vadOnlyStop);

            recordTask.executeOnExecutor(recordExecutor);
        }
    }

    public void stopRecord() {
        if (recordTask != null) {
            recordTask.stopRecord();
        }
    }

    /**
     * stopRecord only sets a flag. Clearing the observer means any outcome the stopped task
     * reports later is dropped.
     */
    public void reset() {
        stopRecord();
        if (recordTask != null) {
            recordTask.release();
        }
        recordTask = null;

        observer = null;
    }
}
