package com.sybelio.library.liveroom.socket.manager.client

import io.netty.channel.nio.NioEventLoopGroup

/**
 * socket连接接口
 */
interface INettyTcp {

    /**
     * 链接入口
     *
     * @param mLoopGroup 无网期间需要回收线程池
     * @param host
     * @param post
     */
    fun connect(mLoopGroup: NioEventLoopGroup?, host: String?, post: Int)

    /**
     * 发送包
     * @param request
     */
    fun sendRequest(request: Any?)

    /**
     * 断开链接
     */
    fun disconect()

    /**
     * 回收资源
     */
    fun onDestory()
}
