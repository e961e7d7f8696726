package com.sybelio.library.liveroom.socket.manager.client

/**
 * 房间用户上下线控制
 */
interface IRoomSession {

    /**
     * 进入房间
     */
    fun joinRoom()

    /**
     * 进入房间失败
     */
    fun joinRoomTimeout()

    /**
     * 断线重连或者同设备进入直播间
     */
    fun reJoinRoom()

    /**
     * 断线重连或者同设备进入直播间失败
     */
    fun reJoinRoomTimeout()

    /**
     * 退出房间
     */
    fun leaveRoom()

    /**
     * 发送心跳包
     */
    fun sendHeartbeat()

    /**
     * 心跳超时
     */
    fun heartbeatTimeout()

    /**
     * socket数据超时
     */
    fun socketDataTimeout()

}
