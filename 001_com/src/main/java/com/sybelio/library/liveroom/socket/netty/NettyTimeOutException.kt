/*
 * Like the other Netty error types here, it extends Throwable, and each constructor only forwards
 * message and cause.
 */
package com.sybelio.library.liveroom.socket.netty

class NettyTimeOutException : Throwable {
    constructor() : super() {}
    constructor(message: String?, cause: Throwable?) : super(message, cause) {}
    constructor(cause: Throwable?) : super(cause) {}
    constructor(message: String?) : super(message) {}
}
