/*
 * Maps one knowledge-point JSON object onto a plain holder with public fields, read through
 * org.json's opt getters so that a missing key never throws.
 */
package com.sybelio.library.liveroom.entity.course.playback;

import org.json.JSONObject;

public class Knowledge {
    public String courseware_id;   // 课件id
    public String note_id;         // 笔记id
    public String knowledge_id;    // 知识点id
    public String knowledge_name;  // 知识点名称
    public int page_start;         // 知识点范围页开始页
    public int page_end;           // 知识点范围页结束页
    public int offset;             // 播放的偏移位置（毫秒）
    public int border;             // 边界，0表示知识点开始点，1表示知识点结束点

    /**
     * Missing strings come back as empty strings and missing numbers as 0, so border defaults to
     * the start marker; e.g. {"offset":1500,"border":1} yields offset 1500, border 1, page_start 0
     * and knowledge_name "".
     */
    public static Knowledge fromJSONObject(JSONObject jsonObject) {
        Knowledge knowledge = new Knowledge();
        knowledge.courseware_id = jsonObject.optString("courseware_id");
        knowledge.note_id = jsonObject.optString("note_id");
        knowledge.knowledge_id = jsonObject.optString("knowledge_id");
        knowledge.knowledge_name = jsonObject.optString("knowledge_name");
        knowledge.page_start = jsonObject.optInt("page_start");
        knowledge.page_end = jsonObject.optInt("page_end");
        knowledge.offset = jsonObject.optInt("offset");
        knowledge.border = jsonObject.optInt("border");
        return knowledge;
    }
}
