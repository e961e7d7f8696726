/*
 * Drives one live-room TCP session over a Netty client: it connects, retries with a delay, calls
 * joinRoom or reJoinRoom, keeps heartbeats going and tears things down in stages. Reconnects and
 * timeouts are not run inline but queued as numbered messages on SocketClientHandler, so methods
 * that reschedule first clear pending messages and then post the next one. Netty callbacks carry
 * the socketClientId they were created with; flushSocketClientId replaces that id, so callbacks
 * from a dropped client fail checkSocketClientId and are discarded. A separate
 * SocketActiveCheckHandler wakes every 120 seconds and posts a timeout message when no traffic has
 * been seen for longer than that. initSocketClientListener sets the listener and starts that
 * check, connect starts attempts, and onDestory, onDestoryPool and releaseAll each release
 * different state.
 */
package com.sybelio.library.liveroom.socket.manager.client

import android.os.Message

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport
import com.sybelio.library.liveroom.common.utils.system.SystemUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.http.CourseNetworkChangedObserver
import com.sybelio.library.liveroom.http.CourseNetworkManager
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.library.liveroom.socket.manager.LiveSocketClientListener
import com.sybelio.library.liveroom.socket.manager.NettyTcpClient
import com.sybelio.library.liveroom.socket.manager.OnClientStateListener
import com.sybelio.library.liveroom.socket.manager.SocketClientConfig
import com.sybelio.library.liveroom.socket.manager.SocketException
import com.sybelio.library.liveroom.socket.netty.NettyInitException
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler
import com.sybelio.network.NetworkUtils
import com.sybelio.utils.Utils

import io.netty.channel.nio.NioEventLoopGroup
import io.netty.util.ResourceLeakDetector

import java.io.IOException
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

abstract class BaseSocketClient(val sessionID: String) : OnClientStateListener, CourseNetworkChangedObserver, ISocketSession, IRoomSession, ISocketExt {

    companion object {
        /**
         * Once roomExceptionCount exceeds this, onException gives up: the eleventh failure counted
         * while the network is available calls onExit and schedules no retry.
         */
        const val MAX_EXCEPTION_COUNT = 10
        const val INIT_CONNECT_MAX_COUNT = 3
        private const val DEFAULT_SECONDS = 1000
        /**
         * DEFAULT_SECONDS is one second in milliseconds; this value, 120000, is used at once as a
         * message code, as the check delay in milliseconds and as the idle threshold in
         * checkAnyActionTimeout.
         */
        private const val MSG_CHECK_ACTION_TIMEOUT = DEFAULT_SECONDS * 120
    }

    /**
     * Lowers java.util.logging levels of noisy Netty internals and, in test config, turns on
     * advanced buffer leak detection; any Throwable is swallowed so logging setup can never fail
     * construction.
     */
    init {
        try {
            val level = "io.netty.util.internal.PlatformDependent0"
            val logger = Logger.getLogger(level)
            logger.level = Level.WARNING

            val channelIdLevel = "io.netty.channel.DefaultChannelId"
            val channelIdLogger = Logger.getLogger(channelIdLevel)
            channelIdLogger.level = Level.WARNING


            val channelIdPromiseLevel = "io.netty.util.concurrent.DefaultPromise"
            val promiseLogger = Logger.getLogger(channelIdPromiseLevel)
            promiseLogger.level = Level.SEVERE


            val channelPipelineLevel = "io.netty.channel.DefaultChannelPipeline"
            val pipelineLogger = Logger.getLogger(channelPipelineLevel)
            pipelineLogger.level = Level.SEVERE

            if (LiveRoomLibraryConfig.isTest()) {
                ResourceLeakDetector.setLevel(ResourceLeakDetector.Level.ADVANCED)
            }
        } catch (e: Throwable) {
            //异常 吞吞
        }
        try {
            val level = "io.netty.util.internal.PlatformDependent0"
            val logger = Logger.getLogger(level)
            logger.level = Level.WARNING

            val channelIdLevel = "io.netty.channel.DefaultChannelId"
            val channelIdLogger = Logger.getLogger(channelIdLevel)
            channelIdLogger.level = Level.WARNING
        } catch (e: Throwable) {
            //异常 吞吞
        }
    }

