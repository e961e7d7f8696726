/*
 * Joins and leaves an Agora channel through the worker manager, and reads and resets the engine
 * config that the manager exposes. joinRoom sets the uid, joins, and queues message 2000 on
 * joinAgainHandler after 10 s. startLeaveRoom removes that message before leaving. checkJoinRoom
 * queues message 1001 at once when there is no channel; otherwise it first leaves the channel and
 * resets the config. For open-class live courses, leaving also resets the config, and confirming
 * the leave destroys the video worker.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora

import com.sybelio.library.liveroom.entity.meta.CourseVideoType
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.webrtc.RtcInfoConfig
import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.glx.webrtc.agora.engin.AgoraWorkerManager
import com.sybelio.library.liveroom.glx.webrtc.base.BaseUserSession
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.utils.Utils

class AgoraUserSession(var liveVideoWorkerManager: AgoraWorkerManager?, var agoraVideoWorker: AgoraVideoWorker?): BaseUserSession(){

    companion object {
        const val MSG_USER_LOGIN_DELAYED = 500L
    }

    override fun joinRoom() {
        val channelId = LiveCourseGlxConfig.LIVE_INFO.channelId
        try {
            config()?.let {
                // A null userId gives uid 0. A non-numeric userId makes toLong throw, which is
                // caught below, so the join still runs with whatever mUid the config already held.
                it.mUid = LiveCourseGlxConfig.COURSE_DATA.userId?.toLong() ?: 0L
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        liveVideoWorkerManager?.joinChannel(channelId, config()?.mUid)

        // Message 2000 fires after 10000 ms unless startLeaveRoom removes it first.
        joinAgainHandler?.sendEmptyMessageDelayed(2000, 10000) // 加入房间超时检测器

        LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.PUBLIC_CLASS_STAGE_CLIENT_JOIN,LiveCourseGlxConfig.LIVE_INFO.stage_id)
    }

    override fun startLeaveRoom() {
        // Returns before anything is sent when the config or its channel is null, so the leave
        // event is not reported either.
        config()?.mChannel ?: return
        RtcLog.d("startLeaveRoom~~~~")
        joinAgainHandler?.removeMessages(2000)
        liveVideoWorkerManager?.leaveChannel(config()?.mChannel)
        if (LiveCourseGlxConfig.getCourseVideoType() == CourseVideoType.OPEN_CLASS_LIVE) {
            config()?.reset()
        }
        LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.PUBLIC_CLASS_STAGE_CLIENT_LEAVE,LiveCourseGlxConfig.LIVE_INFO.stage_id)
    }


    override fun checkJoinRoom() {
        // A channel is still set, so that channel is left and the config reset, and the retry
        // message 1001 waits MSG_USER_LOGIN_DELAYED (500 ms) instead of going out at once.
        if (Utils.isStringEmpty(config()?.mChannel)) {
            joinAgainHandler?.sendEmptyMessage(1001)
        } else {
            liveVideoWorkerManager?.leaveChannel(config()?.mChannel)
            config()?.reset()
            joinAgainHandler?.sendEmptyMessageDelayed(1001, MSG_USER_LOGIN_DELAYED)
        }
    }

    override fun comfirmLeaveSuccess() {
        //销毁视频流
        if (LiveCourseGlxConfig.getCourseVideoType() == CourseVideoType.OPEN_CLASS_LIVE) {
            agoraVideoWorker?.onDestroy()
        }
    }


    /**
     * Null once onDestroy clears the manager, after which every config()?. call in this class does
     * nothing.
     */
    fun config(): RtcInfoConfig? {
        return liveVideoWorkerManager?.engineConfig
    }

    override fun onDestroy() {
        super.onDestroy()
        liveVideoWorkerManager = null
        agoraVideoWorker = null
    }

}
