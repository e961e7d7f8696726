/*
 * Builds the text of a JavaScript expression that constructs a DOM CustomEvent, for the client to
 * run inside a page. Each name gets the "_17m." prefix unless it already starts with "_17m". The
 * parameters travel as a JSON array under the "detail" key of the event's init object.
 * buildTriggerEvent turns a Java parameter array into such a message, and toString produces the
 * final script text.
 */
package com.sybelio.library.framgent.trigger;

import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * jsbirage自定义事件,包含客户端动作触发,web端回调监听.
 */
public class JsCustomEventMessage {
    /**
     * Names such as "load" become "_17m.load", so page listeners must subscribe to the prefixed
     * name.
     */
    public static final String EVENT_PREFIX = "_17m.";
    public static final String LOAD = "load";
    public static final String UNLOAD = "unload";//页面卸载
    public static final String PAUSE_HTML = "pauseHTML";
    public static final String LOAD_AUDIO_PROGRESS = "loadAudioProgress";//音频下载进度
    public static final String PLAY_AUDIO_PROGRESS ="playAudioProgress";//音频播放
    public static final String UPLOAD_IMAGE_CLOUD_CALLBACK = "uploadImageCloudCallBack";//上传图片到云文件的回调
    public static final String ON_SCORE_COMPLETE = "onScoreComplete";//测评完成
    public static final String ON_PLAYBACK_COMPLETE = "onPlaybackComplete";//回播完成，业务侧监听
    public static final String ON_SCORE_RECORD_PROGRESS = "onScoreRecordProgress";//测评进度

    //设置顶部栏信息回调
    public static final String SET_TOP_BAR_INFO_CALLBACK = "setTopBarInfoCallBack";
    ///webview侧监听
    public static final String VIDEO_HEADER_BTN_CALLBACK = "videoHeaderBtnCallBack";
    //视频列表点击回调
    public static final String VIDEO_LIST_CALLBACK = "videoListCallBack";
    /// 获取到手写面板实例
    public static final String HAND_WRITING_PANEL_CALLBACK = "handWritingPanelCallBack";
    //上传高清图片完成回调
    public static final String UPLOAD_PHOTO_CALLBACK = "uploadPhotoCallback";
    //上传语音完成回调
    public static final String UPLOAD_VOICE_CALLBACK = "uploadVoiceCallback";
    // 设置base64图片到指定的h5封装
    public static final String SET_IMAGE_TO_HTML = "setImageToHtml";
    //方法描述：把定位信息发送到HTML页面
    public static final String SET_LOCATION = "setLocation";
    //截图上传
    public static final String TAKE_CANVAS_CALLBACK = "takeCanvasCallBack";
    //上传文件
    public static final String CHOOSE_FILE_CALLBACK = "chooseFileCallback";
    //视频拍摄
    public static final String TAKE_VIDEO_CALLBACK = "takeVideoCallBack";
    //上传到云文件的回调
    public static final String UPLOAD_FILE_CLOUD_CALLBACK = "uploadFileCloudCallBack";
    // 网络发生变化
    public static final String NETWORK_CHANGE = "networkChange";
    // 音频加载进度
    public static final String AUDIO_LOAD_PROGRESS = "audio_loadProgress";
    // 音频播放进度
    public static final String AUDIO_PLAY_PROGRESS = "audio_playProgress";
    // 音频缓冲进度
    public static final String AUDIO_BUFFER_PROGRESS = "audio_bufferProgress";
    // 视频播放进度
    public static final String PLAY_VIDEO_PROGRESS = "playVideoProgress";

    // h5页面主动发送消息到客户端
    public static final String SEND_TO_CLIENT = "send2Client";

    /**
     * 传递参数,说明:
     * 事件名称,需要有"_17m."前缀,或自动补齐.
     * detail 参数
     */
    private String eventName = "";
    /**
     * Holds the event's parameters. It is null only when the two-argument constructor receives
     * null.
     */
    private JSONArray detail = null;

    /**
     * For params {1, "a"} the detail is [1,"a"]. Null or empty params give an empty array. If
     * building fails, a pauseHTML event with empty detail is returned instead of the requested
     * one.
     */
    public static JsCustomEventMessage buildTriggerEvent(String function, Object[] params) {
        try {
            if(params == null || params.length == 0){
			    JSONArray detail = new JSONArray();
			    return new JsCustomEventMessage(function, detail);
            }  else {
			    JSONArray array  = new JSONArray();
			    for (Object object : params) {
			    	array.put(object);
			    }

			    return new JsCustomEventMessage(function, array);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new JsCustomEventMessage(JsCustomEventMessage.PAUSE_HTML, new JSONArray());
        }
    }

    public JsCustomEventMessage(String eventName) {
        // The test is on "_17m" without the dot, so a name like "_17mfoo" is kept as is rather
        // than prefixed. A null name throws here.
        if (!eventName.startsWith("_17m")) {
            this.eventName = EVENT_PREFIX + eventName;
        } else {
            this.eventName = eventName;
        }
        detail = new JSONArray();
    }

    public JsCustomEventMessage(String eventName, JSONArray paramsJSONArray) {
        // Same prefix rule as the single-argument constructor. The array is stored as given, not
        // copied, so later changes to it show up in toString.
        if (!eventName.startsWith("_17m")) {
            this.eventName = EVENT_PREFIX + eventName;
        } else {
            this.eventName = eventName;
        }
        this.detail = paramsJSONArray;
    }

    @Override
    public String toString() {
        // For event "load" with detail [1] the result is new CustomEvent( +
        // Utils.quote("_17m.load") + ,{"detail":[1]}). The page receives the array as
        // event.detail.
        StringBuffer eventBuffer = new StringBuffer("new CustomEvent");
        eventBuffer.append("(");
        eventBuffer.append(Utils.quote(eventName));
        eventBuffer.append(",");

        try {
            JSONObject detailJson = new JSONObject();
            // A null detail is replaced by a bare Object so the "detail" key is still present.
            if (detail != null) {
                detailJson.put("detail", detail);
            } else {
                detailJson.put("detail", new Object());
            }

            eventBuffer.append("");
            eventBuffer.append(detailJson);
            eventBuffer.append(")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventBuffer.toString();
    }

}
