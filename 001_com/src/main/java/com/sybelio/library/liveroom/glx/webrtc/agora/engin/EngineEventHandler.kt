/*
 * Receives Agora RTC engine callbacks and passes them on to at most one registered
 * RtcEventHandler, turning each engine uid into the decimal string of its unsigned value. A join
 * timeout runs alongside these callbacks on a handler that holds this object through
 * AbstractWeakReferenceHandler. startJoinTimeout arms it. A join success, one of the listed
 * errors, or a leave cancels it. If none of these arrives within 5000 ms, RTC_THREAD_ERROR is
 * posted through CourseMessageDispatch. The shared state is mEventHandlerList, timeoutHandler and
 * AgoraWorkerManager.channelJoinRoom. After release or onDestroy, the timeout can no longer be
 * armed or cancelled, because every use of timeoutHandler goes through a null-safe call.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora.engin

import android.os.Message

import com.sybelio.library.liveroom.entity.audio.AudioVolumeInfoList
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.glx.webrtc.base.RtcEventHandler
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler
import com.sybelio.logger.YrLogger

import io.agora.rtc.IRtcEngineEventHandler

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * 控制创建、加入、退出过程 EngineEventHandler
 */
class EngineEventHandler {

    companion object {
        /**
         * This is the only `what` code the timeout handler reacts to. Any other message code
         * matches no branch of its `when` and is ignored.
         */
        private const val MSG_TIMEOUT = 1000
    }

    /**
     * release sets this to null. From then on, startJoinTimeout and every cancel step in the
     * callbacks do nothing, because each one reaches the handler through `?.`.
     */
    private var timeoutHandler: EngineEventTimeoutHandler? =
        EngineEventTimeoutHandler(this)
    /**
     * This is the delay in milliseconds between startJoinTimeout and the timeout firing. It is
     * converted to Long when passed to sendEmptyMessageDelayed.
     */
    private val MSG_TIMEOUT_DELAYED = 5000

    /**
     * Agora error codes that are treated as fatal to the session. Each one triggers the
     * RTC_THREAD_ERROR event in onError.
     */
    private val ERR_TIMEDOUT = 10
    private val ERR_JOIN_CHANNEL_REJECTED = 17
    private val ERR_TOKEN_EXPIRED = 109
    private val ERR_NOT_IN_CHANNEL = 113
    private val ERR_START_CAMERA = 1003
    private val ERR_START_VIDEO_RENDER = 1004

    /**
     * The map serves as a concurrent set. Only the keys are read, and the value stored is always
     * 0. The callbacks iterate the key view, which on ConcurrentHashMap does not throw
     * ConcurrentModificationException if the map changes during a loop.
     */
    private val mEventHandlerList = ConcurrentHashMap<RtcEventHandler, Int>()

    // 只保留最新加入的一个回调
    fun addEventHandler(handler: RtcEventHandler) {
        // Clearing before the put keeps at most one handler. Registering a second handler replaces
        // the first, and registering the same handler twice still leaves a single entry.
        mEventHandlerList.clear()
        mEventHandlerList[handler] = 0
    }

    fun removeEventHandler(rtcEngineEventHandler: RtcEventHandler?) {
        // Removing a handler that is not the current key leaves the map unchanged.
        mEventHandlerList.remove(rtcEngineEventHandler)
    }

    fun onDestroy() {
        // Timeouts are cancelled first, and then the callback object is dropped. After this call,
        // mRtcEventHandler reads null.
        release()
        if (null != mRtcEventHandler) {
            mRtcEventHandler = null
        }
    }

    /**
     * Arms MSG_TIMEOUT when a channel join starts. onJoinChannelSuccess, onError and
     * onLeaveChannel cancel it.
     */
    fun startJoinTimeout() {
        timeoutHandler?.let { handler ->
            handler.removeMessages(EngineEventHandler.MSG_TIMEOUT)
            handler.sendEmptyMessageDelayed(EngineEventHandler.MSG_TIMEOUT, MSG_TIMEOUT_DELAYED.toLong())
        }
    }

    fun release() {
        if (timeoutHandler != null) {
            // Passing null removes every pending message and callback on this handler, not only
            // MSG_TIMEOUT.
            timeoutHandler?.removeCallbacksAndMessages(null)
            timeoutHandler = null
        }
    }

    private class EngineEventTimeoutHandler constructor(engineEventHandler: EngineEventHandler?) :
        AbstractWeakReferenceHandler<EngineEventHandler?>(engineEventHandler) {
        override fun handleMessage(
            msg: Message?,
            engineEventHandler: EngineEventHandler?
        ) {
            // The MSG_TIMEOUT branch does not read engineEventHandler. It only logs and posts the
            // error event.
            when (msg?.what) {
                // MSG_TIMEOUT has no payload. Firing it reports the same RTC_THREAD_ERROR event that
                // onError sends for the listed errors.
                EngineEventHandler.MSG_TIMEOUT -> {
                    RtcLog.d("MSG_TIMEOUT")
                    CourseMessageDispatch.withEvent()
                        .sendAsyncEmptyMessage(CourseMessageEvent.RTC_THREAD_ERROR)//网络超时
                }
            }
        }
    }

