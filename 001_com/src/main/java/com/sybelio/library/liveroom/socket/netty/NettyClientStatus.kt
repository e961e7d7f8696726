/*
 * Integer codes for client connection states and events, kept in a companion object so callers
 * read them as NettyClientStatus.ACTIVIE and the like.
 */
package com.sybelio.library.liveroom.socket.netty

interface NettyClientStatus {
    companion object {
        /**未连接  */
        const val INACTIVE = 2

        /**连接  */
        const val ACTIVIE = 1

        /**应答  */
        const val RESPONSE = 3

        /**错误状况  */
        const val EXCEPTION = 4

        //控制状态
        /**心跳感知  */
        const val HEADBEAT = 5
        const val RAWDATA = 6
    }
}
