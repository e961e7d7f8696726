/*
 * Listener for raw socket events: received bytes, channel becoming active or inactive, and exit
 * with an exception.
 */
package com.sybelio.library.liveroom.socket.manager

interface LiveSocketClientListener {

    /**
     * 收到信息
     */
    fun onResponseByte(buffers: ByteArray?)

    /**
     * 不活跃
     */
    fun onInActive()

    /**
     * 活跃
     */
    fun onActive()

    /**
     * 异常
     */
    fun onExit(e: Exception)

}
