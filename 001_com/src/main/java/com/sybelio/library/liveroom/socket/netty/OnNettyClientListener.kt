/*
 * A callback for channel activation, deactivation and each received byte array.
 */
package com.sybelio.library.liveroom.socket.netty

interface OnNettyClientListener {
    fun onActive()
    fun onInActive()
    fun onResponseByte(buffers: ByteArray?)
}