    protected var mListener: LiveSocketClientListener? = null
    /**
     * Attempts since the last successful onActive; compared against
     * SocketClientConfig.tryConnectMaxCount in onException.
     */
    var tryCount: Int = 0
    protected var host: String? = null
    protected var port: Int = 0
    protected var token: String? = ""
    protected var isLogin: Boolean = false
    /**
     * Set on the first join success and never cleared in this class; once true, tryConnect no
     * longer calls onExit.
     */
    protected var isBaseLogin: Boolean = false
    protected var isConnecting: Boolean = false
    /**
     * Set by disconect and cleared by connect; while true, tryConnect returns at once, so queued
     * reconnect messages do nothing.
     */
    protected var isDisContentFromUser: Boolean = false
    protected var tcpClient: INettyTcp? = null
    protected var mLoopGroup: NioEventLoopGroup? = null
    /**
     * Current client generation: empty until the first flush, then the current time in
     * milliseconds as text.
     */
    protected var socketClientId: String = ""

    /**
     * 记录socket最近一次活跃的时间
     */
    protected var socketLastActiveTime: Long = 0
    protected var checkHandler: SocketActiveCheckHandler? = null
    protected var handler: SocketClientHandler? = null
    /**
     * Attempts since connect or onDestory; onActive does not reset it, so it keeps counting across
     * reconnects.
     */
    protected var initConnectCount: Int = 0
    /**
     * Reset to 0 only on join or rejoin success.
     */
    protected var roomExceptionCount: Int = 0 //异常服务器错误次数 超过最大值 停止重连

    /**
     * Runs after the field initializers above, in textual order; placed above them, the = null
     * initializers would overwrite both handlers. Both hold this client through a weak reference.
     */
    init {
        handler = SocketClientHandler(this, false)
        checkHandler = SocketActiveCheckHandler(this, false)
        try {
            val level = "io.netty.util.internal.PlatformDependent0"
            val logger = Logger.getLogger(level)
            logger.level = Level.WARNING

            val channelIdLevel = "io.netty.channel.DefaultChannelId"
            val channelIdLogger = Logger.getLogger(channelIdLevel)
            channelIdLogger.level = Level.WARNING
        } catch (e: Throwable) {
            //异常 吞吞
        }
    }


    /**
     * Self-rescheduling timer: each MSG_CHECK_ACTION_TIMEOUT message runs the idle check and posts
     * the next one 120 s later, until releaseAll removes the messages. Because checks run every
     * 120 s, an idle gap is caught between 120 and almost 240 s after the last activity.
     */
    class SocketActiveCheckHandler(liveSocketClient: BaseSocketClient?, mainThread: Boolean) : AbstractThreadWeakReferenceHandler<BaseSocketClient>(liveSocketClient, mainThread) {

        override fun handleMessage(msg: Message?, socketClient: BaseSocketClient?) {
            when (msg?.what) {
                MSG_CHECK_ACTION_TIMEOUT -> {
                    socketClient?.checkAnyActionTimeout()
                    sendEmptyMessageDelayed(MSG_CHECK_ACTION_TIMEOUT, MSG_CHECK_ACTION_TIMEOUT.toLong())
                }
            }
        }
    }

    /**
     * 尝试发送消息
     */
    fun trySendRequest(buffers: Any?) {
        // Writes straight to the current Netty client on the calling thread, unlike sendRequest,
        // which goes through the handler queue; does nothing when no client exists.
        tcpClient?.sendRequest(buffers)
    }


    /**
     * 3000 ms plus a random 0 to timeOutTryConnentFirst*1000-1 ms; with timeOutTryConnentFirst = 2
     * the delay falls in 3000..4999 ms. Random.nextInt needs a positive bound, so that setting
     * must be at least 1.
     */
    fun getTryDelayMillis(): Long {
        //3秒基础延迟 加随机延迟
        return DEFAULT_SECONDS * 3L + random.nextInt(SocketClientConfig.timeOutTryConnentFirst * DEFAULT_SECONDS)
    }

