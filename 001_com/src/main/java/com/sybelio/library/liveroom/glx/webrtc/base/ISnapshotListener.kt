/*
 * Receives a snapshot outcome; RtcCapture reports every failure with an empty path and null bytes.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

interface ISnapshotListener {

    fun snapshotResult(isSuccess: Boolean, filePath: String?, bytes: ByteArray?):Unit
}
