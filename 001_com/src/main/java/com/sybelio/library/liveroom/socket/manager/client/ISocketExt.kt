package com.sybelio.library.liveroom.socket.manager.client

/**
 * 扩展方法，模块内部修饰的方法
 */
internal interface ISocketExt {

    /**
     * 构建socket链接客户端
     */
    fun buildTcpCLient()

    /**
     * 加入直播间
     */
    fun joinRoom()

    /**
     * 断线重连或者同设备进入直播间
     */
    fun reJoinRoom()

    /**
     * 离开直播间
     */
    fun leaveRoom()

    /**
     * 回收整个房间内所有资源
     */
    fun onOutClearAll()


    /**
     *
     * 发送心跳包
     */
    fun sendHeartbeat()
}
