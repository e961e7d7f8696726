/*
 * Builds each new channel's pipeline: a length-prefix frame decoder, an idle-state handler for
 * heartbeats, then SimpleNettyClientHandler. The listener is held only weakly, so something else
 * must keep it alive.
 */
package com.sybelio.library.liveroom.socket.netty

import com.sybelio.library.liveroom.socket.manager.SocketClientConfig

import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelPipeline
import io.netty.channel.socket.SocketChannel
import io.netty.handler.codec.LengthFieldBasedFrameDecoder
import io.netty.handler.timeout.IdleStateHandler

import java.lang.ref.WeakReference

/***
 * 客户端代码入口
 */
class SimpleNettyClientInitializer(mListener: OnNettyClientStateListener) : ChannelInitializer<SocketChannel>() {
    private val mListener: WeakReference<OnNettyClientStateListener>

    init {
        this.mListener = WeakReference<OnNettyClientStateListener>(mListener)
    }

    @Throws(Exception::class)
    override fun initChannel(socketChannel: SocketChannel) {
        // With reader idle set to 0 (off), writer-idle and all-idle events fire after
        // headBeatSeconds seconds without traffic and reach userEventTriggered.
        val headBeatSeconds: Int = SocketClientConfig.headBeatSeconds
        // Frames are a 4-byte big-endian length followed by that many bytes, and the header is
        // stripped: 00 00 00 03 then "abc" reaches the handler as "abc".
        val pipeline: ChannelPipeline = socketChannel.pipeline()
        //协议为长度+内容结构，所以用LengthFieldBasedFrameDecoder拆包
        pipeline.addLast("frameDecoder",
                LengthFieldBasedFrameDecoder(Integer.MAX_VALUE,
                        0,
                        4,
                        0,
                        4))
        //心跳机制
        pipeline.addLast(IdleStateHandler(0, headBeatSeconds, headBeatSeconds))

        //自定义处理类
        pipeline.addLast("handler", SimpleNettyClientHandler(mListener))
    }
}
