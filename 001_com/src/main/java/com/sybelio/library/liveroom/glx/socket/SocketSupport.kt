/*
 * Static helpers that read the MsgPackage carried inside dispatched MessageData, plus a strict
 * type cast helper.
 */
package com.sybelio.library.liveroom.glx.socket

import com.squareup.wire.Message
import com.sybelio.library.liveroom.glx.entity.MsgPackage
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.Result
import com.sybelio.library.liveroom.kvo.message.MessageData

object SocketSupport {

    @JvmStatic
    fun checkResult(value: MessageData<Any>?): Boolean {
        // Data that is not a MsgPackage, or a missing result or code, counts as 0, which means
        // success.
        val msgPackage = value?.data as? MsgPackage
        val code = msgPackage?.result?.code ?: 0
        return code == 0
    }

    @JvmStatic
    fun loadRequest(value: MessageData<MsgType>?): Message<*, *>? {
        val msgPackage = value?.data as? MsgPackage
        return msgPackage?.request
    }

    @JvmStatic
    fun loadResult(value: MessageData<MsgType>?): Result? {
        val msgPackage = value?.data as? MsgPackage
        return msgPackage?.result
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> fixedValue(value: Any?, c: Class<T>?): T? {
        return if (value == null || c == null) {
            null
        } else if (value.javaClass == c) {
            value as T?
        } else {
            null
        }
    }

}
