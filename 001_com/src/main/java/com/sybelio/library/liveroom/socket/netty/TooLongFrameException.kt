/*
 * A DecoderException subtype for an oversized frame; the constructors forward message and cause
 * unchanged.
 */
package com.sybelio.library.liveroom.socket.netty

import io.netty.handler.codec.DecoderException

/**
 * Exception for a too long frame.
 **/
class TooLongFrameException : DecoderException {

    constructor() : super() {}
    constructor(message: String?, cause: Throwable?) : super(message, cause) {}
    constructor(message: String?) : super(message) {}
    constructor(cause: Throwable?) : super(cause) {}

    /**
     * This lives in this package, apart from Netty's own codec exception of the same name, so a
     * catch must name the right one.
     */
    companion object {
        private const val serialVersionUID = -1995801950698951640L
    }
}
