/*
 * A snapshot of video playback (URL, state, current time and duration), mapped by Gson. It can be
 * turned into a JSONObject, or into that object's string, both using the same four keys as the
 * serialized names.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class VedioPlayState {

    @SerializedName("url")
    public String videoUrl = "";              // 视频URL
    @SerializedName("state")
    public String playState = "";             // 视频播放状态
    @SerializedName("currentTime")
    public float currentTime = 0f;           // 视频当前播放时间
    @SerializedName("duration")
    public float duration = 0f;              // 视频总时长

    /**
     * The constructor does not set videoUrl. It stays "" unless the public field is assigned
     * directly.
     */
    public VedioPlayState(String state, float time, float duration) {
        this.playState = state;
        this.currentTime = time;
        this.duration = duration;
    }

    /**
     * The float times widen to double in JSONObject.put. A NaN or infinite value makes put throw,
     * and the catch then returns the object without that key and any keys after it.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", videoUrl);
            jsonObject.put("state", playState);
            jsonObject.put("currentTime", currentTime);
            jsonObject.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", videoUrl);
            jsonObject.put("state", playState);
            jsonObject.put("currentTime", currentTime);
            jsonObject.put("duration", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
