/*
 * Base for playback records that hold parsed JSON, decode at a position, then dispatch.
 */
package com.sybelio.library.liveroom.glx.entity.course.playback.info.base

import com.sybelio.library.liveroom.database.table.InterInfo
import org.json.JSONObject

abstract class AbstractPlaybackInfo : InterInfo() {
    var jsonObject: JSONObject? = null
    abstract fun decode(positionTime: Int)
    abstract fun dispatchEvent()
}
