/*
 * Holds one app-wide recording engine through a lazily loaded holder singleton.
 * setAudioRecordEngine must run before the record and playback calls, which do nothing while no
 * engine exists. Creating an engine first releases the old one, so at most one engine is held at a
 * time. release stops playback, releases recording and drops the reference, after which the calls
 * do nothing again until the next setAudioRecordEngine.
 */
package com.sybelio.middle.student.dubbing.manager;

import android.app.Activity;

import com.sybelio.library.recordengine.AudioRecordEngine;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.recordengine.IEngineCallBack;
import com.sybelio.library.recordengine.IEngineExtraCallBack;
import com.sybelio.library.recordengine.OralRecordBean;

/**
 * 配音录音: 持有一个录音评分引擎，按句开始/停止/取消录音，播放录音
 */
public class CommonAudioNewManager {

    private AudioRecordEngine audioRecordEngine;

    private CommonAudioNewManager() {
    }

    /**
     * The nested class is initialised on the first getInstance, which makes creation lazy and
     * thread-safe by JVM class initialisation.
     */
    private static class Holder {
        private static final CommonAudioNewManager INSTANCE = new CommonAudioNewManager();
    }

    public static CommonAudioNewManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 创建录音引擎(默认引擎类型)，之前的引擎先释放
     */
    public void setAudioRecordEngine(Activity activity, IEngineCallBack callBack, IEngineExtraCallBack extraCallBack) {
        // The old engine's playback is stopped and its recording released before the field is
        // replaced.
        release();
        audioRecordEngine = AudioRecordManager.createAudioRecordEngine(activity, callBack, extraCallBack, "");
    }

    public AudioRecordEngine getAudioRecordEngine() {
        return audioRecordEngine;
    }

    /**
     * 开始录音并对 voiceText 评分
     */
    public void clickRecordStart(String voiceText) {
        if (audioRecordEngine == null) {
            return;
        }
        OralRecordBean bean = new OralRecordBean();
        // The start time in milliseconds serves as the sentence id, so two starts in the same
        // millisecond share an id.
        bean.id = String.valueOf(System.currentTimeMillis());
        // A null text is sent as empty so that the engine always receives a string.
        bean.voiceText = voiceText == null ? "" : voiceText;
        audioRecordEngine.onClickRecordStart(bean);
    }

    public void clickRecordStop() {
        if (audioRecordEngine != null) {
            audioRecordEngine.onClickRecordStop();
        }
    }

    public void clickRecordCancel() {
        if (audioRecordEngine != null) {
            audioRecordEngine.onClickRecordCancel();
        }
    }

    /**
     * 播放本句录音(本地 pcm 文件)
     */
    public void clickRecordPlayStart(String localPath) {
        if (audioRecordEngine != null) {
            audioRecordEngine.onClickStartPlayback(localPath);
        }
    }

    /**
     * The flag is handed to the engine unchanged.
     */
    public void clickStopPlayback(boolean callback) {
        if (audioRecordEngine != null) {
            audioRecordEngine.onClickStopPlayback(callback);
        }
    }

    public void release() {
        if (audioRecordEngine != null) {
            // Playback is stopped before the recording is released. An exception from either is
            // printed, and the reference is still cleared, so a later setAudioRecordEngine starts
            // afresh.
            try {
                audioRecordEngine.onClickStopPlayback(false);
                audioRecordEngine.onClickRecordRelease();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioRecordEngine = null;
        }
    }
}
