/*
 * Keeps a registry from event names to the sets of page-side function names that listen for them.
 * registerFunction and unregisterFunction edit the sets. notifyCallBack walks the set for one
 * event and passes each function name, with the event and parameters, to a caller-supplied
 * listener that performs the actual call. All three methods lock on the same map, so edits and
 * notifications do not interleave.
 */
package com.sybelio.library.framgent.trigger;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 类功能:基于监听事件回调方法注册管理.
 */
public class JsCallBackManager {
    private Map<String, Set<String>> callbackMap = new HashMap<String, Set<String>>();

    public void clear() {
        callbackMap.clear();
    }


    /***************************  事件监听 回调方法注册 ********************************/
    /**
     * 事件监听回调
     */
    public void notifyCallBack(String event, Object[] params, onCallBackFunctionListener listener){
        // The listener runs while the lock is held and the set is being iterated. It must not
        // register or unregister functions for the same event during the call, or the iteration
        // fails. A null listener, or an event with no set, does nothing.
        synchronized (callbackMap){
            Set<String> stringSet = callbackMap.get(event);

            if(stringSet != null){
                for (String eventCallBackFunctionName : stringSet){
                    if(listener != null){
                        listener.onCallBack(event, eventCallBackFunctionName, params);
                    }
                }
            }
        }
    }

    /**
     * Null or empty arguments are ignored. Because each event's names live in a HashSet,
     * registering the same name twice leaves a single entry, so it is notified once.
     */
    public void registerFunction(String event, String functionName){
        if(Utils.isStringEmpty(event) || Utils.isStringEmpty(functionName)){
            return;
        }

        synchronized (callbackMap){
            Set<String> functions = callbackMap.get(event);

            if(functions == null){
                functions = new HashSet<String>();
                callbackMap.put(event, functions);
            }

            functions.add(functionName);
        }
    }

    /**
     * An unknown event or name is a no-op. A set emptied by its last removal stays in the map, and
     * notifying it calls nothing.
     */
    public void unregisterFunction(String event, String functionName){
        synchronized (callbackMap){
            Set<String> stringSet = callbackMap.get(event);
            if(stringSet != null){
                stringSet.remove(functionName);
            }
        }
    }



    /**
     * Gson maps the JSON fields "type" and "name" onto these two members.
     */
    public class CallBackFunctionEvent{
        @SerializedName("type")
        public String eventType;
        @SerializedName("name")
        public String eventName;
    }


    public interface onCallBackFunctionListener{
        void onCallBack(String event, String functionName, Object[] params);
    }
    /**
     * 当前JSBridge 监听事件
     */

    public static final String UPLOAD_PHOTO_CALLBACK  = "uploadPhotoCallback";         //上传图片完成回调
    /**
     * These event names are the keys under which registerFunction and notifyCallBack file and find
     * listeners.
     */
    public static final String UPLOAD_VOICE_CALLBACK  = "uploadVoiceCallback";         //录音完成回调
    public static final String PAUSE_ACTIVITY  = "pauseActivity";                      //页面暂停
    public static final String SHARE_RESULT_CALLBACK = "shareResultCallBack";          //分享回调
    public static final String PLAY_CALLBACK = "playcallBack";                         //视频回播的时候回调
    public static final String ON_SCORE_COMPLETE = "onScoreComplete";                    //测评完成
    public static final String ON_PLAYBACK_COMPLETE = "onPlaybackComplete";            //回播完成
    public static final String ON_VOLUME = "onVolume";                                 //录音
    public static final String ON_RECORD_START = "onRecordStart";                                 //录音
    public static final String REFRESH_DATA  = "refreshData";//刷新
}
