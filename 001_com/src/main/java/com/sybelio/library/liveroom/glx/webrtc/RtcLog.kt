/*
 * Forwards debug, error and info messages to LiveLog, putting a fixed RTC marker in front of each
 * so RTC entries stand out.
 */
package com.sybelio.library.liveroom.glx.webrtc

import com.sybelio.library.liveroom.common.utils.log.LiveLog

object RtcLog {
    @JvmStatic
    fun d(msg: String) {
        LiveLog.d("RTC LOG ===>:$msg")
    }

    @JvmStatic
    fun e(msg: String) {
        LiveLog.e("RTC LOG ===>:$msg")
    }

    @JvmStatic
    fun i(msg: String) {
        LiveLog.i("RTC LOG ===>:$msg")
    }
}
