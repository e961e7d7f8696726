/*
 * Process-wide mutable socket settings for heartbeat seconds, first-connect timeout and maximum
 * connect attempts. reset() restores all three defaults, and NettyTcpClient.disconect calls it, so
 * custom values last only until a disconnect.
 */
package com.sybelio.library.liveroom.socket.manager

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Describe:
 *  socketClientConfig
 */
object SocketClientConfig {

    private const val DEFAULT_HEAD_BEAT_SECONDS = 15

    private const val DEFAULT_TRY_CONNECT_MAX_COUNT = 2

    private const val DEFAULT_TIMEOUT_TYE_CONNECT_FIRST_TIME = 2

    var headBeatSeconds = DEFAULT_HEAD_BEAT_SECONDS

    var timeOutTryConnentFirst = DEFAULT_TIMEOUT_TYE_CONNECT_FIRST_TIME

    @JvmField
    var tryConnectMaxCount = DEFAULT_TRY_CONNECT_MAX_COUNT

    @JvmStatic
    fun reset() {
        headBeatSeconds = DEFAULT_HEAD_BEAT_SECONDS
        timeOutTryConnentFirst = DEFAULT_TIMEOUT_TYE_CONNECT_FIRST_TIME
        tryConnectMaxCount = DEFAULT_TRY_CONNECT_MAX_COUNT
    }

}
