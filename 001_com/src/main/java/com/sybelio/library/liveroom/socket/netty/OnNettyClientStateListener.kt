/*
 * The callbacks SimpleNettyClientHandler calls for channel active, channel inactive, the bytes of
 * each frame, caught exceptions and idle-state events.
 */
package com.sybelio.library.liveroom.socket.netty

import io.netty.handler.timeout.IdleStateEvent

interface OnNettyClientStateListener {
    fun onActive()
    fun onInActive()
    fun onResponseByte(buffers: ByteArray?)
    fun onException(throwable: Throwable?)
    fun onHeadBeat(event: IdleStateEvent?)
}
