package com.sybelio.library.liveroom.socket.manager.client

/**
 * 连接控制
 */

interface ISocketSession {

    /**
     * 尝试链接
     */
    fun tryConnect()

    /**
     * 尝试断开
     */
    fun tryDisconect()

    /**
     * 链接超时
     */
    fun connectTimeout()
}
