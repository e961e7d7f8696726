/*
 * Adapts the live room's video worker interface to the Agora RTC engine, reaching the engine and
 * its configuration through a shared AgoraWorkerManager that initRoom obtains. Engine callbacks
 * such as join success, user joined or offline, video prepared, rendered or muted are passed on as
 * asynchronous CourseMessageEvent messages. Per-user audio and video calls compare the item's
 * agoraChannelUserId with the configured mUid: a match goes to the local stream, and any other id
 * is parsed to Int and goes to the remote stream. initRoom must run first; onInitialed then joins
 * the channel and, when RTC video capture is supported, builds the texture capture. onDestroy or
 * release tears this down.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora

import android.content.Context
import android.view.SurfaceView
import android.view.View

import com.sybelio.library.liveroom.entity.RtcItemInfo
import com.sybelio.library.liveroom.entity.meta.CourseVideoType
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.webrtc.RtcInfoConfig
import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.glx.webrtc.agora.engin.AgoraWorkerManager
import com.sybelio.library.liveroom.glx.webrtc.agora.engin.EngineEventHandler
import com.sybelio.library.liveroom.glx.webrtc.base.ILiveVideoRender
import com.sybelio.library.liveroom.glx.webrtc.base.ILiveVideoWorker
import com.sybelio.library.liveroom.glx.webrtc.base.ISnapshotListener
import com.sybelio.library.liveroom.glx.webrtc.base.RtcEventHandler
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch

import io.agora.rtc.RtcEngine
import io.agora.rtc.mediaio.IVideoSink
import io.agora.rtc.mediaio.MediaIO
import io.agora.rtc.video.VideoCanvas

import java.util.Collections
import java.util.HashSet

class AgoraVideoWorker(private val context: Context) : RtcEventHandler, ILiveVideoWorker {

    /**
     * Null until initRoom. config, rtcEngine and event() all read through it, so they return null
     * before that and most engine calls are skipped.
     */
    private var liveVideoWorkerManager: AgoraWorkerManager? = null
    /**
     * Also acts as the init guard: initRoom builds the session only while this is null. onDestroy
     * clears it, so a later initRoom builds a fresh session.
     */
    private var agoraUserSession: AgoraUserSession? = null

    private var rtcCapture: AgoraRtcTextureCapture? = null
    private var localTextureView: LiveAgoraTextureView? = null
    /**
     * Reset at the start of onInitialed and set true only when RTC video capture is supported.
     * createRtcView reads it to decide whether the local user gets a LiveAgoraTextureView.
     */
    private var useTextureView: Boolean = false

    /**
     * Each single add, remove or clear is synchronized; iterating would still need a manual lock.
     * Ids are stored as "" + uid, so a null uid is stored as the string "null".
     */
    private val onlineUsers = Collections.synchronizedSet<String>(HashSet())

    private val config: RtcInfoConfig?
        get() = liveVideoWorkerManager?.engineConfig

    private val rtcEngine: RtcEngine?
        get() {
            liveVideoWorkerManager?.let {
                return liveVideoWorkerManager?.rtcEngine
            }
            return null
        }

    /**
     * Returns the manager's event handler, or null before initRoom. onDestroy uses it to
     * unregister this worker.
     */
    fun event(): EngineEventHandler? {
        liveVideoWorkerManager?.let {
            return liveVideoWorkerManager?.eventHandler()
        }
        return null
    }

    /**
     * A null liveItemInfo skips straight to the plain renderer view. A non-null item whose
     * agoraChannelUserId is null makes the !! throw a NullPointerException.
     */
    override fun createRtcView(liveItemInfo: RtcItemInfo?): View? {
        var view: View? = null
        // The local user gets a texture view when own video capture is active
        if (liveItemInfo != null && (liveItemInfo?.agoraChannelUserId?.equals(config?.mUid))!!) {
            if (useTextureView) {
                // If rtcCapture is still null here, onInitialed later assigns the new capture to
                // this view. The view is mirrored and reads I420 frames from byte buffers.
                localTextureView = LiveAgoraTextureView(context, rtcCapture, config?.mUid.toString() + "")
                localTextureView?.setMirror(true)
                localTextureView?.setBufferType(MediaIO.BufferType.BYTE_BUFFER)
                localTextureView?.setPixelFormat(MediaIO.PixelFormat.I420)
                view = localTextureView
            } else {
                // Plain engine renderer view. Both z-order flags are false, so the surface is not
                // layered above the window or other media surfaces.
                view = RtcEngine.CreateRendererView(context.getApplicationContext())
                view.setZOrderMediaOverlay(false)
                view.setZOrderOnTop(false)
            }
        }
        // Reached for remote users and null items, and for the local user when texture capture is
        // not in use.
        if (view == null) {
            view = RtcEngine.CreateRendererView(context.getApplicationContext())
            view.setZOrderMediaOverlay(false)
            view.setZOrderOnTop(false)
        }
        return view
    }

    /**
     * Counterpart of enableVideoRender for custom IVideoSink renderers: the stream is muted and
     * its renderer is cleared. Remote ids go through toInt(), so a non-numeric id throws
     * NumberFormatException.
     */
    override fun disabledVideoRender(liveItemInfo: RtcItemInfo?, videoRender: ILiveVideoRender?) {
        RtcLog.d("disabledVideoRender:" + liveItemInfo!!.agoraChannelUserId)

        if (liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
                rtcCapture?.removeAgoraCapture(liveItemInfo.agoraChannelUserId)
            }
            rtcEngine?.muteLocalVideoStream(true)
            rtcEngine?.setLocalVideoRenderer(null)

        } else {
            rtcEngine?.muteRemoteVideoStream(liveItemInfo.agoraChannelUserId?.toInt()!!, true)
            rtcEngine?.setRemoteVideoRenderer(liveItemInfo.agoraChannelUserId?.toInt()!!, null)
        }
    }

    override fun enableVideoRender(liveItemInfo: RtcItemInfo?, videoRender: ILiveVideoRender?) {
        RtcLog.d("enableVideoRender:" + liveItemInfo!!.agoraChannelUserId)

        // The capture entry is added for every user, local or remote. The disable methods remove
        // it only for the local user.
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
            rtcCapture?.addAgoraCapture(liveItemInfo.agoraChannelUserId, null)
        }

        if (liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            rtcEngine?.muteLocalVideoStream(false)
            rtcEngine?.setLocalVideoRenderer(videoRender)
        } else {
            rtcEngine?.muteRemoteVideoStream(liveItemInfo.agoraChannelUserId?.toInt()!!, false)
            rtcEngine?.setRemoteVideoRenderer(liveItemInfo.agoraChannelUserId?.toInt()!!, videoRender)
        }
    }

    /**
     * Safe to call again: the manager and session are created once, while init(this) runs on every
     * call.
     */
    override fun initRoom(type: Int) {

        RtcLog.d("INIT AGORA SDK!!!!!!!!!")

        if (null == agoraUserSession) {
            liveVideoWorkerManager = AgoraWorkerManager.getInstance()
            agoraUserSession = AgoraUserSession(liveVideoWorkerManager, this)
            if (CourseVideoType.OPEN_CLASS_LIVE == LiveCourseGlxConfig.getCourseVideoType()) {
                LiveLogReportManager.reportReportLog(
                        LiveLogReportType.PUBLIC_CLASS_STAGE_AGORA_INIT,
                        LiveCourseGlxConfig.LIVE_INFO.stage_id
                )
            }
        }
        liveVideoWorkerManager?.init(this)
        // Cleared after init so a re-initialised room starts with no known users.
        onlineUsers.clear()
    }

    override fun joinThirdRoom() {
        RtcLog.d("joinThirdRoom====")
        agoraUserSession?.startJoinRoom()

    }

    override fun leaveThirdRoom() {
        // Only when a config exists, the client role is 1 and the course is not an open-class live
        // is the role switched through setAudience. The switch happens before the session starts
        // leaving.
        if (null != config && 1 == config?.mClientRole && CourseVideoType.OPEN_CLASS_LIVE != LiveCourseGlxConfig.getCourseVideoType()) {
            setAudience()
        }
        agoraUserSession?.startLeaveRoom()
    }

    override fun muteVideo(liveItemInfo: RtcItemInfo?, mute: Boolean) {

        RtcLog.d("muteVideo:" + liveItemInfo!!.agoraChannelUserId + " " + mute)
        // Applies only to remote users; for the local id this method just logs.
        if (!liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            rtcEngine?.muteRemoteVideoStream(liveItemInfo.agoraChannelUserId?.toInt()!!, mute)
        }
    }

    /**
     * Order matters: the session is destroyed, the local canvas is cleared with a null view,
     * capture is released, and only then is this worker removed from the event handler. The
     * manager reference is kept; release() frees the shared instance.
     */
    override fun onDestroy() {

        agoraUserSession?.onDestroy()
        agoraUserSession = null
        localTextureView = null

        if (null != rtcEngine) {
            rtcEngine?.setupLocalVideo(VideoCanvas(null, 1, 0))
        }

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
            rtcCapture?.onDestroy()
            rtcCapture = null
        }
        event()?.removeEventHandler(this)
        RtcLog.d("onDestroy====")
    }

    /**
     * The success flag is ignored: the join starts either way. Any previous capture is destroyed
     * before a new one is bound to mUid, or to 0 when no config exists.
     */
    override fun onInitialed(success: Boolean) {
        useTextureView = false
        joinThirdRoom()

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
            rtcCapture?.onDestroy()
            useTextureView = true
            rtcCapture = AgoraRtcTextureCapture(context, config?.mUid ?: 0L)
            localTextureView?.capture = rtcCapture
        }
    }

    /**
     * Stores the engine-assigned uid in the config and confirms the join to the session. Remote
     * audio is unmuted by default. The dispatched message carries the configured mUid, not the
     * callback uid.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: String) {
        liveVideoWorkerManager?.engineConfig?.channelUserId = uid
        agoraUserSession?.comfirmJoinSuccess()

        rtcEngine?.setDefaultMuteAllRemoteAudioStreams(false)

        RtcLog.d("onJoinChannelSuccess:$uid")
        onlineUsers.add("" + uid)

        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(CourseMessageEvent.JOIN_RTC_CHANNEL_SUCCESS, "" + liveVideoWorkerManager!!.engineConfig?.mUid)

    }

    /**
     * This and onJoinChannelSuccess are the only places users are added to onlineUsers;
     * onUserJoined does not add them.
     */
    override fun onRemoteVideoPrepared(uid: String?, width: Int, height: Int) {

        if (CourseVideoType.OPEN_CLASS_LIVE == LiveCourseGlxConfig.getCourseVideoType()) {
            LiveLogReportManager.reportReportLog(
                    LiveLogReportType.PUBLIC_CLASS_STAGE_STREAM_ADDED,
                    LiveCourseGlxConfig.LIVE_INFO.stage_id
            )
        }
        onlineUsers.add("" + uid)
        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(CourseMessageEvent.RTC_USER_PREPARED_VIDEO, "" + uid)
    }

    /**
     * The local id comes from mUid, so a missing config produces the text "null".
     */
    override fun onRenderLocalVideo(width: Int, height: Int) {
        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(CourseMessageEvent.RTC_USER_RENDER_VIDEO, liveVideoWorkerManager!!.engineConfig?.mUid.toString())
    }

    override fun onRenderRemoteVideo(uid: String?, width: Int, height: Int) {

        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(CourseMessageEvent.RTC_USER_RENDER_VIDEO, uid ?: "")
    }

    override fun onUserJoined(uid: String?) {

        // A null or non-numeric uid throws here, before RTC_USER_ONLINE is sent.
        rtcEngine?.muteRemoteVideoStream(uid?.toInt()!!, false)

        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(CourseMessageEvent.RTC_USER_ONLINE, uid ?: "")
    }

    override fun onUserOffline(uid: String?) {
        onlineUsers.remove("" + uid)
        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(CourseMessageEvent.RTC_USER_OFFLINE, uid ?: "")
    }

    override fun onUserVideoMuted(uid: String?, muted: Boolean) {

        // A muted stream is reported as RTC_USER_MUTE_VIDEO, an unmuted one as rendering
        // (RTC_USER_RENDER_VIDEO)
        CourseMessageDispatch.withEventIfNotNull()
                .sendAsyncMessage(if (muted) CourseMessageEvent.RTC_USER_MUTE_VIDEO else CourseMessageEvent.RTC_USER_RENDER_VIDEO, uid ?: "")
    }

    /**
     * Tears down this worker, then releases the shared manager instance. A later initRoom calls
     * getInstance() again.
     */
    override fun release() {

        onDestroy()
        AgoraWorkerManager.getInstance()?.release()
    }

    override fun setAudience() {

        RtcLog.d("setAudience====")

        doConfigEngine(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE)
    }

    /**
     * Audio is always enabled. Video is enabled or disabled from stageOnlyAudio before the
     * broadcaster role is applied.
     */
    override fun setBroadCaster() {
        RtcLog.d("setBroadCaster====")
        rtcEngine?.enableAudio()
        if (LiveCourseGlxConfig.LIVE_INFO.stageOnlyAudio) {
            rtcEngine?.disableVideo()
        } else {
            rtcEngine?.enableVideo()
        }
        doConfigEngine(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER)
    }

    /**
     * The uid argument is not used; every capture is snapshotted. Without capture support the
     * listener gets a failure at once. With support but a null rtcCapture, the listener is never
     * called.
     */
    override fun snapshot(timeout: Long, uid: String, listener: ISnapshotListener?) {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
            rtcCapture?.snapshotRequest(timeout, listener)
            rtcCapture?.snapshotAll()
        } else {
            if (listener != null) {
                listener.snapshotResult(false, null, null)
            }
        }
    }

    override fun disabledAudio(liveItemInfo: RtcItemInfo?, surfaceView: View?) {

        RtcLog.d("disabledAudio:" + liveItemInfo!!.agoraChannelUserId)

        if (liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            rtcEngine?.muteLocalAudioStream(true)

        } else {
            rtcEngine?.muteRemoteAudioStream(liveItemInfo.agoraChannelUserId?.toInt()!!, true)
        }
    }

    /**
     * Unlike disabledVideoRender, the local branch also stops the camera through
     * enableLocalVideo(false) and clears the VideoCanvas. The remote branch binds a null view to
     * that uid.
     */
    override fun disabledVideo(liveItemInfo: RtcItemInfo?, view: View?) {

        RtcLog.d("disabledVideo:" + liveItemInfo!!.agoraChannelUserId)

        if (liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
                rtcCapture?.removeAgoraCapture(liveItemInfo.agoraChannelUserId)
            }
            rtcEngine?.enableLocalVideo(false)
            rtcEngine?.muteLocalVideoStream(true)
            rtcEngine?.setupLocalVideo(VideoCanvas(null, 1, 0))

        } else {
            rtcEngine?.muteRemoteVideoStream(liveItemInfo.agoraChannelUserId?.toInt()!!, true)
            rtcEngine?.setupRemoteVideo(VideoCanvas(null, 1, liveItemInfo.agoraChannelUserId?.toInt()!!))
        }
    }

    override fun enableAllRtcView(views: List<View>?) {
    }

    override fun releaseRtcView(view: View?) {
    }

    override fun enableAudio(liveItemInfo: RtcItemInfo?, surfaceView: View?) {

        RtcLog.d("enableAudio:" + liveItemInfo!!.agoraChannelUserId)

        if (liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            rtcEngine?.muteLocalAudioStream(false)
        } else {
            rtcEngine?.muteRemoteAudioStream(liveItemInfo.agoraChannelUserId?.toInt()!!, false)
        }

    }

    /**
     * An IVideoSink view is used as a custom renderer. Any other view goes into a VideoCanvas,
     * where as? SurfaceView yields null for views that are not surfaces.
     */
    override fun enableVideo(liveItemInfo: RtcItemInfo?, view: View?) {
        RtcLog.d("enableVideo:" + liveItemInfo!!.agoraChannelUserId)

        if (liveItemInfo.agoraChannelUserId?.equals(config?.mUid)!!) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportRtcVideoCapture) {
                rtcCapture?.addAgoraCapture(liveItemInfo.agoraChannelUserId, view)
            }

            rtcEngine?.enableLocalVideo(true)
            rtcEngine?.muteLocalVideoStream(false)

            if (view is IVideoSink) {
                rtcEngine?.setLocalVideoRenderer(view as IVideoSink)
            } else {
                rtcEngine?.setupLocalVideo(VideoCanvas(view as? SurfaceView, 1, liveItemInfo.agoraChannelUserId?.toInt()!!))
            }
        } else {
            rtcEngine?.muteRemoteVideoStream(liveItemInfo.agoraChannelUserId?.toInt()!!, false)
            if (view is IVideoSink) {
                rtcEngine?.setRemoteVideoRenderer(liveItemInfo.agoraChannelUserId?.toInt()!!, view as IVideoSink)
            } else {
                rtcEngine?.setupRemoteVideo(VideoCanvas(view as? SurfaceView, 1, liveItemInfo.agoraChannelUserId?.toInt()!!))
            }
        }

    }

    /**
     * Before initRoom there is no manager, so role changes from setAudience and setBroadCaster are
     * dropped.
     */
    private fun doConfigEngine(role: Int) {
        if (liveVideoWorkerManager != null) {
            liveVideoWorkerManager?.configEngine(role)
        }
    }
}
