/*
 * Keeps, for each event type, the set of callback names registered for it, and fans an event out
 * to a caller-supplied listener once per name. registerFunction and unregisterFunction edit the
 * map under a lock on callBacks. notifyCallBack holds the same lock while it calls the listener,
 * so registrations from other threads cannot change the set mid-dispatch.
 */
package com.Vellavio.mobile.homework.library.manager;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsCallBackManager {

    // 上传照片成功回调的名字
    public static final String UPLOAD_PHOTO_EVENT = "uploadPhotoCallback";
    // 上传语音回调的名字
    public static final String UPLOAD_VOICE_EVENT = "uploadVoiceCallback";
    // 暂停Activity事件
    public static final String PAUSE_ACTIVITY_EVENT = "pauseActivity";
    // 播放回调
    public static final String PLAY_CALLBACK_EVENT = "playcallBack";
    // 刷新数据
    public static final String REFRESH_DATA_EVENT = "refreshData";
    // 分享结果回调
    public static final String SHARE_RESULT_EVENT = "shareResultCallBack";
    // 评分完成
    public static final String SCORE_COMPLETE_EVENT = "onScoreComplete";
    // 播放完成
    public static final String PLAYBACK_COMPLETE_EVENT = "onPlaybackComplete";
    // 音量反馈
    public static final String VOLUME_EVENT = "onVolume";
    // 录音开始
    public static final String RECORD_START_EVENT = "onRecordStart";

    /**
     * 护眼拦截
     */
    public static final String EYE_PROTECT_COVER_EVENT = "eyeProtectCover";

    //外部配置
    public static final String EXTERNAL_CONFIG_EVENT = "externalConfigCallback";

    //同步格子笔状态
    public static final String SYNC_LATTICE_STATE_EVENT = "syncLatticeState";
    // 回调方法集
    private final Map<String, Set<String>> callBacks = new HashMap<String, Set<String>>();

    /**
     * Drops every event type and name at once, unlike unregisterFunction, which removes one name
     * and leaves that type's set in the map even when it becomes empty.
     */
    public void clear() {
        callBacks.clear();
    }

    public void notifyCallBack(String event_type, Object[] args, onCallBackFunctionListener listener) {
        synchronized (callBacks) {
            // An event type with no registrations does nothing; names come out in HashSet order,
            // so listeners cannot rely on the order in which names were registered.
            Set<String> lstCallBacks = callBacks.get(event_type);
            if (lstCallBacks != null) {
                Iterator<String> it = lstCallBacks.iterator();
                while (it.hasNext()) {
                    String callback_name = it.next();
                    if (listener != null) {
                        // The same args array is passed for every name, so a listener that changes
                        // it affects the calls that follow.
                        listener.onCallBack(event_type, callback_name, args);
                    }
                }
            }

        }
    }

    public void registerFunction(String callback_type, String callback_name) {
        // An empty type or name is ignored; registering the same name twice keeps one entry, so a
        // single notify calls it once.
        if (Utils.isStringEmpty(callback_type) || Utils.isStringEmpty(callback_name)) {
            return;
        }
        synchronized (callBacks) {
            Set<String> lstCallBacks = callBacks.get(callback_type);
            if (lstCallBacks == null) {
                lstCallBacks = new HashSet<String>();
                callBacks.put(callback_type, lstCallBacks);
            }
            lstCallBacks.add(callback_name);
        }
    }

    public void unregisterFunction(String callback_type, String callback_name) {
        synchronized (callBacks) {
            Set<String> lstCallBacks = callBacks.get(callback_type);
            if (lstCallBacks != null) {
                lstCallBacks.remove(callback_name);
            }
        }

    }

    public interface onCallBackFunctionListener {
        public void onCallBack(String callback_type, String callback_name, Object[] args);
    }

    /**
     * Gson maps the JSON keys type and name onto these two fields.
     */
    public class CallBackFunctionEvent {
        @SerializedName("type")
        public String eventType;

        @SerializedName("name")
        public String eventName;
    }
}
