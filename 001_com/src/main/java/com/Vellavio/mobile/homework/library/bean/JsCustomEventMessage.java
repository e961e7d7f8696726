/*
 * Renders an event as a JavaScript `new CustomEvent(name, {"detail": ...})` source string. The
 * constants are bare event names, and each constructor adds PREFIX in front of the name it is
 * given. The static helpers build a result object for the handwriting panel and build an event
 * from an argument array. toString turns the stored name and detail array into the final
 * expression.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsCustomEventMessage {

    /**
     * Each constructor prepends this, so an event built with LOAD is named "_17m.load".
     */
    public static final String PREFIX = "_17m.";
    public static final String LOAD = "load";//加载完成事件
    public static final String UNLOAD = "unload";//卸载H5事件
    public static final String PAUSE_HTML = "pauseHTML";//暂停H5事件
    public static final String LOAD_AUDIO_PROGRESS = "loadAudioProgress";//加载音频进度
    public static final String PLAY_AUDIO_PROGRESS = "playAudioProgress";//播放音频进度
    public static final String ON_SCORE_COMPLETE = "onScoreComplete";
    public static final String ON_PLAYBACK_COMPLETE = "onPlaybackComplete";
    public static final String SET_TOP_BAR_INFO_CALLBACK = "setTopBarInfoCallBack";
    public static final String VIDEO_LIST_CALLBACK = "videoListCallBack";
    public static final String VIDEO_HEADER_BTN_CALLBACK = "videoHeaderBtnCallBack";
    public static final String SET_LOCATION = "setLocation";
    public static final String SET_IMAGE_TO_HTML = "setImageToHtml";
    public static final String UPLOAD_VOICE_CALLBACK = "uploadVoiceCallback";
    public static final String UPLOAD_PHOTO_CALLBACK = "uploadPhotoCallback";
    public static final String HAND_WRITING_PANEL_CALLBACK = "handWritingPanelCallBack";//手写板回调
    public static final String PLAY_VIDEO_PROGRESS = "playVideoProgress";//播放视频进度
    public static final String DUBBING_VIDEO_PROGRESS = "dubbingVideoProgress";
    public static final String ON_SCORE_RECORD_PROGRESS = "onScoreRecordProgress";
    public static final String AUDIO_LOAD_PROGRESS = "audio_loadProgress";//加载进度回调
    public static final String AUDIO_PLAY_PROGRESS = "audio_playProgress";//当前音频播放进度
    public static final String AUDIO_BUFFER_PROGRESS = "audio_bufferProgress";//缓冲进度
    public static final String PAUSE_VIDEO = "pauseVideo";//暂停当前视频

    private String eventName = "";
    private JSONArray detail = null;

    /**
     * Starts with an empty detail array, so toString renders `"detail":[]`.
     */
    public JsCustomEventMessage(String name) {
        eventName = PREFIX + name;
        detail = new JSONArray();
    }

    /**
     * Keeps a reference to the caller's array, not a copy, so later puts into it change what
     * toString renders. A null array is allowed, and toString handles it.
     */
    public JsCustomEventMessage(String name, JSONArray array) {
        eventName = PREFIX + name;
        detail = array;
    }

    /**
     * Builds the object with the keys errorCode, errorMsg and result. If a put throws, the catch
     * keeps the keys already added and the object is still returned.
     */
    public static JSONObject buildHandWritingPanelCallBack(int errorCode, String errorMsg, String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A null or empty objects array gives an event with an empty detail. Otherwise the elements
     * are appended in order: name "load" with {1, "a"} gives detail [1,"a"]. If anything throws, a
     * pauseHTML event with an empty detail is returned instead of null.
     */
    public static JsCustomEventMessage buildTriggerEvent(String name, Object[] objects) {
        try {
            if (objects == null || objects.length == 0) {
                JSONArray array = new JSONArray();
                return new JsCustomEventMessage(name, array);
            }
            JSONArray array = new JSONArray();
            for (Object obj : objects) {
                array.put(obj);
            }
            return new JsCustomEventMessage(name, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JsCustomEventMessage(PAUSE_HTML, new JSONArray());
    }

    @Override
    public String toString() {
        // Builds `new CustomEvent(` + the name run through Utils.quote + `,` + a JSON object
        // holding detail + `)`.
        StringBuffer sb = new StringBuffer("new CustomEvent");
        sb.append("(");
        sb.append(Utils.quote(eventName));
        sb.append(",");

        JSONObject params = null;
        try {
            params = new JSONObject();
            // A null detail, which the two-argument constructor can set, is replaced by a
            // placeholder object so that the detail key is always present.
            if (detail != null) {
                params.put("detail", detail);
            } else {
                params.put("detail", new Object());
            }
            sb.append(params);
            sb.append(")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
