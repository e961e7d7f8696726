package com.sybelio.library.liveroom.socket.manager

/**
 * Describe:
 * 自定义异常
 *
 */
class SocketException(message: String?): Exception(message)
