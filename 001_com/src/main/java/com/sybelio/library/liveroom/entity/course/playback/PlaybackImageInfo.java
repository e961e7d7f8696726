/*
 * Holds a server description of playback images (host, path list, timing and cell size), filled by
 * fromJSONObject and reset by onDestory. indexLocalPath is never filled here, only cleared by
 * onDestory.
 */
package com.sybelio.library.liveroom.entity.course.playback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackImageInfo {
    public String host; // 图片服务器地址
    public List<String> path = new ArrayList<>(); // 图片路径

    public Map<String, String> indexLocalPath = new HashMap<>(); // 下标和本地路径

    public int interval; // 时间间隔
    public int begin_time; //第一张图对应的时间
    public int width;
    public int height;

    public void fromJSONObject(JSONObject jsonObject) {
        host = jsonObject.optString("host");
        // Clearing first makes a second parse replace the paths rather than append to them.
        path.clear();
        JSONArray jsonArray = jsonObject.optJSONArray("path");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String pathString = jsonArray.optString(i);
                path.add(pathString);
            }
        }

        interval = jsonObject.optInt("interval");
        // JSON keys differ from the field names here: start_time, cell_width and cell_height feed
        // begin_time, width and height.
        begin_time = jsonObject.optInt("start_time");
        width = jsonObject.optInt("cell_width");
        height = jsonObject.optInt("cell_height");
    }

    public void onDestory() {
        host = null;
        path.clear();
        indexLocalPath.clear();
        interval = 0;
        begin_time = 0;
        width = 0;
        height = 0;
    }
}
