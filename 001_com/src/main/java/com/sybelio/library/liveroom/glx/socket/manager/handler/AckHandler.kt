/*
 * Handles tag 2 by decoding the body as an Ack and logging it when socket logging is enabled; it
 * triggers no other action.
 */
package com.sybelio.library.liveroom.glx.socket.manager.handler

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.kodec.Ack
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager

class AckHandler(
    liveSocketManager: LiveSocketManager?
) : AbsSocketHandler(liveSocketManager) {

    override fun parseData(body: ByteArray?) {

        // Once onDestory has cleared the manager, the body is not decoded at all.
        liveSocketManager ?: return
        val ack = Ack.ADAPTER.decode(body)
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d("Netty", "ack 2:$ack")
        }

    }

    override fun isProbeTag(tag: Int): Boolean {
        return 2==tag
    }
}