    fun connect(host: String, port: Int) {
        this.host = host
        // Port 0 falls back to 8114. The host stored here is later replaced by tryConnect, which
        // draws a random host from DNS_CONFIG.
        this.port = if (port == 0) 8114 else port
        isDisContentFromUser = false
        // Tearing down first also clears every queued handler message, so the message posted below
        // is the only one pending; posting before this call would lose it.
        tryDisconect()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "send connect:$host:$port::tcpClient==>${getTcpClientHashcode()}")
        }
        initConnectCount = 0
        handler?.sendEmptyMessage(1000)
    }

    fun disconect() {
        // Setting the flag before clearing messages makes any reconnect that still arrives return
        // early in tryConnect.
        isDisContentFromUser = true
        handler?.removeAllMessages()
        if (handler != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "send disconect~~~::tcpClient==>${getTcpClientHashcode()}")
            }
            handler?.sendEmptyMessage(1001)
        }
    }

    //获取session 没有空判断
    fun checkSessionId(): Boolean {
        return true
    }

    fun getTcpClientHashcode(): Int {
        return tcpClient?.hashCode() ?: 0
    }

    /**
     * Compares a callback's generation id with the current one; each flush makes every earlier id
     * fail here.
     */
    fun checkSocketClientId(socketClientId: String): Boolean {
        return socketClientId.equals(this.socketClientId)
    }

    fun flushSocketClientId() {
        // Ids are the wall-clock time in milliseconds, so two flushes within one millisecond yield
        // equal ids.
        socketClientId = System.currentTimeMillis().toString()
    }

    fun removeReqTimeout() {
        handler?.let {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "removeReqTimeout~~~::tcpClient==>${getTcpClientHashcode()}")
            }
            it.removeTimeoutMessages()
        }
    }

    /**
     * Prepares a fresh session: registers for network changes, drops token and login state, quiets
     * Netty logging again, starts the 120 s activity check and reports the current network type.
     * It does not connect by itself.
     */
    fun initSocketClientListener(mListener: LiveSocketClientListener?) {
        CourseNetworkManager.registerObserver(this)
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "initSocketClient==>${hashCode()}")
        }
        this.mListener = mListener
        token = ""
        isLogin = false
        isConnecting = false
        try {
            val level = "io.netty.util.internal.PlatformDependent0"
            val logger = Logger.getLogger(level)
            logger.level = Level.WARNING

            val channelLevel = "io.netty.channel.DefaultChannelId"
            val channelLogger = Logger.getLogger(channelLevel)
            channelLogger.level = Level.WARNING

            val channelIdPromiseLevel = "io.netty.util.concurrent.DefaultPromise"
            val promiseLogger = Logger.getLogger(channelIdPromiseLevel)
            promiseLogger.level = Level.SEVERE


            val channelPipelineLevel = "io.netty.channel.DefaultChannelPipeline"
            val pipelineLogger = Logger.getLogger(channelPipelineLevel)
            pipelineLogger.level = Level.SEVERE
        } catch (e: Throwable) {
            //异常 吞吞
        }
        // The first check fires 120 s from now; SocketActiveCheckHandler reposts it after each
        // run.
        checkHandler?.sendEmptyMessageDelayed(MSG_CHECK_ACTION_TIMEOUT, MSG_CHECK_ACTION_TIMEOUT.toLong())
        LiveRoomSdkStatisticsManager.onEventInfo("socket_network_state",
                CourseNetworkManager.getNetworkDesc(),
                sessionID)
    }


    fun exitRoom() {
        // Flushing first makes callbacks from the client being destroyed fail the id check; the
        // tcpClient field itself stays set.
        flushSocketClientId()
        try {
            if (tcpClient != null) {
                tcpClient?.onDestory()
            }
        } catch (e: Throwable) {
            //异常 吞吞
        }
    }


    /**
     * 处理返回包
     *
     * @param buffers
     */
    override fun onResponseByte(buffers: ByteArray?, socketClientId: String) {
        // A callback from an older client generation goes to onDestoryClient instead of reaching
        // the listener.
        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        // Every received packet counts as activity for checkAnyActionTimeout.
        socketLastActiveTime = System.currentTimeMillis()
        mListener?.onResponseByte(buffers)
    }


    /**
     * Idle event from the netty client: same handling as LiveBaseSocketClient.onHeadBeat.
     */
    override fun onHeadBeat(socketClientId: String) {
        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("Netty", "onHeadBeat" + "::IdleStateEvent")
        }
        sendHeartbeat()
    }

    /**
     * Passes the current id, so the generation check in onException passes and the normal
     * failure-and-retry path runs.
     */
    override fun heartbeatTimeout() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onConnectTimeoutException~~~::tcpClient==>${getTcpClientHashcode()}")
        }
        onException(Exception("heart time out!!"), socketClientId)
    }

    /**
     * Leaves the room, tears the client down and posts 1000; the post must follow tryDisconect
     * because tryDisconect clears all queued messages.
     */
    override fun joinRoomTimeout() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "joinRoomTimeout~~~::tcpClient==>${getTcpClientHashcode()}")
        }
        LiveRoomSdkStatisticsManager.onEventInfo("socket_join_room_fail", "join room time out", "-1")
        leaveRoom()
        tryDisconect()
        handler?.sendEmptyMessage(1000)
    }

    /**
     * Same sequence as joinRoomTimeout without leaveRoom; the post sits inside handler?.let, so
     * nothing is queued after releaseAll.
     */
    override fun reJoinRoomTimeout() {
        tryDisconect()
        LiveRoomSdkStatisticsManager.onEventInfo("socket_rejoin_room_fail", "rejoin room time out", "-1")
        handler?.let {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "rejoinRoomTimeout~~~::tcpClient==>${getTcpClientHashcode()}")
            }
            handler?.sendEmptyMessage(1000)
        }
    }

    override fun socketDataTimeout() {

    }

    override fun connectTimeout() {
        tryDisconect()
        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_fail", "$host", "$port", "time out", sessionID)
        // Flushes again even when tryDisconect found no client, so a late result from the
        // timed-out attempt is rejected.
        flushSocketClientId()
        handler?.let {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "connectTimeout~~~::tcpClient==>${getTcpClientHashcode()}")
            }
            handler?.sendEmptyMessage(1000)
        }

    }


    /**
     * One attempt: bumps tryCount, replaces all queued messages with a single 3000 message due in
     * 3 s, picks a host, reuses or creates the event loop group and hands it to a freshly built
     * client.
     */
    override fun tryConnect() {
        if (isDisContentFromUser) {
            return
        }
        if (!checkSessionId()) {
            onDestory()
            onDestoryPool()
            return
        }
        isLogin = false
        isConnecting = true
        tryCount++
        handler?.removeAllMessages()
        handler?.sendEmptyMessageDelayed(3000, 3000L)
        // Counts earlier attempts: connect resets it to 0, so attempts 1 to 4 see 0 to 3 and the
        // fifth sees 4 and calls onExit if no join ever succeeded; every later attempt calls it
        // again, and the attempt still proceeds.
        if (initConnectCount > 3 && !isBaseLogin && checkSessionId()) {
            mListener?.onExit(SocketException("持续无法加入房间！！"))
        }
        host = LiveRoomLibraryConfig.DNS_CONFIG.getRandomHOST()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "tryConnect：$host:$port initConnectCount:$initConnectCount")
        }
        // One NioEventLoopGroup serves all attempts; onDestoryPool shuts it down and the next
        // attempt creates a new one.
        if (mLoopGroup == null) {
            mLoopGroup = NioEventLoopGroup()
        }
        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_start", "$host", "$port", "connect", sessionID)
        buildTcpCLient()
        if (tcpClient != null) {
            tcpClient?.connect(mLoopGroup, host, port)
        }
        initConnectCount++
    }


    /**
     * Only an existing client has its login flag cleared, id flushed and connection destroyed;
     * onOutClearAll and clearing the queue always run, so callers posting a follow-up message must
     * do so afterwards.
     */
    override fun tryDisconect() {
        if (tcpClient != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "tryDisconect~~~::tcpClient==>${getTcpClientHashcode()}")
            }
            isLogin = false
            flushSocketClientId()
            try {
                tcpClient?.onDestory()
                tcpClient?.disconect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the catch, so a client whose shutdown threw an Exception is still
            // dropped.
            tcpClient = null
        }
        onOutClearAll()
        handler?.removeAllMessages()
    }


    override fun onException(throwable: Throwable?, socketClientId: String) {
        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        // A Netty initialisation failure also discards the event loop group, so the next
        // tryConnect creates a new one.
        if (throwable is NettyInitException) {
            onDestoryPool()
        }
        flushSocketClientId()
        isConnecting = false

        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_fail", "$host", "$port", throwable?.message
                ?: "connect err!!!", sessionID)
        if (!checkSessionId()) {
            mListener?.onExit(SocketException("无效的状态"))
        }
        // Failures while offline do not count toward MAX_EXCEPTION_COUNT.
        if (NetworkUtils.isNetworkAvailable()) {
            roomExceptionCount++
        }
        if (roomExceptionCount > MAX_EXCEPTION_COUNT) {
            mListener?.onExit(SocketException("异常无法正常使用直播间！"))
            return
        }
        throwable?.printStackTrace()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onException~~~::tryCount==>${tryCount}")
        }
        // && binds tighter than ||: the branch runs when tryCount reached the configured maximum,
        // or when initConnectCount is 3, 6, 9 and so on. Only then is the listener told the socket
        // is inactive, and only then does a missing network lead to message 7001 instead of a
        // timed retry.
        if (tryCount >= SocketClientConfig.tryConnectMaxCount || initConnectCount > 0 && initConnectCount % 3 == 0) {
            mListener?.onInActive()

            if (!NetworkUtils.isNetworkAvailable()) {
                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                    LiveLog.d("NettyClientFactory", "onException~~~::tcpClient==>::tcpClient==>无网络延迟重连")
                }
                handler?.sendEmptyMessage(7001)
                return
            }
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onException~~~::tcpClient==>::tcpClient==>延迟重连")
        }
        // Otherwise retry after getTryDelayMillis, 3 s plus jitter.
        handler?.sendEmptyMessageDelayed(1000, getTryDelayMillis())
    }


    /**
     * Resets tryCount and pending timers, marks activity, and calls reJoinRoom when a token from
     * an earlier join is kept, otherwise joinRoom. initConnectCount and roomExceptionCount keep
     * their values.
     */
    override fun onActive(socketClientId: String) {
        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        isConnecting = false
        tryCount = 0
        handler?.removeAllMessages()
        socketLastActiveTime = System.currentTimeMillis()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "lastActionTime reset!!!")
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("Netty", "onActive+--->${token}")
        }
        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_success", "$host", "$port", "$sessionID")
        mListener?.onActive()
        if (!Utils.isStringEmpty(token)) {
            reJoinRoom()
        } else {
            joinRoom()
        }
    }


    /**
     * Invalidates callbacks, stops network observation, reports an in-progress connect as failed,
     * clears login and queued work and drops the listener. The Netty client, event loop group and
     * handlers stay; onDestoryPool and releaseAll release those.
     */
    fun onDestory() {
        flushSocketClientId()
        CourseNetworkManager.unregisterObserver(this)
        if (isConnecting) {
            isConnecting = false
            LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_fail", "$host", "$port", "user exit room", sessionID)
        }
        isLogin = false
        token = ""
        handler?.removeAllMessages()
        handler?.removeCallbacksAndMessages()
        onOutClearAll()
        initConnectCount = 0
        if (mListener != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "onDestory~~~::tcpClient==>::tcpClient==>${getTcpClientHashcode()}")
            }
            mListener = null
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onDestory==>${hashCode()}")
        }
    }

    fun actionTimeout() {
        // Tears down and reconnects after 500 ms; tryDisconect has already cleared the queue
        // before removeAllMessages runs.
        tryDisconect()
        handler?.removeAllMessages()
        handler?.sendEmptyMessageDelayed(1000, 500)
    }


    fun onDestoryPool() {
        // shutdownGracefully does not wait for completion; the field is nulled at once so the next
        // tryConnect builds a new group.
        mLoopGroup?.shutdownGracefully()
        mLoopGroup = null
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onDestoryPool==>${hashCode()}")
        }
    }

    fun onDestoryClient() {
        // A late callback from a replaced client leaves the client that holds the current id in
        // place.
        if ((tcpClient as? NettyTcpClient)?.sessionId == socketClientId) {
            return
        }
        // Otherwise a new id is issued and the current client, whatever it is, is destroyed and
        // dropped.
        flushSocketClientId()
        try {
            if (tcpClient != null) {
                tcpClient?.onDestory()
            }
            tcpClient = null
        } catch (e: Throwable) {
            //异常 吞吞
        }
    }

    /**
     * Destroys the client and both handlers and nulls them; afterwards every handler?. call here
     * does nothing, including sendRequest and all reconnect scheduling.
     */
    fun releaseAll() {
        flushSocketClientId()
        try {
            if (tcpClient != null) {
                tcpClient?.onDestory()
            }
            tcpClient = null
        } catch (e: Throwable) {
            //异常 吞吞
        }
        handler?.removeCallbacksAndMessages()
        handler?.onDestroy()
        handler = null
        checkHandler?.removeCallbacksAndMessages()
        checkHandler?.onDestroy()
        checkHandler = null
    }


    override fun networkStateChange(type: Int, info: String?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "networkStateChange==>${type}")
        }
        val networkDesc = CourseNetworkManager.getNetworkDesc()
        LiveRoomSdkStatisticsManager.onEventInfo("socket_network_change", "$host", "$port",networkDesc, sessionID)
        // Any network change is answered with an immediate 7001, the same message onException
        // posts when the network is gone.
        handler?.sendEmptyMessage(7001)
    }


    /**
     * Replaces queued work with message 5000 due in 5 s; notifyJoinRoomSuccess cancels it through
     * removeAllMessages.
     */
    fun notifyJoinRoom(msg_no: String) {
        isLogin = false
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyJoinRoom~~~::tcpClient==>${getTcpClientHashcode()}")
        }
        handler?.removeAllMessages()
        handler?.sendEmptyMessageDelayed(5000, 5000L)
        LiveRoomSdkStatisticsManager.onEventInfo("socket_join_room", "$msg_no", sessionID)
    }

    fun notifyJoinRoomSuccess(token: String?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyJoinRoomSuccess~~~::tcpClient==>${getTcpClientHashcode()}")
        }
        // The token is kept for later rejoins; together with isLogin it lets sendHeartbeatByte
        // send.
        this.token = token
        isLogin = true
        isBaseLogin = true
        roomExceptionCount = 0
        handler?.removeAllMessages()
        sendHeartbeat()
    }

    /**
     * Arms message 5001 for 5 s; token must be non-null here, since token!! throws
     * NullPointerException otherwise.
     */
    fun notifyRejoinRoom(msg_no: String) {
        isLogin = false
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyRejoinRoom~~~::tcpClient==>${getTcpClientHashcode()}")
        }
        handler?.removeAllMessages()
        handler?.sendEmptyMessageDelayed(5001, 5000L)
        LiveRoomSdkStatisticsManager.onEventInfo("socket_rejoin_room", "$msg_no", token!!, sessionID)
    }

    fun notifyRejoinRoomSuccess(token: String?) {
        this.token = token
        isLogin = true
        roomExceptionCount = 0
        handler?.removeAllMessages()
        sendHeartbeat()
    }

    /**
     * Clearing the token makes the next onActive call joinRoom rather than reJoinRoom and stops
     * sendHeartbeatByte from sending.
     */
    fun notifyLeaveRoom() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyLeaveRoom~~~::tcpClient==>${getTcpClientHashcode()}")
        }
        token = ""
        isLogin = false
    }

    /**
     * Payloads over 65 bytes are gzipped with first header byte 0x90, others stay raw with 0x10;
     * the second header byte stays 0, and the body is prefixed with its length from intToBytesBig.
     * A 40-byte payload gives a 42-byte body of 0x10, 0x00 and the payload, preceded by the
     * encoded 42.
     */
    @Throws(IOException::class)
    fun leaveRoomByte(buffers: ByteArray) {
        var data = buffers
        if (data.size > 65) {
            data = CourseToolSupport.gzip(data)
        }
        val publicLength = 2
        val body = ByteArray(data.size + publicLength) // 加入前两位 传输类型
        if (buffers.size > 65) {
            body[0] = 0x90.toByte()
        } else {
            body[0] = 0x10.toByte()
        }
        System.arraycopy(data, 0, body, publicLength, data.size)
        val messageByte = CourseToolSupport.intToBytesBig(body.size)        // 加入长度
        val target = ByteArray(messageByte.size + body.size)
        System.arraycopy(messageByte, 0, target, 0, messageByte.size)
        System.arraycopy(body, 0, target, messageByte.size, body.size)
        // Queued through the handler, so notifyLeaveRoom may clear the token before the frame is
        // written.
        sendRequest(target)
        notifyLeaveRoom()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "leaveRoom~~~::tcpClient==>${getTcpClientHashcode()}")
        }
    }

    /**
     * Sends only while logged in with a token; uses the same framing as leaveRoomByte but writes
     * straight to tcpClient, skipping the queue.
     */
    fun sendHeartbeatByte(buffers: ByteArray) {
        try {
            if (Utils.isStringEmpty(token) || !isLogin) {
                return
            }
            // A sent heartbeat counts as activity, so the 120 s idle check stays quiet while
            // heartbeats run.
            socketLastActiveTime = System.currentTimeMillis()
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "lastActionTime reset!!!")
            }
            var data = buffers
            if (data.size > 65) {
                data = CourseToolSupport.gzip(data)
            }
            val publicLength = 2
            val body = ByteArray(data.size + publicLength) // 加入前两位 传输类型
            if (buffers.size > 65) {
                body[0] = 0x90.toByte()
            } else {
                body[0] = 0x10.toByte()
            }
            System.arraycopy(data, 0, body, publicLength, data.size)
            val messageByte = CourseToolSupport.intToBytesBig(body.size)        // 加入长度
            val target = ByteArray(messageByte.size + body.size)
            System.arraycopy(messageByte, 0, target, 0, messageByte.size)
            System.arraycopy(body, 0, target, messageByte.size, body.size)
            tcpClient?.sendRequest(target)
            // 心跳超时检测 10秒
            if (handler != null) {
                // Each heartbeat moves the single 6001 deadline to 10 s after the latest send;
                // removing first keeps only one pending.
                handler?.removeMessages(6001)
                handler?.sendEmptyMessageDelayed(6001, 10000L)
            }
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "send MSG_HEART_TIMEOUT DELAYED 10 ~~~::tcpClient==>${getTcpClientHashcode()}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queues the request as message 4001 with the request as obj; when handler is null, after
     * releaseAll, the request is dropped.
     */
    fun sendRequest(request: Any) {
        if (handler != null) {
            val message = handler?.obtainMessage()
            message?.what = 4001
            message?.obj = request
            handler?.sendMessage(message)
        }
    }


    /**
     * Drops the current client and schedules 1000 after 500 ms without clearing other queued
     * messages, unlike tryDisconect.
     */
    fun resumeNetworkConnect() {
        flushSocketClientId()
        try {
            tcpClient?.onDestory()
            tcpClient?.disconect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tcpClient = null
        handler?.sendEmptyMessageDelayed(1000, 500)


    }


    /**
     * Skipped while the activity is invalid or in background. With last activity at t, a check at
     * t+130000 sees 130000 > 120000 and posts MSG_CHECK_ACTION_TIMEOUT to the main handler, not to
     * checkHandler.
     */
    private fun checkAnyActionTimeout() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "checkAnyActionTimeout connect:$host:$port::tcpClient==>${getTcpClientHashcode()}")
        }
        if (SystemUtil.isActivityInviladate(LiveRoomLibraryConfig.getActivity())) {
            return
        }
        if (LiveRoomLibraryConfig.SESSION_CONFIG.isActivityBackground) {
            return
        }

        val now = System.currentTimeMillis()
        val timeout = now - socketLastActiveTime
        if (timeout > MSG_CHECK_ACTION_TIMEOUT) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "checkAnyActionTimeout timeout:$timeout")
            }
            handler?.sendEmptyMessage(MSG_CHECK_ACTION_TIMEOUT)
        }
    }

    /**
     * Initialised after both init blocks because of its position; getTryDelayMillis reads it for
     * the reconnect jitter.
     */
    protected var random: Random = Random()
}
