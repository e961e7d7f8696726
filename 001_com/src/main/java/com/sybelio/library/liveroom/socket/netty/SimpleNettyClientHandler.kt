/*
 * Takes each decoded frame from the Netty pipeline and passes its bytes to a listener held through
 * a WeakReference. Channel activation, deactivation, exceptions and idle events go to the same
 * listener. Once the listener has been collected, get() returns null and every event is ignored.
 * The class is marked Sharable and keeps no per-channel state, so one instance may sit in several
 * pipelines.
 */
package com.sybelio.library.liveroom.socket.netty

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.timeout.IdleStateEvent

import java.lang.ref.WeakReference

@ChannelHandler.Sharable
class SimpleNettyClientHandler
constructor(private val mListener: WeakReference<OnNettyClientStateListener>) : SimpleChannelInboundHandler<ByteBuf>() {
    /**
     * 数组转 int
     *
     * @param bytes 字节数组
     * @return int 值
     */
    private fun byteBE2Int(bytes: ByteArray): Int {
        return if (bytes.size == 1) {
            bytes[0].toInt() and 0xFF
        } else bytes[0].toInt() and 0xFF shl 24 or
                (bytes[1].toInt() and 0xFF shl 16) or
                (bytes[2].toInt() and 0xFF shl 8) or
                (bytes[3].toInt() and 0xFF shl 0)
    }

    @Throws(Exception::class)
    override fun channelActive(ctx: ChannelHandlerContext) {
        val listener: OnNettyClientStateListener? = mListener.get()
        listener?.onActive()
        super.channelActive(ctx)
    }

    @Throws(Exception::class)
    override fun channelInactive(ctx: ChannelHandlerContext) {
        val listener: OnNettyClientStateListener? = mListener.get()
        listener?.onInActive()
        super.channelInactive(ctx)
    }

    @Throws(Exception::class)
    override fun channelRegistered(ctx: ChannelHandlerContext) {
        super.channelRegistered(ctx)
    }

    @Throws(Exception::class)
    override fun channelUnregistered(ctx: ChannelHandlerContext) {
        super.channelUnregistered(ctx)
    }

    @Throws(Exception::class)
    override fun channelWritabilityChanged(ctx: ChannelHandlerContext) {
        super.channelWritabilityChanged(ctx)
    }

    @Throws(Exception::class)
    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        val listener: OnNettyClientStateListener? = mListener.get()
        if (null != listener) {
            listener.onException(cause)
        }
        super.exceptionCaught(ctx, cause)
        // After the listener is told and the exception is passed on, the channel is closed, which
        // then fires channelInactive.
        ctx.close()
    }

    @Throws(Exception::class)
    override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
        // Idle events come from the IdleStateHandler that SimpleNettyClientInitializer adds; no
        // user event is passed further down the pipeline.
        if (evt is IdleStateEvent) {
            val listener: OnNettyClientStateListener? = mListener.get()
            listener?.onHeadBeat(evt)
        }
    }

    @Throws(Exception::class)
    protected override fun channelRead0(ctx: ChannelHandlerContext, byteBuf: ByteBuf) {
        // The buffer holds one frame with its length prefix already stripped; copying the bytes
        // out lets the ByteBuf be released once this method returns.
        val rawData = ByteArray(byteBuf.readableBytes())
        byteBuf.readBytes(rawData)
        val listener: OnNettyClientStateListener? = mListener.get()
        listener?.onResponseByte(rawData)
    }
}
