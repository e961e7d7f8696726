/*
 * A DecoderException subtype for a corrupted frame; all four constructors pass message and cause
 * straight to DecoderException.
 */
package com.sybelio.library.liveroom.socket.netty

import io.netty.handler.codec.DecoderException

/**
 * Exception for a corrupted frame.
 **/
class CorruptedFrameException : DecoderException {

    constructor() : super() {}
    constructor(message: String?, cause: Throwable?) : super(message, cause) {}
    constructor(message: String?) : super(message) {}
    constructor(cause: Throwable?) : super(cause) {}

    /**
     * This is a separate class from Netty's own codec exceptions, so catching one does not catch
     * the other.
     */
    companion object {
        private const val serialVersionUID = 3918052232492988408L
    }
}
