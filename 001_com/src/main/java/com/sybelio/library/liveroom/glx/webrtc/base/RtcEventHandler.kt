/*
 * Callbacks for RTC events: initialization, channel join, remote users joining or going offline,
 * video mute changes, frame sizes for rendering, and snapshot results. onSnapshotData is the only
 * optional callback.
 */
package com.sybelio.library.liveroom.glx.webrtc.base

interface RtcEventHandler {

    fun onInitialed(isSuccess: Boolean);

    fun onJoinChannelSuccess(channel: String?, uid: String);

    fun onUserJoined(uid: String?);

    fun onUserOffline(uid: String?);

    fun onUserVideoMuted(uid: String?, videoMuted: Boolean);


    fun onRenderRemoteVideo(uid: String?, width: Int, height: Int);

    fun onRenderLocalVideo(width: Int, height: Int);

    fun onRemoteVideoPrepared(channel: String?, width: Int, height: Int);

    /**
     * 截屏完成通知
     * filePath  图片文件的保存路径
     */
    fun onSnapshotData(streamID: String?, filePath: String?) {}
}
