package com.sybelio.library.liveroom.socket.manager.client

/**
 * socket连接网络状态检测
 */
interface ICheckSession {

    /**
     * 网络当前有效
     *
     */
    fun networkActive()
}
