/*
 * Frames and sends outgoing requests over the Netty channel held by the base client. sendRequest
 * checks the user-disconnect flag and the channel state, then encodes a RequestPackage through
 * sendRequestPackage or passes raw bytes to sendRequestByteArray. A package goes out as a 4-byte
 * length, a 2-byte header and a body that is gzipped when its encoded size exceeds 65 bytes.
 * logSendRequest reverses the header and gzip steps so the decoded package can be logged.
 */
package com.sybelio.library.liveroom.glx.socket.manager

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.kodec.RequestPackage
import com.sybelio.library.liveroom.socket.manager.NettyTcpClient
import com.sybelio.library.liveroom.socket.manager.OnClientStateListener
import com.sybelio.library.liveroom.socket.netty.NettyProtobufException
import com.sybelio.logger.YrLogger

class NettyTcpClientImpl(mListener: OnClientStateListener?, sessionId: String) : NettyTcpClient(mListener, sessionId) {

    /**
     * Expects the header-plus-body array, not the length-prefixed frame: it skips two header bytes
     * and ungzips only when the first byte is 0x80, mirroring sendRequestPackage.
     */
    private fun logSendRequest(buffers: ByteArray) {
        val bs = ByteArray(buffers.size - 2)
        System.arraycopy(buffers, 2, bs, 0, bs.size)
        val bs1 = if (buffers[0] == 0x80.toByte()) CourseToolSupport.ungzip(bs) else bs
        val rp = RequestPackage.ADAPTER.decode(bs1)
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d("Netty", rp.toString())
        }
    }

    override fun sendRequest(request: Any?) {
        // A user-initiated disconnect drops the request silently, with no exception reported.
        if (isDisContentFromUser) return

        YrLogger.d("Netty", "request+$isDisContentFromUser")
        val b = mChannel?.isActive
        // A null channel yields null here and falls to the SOCKET CLOSE branch.
        if (true == b) {
            try {
                // Requests of any other type are ignored without error; failures while encoding or
                // sending are wrapped in NettyProtobufException.
                when (request) {
                    is RequestPackage -> {
                        sendRequestPackage(request)
                    }
                    is ByteArray -> {
                        sendRequestByteArray(request)
                    }
                }
            } catch (e: Exception) {
                onException(NettyProtobufException(e))
            }
        } else {
            onException(Exception("SOCKET CLOSE"))
        }
    }

    /**
     * Calling this directly skips sendRequest's channel-active check and its exception wrapping.
     */
    fun sendRequestPackage(request: RequestPackage?) {
        val buffer = RequestPackage.ADAPTER.encode(request)
        // Example: if 100 encoded bytes gzip to 40, the header byte is 0x80 and the packet is 42
        // bytes; 60 encoded bytes stay raw with header byte 0.
        val body = if (buffer.size > 65) CourseToolSupport.gzip(buffer) else buffer
        // 2-byte header; first byte 0x80 marks a gzipped body
        val buffers = ByteArray(body.size + 2)
        buffers[0] = if (buffer.size > 65) 0x80.toByte() else 0
        System.arraycopy(body, 0, buffers, 2, body.size)
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog){
            logSendRequest(buffers)
        }
        // frame prefixed with the big-endian length of the packet
        val intTo32 = CourseToolSupport.intToBytesBig(buffers.size)
        // The length counts only the header and body, so a 42-byte packet yields a 46-byte frame.
        val message = ByteArray(4 + 2 + body.size)
        System.arraycopy(intTo32, 0, message, 0, 4)
        System.arraycopy(buffers, 0, message, 4, buffers.size)
        sendRequestByteArray(message)
    }

}
