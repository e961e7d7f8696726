/*
 * Mutable holder for a request and response message with their types, a result and a string key.
 */
package com.sybelio.library.liveroom.glx.entity

import com.squareup.wire.Message
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.Result

open class MsgPackage {
    var requestType: MsgType? = null
    var request: Message<*, *>? = null
    var responseType: MsgType? = null
    var response: Message<*, *>? = null
    var result: Result? = null
    var msgKey: String? = null
}
