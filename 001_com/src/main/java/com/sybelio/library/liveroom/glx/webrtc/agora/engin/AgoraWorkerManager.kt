/*
 * Wraps one Agora RtcEngine behind a message handler: the public methods only post Messages, and
 * the matching InHandler methods do the engine work when the handler delivers them. init must be
 * called first; it posts MSG_INITIAL_RTC, and initInHandler then builds the engine, the
 * EngineEventHandler and the RtcInfoConfig. configEngine, joinChannel and leaveChannel drop their
 * message while rtcEngine is still null. release destroys the engine and the event handler, so a
 * later init builds them again. The companion holds the shared instance and the static
 * channelJoinRoom flag.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora.engin

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceView
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.webrtc.RtcInfoConfig
import com.sybelio.library.liveroom.glx.webrtc.RtcLog
import com.sybelio.library.liveroom.glx.webrtc.base.RtcEventHandler
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler
import com.sybelio.logger.YrLogger
import com.sybelio.utils.ContextProvider
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration
import java.io.File

class AgoraWorkerManager {

    /**
     * Created in the init block, so the handler!! calls below cannot hit null.
     */
    private var handler: AgoraWorkerEnginHandler? = null
    /**
     * Caller's callback, stored by init and registered with each EngineEventHandler that
     * initInHandler creates or reuses.
     */
    private var eventHandler: RtcEventHandler? = null
    private var mEngineEventHandler: EngineEventHandler? = null

    /**
     * Created by initInHandler, cleared by clearError and reset by leaveChannelInHandler.
     */
    var engineConfig: RtcInfoConfig? = null
        private set
    var rtcEngine: RtcEngine? = null
        private set
    private var mContext: Context? = null

    /**
     * This class defines an object used as the handler used to perform tasks asynchronously on the
     * worker thread.
     */
    class AgoraWorkerEnginHandler(agoraWorkerManager: AgoraWorkerManager?, mainThread: Boolean)
        : AbstractThreadWeakReferenceHandler<AgoraWorkerManager>(agoraWorkerManager, mainThread) {
        /**
         * The MSG_INITIAL_RTC case uses the weakly referenced instance passed in. The other cases
         * call the companion singleton, so they act on whatever getInstance returned.
         */
        override fun handleMessage(msg: Message?, agoraWorkerEngin: AgoraWorkerManager?) {
            if (msg == null) {
                return
            }

            when (msg.what) {
                MSG_INITIAL_RTC -> {
                    //初始化
                    try {
                        agoraWorkerEngin?.initInHandler()
                    } catch (e: Exception) {
                        // Any Exception from init lands here, including the RuntimeExceptions
                        // thrown after clearError, so the environment is marked as not supporting
                        // WebRTC and onInitialed is never called.
                        LiveCourseGlxConfig.ENV.disableEnvSupportWebRtc()
                    }
                }

                ACTION_WORKER_JOIN_CHANNEL -> {
                    //加入频道
                    val data = msg.obj as Array<String>
                    // Restores the uid as unsigned 32-bit: for example, arg1 = -1 gives
                    // 4294967295, and joinChannelInHandler later turns it back into -1 with
                    // toInt().
                    agoraWorkerManager?.joinChannelInHandler(data[0], msg.arg1.toLong() and 0xffffffffL)//强转成Long，32位转64位
                }

                ACTION_WORKER_CONFIG_ENGINE -> {
                    //配置引擎
                    val data = msg.obj as Array<Any>
                    // configEngine wraps cRole in a one-element array, hence index 0 cast to Int.
                    agoraWorkerManager?.configEngineInHandler(data[0] as Int)
                }

                ACTION_WORKER_LEAVE_CHANNEL -> {
                    //离开频道
                    agoraWorkerManager?.leaveChannelInHandler((msg.obj as? String))
                }

                ACTION_WORKER_THREAD_RELEASE -> agoraWorkerManager?.releaseInHandler()
                ACTION_WORKER_PREVIEW_LOCAL -> {
                    val data = msg.obj as Array<Any>
                    // Expects an array in the order start, view, uid, with uid boxed as Long; any
                    // other layout throws ClassCastException on this thread.
                    agoraWorkerManager?.previewLocalInHandler(data[0] as Boolean, data[1] as SurfaceView, data[2] as Long)
                }
                ACTION_WORKER_PREVIEW_REMOVE -> {
                    val data = msg.obj as Array<Any>
                    agoraWorkerManager?.previewRemoteInHandler(data[0] as Boolean, data[1] as SurfaceView, data[2] as Long)
                }
            }
        }
    }

    /**
     * Undoes the partial setup of initInHandler before it throws; rtcEngine is still null at both
     * call sites, so it is left alone.
     */
    private fun clearError() {
        if (mEngineEventHandler != null) {
            mEngineEventHandler!!.onDestroy()
            mEngineEventHandler = null
        }

        engineConfig = null

        mContext = null
    }

    private fun configEngineInHandler(cRole: Int) {
        // Before init finishes, this silently does nothing, and the role is not stored either.
        rtcEngine ?: return//check rtc engine
        engineConfig?.mClientRole = cRole
        rtcEngine?.setClientRole(cRole)
        rtcEngine?.setAudioProfile(1, 5)
        // Video is fixed at 320x240, 15 fps and landscape orientation, with 0 passed as the
        // bitrate.
        rtcEngine?.setVideoEncoderConfiguration(VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_320x240,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE))
    }

    private fun initInHandler() {
        // Re-init path: the engine is kept, and only the current callback is re-registered and
        // told that init succeeded.
        if (rtcEngine != null) {
            eventHandler?.let { mEngineEventHandler?.addEventHandler(it) }
            eventHandler?.onInitialed(true)
            return
        }

        log.d("RtcEngine Init() > start")
        RtcLog.d("RTC VERSION AGORA:" + RtcEngine.getSdkVersion())
        mContext = ContextProvider.getApplicationContext()

        engineConfig = RtcInfoConfig()
        engineConfig?.channelUserId = ""

        mEngineEventHandler = EngineEventHandler()
        eventHandler?.let { mEngineEventHandler?.addEventHandler(it) }

        val appID = LiveCourseGlxConfig.LIVE_INFO.shengwangRtcId
        // A null or empty app ID ends init here; the throw is caught in handleMessage.
        if (TextUtils.isEmpty(appID)) {
            clearError()
            throw RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/")
        }

        try {
            // Both Exception and Error are rethrown as RuntimeException after cleanup, because the
            // catch in handleMessage only catches Exception.
            rtcEngine = RtcEngine.create(mContext, appID, mEngineEventHandler?.mRtcEventHandler)
        } catch (e: Exception) {
            log.e(Log.getStackTraceString(e))
            clearError()
            throw RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e))
        } catch (e: Error) {
            log.e(Log.getStackTraceString(e))
            clearError()
            throw RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e))
        }

        rtcEngine?.enableVideo()
        rtcEngine?.disableAudio()
        rtcEngine?.setChannelProfile(1)
        rtcEngine?.enableWebSdkInteroperability(true)
        // enable log
        val logFile = LiveRoomCacheUtil.getFileRootDir() + "/rtclog/agora/"
        // The SDK log file is set only in test configuration; the directory is created first so
        // the file path exists.
        if (LiveCourseGlxConfig.isTest) {
            val file = File(logFile)
            if (!file.exists()) {
                file.mkdirs()
            }
            rtcEngine?.setLogFile(logFile + "agora-rtc.log")
            if (File(logFile).exists()) {
                RtcLog.d("LogFile:" + true)
            } else {
                RtcLog.d("LogFile:" + false)
            }
        }
        log.d("RtcEngine Init() > end")
        rtcEngine?.enableDualStreamMode(true)
        rtcEngine?.setDefaultMuteAllRemoteAudioStreams(false)
        rtcEngine?.setLocalVideoMirrorMode(1)
        rtcEngine?.setParameters("{\"che.video.enableRemoteViewMirror\":false}");
        // Reached only after RtcEngine.create succeeded.
        eventHandler?.onInitialed(true)
    }

    private fun joinChannelInHandler(channel: String, uid: Long) {
        if (rtcEngine == null) {
            return
        }

        RtcLog.d("joinChannel() - worker thread asynchronously $channel $uid")
        try {
            rtcEngine?.setParameters("{\"che.video.enableRemoteViewMirror\":false}");
            // The join timeout starts before the join call, so it also covers a join that throws.
            mEngineEventHandler?.startJoinTimeout()
            // Passes a null token and narrows uid back to Int; the returned code is only logged.
            RtcLog.d("joinChannel $channel $uid ${rtcEngine?.joinChannel(null, channel, "OpenLive", uid.toInt())}")
        } catch (e: Throwable) {
        }
        // The channel is recorded even when the join threw, because the catch above swallows every
        // Throwable.
        engineConfig?.mChannel = channel
    }

    /**
     * A null channel is a no-op; engineConfig is reset only when a client role has been stored.
     */
    private fun leaveChannelInHandler(channel: String?) {
        if (channel == null) {
            return
        }

        rtcEngine?.leaveChannel()
        val tempRole = engineConfig?.mClientRole
        if (tempRole != null) {
            RtcLog.d("leaveChannel $channel $tempRole")
            engineConfig?.reset()
            log.d("leaveChannel $channel $tempRole")
        }
    }

    /**
     * Starting unmutes the local stream and binds the view to the uid. Stopping mutes the stream
     * and binds a null view with uid 0.
     */
    private fun previewLocalInHandler(start: Boolean, view: SurfaceView?, uid: Long) {
        val engine = rtcEngine ?: return // check rtc engine
        if (start) {
            engine.muteLocalVideoStream(false)
            rtcEngine?.setupLocalVideo(VideoCanvas(view, 1, uid.toInt()))
        } else {
            engine.muteLocalVideoStream(true)
            rtcEngine?.setupLocalVideo(VideoCanvas(null, 1, 0));
        }
    }

    /**
     * There is no engine check; with rtcEngine null, the safe calls make this a no-op.
     */
    private fun previewRemoteInHandler(start: Boolean, view: SurfaceView?, uid: Long) {
        if (start) {
            rtcEngine?.setupRemoteVideo(VideoCanvas(view, 1, uid.toInt()))
        } else {
            rtcEngine?.setupRemoteVideo(VideoCanvas(null, 1, uid.toInt()));
        }
    }

    /**
     * Returns early when nothing was built; engineConfig and eventHandler are kept.
     */
    private fun releaseInHandler() {
        if (rtcEngine == null && mEngineEventHandler == null) {
            return
        }

        RtcLog.d("release() > start")
        if (channelJoinRoom) {
            channelJoinRoom = false
        }
        if (mEngineEventHandler != null) {
            mEngineEventHandler!!.onDestroy()
            mEngineEventHandler = null
        }

        if (rtcEngine != null) {
            RtcLog.d("RtcEngine > RtcEngine.destroy()")
            // A static call that destroys the SDK's engine instance, after which the reference is
            // dropped.
            RtcEngine.destroy()
            rtcEngine = null
        }
        RtcLog.d("release() > end")
    }

    ///////////////////////////////////////////////impl///////////////////////////////////////////////

    fun configEngine(cRole: Int) {
        log.w("configEngine() - worker thread asynchronously $cRole")
        val envMsg = Message()
        envMsg.what = ACTION_WORKER_CONFIG_ENGINE
        envMsg.obj = arrayOf(cRole)
        // This check runs on the caller's thread, while rtcEngine is set on the handler's thread,
        // so a call made right after init() but before initInHandler runs is dropped.
        rtcEngine ?: return
        handler!!.sendMessage(envMsg)
    }

    ///////////////////////////////////////////////impl///////////////////////////////////////////////

    fun eventHandler(): EngineEventHandler? {
        return mEngineEventHandler
    }

    fun joinChannel(channel: String, uid: Long?) {
        // A null uid drops the request without logging.
        if (uid == null) return
        log.w("joinChannel() - worker thread asynchronously $channel $uid")
        val envMsg = Message()
        envMsg.what = ACTION_WORKER_JOIN_CHANNEL
        envMsg.obj = arrayOf(channel)
        // Keeps only the low 32 bits: for example, 4294967295L becomes -1, and handleMessage
        // widens it back.
        envMsg.arg1 = uid.toInt()//强制转成int
        rtcEngine ?: return
        handler!!.sendMessage(envMsg)
    }

    fun leaveChannel(channel: String?) {
        log.w("leaveChannel() - worker thread asynchronously $channel")
        val envMsg = Message()
        envMsg.what = ACTION_WORKER_LEAVE_CHANNEL
        envMsg.obj = channel
        rtcEngine ?: return
        handler!!.sendMessage(envMsg)
    }

    fun mockJoinChannelSuccess(channel: String, uid: Long) {
        RtcLog.d("mockJoinChannelSuccess====")
        // Fires the join-success callback directly with elapsed 0, without any engine call; it
        // does nothing before init, while the event handler is null.
        mEngineEventHandler?.mRtcEventHandler?.onJoinChannelSuccess(channel, uid.toInt(), 0)
    }

    fun release() {
        RtcLog.d("exit() - exit app thread asynchronously")
        if (channelJoinRoom) {
            channelJoinRoom = false
        }
        // Posted even if init never ran; releaseInHandler then returns early.
        handler!!.sendEmptyMessage(ACTION_WORKER_THREAD_RELEASE)
    }

    /**
     * removeMessages drops an init that is still pending, so repeated calls leave at most one
     * queued.
     */
    @Synchronized
    fun init(event: RtcEventHandler) {
        channelJoinRoom = false
        eventHandler = event
        handler!!.removeMessages(MSG_INITIAL_RTC)
        handler!!.sendEmptyMessage(MSG_INITIAL_RTC)
    }

    companion object {
        private val log = YrLogger(AgoraWorkerManager::class.java.simpleName)

        private var agoraWorkerManager: AgoraWorkerManager? = null

        private const val ACTION_WORKER_THREAD_RELEASE = 4113
        private const val ACTION_WORKER_JOIN_CHANNEL = 8208
        private const val ACTION_WORKER_LEAVE_CHANNEL = 8209
        private const val ACTION_WORKER_CONFIG_ENGINE = 8210
        private const val ACTION_WORKER_PREVIEW_LOCAL = 8212
        private const val ACTION_WORKER_PREVIEW_REMOVE = 8214

        private const val MSG_INITIAL_RTC = 8215

        /**
         * Lazily creates the single shared instance under a class lock; the non-init message cases
         * depend on this instance.
         */
        fun getInstance(): AgoraWorkerManager? {
            if (Companion.agoraWorkerManager == null) {
                synchronized(AgoraWorkerManager::class.java) {
                    if (Companion.agoraWorkerManager == null) {
                        Companion.agoraWorkerManager = AgoraWorkerManager()
                    }
                }
            }

            return Companion.agoraWorkerManager
        }

        /**
         * A static flag shared across all instances; every write is logged.
         */
        var channelJoinRoom = false
            set(channelJoinRoom) {
                field = channelJoinRoom
                RtcLog.d("channelJoinRoom:$channelJoinRoom")
            }

        fun releaseChannelJoinRoom() {
            if (channelJoinRoom) {
                channelJoinRoom = false
            }
        }
    }

    init {
        // Each instance gets its own handler created with mainThread false and holding a weak
        // reference back to it.
        handler = AgoraWorkerEnginHandler(this, false)
    }
}
