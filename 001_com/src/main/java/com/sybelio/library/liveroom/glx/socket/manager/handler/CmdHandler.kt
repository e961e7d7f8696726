/*
 * Handles tag 1 by decoding a Cmd and turning its type into course events. A PONG clears the
 * manager's request timeout and publishes the user count, while KICK and UNAUTHORIZED publish
 * empty events.
 */
package com.sybelio.library.liveroom.glx.socket.manager.handler

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.socket.kodec.Cmd
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch

class CmdHandler(
    liveSocketManager: LiveSocketManager?
) : AbsSocketHandler(liveSocketManager) {

    override fun parseData(body: ByteArray?) {

        liveSocketManager ?: return
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d("Netty", "1:")
        }
        val cmd = Cmd.ADAPTER.decode(body)
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d("Netty", "cmd=======>$cmd")
        }
        // A null type, like any unlisted type, reaches the empty else branch and produces no
        // event.
        when(cmd?.tp) {
            Cmd.Type.PONG -> {
                // The timeout is cleared before the payload is read, so a PONG without d still
                // counts as a reply.
                liveSocketManager!!.removeReqTimeout()
                val pong = Cmd.Pong.ADAPTER.decode(cmd?.d ?: return)
                if (pong != null) {
                    // A missing userSize is sent as 0.
                    CourseMessageDispatch.withEventIfNotNull()
                        .sendAsyncMessage(
                            CourseMessageEvent.USER_COUNT_CHANGE,
                            pong.userSize?.toInt() ?: 0
                        )
                }
            }
            Cmd.Type.KICK -> {
                // KICK and UNAUTHORIZED carry no payload; only the event code is dispatched.
                CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(
                    CourseMessageEvent.USER_KICK
                )
            }
            Cmd.Type.UNAUTHORIZED -> {
                CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(
                    CourseMessageEvent.USER_UNAUTHORIZED
                )
            }
            else -> {
            }
        }
    }

    override fun isProbeTag(tag: Int): Boolean {
        return 1==tag
    }
}
