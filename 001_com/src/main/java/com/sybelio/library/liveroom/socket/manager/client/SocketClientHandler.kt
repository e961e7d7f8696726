/*
 * Runs a socket client's connect, disconnect, send, room and heartbeat steps as Android handler
 * messages. A timeout is just a delayed message that fires unless it is removed first.
 * handleMessage maps each message code to one method on the BaseSocketClient held by the base
 * handler. When the network is lost, a disconnect message starts a loop that re-checks every 5000
 * ms until the network returns, then asks the client to resume.
 */
package com.sybelio.library.liveroom.socket.manager.client

import android.os.Message

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler
import com.sybelio.network.NetworkUtils

/**以定时消息的模式去做socket的各种状态分发
 *
 */
class SocketClientHandler(liveSocketClient: BaseSocketClient?, mainThread: Boolean) : AbstractThreadWeakReferenceHandler<BaseSocketClient?>(liveSocketClient, mainThread) {
    /**
     * The client argument is nullable, so every branch uses a safe call and a message that arrives
     * with no client is dropped.
     */
    override fun handleMessage(msg: Message?, nettyClientFactory: BaseSocketClient?) {
        if (null != msg) {
            when (msg.what) {
                MSG_CONNECT -> nettyClientFactory?.tryConnect()//开始连接
                MSG_DISCONNECT -> nettyClientFactory?.tryDisconect()//开始断开
                MSG_CONNECT_TIMEOUT -> nettyClientFactory?.connectTimeout()//连接超时
                // MSG_ROOM_TIMEOUT and MSG_JOIN_ROOM are both 5000, so a message posted under
                // either name lands in this branch.
                MSG_ROOM_TIMEOUT -> nettyClientFactory?.joinRoomTimeout()//进直播间请求回包超时
                // A pending MSG_REJOIN_ROOM works as the rejoin timeout: when it fires,
                // reJoinRoomTimeout runs.
                MSG_REJOIN_ROOM -> nettyClientFactory?.reJoinRoomTimeout()//重连直播间请求回包超时
                // The code matched here is MSG_CHECK_ACTION_TIMEOUT's own value, 120000, the same
                // number as the two-minute duration.
                MSG_CHECK_ACTION_TIMEOUT -> nettyClientFactory?.actionTimeout()//整个进入房间的各种操作都需要在规定的时间点内完成
                MSG_HEART_TIMEOUT -> nettyClientFactory?.heartbeatTimeout()//心跳包返回超时
                MSG_SEND_REQUEST -> nettyClientFactory?.trySendRequest(msg.obj)//客户端发包
                MSG_DISCONNECT_CHECK_NETWORK -> {
                    nettyClientFactory?.tryDisconect()
                    sendEmptyMessageDelayed(MSG_CHECK_NETWORK, MSG_CHECK_NETWORK_DELAYED.toLong())
                }//无网络
                MSG_CHECK_NETWORK -> {//先清理排队中的网络检测消息
                    // Clearing queued checks first keeps only one check pending, even if several
                    // were posted.
                    removeMessages(MSG_CHECK_NETWORK)
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                            LiveLog.d("NettyClientFactory", "checkNetwork~~~::tcpClient==>::tcpClient==>" + "无网络延迟重连")
                        }
                        // While still offline, check again after MSG_CHECK_NETWORK_DELAYED (5000
                        // ms); the loop ends only when the network is back.
                        sendEmptyMessageDelayed(MSG_CHECK_NETWORK, MSG_CHECK_NETWORK_DELAYED.toLong())
                    } else {
                        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                            LiveLog.d("NettyClientFactory", "checkNetwork~~~::tcpClient==>::tcpClient==>" + "恢复重连")
                        }
                        // No new check is scheduled on this path, so the loop stops here and
                        // resumeNetworkConnect takes over reconnecting.
                        if (null != nettyClientFactory) {
                            nettyClientFactory.resumeNetworkConnect()
                        }
                    }
                }
            }
        }
    }

    /**
     * 移除所有连接、发包、房间及心跳相关消息
     */
    fun removeAllMessages() {
        // Network checks and MSG_CHECK_ACTION_TIMEOUT are not removed here, so they stay queued
        // across this reset.
        removeMessages(MSG_CONNECT)
        removeMessages(MSG_CONNECT_TIMEOUT)
        removeMessages(MSG_DISCONNECT)
        removeMessages(MSG_SEND_REQUEST)
        // Because MSG_JOIN_ROOM equals MSG_ROOM_TIMEOUT, this also cancels a pending join-room
        // timeout.
        removeMessages(MSG_JOIN_ROOM)
        removeMessages(MSG_REJOIN_ROOM)
        removeMessages(MSG_HEART_TIMEOUT)
    }

    /**
     * 移除超时消息
     */
    fun removeTimeoutMessages() {
        removeMessages(MSG_HEART_TIMEOUT)
        removeMessages(MSG_CONNECT_TIMEOUT)
    }

    /**
     * Delays are in milliseconds, the unit sendEmptyMessageDelayed takes.
     */
    companion object {
        const val MSG_CONNECT = 1000//开始连接
        const val MSG_DISCONNECT = 1001//断开
        const val MSG_SEND_REQUEST = 4001//发包
        const val MSG_JOIN_ROOM = 5000//进房
        const val MSG_REJOIN_ROOM = 5001//重连房间
        const val MSG_DISCONNECT_CHECK_NETWORK = 7001//无网络
        const val MSG_CHECK_NETWORK = 7002//无网络
        const val MSG_CONNECT_TIMEOUT = 3000//连接超时
        const val MSG_ROOM_TIMEOUT = 5000//进入房间超时
        const val MSG_HEART_TIMEOUT = 6001//心跳包监测超时
        const val MSG_CHECK_ACTION_TIMEOUT = 1000 * 60 * 2 //MSG_CHECK_ACTION_TIMEOUT=2分钟
        const val MSG_CHECK_NETWORK_DELAYED = 5000 //无网络检查时间
        const val MSG_HEART_TIMEOUT_DELAYED = 10000 //心跳超时延迟
    }
}
