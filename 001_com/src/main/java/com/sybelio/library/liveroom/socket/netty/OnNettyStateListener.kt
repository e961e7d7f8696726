/*
 * Channel-event callbacks that also pass a socketClientId string, so the receiver can tell which
 * client raised each event.
 */
package com.sybelio.library.liveroom.socket.netty

interface OnNettyStateListener {
    fun onActive(socketClientId: String)
    fun onResponseByte(buffers: ByteArray?, socketClientId: String)
    fun onException(throwable: Throwable?, socketClientId: String)
    fun onHeadBeat(socketClientId: String)
}
