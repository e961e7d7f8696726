/*
 * Handles tag 3 by decoding a Free message. For the LASERPEN type, its 8-byte payload becomes a
 * pointer position posted as a LaserpenInfo event. Payloads of other lengths, other types and
 * messages without d are dropped.
 */
package com.sybelio.library.liveroom.glx.socket.manager.handler

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.entity.cmd.LaserpenInfo
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.socket.kodec.Free
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch

class FreeHandler(
    liveSocketManager: LiveSocketManager?
) : AbsSocketHandler(liveSocketManager) {

    // reads a little-endian 32-bit int starting at startIndex
    private fun char2int(arr: ByteArray, startIndex: Int): Int {
        // Each byte is masked to 0..255 before shifting so sign extension cannot corrupt the
        // higher bits; a top byte of 0x80 or more gives a negative result.
        return (arr[3 + startIndex].toInt() and 0xFF shl 24) +
                (arr[2 + startIndex].toInt() and 0xFF shl 16) +
                (arr[1 + startIndex].toInt() and 0xFF shl 8) +
                (arr[0 + startIndex].toInt() and 0xFF)
    }

    override fun parseData(body: ByteArray?) {

        liveSocketManager ?: return
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d("Netty", "3:")
        }
        val free = Free.ADAPTER.decode(body)
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d("Netty", "free=======>$free")
        }
        val data = free?.d ?: return
        when (free.tp) {
            Free.Type.LASERPEN -> {
                val bytes = data.toByteArray()
                // Exactly eight bytes are required; shorter or longer payloads are skipped without
                // an event.
                if (bytes.size == 8) {
                    // x comes from bytes 0..3 and y from bytes 4..7; for example 0x10 0 0 0 0x20
                    // 0x01 0 0 gives x=16 and y=288.
                    val x = char2int(bytes, 0)
                    val y = char2int(bytes, 4)
                    CourseMessageDispatch.withEventIfNotNull()
                        .sendAsyncMessage(
                            CourseMessageEvent.SOCKET_MSG_LASERPEN_INFO,
                            LaserpenInfo(x, y)
                        )
                }
            }
            else -> {
            }
        }
    }

    override fun isProbeTag(tag: Int): Boolean {
        return 3==tag
    }
}
