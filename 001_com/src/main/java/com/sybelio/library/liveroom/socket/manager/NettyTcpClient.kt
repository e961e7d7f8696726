/*
 * Abstract Netty TCP client that opens one channel through a Bootstrap, hands itself to
 * SimpleNettyClientInitializer as the state listener, and forwards those events to an
 * OnClientStateListener tagged with sessionId. Connect failures, a closed channel and exceptions
 * thrown while the listener handles bytes all reach the listener's onException. disconect sets a
 * flag, cleared again by connect, that stops later inactive events from being reported and blocks
 * sends. onDestory drops the listener, after which events are only logged.
 */
package com.sybelio.library.liveroom.socket.manager

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.socket.manager.client.INettyTcp
import com.sybelio.library.liveroom.socket.netty.NettyInitException
import com.sybelio.library.liveroom.socket.netty.NettyProtobufException
import com.sybelio.library.liveroom.socket.netty.NettyTimeOutException
import com.sybelio.library.liveroom.socket.netty.OnNettyClientStateListener
import com.sybelio.library.liveroom.socket.netty.SimpleNettyClientInitializer
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.Channel
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent

/**
 * Describe:
 * 抽象的nettyTcp的client
 *
 */
abstract class NettyTcpClient(var mListener: OnClientStateListener?, var sessionId:String): INettyTcp,OnNettyClientStateListener {


    private var mHost: String? = null

    private var mPort = 0

    var mChannel: Channel? = null

    //是否主动关闭
    var isDisContentFromUser = false


    override fun connect(mLoopGroup: NioEventLoopGroup?,host: String?, port: Int) {
        isDisContentFromUser = false
        // An active channel is kept as is; the caller gets a SOCKET_CLOSE exception instead of a
        // second connection.
        if (mChannel?.isActive == true){
            onException(Exception(SOCKET_CLOSE))
            return;
        }
        mHost = host;
        mPort = port;
        try {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d(LOG_NETTY_TAG, "connect：" + host + ":" + port);
            }
            // sync() blocks the calling thread until the connect attempt finishes and rethrows its
            // failure, which the catch wraps as NettyInitException.
            mChannel = Bootstrap().group(mLoopGroup)
                .channel(NioSocketChannel::class.java)
                .handler(SimpleNettyClientInitializer(this))
                .connect(host, port).sync().channel()
        }catch (e:Exception){
            onException(NettyInitException(e))
        }

    }

    override fun disconect() {
        isDisContentFromUser = true
        if (mChannel != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d(LOG_NETTY_TAG, "disconect");
            }
            try {
                // Close errors are ignored and the reference is cleared anyway, so the next
                // connect builds a new channel.
                mChannel?.disconnect()
                mChannel?.close()
            } catch (e: Throwable) {
            }
            mChannel = null
        }
        // Resets the shared static settings even when no channel existed.
        SocketClientConfig.reset();
    }

    override fun onActive() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d(LOG_NETTY_TAG,"onActive")
        }
        mListener?.onActive(sessionId)
    }

    override fun onDestory() {
        // Later events still run but reach no listener.
        sessionId = ""
        mListener = null
    }

    override fun onException(throwable: Throwable?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d(LOG_NETTY_TAG,"onException")
        }
        mListener?.onException(throwable,sessionId)
    }

    override fun onHeadBeat(event: IdleStateEvent?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d(LOG_NETTY_TAG,"onHeadBeat")
        }
        // A null event returns early; writer-idle and all-idle trigger a heartbeat, reader-idle
        // does nothing.
        when(event?.state() ?: return ){
            IdleState.ALL_IDLE,IdleState.WRITER_IDLE->{
                mListener?.onHeadBeat(sessionId)
            }
            else -> {}
        }
    }

    override fun onInActive() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog){
            LiveLog.d(LOG_NETTY_TAG,"onInActive")
        }
        // A close after disconect is expected, so only unrequested closes become a
        // NettyTimeOutException.
        if (isDisContentFromUser){
            return
        }
        onException(NettyTimeOutException(SOCKET_CLOSE))
    }

    override fun onResponseByte(buffers: ByteArray?) {
        try {
            // Listener exceptions are turned into NettyProtobufException reports instead of
            // propagating into the pipeline.
            mListener?.onResponseByte(buffers,sessionId)
        }catch (e:Exception){
            onException(NettyProtobufException(e))
        }
    }



    /**
     * 发送数据给服务器
     */
    fun sendRequestByteArray(buffers: ByteArray?) {
        if (isDisContentFromUser){
            // Sends after disconect are dropped without any exception.
            return
        }
        if (mChannel?.isActive == true) {
            try {
                // A null array throws here and is only printed, not reported to the listener.
                val buf = ByteBufAllocator.DEFAULT.buffer(buffers!!.size)
                buf.writeBytes(buffers)
                mChannel?.writeAndFlush(buf)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            onException(Exception(SOCKET_CLOSE))
        }
    }

    companion object {
        const val SOCKET_CLOSE="SOCKET CLOSE"
        private const val LOG_NETTY_TAG = "NettyTcpClient"
    }
}
