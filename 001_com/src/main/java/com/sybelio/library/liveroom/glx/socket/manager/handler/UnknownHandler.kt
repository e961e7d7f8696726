/*
 * Takes socket frames whose tag is below 0 or above 3 and discards their body, logging a line only
 * when socket logging is enabled in the support config.
 */
package com.sybelio.library.liveroom.glx.socket.manager.handler

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager

class UnknownHandler(liveSocketManager: LiveSocketManager?) : AbsSocketHandler(liveSocketManager) {
    override fun isProbeTag(tag: Int): Boolean {
        return tag < 0 || tag > 3
    }

    override fun parseData(body: ByteArray?) {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("Netty", "unknown msg!!!")
        return
    }

}
