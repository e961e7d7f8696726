package com.sybelio.library.liveroom.glx.entity.course.playback.info.base

import com.squareup.wire.Message
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType

/**
 * Pairs a message type with the wire message to emit for it.
 */
class MessageBuilder(val msgType: MsgType, val data: Message<*, *>)
