/*
 * Receives client events, each tagged with the id of the socket client that raised it, letting one
 * listener tell clients apart.
 */
package com.sybelio.library.liveroom.socket.manager

interface OnClientStateListener {

    fun onHeadBeat(socketClientId:String)

    fun onResponseByte(buffers: ByteArray?,socketClientId: String)

    fun onActive(socketClientId: String)

    fun onException(throwable: Throwable?, socketClientId:String)

}