    /**
     * Each override either only logs, builds a quality record, or loops over the keys of
     * mEventHandlerList and calls the matching RtcEventHandler method. Only onError,
     * onJoinChannelSuccess and onLeaveChannel touch the join timeout.
     */
    var mRtcEventHandler: IRtcEngineEventHandler? = object : IRtcEngineEventHandler() {
        private val log: YrLogger =
            YrLogger(EngineEventHandler::class.java.simpleName)

        override fun onWarning(warn: Int) {
            log.d("onWarning $warn")
        }

        override fun onError(err: Int) {
            super.onError(err)
            log.d("onError $err")
            RtcLog.d("onError:$err")
            // Only the six listed codes cancel the timeout and post the event. For example, err 17
            // does both, while any other code is only logged.
            when (err) {
                ERR_TIMEDOUT, ERR_JOIN_CHANNEL_REJECTED, ERR_TOKEN_EXPIRED, ERR_NOT_IN_CHANNEL, ERR_START_CAMERA, ERR_START_VIDEO_RENDER -> {
                    // Cancels any pending MSG_TIMEOUT before reporting RTC_THREAD_ERROR here, so the
                    // same failure is not reported a second time when the timer fires. After
                    // release() the handler is null and this step is skipped.
                    timeoutHandler?.let { handler ->
                        handler.removeMessages(EngineEventHandler.MSG_TIMEOUT)
                    }//移除超时消息
                    CourseMessageDispatch.withEvent()
                        .sendAsyncEmptyMessage(CourseMessageEvent.RTC_THREAD_ERROR)
                }
            }
        }

        override fun onLastmileQuality(quality: Int) {
            try {
                // The record holds log_type, gather_time in epoch milliseconds, and a nested
                // log_body. A JSONException is caught and printed, so the callback does not throw.
                val lastmileQualityData: JSONObject =
                    object : JSONObject() {
                        init {
                            put("log_type", "onLastmileQuality")
                            put("gather_time", System.currentTimeMillis())
                            put("log_body", object : JSONObject() {
                                init {
                                    put("quality", quality)
                                }
                            })
                        }
                    }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onNetworkQuality(
            uid: Int,
            txQuality: Int,
            rxQuality: Int
        ) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
            try {
                val netWorkQualityData: JSONObject =
                    object : JSONObject() {
                        init {
                            put("log_type", "onNetworkQuality")
                            put("gather_time", System.currentTimeMillis())
                            put("log_body", object : JSONObject() {
                                init {
                                    // The mask reads the signed Int as unsigned 32 bits. For
                                    // example, uid -1 becomes 4294967295, and uid 5 stays 5.
                                    put("uid", uid.toLong() and 0xFFFFFFFFL)
                                    put("txQuality", txQuality)
                                    put("rxQuality", rxQuality)
                                }
                            })
                        }
                    }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onRtcStats(stats: RtcStats) {}

        override fun onAudioQuality(
            uid: Int,
            quality: Int,
            delay: Short,
            lost: Short
        ) {
            super.onAudioQuality(uid, quality, delay, lost)
            try {
                val audioQualityData: JSONObject =
                    object : JSONObject() {
                        init {
                            put("log_type", "onAudioQuality")
                            put("gather_time", System.currentTimeMillis())
                            put("log_body", object : JSONObject() {
                                init {
                                    put("uid", uid.toLong() and 0xFFFFFFFFL)
                                    put("quality", quality)
                                    // The Short values are widened to Int before they are stored.
                                    put("delay", delay.toInt())
                                    put("lost", lost.toInt())
                                }
                            })
                        }
                    }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>,
            totalVolume: Int
        ) {
            // Each engine entry is copied, in array order, into the library's own AudioVolumeInfo
            // type. Its uid is copied as given, without the unsigned mask used in the other
            // callbacks. An empty speakers array gives an empty list.
            val volumeInfoList =
                mutableListOf<com.sybelio.library.liveroom.entity.audio.AudioVolumeInfo>()
            for (speaker in speakers) {
                val volumeInfo = com.sybelio.library.liveroom.entity.audio.AudioVolumeInfo()
                volumeInfo.uid = speaker.uid
                volumeInfo.volume = speaker.volume
                volumeInfoList.add(volumeInfo)
            }
            val infoList = AudioVolumeInfoList()
            infoList.totalVolume = totalVolume
            infoList.volumeInfoList = volumeInfoList
        }

        override fun onFirstLocalVideoFrame(
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            RtcLog.d("onFirstLocalVideoFrame $width $height $elapsed")
            // Only the frame size is forwarded. No uid is passed, since this is the local stream.
            for (rtcEventHandler in mEventHandlerList.keys) {
                rtcEventHandler.onRenderLocalVideo(width, height)
            }

        }

        override fun onFirstRemoteVideoDecoded(
            uid: Int,
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            // Handlers receive the unsigned uid as a decimal string. For example, -2 becomes
            // "4294967294".
            val _uid = uid.toLong() and 0xFFFFFFFFL
            RtcLog.d("onFirstRemoteVideoDecoded $_uid $width $height $elapsed")
            for (rtcEventHandler in mEventHandlerList.keys) {
                // The first decoded frame maps to onRemoteVideoPrepared. The first rendered frame,
                // in onFirstRemoteVideoFrame, maps to onRenderRemoteVideo instead.
                rtcEventHandler.onRemoteVideoPrepared(_uid.toString(), width, height)
            }
        }

        override fun onFirstRemoteVideoFrame(
            uid: Int,
            width: Int,
            height: Int,
            elapsed: Int
        ) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
            val _uid = uid.toLong() and 0xFFFFFFFFL
            RtcLog.d("onFirstRemoteVideoFrame:$_uid $elapsed")
            for (rtcEventHandler in mEventHandlerList.keys) {
                rtcEventHandler.onRenderRemoteVideo(_uid.toString(), width, height)
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            val _uid = uid.toLong() and 0xFFFFFFFFL
            RtcLog.d("onUserOffline $_uid $reason")
            for (rtcEventHandler in mEventHandlerList.keys) {
                // The offline reason is logged but not passed to the handlers.
                rtcEventHandler.onUserOffline(_uid.toString())
            }
        }

        override fun onJoinChannelSuccess(
            channel: String,
            uid: Int,
            elapsed: Int
        ) {//加入成功，非视频渲染逻辑
            val _id = uid.toLong() and 0xFFFFFFFFL
            RtcLog.d("onJoinChannelSuccess $channel $_id $elapsed")
            // The timeout is cancelled before any handler runs, so a slow handler cannot let the
            // timer fire after a successful join.
            timeoutHandler?.removeMessages(EngineEventHandler.MSG_TIMEOUT)//加入成功，移除超时消息
            val iterator = mEventHandlerList.keys.iterator()
            RtcLog.d("RtcEventHandler " + mEventHandlerList.size)
            // The flag is set before the handlers are notified. A handler that reads
            // channelJoinRoom inside onJoinChannelSuccess therefore already sees true.
            AgoraWorkerManager.channelJoinRoom = true
            while (iterator.hasNext()) {
                val rtcEventHandler = iterator.next()
                rtcEventHandler.onJoinChannelSuccess(channel, _id.toString())
            }
        }

        override fun onRejoinChannelSuccess(
            channel: String,
            uid: Int,
            elapsed: Int
        ) {
            val _id = uid.toLong() and 0xFFFFFFFFL
            log.d("onRejoinChannelSuccess $channel $_id $elapsed")
            RtcLog.d("onRejoinChannelSuccess $channel $_id $elapsed")
            for (rtcEventHandler in mEventHandlerList.keys) {
                // A rejoin is reported through the same onJoinChannelSuccess, so handlers cannot
                // tell it apart from a first join. It changes neither the timeout nor
                // channelJoinRoom.
                rtcEventHandler.onJoinChannelSuccess(channel, _id.toString())
            }
        }

        override fun onLeaveChannel(stats: RtcStats) {
            // Registered handlers are not notified of the leave. Only the flag and the timeout are
            // updated.
            RtcLog.d("onLeaveChannel $stats")
            // Leaving the channel clears the joined flag. It also drops any pending timeout so no
            // RTC_THREAD_ERROR is raised after the leave.
            if (AgoraWorkerManager.channelJoinRoom) {
                AgoraWorkerManager.channelJoinRoom = false
            }
            timeoutHandler?.let {
                it.removeMessages(EngineEventHandler.MSG_TIMEOUT)
            }
        }


        override fun onUserJoined(uid: Int, elapsed: Int) {
            val _uid = uid.toLong() and 0xFFFFFFFFL
            log.d("onUserJoined $_uid $elapsed")
            RtcLog.d("onUserJoined:$_uid $elapsed")
            for (rtcEventHandler in mEventHandlerList.keys) {
                // Handlers get the unsigned uid string. The elapsed time is only logged.
                rtcEventHandler.onUserJoined(_uid.toString())
            }
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            val _uid = uid.toLong() and 0xFFFFFFFFL
            RtcLog.d("onUserMuteVideo:$_uid $muted")
            for (rtcEventHandler in mEventHandlerList.keys) {
                // The muted flag is passed through unchanged, together with the unsigned uid
                // string.
                rtcEventHandler.onUserVideoMuted(_uid.toString(), muted)
            }
        }
    }

}
