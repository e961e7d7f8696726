/*
 * A contract for a TCP client: connect on a given event loop group, send a request, disconnect and
 * release resources.
 */
package com.sybelio.library.liveroom.socket.netty

import io.netty.channel.nio.NioEventLoopGroup

interface INettyClientInterface {
    fun connect(mLoopGroup: NioEventLoopGroup?, host: String?, post: Int)
    fun sendRequest(buffers: Any?)
    fun disconect()
    fun onDestory()
}
