/*
 * Wraps a single integer offset read from a JSON object, 0 when the key is absent.
 */
package com.sybelio.library.liveroom.entity.course.playback;

import org.json.JSONObject;

public class Offset {
    public int offset;
    public static Offset fromJSONObject(JSONObject jsonObject) {
        Offset offset = new Offset();
        offset.offset = jsonObject.optInt("offset");
        return offset;
    }
}
