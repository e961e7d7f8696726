/*
 * Parses a knowledge-point list into one Knowledge per data element; onDestory resets the fields
 * and empties the list.
 */
package com.sybelio.library.liveroom.entity.course.playback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaybackKnowledgeListInfo {
    public String live_id;  // 直播ID
    public String pid;      // 直播用户ID
    public Long createtime; // 移动课件对象创建时间，主要记录知识点列表更新时间
    public ArrayList<Knowledge> data = new ArrayList<>();

    /**
     * Appends without clearing data, so a second parse on the same instance keeps the earlier
     * entries as well.
     */
    public void fromJSONObject(JSONObject jsonObject) {
        live_id = jsonObject.optString("live_id");
        pid = jsonObject.optString("pid");
        createtime = jsonObject.optLong("createtime");
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object; otherwise optJSONObject gives null, which
                // Knowledge.fromJSONObject dereferences.
                JSONObject knowledgeJson = jsonArray.optJSONObject(i);
                Knowledge knowledge = Knowledge.fromJSONObject(knowledgeJson);
                data.add(knowledge);
            }
        }
    }

    public void onDestory() {
        live_id = null;
        pid = null;
        createtime = 0L;
        if(data != null){
            data.clear();
        }
    }
}
