/*
 * Parses a mark list for one user into Offset entries taken from the offsets array, and onDestory
 * resets every field and empties the list.
 */
package com.sybelio.library.liveroom.entity.course.playback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackMarkListInfo {
    public String live_id;  // 直播ID
    public String user_id; // 操作对象pid
    public int user_type; // 操作对象类型 （0：老师 1：学生）
    public ArrayList<Offset> offsets = new ArrayList<>();

    /**
     * This appends without clearing offsets, so repeat parses accumulate entries; calling
     * onDestory in between starts from an empty list.
     */
    public void fromJSONObject(JSONObject jsonObject) {
        live_id = jsonObject.optString("live_id");
        user_id = jsonObject.optString("user_id");
        user_type = jsonObject.optInt("user_type");
        JSONArray jsonArray = jsonObject.optJSONArray("offsets");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject offsetJson = jsonArray.optJSONObject(i);
                Offset offset = Offset.fromJSONObject(offsetJson);
                offsets.add(offset);
            }
        }
    }

    public void onDestory() {
        live_id = null;
        user_id = null;
        user_type = 0;
        if(offsets != null){
            offsets.clear();
        }
    }
}
