/*
 * Contract for joining and leaving a room, with confirmation calls and onDestroy for teardown.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

interface ILiveVideoUserSession {
    fun startJoinRoom();

    fun startLeaveRoom();

    /**
     * 确保加入房间成功
     */
    fun comfirmJoinSuccess();

    /**
     * 确保离开房间成功
     */
    fun comfirmLeaveSuccess();

    fun onDestroy()
}
