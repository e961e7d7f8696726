/*
 * Turns a stored playback record into a start or stop message and replays it through the socket
 * session as a simulated response. decode uses the cached jsonObject, or parses dataStr when none
 * is set. When op converts to 1 it fills startData, otherwise stopData, through the subclass
 * hooks. dispatchEvent must run after decode so those fields are set.
 */
package com.sybelio.library.liveroom.glx.entity.course.playback.info.base

import com.squareup.wire.Message
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport
import com.sybelio.library.liveroom.database.table.InterInfo
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.SocketSessionSupport
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport
import org.json.JSONObject

abstract class AbstractPlaybackOperation() : AbstractPlaybackInfo() {

    var startData: MessageBuilder? = null
    var stopData: MessageBuilder? = null

    /**
     * Copies the shared record fields so a stored row can become a concrete operation.
     */
    constructor(interInfo: InterInfo) : this() {
        this.id = interInfo.id
        this.liveId = interInfo.liveId
        this.userId = interInfo.userId
        this.offsetTime = interInfo.offsetTime
        this.infoType = interInfo.infoType
        this.dataStr = interInfo.dataStr
        this.op = interInfo.op
    }

    override fun decode(positionTime: Int) {
        var data: JSONObject? = jsonObject
        if (data == null && dataStr != null) {
            kotlin.runCatching {
                // A parse failure is printed and leaves data null, so decode returns without
                // setting either message.
                JSONObject(dataStr).also { data = it }
            }.onFailure { it.printStackTrace() }
        }

        if (data == null) {
            return
        }

        if (CourseToolSupport.changeIntegerToInt(op) == 1) {
            startData = decodeStartData(data, positionTime)
        } else {
            stopData = decodeStopData(data)
        }
    }

    override fun dispatchEvent() {
        if (CourseToolSupport.changeIntegerToInt(op) == 1) {
            if (startData != null) {
                // Before a start event replays, immersive mode is switched on if it is off, after
                // cancelling the delayed touch schedule.
                if (!LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.isImmersive) {
                    CourseTouchSupport.unschedulerDelayedTouch()
                    LiveCourseGlxConfig.switchImmersive(true)
                }
                SocketSessionSupport.default.mockResponse(
                    startData?.msgType,
                    startData?.data
                )
            }
        } else {
            SocketSessionSupport.default.mockResponse(
                stopData?.msgType,
                stopData?.data
            )
        }
    }

    abstract fun decodeStartData(jsonObject: JSONObject?, time: Int): MessageBuilder?
    abstract fun decodeStopData(jsonObject: JSONObject?): MessageBuilder?
}
