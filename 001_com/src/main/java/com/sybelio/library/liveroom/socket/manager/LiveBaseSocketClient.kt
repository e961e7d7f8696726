/*
 * Keeps one Netty TCP connection to a room server alive: it connects, joins or rejoins the room,
 * sends heartbeats and reconnects after timeouts, errors or network changes. Public methods and
 * connection callbacks post Message codes to NettyClientFactoryHandler, whose handleMessage calls
 * the private steps, so state changes run one after another on that handler. socketClientId is
 * regenerated on every teardown, and a callback whose id does not match it is dropped and goes to
 * onDestoryClient. SocketActiveCheckHandler re-posts a check every two minutes and forces a
 * reconnect when nothing has been received for that long. Subclasses build the client and supply
 * the join, leave, rejoin, heartbeat and cleanup steps.
 */
package com.sybelio.library.liveroom.socket.manager

import android.os.Message

import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport
import com.sybelio.library.liveroom.common.utils.system.SystemUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.http.CourseNetworkChangedObserver
import com.sybelio.library.liveroom.http.CourseNetworkManager
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.library.liveroom.socket.manager.client.INettyTcp
import com.sybelio.library.liveroom.socket.netty.NettyInitException
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler
import com.sybelio.network.NetworkUtils
import com.sybelio.utils.Utils

import io.netty.channel.DefaultChannelId
import io.netty.channel.DefaultChannelPipeline
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.util.ResourceLeakDetector
import io.netty.util.concurrent.DefaultPromise

import java.io.IOException
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

/**
 *
 * 类描述：   Socket通讯基础类
 *
 */
abstract class LiveBaseSocketClient(val sessionID: String) : OnClientStateListener, CourseNetworkChangedObserver {

    ///////////////////////////////////////////////////////////////////////////
    // 属性定义区域
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Netty通讯实体
     */
    protected var tcpClient: INettyTcp? = null
    /**
     * 连接的host
     */
    protected var host: String? = null
    /**
     * Set by connect, which replaces a port of 0 with 8114.
     */
    protected var port: Int = 0
    /**
     * 存储接收消息等线程池
     */
    protected var mLoopGroup: NioEventLoopGroup? = null
    /**
     * 监听接收消息的listener
     */
    protected var mListener: LiveSocketClientListener? = null


    /**
     * 标志位控制
     */
    protected var isLogin = false
    /**
     * True from tryConnect until onInnerActive or onInnerException clears it; onDestory uses it to
     * report an interrupted connect as "user exit room".
     */
    protected var isConnecting = false
    /**
     * Set on the first successful join and reset by no method in this class; tryConnect raises the
     * persistent-failure exit only while it is still false.
     */
    protected var isBaseLogin = false
    /**
     * 控制是用户主动断开连接吗？
     */
    protected var isDisContentFromUser = false
    /**
     * 控制timeout任务重试
     */
    var tryCount = 0
    /**
     * 加入房间的token
     */
    protected var token: String? = ""
    /**
     * 对于每一个连接生成唯一客户端ID
     */
    protected var socketClientId: String = ""

    /**
     * Read only by tryDelayMillis.
     */
    private var random: Random?

    /**
     * 初始化连接此时的次数
     */
    var initConnectCount: Int = 0
    /**
     * socket 发生异常的次数
     */
    var connectExceptionCount = 0


    /**
     * Refreshed on channel active, on every received response and on each heartbeat sent;
     * checkAnyActionTimeout measures idle time from it.
     */
    protected var socketLastActiveTime: Long = 0

    /**
     * 课程上下文判断
     */
    protected val activityHash: Int

    /**
     * 控制消息handler
     */
    protected var handler: NettyClientFactoryHandler? = null

    /**
     * 定时检测长连接是否有效
     */
    protected var checkHandler: SocketActiveCheckHandler? = null


    /**
     * 获取tcpclient的hashCode
     */
    val tcpClientHashcode: Int
        get() {
            // Gives 0 when there is no client; used only in log lines.
            return if (this.tcpClient != null) {
                this.tcpClient.hashCode()
            } else 0

        }

    /**
     * 获取下次发送消息的延迟
     */
    val tryDelayMillis: Long
        get() {
            // Base delay is 3000 ms plus a random part in [0, timeOutTryConnentFirst * 1000).
            // Example: if timeOutTryConnentFirst were 5, the delay falls between 3000 and 7999 ms,
            // which spreads out reconnects.
            return DEFAULT_SECONDS * 3L + random!!.nextInt(SocketClientConfig.timeOutTryConnentFirst * DEFAULT_SECONDS)
        }

    /**
     * Stores the hash of the activity present at construction, or -1 if there is none.
     * checkActivityHash uses -2 for a missing activity, so a client created with no activity never
     * passes that check.
     */
    init {
        this.random = Random()
        val activity = LiveRoomLibraryConfig.getActivity()
        this.activityHash = activity?.hashCode() ?: -1
        try {
            // Raises the java.util.logging level of noisy Netty classes; any failure here is
            // ignored so construction goes on.
            val logger = Logger.getLogger("io.netty.util.internal.PlatformDependent0")
            logger.level = Level.WARNING

            val logger_DefaultChannelId = Logger.getLogger(DefaultChannelId::class.java.name)
            logger_DefaultChannelId.level = Level.WARNING

            val logger_DefaultPromise = Logger.getLogger(DefaultPromise::class.java.name)
            logger_DefaultPromise.level = Level.SEVERE

            val logger_DefaultChannelPipeline = Logger.getLogger(DefaultChannelPipeline::class.java.name)
            logger_DefaultChannelPipeline.level = Level.SEVERE

            // 测试环境打开netty内存泄漏检测
            if (LiveRoomLibraryConfig.isTest()) {
                // ADVANCED leak detection is enabled only in the test setup, because it adds
                // tracking cost.
                ResourceLeakDetector.setLevel(ResourceLeakDetector.Level.ADVANCED)
            }
        } catch (e: Throwable) {

        }

        // Makes networkStateChange get called; onDestory undoes this.
        CourseNetworkManager.registerObserver(this)
        // Both handlers are built with mainThread false and get this client back as the
        // nettyClientFactory argument of handleMessage.
        this.handler = NettyClientFactoryHandler(this, false)
        this.checkHandler = SocketActiveCheckHandler(this, false)
        try {
            val logger = Logger.getLogger("io.netty.util.internal.PlatformDependent0")
            logger.level = Level.WARNING

            val logger_DefaultChannelId = Logger.getLogger(DefaultChannelId::class.java.name)
            logger_DefaultChannelId.level = Level.WARNING
        } catch (e: Throwable) {

        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 逻辑处理区域
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 连接超时处理
     */
    private fun connectTimeout() {
        // Runs when MSG_CONNECT_TIMEOUT fires 3000 ms after tryConnect without onInnerActive
        // having removed it. Flushing the id makes any late callback from the abandoned client
        // fail checkSocketClientId.
        tryDisconect()
        flushSocketClientId()
        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_fail", host.toString(), port.toString(), "time out", sessionID)
        if (this.handler != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "connectTimeout~~~::tcpClient==>$tcpClientHashcode")
            }
            // Reconnects at once, with no backoff, unlike the exception path.
            handler?.sendEmptyMessage(MSG_CONNECT)
        }
    }

    /**
     * 加入房间超时处理
     */

    private fun joinRoomTimeout() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "joinRoomTimeout~~~::tcpClient==>$tcpClientHashcode")
        }
        LiveRoomSdkStatisticsManager.onEventInfo("socket_join_room_fail", "", "join room time out", "-1")

        // Lets the subclass send its leave step before the client is torn down.
        leaveRoom()

        tryDisconect()
        handler?.sendEmptyMessage(MSG_CONNECT)

    }

    /**
     * 心跳超时处理
     */
    private fun onHeartTimeoutException() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onConnectTimeoutException~~~::tcpClient==>$tcpClientHashcode")
        }
        // Uses the current id so the call passes the id check and follows the normal exception and
        // backoff path in onInnerException.
        onException(Exception("heart time out!!"), socketClientId)
    }

    /**
     * socket  channelActive 处理
     */
    private fun onInnerActive(socketClientId: String) {
        // A callback from a client that is no longer current is not handled; onDestoryClient
        // decides what to drop.
        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        // A successful connect resets the retry counter; initConnectCount is kept, so host
        // rotation in tryConnect still counts earlier attempts.
        tryCount = 0
        isConnecting = false
        // Removes the pending connect timeout and any queued connect, so the live channel is not
        // torn down by a stale message.
        removeOtherMessages()
        removeTimeoutMessages()
        socketLastActiveTime = System.currentTimeMillis()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("NettyClientFactory", "lastActionTime reset!!!")
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("Netty", "onActive+--->" + token)

        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_success", host.toString(), port.toString(), sessionID)
        // 处理监听，回调给应用开发者
        if (mListener != null) {
            mListener!!.onActive()
        }
        // A non-empty token means an earlier join succeeded and no leave or destroy has cleared it
        // since, so the room is rejoined rather than joined fresh.
        if (!Utils.isStringEmpty(token)) {
            reJoinRoom()
        } else {
            joinRoom()
        }
    }

    /**
     * socket 通讯异常 处理
     *
     * @param socketClientId 客户端id
     */
    private fun onInnerException(throwable: Throwable?, socketClientId: String?) {
        // Stale ids are ignored here too; a missing ExceptionObj reaches this point as a null id
        // and also fails the check.
        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        // Shuts the event loop group down so the next tryConnect creates a new one.
        if (throwable is NettyInitException) {
            onDestoryPool()
        }
        // Makes further callbacks from the failed client stale.
        flushSocketClientId()
        isConnecting = false
        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_fail", host.toString(), port.toString(), throwable?.message ?: "connect err!!!", sessionID)
        // The activity has changed since this client was created: the listener is told to exit,
        // but the retry logic below still runs.
        if (!checkActivityHash()) {
            if (mListener != null)
                mListener!!.onExit(SocketException("无效的状态"))
        }
        // Failures while offline do not count. Join and rejoin success reset this count; once it
        // passes MAX_EXCEPTION_COUNT (the 11th counted failure), the listener is told to exit and
        // no retry is scheduled.
        if (NetworkUtils.isNetworkAvailable()) {
            connectExceptionCount++
        }
        if (connectExceptionCount > MAX_EXCEPTION_COUNT) {
            if (mListener != null)
                mListener!!.onExit(SocketException("异常无法正常使用直播间！"))
            return
        }
        throwable?.printStackTrace()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onException~~~::tryCount==>$tryCount")
        }

        // && binds tighter than ||. The listener gets onInActive when retries reach
        // tryConnectMaxCount, or after every third attempt since connect(): initConnectCount of 3,
        // 6, 9 and so on. tryCount is reset only by tryDisconect, so it builds up across
        // back-to-back exception retries.
        if (tryCount >= SocketClientConfig.tryConnectMaxCount ||
            initConnectCount > 0 && initConnectCount % INIT_CONNECT_MAX_COUNT == 0
        ) {
            if (mListener != null) {
                mListener!!.onInActive()
            }
            // With no network, the code switches to polling through MSG_DISCONNECT_CHECK_NETWORK
            // instead of a timed retry. When online it falls through to the delayed reconnect.
            if (!NetworkUtils.isNetworkAvailable()) {
                if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                    LiveLog.d("NettyClientFactory", "onException~~~::tcpClient==>::tcpClient==>" + "无网络延迟重连")
                }
                handler?.sendEmptyMessage(MSG_DISCONNECT_CHECK_NETWORK)
                return
            }
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onException~~~::tcpClient==>::tcpClient==>" + "延迟重连")
        }
        // Backoff retry; the delay is worked out in tryDelayMillis.
        handler?.sendEmptyMessageDelayed(MSG_CONNECT, tryDelayMillis)
    }

    /**
     * 重新加入超时处理
     *
     */
    private fun rejoinRoomTimeout() {
        // Unlike connectTimeout, this does not flush socketClientId before reconnecting.
        tryDisconect()
        LiveRoomSdkStatisticsManager.onEventInfo("socket_rejoin_room_fail", "", "rejoin room time out", "-1")
        if (this.handler != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "rejoinRoomTimeout~~~::tcpClient==>$tcpClientHashcode")
            }
            handler?.sendEmptyMessage(MSG_CONNECT)
        }
    }

    /**
     * 通讯实体 断开
     */
    private fun tryDisconect() {

        // Tears down only when a client exists; the counter reset, the cleanup hook and the
        // message removal below run either way.
        if (this.tcpClient != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "tryDisconect~~~::tcpClient==>$tcpClientHashcode")
            }
            isLogin = false
            try {
                // Errors from destroy or disconnect are printed and swallowed so the reference is
                // still cleared.
                tcpClient?.onDestory()
                tcpClient?.disconect()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            this.tcpClient = null
        }

        // Each timeout- or disconnect-driven reconnect starts counting retries from zero.
        tryCount = 0

        // Subclass hook to clear its own objects.
        onOutClearAll()

        removeOtherMessages()
        removeTimeoutMessages()
    }


    /**
     * 超时总计时器处理
     */
    fun actionTimeout() {
        // Reached through the handler when checkAnyActionTimeout finds the link idle for two
        // minutes. The client is rebuilt 500 ms after the queue is cleared.
        tryDisconect()

        handler?.removeMessages(MSG_CONNECT)
        handler?.removeMessages(MSG_DISCONNECT)
        handler?.removeMessages(MSG_JOIN_ROOM)
        handler?.removeMessages(MSG_REJOIN_ROOM)

        handler?.sendEmptyMessageDelayed(MSG_CONNECT, 500)
    }

    /**
     * 检测当前上下文环境的变化和申请长连接是否相同
     */
    fun checkActivityHash(): Boolean {
        // A missing activity gives -2, which never equals a stored hash, not even the -1 stored
        // when there was no activity at construction.
        val activity = LiveRoomLibraryConfig.getActivity()
        val hashCode = activity?.hashCode() ?: -2
        return activityHash == hashCode
    }

    /**
     * 检测长连接是否无效
     */
    fun checkAnyActionTimeout() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("NettyClientFactory", "checkAnyActionTimeout connect:" + host + ":" + port + "::tcpClient==>" + tcpClientHashcode)

        // Idle time is not checked while the activity is invalid or the app is in the background,
        // so those periods never force a reconnect.
        if (SystemUtil.isActivityInviladate(LiveRoomLibraryConfig.getActivity())) {
            return
        }

        if (LiveRoomLibraryConfig.SESSION_CONFIG.isActivityBackground) {
            return
        }
        // MSG_CHECK_ACTION_TIMEOUT also serves as the 120000 ms idle limit. Example: last activity
        // at T and a check at T+130000 gives 130000 > 120000, so a reconnect is posted.
        if (System.currentTimeMillis() - socketLastActiveTime > MSG_CHECK_ACTION_TIMEOUT) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog)
                LiveLog.d("NettyClientFactory", "checkAnyActionTimeout timeout:" + (System.currentTimeMillis() - socketLastActiveTime))
            // Posted to the connection handler, not checkHandler, where it maps to actionTimeout.
            handler?.sendEmptyMessage(MSG_CHECK_ACTION_TIMEOUT)
        }
    }

    /**
     * 检测socket客户端id 和当前的Socket通讯ID是否相同
     */

    fun checkSocketClientId(socketClientId: String?): Boolean {
        // A null id never matches, so a callback without an id is always treated as stale.
        return if (socketClientId == null) false else socketClientId == this.socketClientId
    }

    /**
     * 连接到save socket服务器
     *
     * @param host 服务器host
     * @param port 服务器端口
     */
    fun connect(host: String, port: Int) {
        this.host = host
        this.port = if (port == 0) 8114 else port
        // Clears the user-disconnect flag; otherwise tryConnect would return at once.
        isDisContentFromUser = false
        tryDisconect()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "send connect:$host:$port::tcpClient==>$tcpClientHashcode")
        }
        // Restarts the attempt count that drives onInActive notices and host rotation.
        initConnectCount = 0
        if (handler != null) {
            handler!!.sendEmptyMessage(MSG_CONNECT)
        }
    }


    /**
     * 断开与 save socket服务器连接 disconect
     */
    fun disconect() {
        // While this flag is set, any MSG_CONNECT that still arrives is ignored by tryConnect; the
        // queued MSG_DISCONNECT then runs tryDisconect on the handler.
        isDisContentFromUser = true
        removeOtherMessages()
        removeTimeoutMessages()
        if (this.handler != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "send disconect~~~::tcpClient==>$tcpClientHashcode")
            }
            handler?.sendEmptyMessage(MSG_DISCONNECT)
        }
    }

    /***
     * 离开房间
     */
    fun exitRoom() {
        // Flushing first makes the destroyed client's callbacks stale; the tcpClient reference
        // itself is left in place.
        flushSocketClientId()
        try {
            if (this.tcpClient != null) {
                tcpClient?.onDestory()
            }
        } catch (e: Throwable) {

        }

    }

    /**
     * 初始化监听，并开始定时检测长连接
     */
    fun initSocketClientListener(mListener: LiveSocketClientListener?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "initSocketClient==>" + this.hashCode())
        }
        this.mListener = mListener
        this.token = ""
        isLogin = false
        isConnecting = false
        try {
            val logger = Logger.getLogger("io.netty.util.internal.PlatformDependent0")
            logger.level = Level.WARNING

            val logger_DefaultChannelId = Logger.getLogger(DefaultChannelId::class.java.name)
            logger_DefaultChannelId.level = Level.WARNING

            val logger_DefaultPromise = Logger.getLogger(DefaultPromise::class.java.name)
            logger_DefaultPromise.level = Level.SEVERE

            val logger_DefaultChannelPipeline = Logger.getLogger(DefaultChannelPipeline::class.java.name)
            logger_DefaultChannelPipeline.level = Level.SEVERE
        } catch (e: Throwable) {

        }

        // The first check runs after 120000 ms, and SocketActiveCheckHandler re-posts it each time
        // it runs. Each call here starts one more such chain, so one call per client keeps a
        // single two-minute cycle.
        checkHandler?.sendEmptyMessageDelayed(MSG_CHECK_ACTION_TIMEOUT, MSG_CHECK_ACTION_TIMEOUT.toLong())
        LiveRoomSdkStatisticsManager.onEventInfo("socket_network_state", CourseNetworkManager.getNetworkDesc(), sessionID)
    }

    /**
     * 进入房间
     */
    abstract fun joinRoom()

    /**
     * 离开房间
     */
    abstract fun leaveRoom()

    /**
     * 重进入房间
     */
    abstract fun reJoinRoom()

    /**
     * 心跳检测
     */
    abstract fun sendHeartbeat()


    /**
     * 每次登录刷新socketClientId
     */
    fun flushSocketClientId() {
        // The new id is the current time in milliseconds; every teardown path calls this so older
        // callbacks fail checkSocketClientId.
        socketClientId = System.currentTimeMillis().toString()
    }


    /**
     * 创建NettyTcpClient
     */
    abstract fun buildTcpCLient()


    ///////////////////////////////////////////////////////////////////////////
    // 消息发送和推送方法
    ///////////////////////////////////////////////////////////////////////////
    @Throws(IOException::class)
    fun leaveRoomByte(buffers: ByteArray) {

        var requestData = buffers

        // Frame layout: payloads over 65 bytes are gzipped, then a flag byte (0x90 gzipped, 0x10
        // plain) and one zero byte come first, and a 4-byte length of that body comes in front.
        // Example: a 40-byte payload gives a 42-byte body and a 46-byte frame that starts with
        // length 42.
        if (buffers.size > 65) {
            requestData = CourseToolSupport.gzip(buffers)
        }
        val requestBuffer = ByteArray(requestData.size + 2)
        // 首字节标记原始数据是否经过gzip压缩
        if (buffers.size > 65) {
            requestBuffer[0] = 0x90.toByte()
        } else {
            requestBuffer[0] = 0x10.toByte()
        }
        System.arraycopy(requestData, 0, requestBuffer, 2, requestData.size)

        // Only the first four bytes returned by intToBytesBig are copied into the header.
        val headArray = CourseToolSupport.intToBytesBig(requestBuffer.size)
        val sendBuffer = ByteArray(requestBuffer.size + 4)

        //请求长度
        System.arraycopy(headArray, 0, sendBuffer, 0, 4)

        System.arraycopy(requestBuffer, 0, sendBuffer, 4, requestBuffer.size)

        // The frame goes through the handler queue, while notifyLeaveRoom clears the token at
        // once, before the queued send runs.
        sendRequest(sendBuffer)
        notifyLeaveRoom()
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "leaveRoom~~~::tcpClient==>" + tcpClientHashcode)
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Netty 通讯监听实现
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 网络状态发生改变
     *
     * @param type 网络类型
     */

    override fun networkStateChange(type: Int, info: String?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "networkStateChange==>$type")
        }
        // Any network change tears the connection down and starts network polling; reconnection
        // happens only once polling sees the network again.
        handler?.sendEmptyMessage(MSG_DISCONNECT_CHECK_NETWORK)

        var networkDesc: String? = null
        networkDesc = CourseNetworkManager.getNetworkDesc()
        LiveRoomSdkStatisticsManager.onEventInfo("socket_network_change", host.toString(), port.toString(), networkDesc, sessionID)
    }

    /**
     * 通知进入房间
     */

    fun notifyJoinRoom() {
        // Arms the join timeout: unless notifyJoinRoomSuccess clears it within MSG_ROOM_TIMEOUT
        // (5000 ms), joinRoomTimeout leaves, tears down and reconnects.
        isLogin = false
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyJoinRoom~~~::tcpClient==>$tcpClientHashcode")
        }
        removeOtherMessages()
        removeTimeoutMessages()
        handler?.sendEmptyMessageDelayed(MSG_JOIN_ROOM, MSG_ROOM_TIMEOUT.toLong())
    }

    /**
     * 加入房间成功 通知进入房间
     */

    fun notifyJoinRoomSuccess(token: String?) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyJoinRoomSuccess~~~::tcpClient==>$tcpClientHashcode")
        }
        // 保存登录成功数据
        this.token = token

        // isLogin together with the saved token is what sendHeartbeatByte requires before sending.
        isLogin = true
        isBaseLogin = true
        // A successful join resets the exit counter used in onInnerException.
        connectExceptionCount = 0
        removeOtherMessages()
        removeTimeoutMessages()
        // Starts the heartbeat cycle; sendHeartbeatByte then arms the heartbeat timeout.
        sendHeartbeat()
    }

    /**
     * 通知退出房间
     */
    fun notifyLeaveRoom() {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyLeaveRoom~~~::tcpClient==>$tcpClientHashcode")
        }

        // An empty token makes the next onInnerActive call joinRoom instead of reJoinRoom.
        this.token = ""
        isLogin = false
    }

    /**
     * 通知重进入房间
     */
    fun notifyRejoinRoom() {
        isLogin = false
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "notifyRejoinRoom~~~::tcpClient==>$tcpClientHashcode")
        }
        removeOtherMessages()
        removeTimeoutMessages()
        // Arms the rejoin timeout; notifyRejoinRoomSuccess clears it, otherwise rejoinRoomTimeout
        // reconnects.
        handler?.sendEmptyMessageDelayed(MSG_REJOIN_ROOM, MSG_ROOM_TIMEOUT.toLong())
    }

    /**
     * 重新进入房间成功，通知
     *
     */
    fun notifyRejoinRoomSuccess(token: String?) {
        // Unlike notifyJoinRoomSuccess, this does not set isBaseLogin.
        this.token = token
        isLogin = true
        connectExceptionCount = 0
        removeOtherMessages()
        removeTimeoutMessages()
        sendHeartbeat()
    }

    /**
     * 连接活动
     *
     * @see .onInnerActive
     */
    override fun onActive(socketClientId: String) {
        // Hands the callback to the handler so it is processed in order with the other state
        // changes; with no handler it is dropped.
        if (handler != null) {
            val message = handler!!.obtainMessage()
            message.what = MSG_ACTIVE
            message.obj = socketClientId
            handler!!.sendMessage(message)
        }
    }

    /**
     * 关闭连接资源
     */
    fun onDestory() {
        // Makes callbacks from the current client stale. The client object and the loop group are
        // not released here; tryConnect pairs this with onDestoryPool.
        flushSocketClientId()
        CourseNetworkManager.unregisterObserver(this)
        if (isConnecting) {
            isConnecting = false
            LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_fail", host.toString(), port.toString(), "user exit room", sessionID)
        }
        this.isLogin = false
        this.token = ""

        handler?.removeMessages(MSG_CHECK_NETWORK)
        handler?.removeMessages(MSG_CONNECT)
        handler?.removeMessages(MSG_CONNECT_TIMEOUT)
        handler?.removeMessages(MSG_JOIN_ROOM)
        handler?.removeMessages(MSG_REJOIN_ROOM)
        handler?.removeMessages(MSG_HEART_TIMEOUT)
        handler?.removeCallbacksAndMessages()

        // Subclass cleanup runs after all pending messages have been removed.
        onOutClearAll()

        this.initConnectCount = 0

        if (this.mListener != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "onDestory~~~::tcpClient==>::tcpClient==>$tcpClientHashcode")
            }
            // Once the listener is cleared, later exit, active or response notices go nowhere.
            mListener = null
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onDestory==>" + this.hashCode())
        }
    }

    /**
     * DestoryClient
     */
    fun onDestoryClient() {
        // A late callback from a replaced client leaves the client that holds the current id in
        // place.
        if ((this.tcpClient as? NettyTcpClient)?.sessionId == socketClientId) {
            return
        }
        // Flushing first means the client dropped below also fails the id check from then on.
        flushSocketClientId()

        try {
            if (this.tcpClient != null) {
                tcpClient!!.onDestory()
            }
            this.tcpClient = null
        } catch (e: Throwable) {

        }

    }

    /**
     * 销毁 线程池
     */
    fun onDestoryPool() {
        // shutdownGracefully stops the Netty threads; the null reference makes tryConnect create a
        // new group.
        if (mLoopGroup != null) {
            mLoopGroup!!.shutdownGracefully()
        }
        mLoopGroup = null
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d("NettyClientFactory", "onDestoryPool==>" + this.hashCode())
        }
    }

    /**
     * 异常
     */
    override fun onException(throwable: Throwable?, socketClientId: String) {
        // Wraps the throwable with its id so onInnerException can check for staleness on the
        // handler.
        if (handler != null) {
            val message = handler!!.obtainMessage()
            message.what = MSG_EXCEPTION
            message.obj = ExceptionObj(throwable, socketClientId)
            handler!!.sendMessage(message)
        }
    }

    /**
     * 超时
     */
    override fun onHeadBeat(socketClientId: String) {
        // Unlike onActive and onException, this runs on the caller's thread without going through
        // the handler.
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
     * 接收到服务器返回数据时回调
     *
     * @param buffers        返回原始数据
     * @param socketClientId 客户端id
     */

    override fun onResponseByte(buffers: ByteArray?, socketClientId: String) {

        if (!checkSocketClientId(socketClientId)) {
            onDestoryClient()
            return
        }
        // Any received data counts as activity, which holds off the two-minute idle reconnect.
        socketLastActiveTime = System.currentTimeMillis()
        if (mListener != null) {
            mListener!!.onResponseByte(buffers)
        }
    }

    /**
     * 释放所有
     */
    fun releaseAll() {
        // Releases the client and both handlers; after this every handler?. call is a no-op, so no
        // reconnect, timeout or idle check can run again.
        try {
            if (this.tcpClient != null) {
                tcpClient!!.onDestory()
            }
            this.tcpClient = null
        } catch (e: Throwable) {

        }

        if (handler != null) {
            handler!!.removeCallbacksAndMessages()
            handler!!.onDestroy()
            handler = null
        }

        if (checkHandler != null) {
            checkHandler!!.removeCallbacksAndMessages()
            checkHandler!!.onDestroy()
            checkHandler = null
        }
    }

    /**
     * 清除其他消息
     */
    fun removeOtherMessages() {
        // Clears connection and room messages but not MSG_SEND_REQUEST, so queued sends still run.
        // The two timeout codes are cleared by removeTimeoutMessages.
        handler?.removeMessages(MSG_CONNECT)
        handler?.removeMessages(MSG_DISCONNECT)
        handler?.removeMessages(MSG_JOIN_ROOM)
        handler?.removeMessages(MSG_REJOIN_ROOM)
        handler?.removeMessages(MSG_DISCONNECT_CHECK_NETWORK)
        handler?.removeMessages(MSG_CHECK_NETWORK)
        handler?.removeMessages(MSG_ACTIVE)
        handler?.removeMessages(MSG_EXCEPTION)
    }

    /**
     * 清除请求超时
     */
    fun removeReqTimeout() {
        // Public way to cancel the heartbeat and connect timeouts, which otherwise fire a
        // reconnect.
        if (handler != null) {
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "removeReqTimeout~~~::tcpClient==>$tcpClientHashcode")
            }
            removeTimeoutMessages()
        }
    }

    /**
     * 清除超时
     */
    fun removeTimeoutMessages() {
        handler?.removeMessages(MSG_HEART_TIMEOUT)
        handler?.removeMessages(MSG_CONNECT_TIMEOUT)
    }

    fun resumeNetworkConnect() {
        // Random backoff after network recovery, so a burst of clients does not reconnect all at
        // once.
        handler?.sendEmptyMessageDelayed(MSG_CONNECT, tryDelayMillis)
    }


    ///////////////////////////////////////////////////////////////////////////
    // 系统消息处理
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 发送心跳
     */
    fun sendHeartbeatByte(buffers: ByteArray) {
        try {
            // Heartbeats are sent only after a join or rejoin has stored a token and set isLogin.
            if (Utils.isStringEmpty(this.token) || !isLogin) {
                return
            }
            // Sending counts as activity for the idle check.
            socketLastActiveTime = System.currentTimeMillis()
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog)
                LiveLog.d("NettyClientFactory", "lastActionTime reset!!!")
            var requestData = buffers
            // Same framing as leaveRoomByte: gzip above 65 bytes, flag byte and zero byte, 4-byte
            // length prefix.
            if (buffers.size > 65) {
                requestData = CourseToolSupport.gzip(buffers)
            }
            val requestBuffer = ByteArray(requestData.size + 2)
            if (buffers.size > 65) {
                requestBuffer[0] = 0x90.toByte()
            } else {
                requestBuffer[0] = 0x10.toByte()
            }
            System.arraycopy(requestData, 0, requestBuffer, 2, requestData.size)

            val headArray = CourseToolSupport.intToBytesBig(requestBuffer.size)
            val sendBuffer = ByteArray(requestBuffer.size + 4)

            //请求长度
            System.arraycopy(headArray, 0, sendBuffer, 0, 4)

            System.arraycopy(requestBuffer, 0, sendBuffer, 4, requestBuffer.size)
            // Sent straight to the client rather than through the handler queue; nothing is sent
            // when there is no client.
            tcpClient?.sendRequest(sendBuffer)
            if (handler != null) {
                // Each heartbeat re-arms a 10000 ms timeout. If no later heartbeat or
                // removeTimeoutMessages call cancels it, onHeartTimeoutException starts the
                // exception path.
                handler?.removeMessages(MSG_HEART_TIMEOUT)
                handler?.sendEmptyMessageDelayed(MSG_HEART_TIMEOUT, MSG_HEART_TIMEOUT_DELAYED.toLong())
            }
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("NettyClientFactory", "send MSG_HEART_TIMEOUT DELAYED 10 ~~~::tcpClient==>$tcpClientHashcode")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 发送请求，允许自己组包
     */
    fun sendRequest(request: Any) {
        // Queued so sends run on the handler in order; with no handler the request is dropped.
        if (handler != null) {
            val message = handler!!.obtainMessage()
            message.what = MSG_SEND_REQUEST
            message.obj = request
            handler!!.sendMessage(message)
        }
    }

    fun socketNetworkTag(available: Boolean) {
        LiveRoomSdkStatisticsManager.onEventInfo("socket_network_check", if (available) "YES" else "NO", sessionID)
    }

    /**
     * 执行 连接
     */
    fun tryConnect() {
        if (isDisContentFromUser) {
            return
        }
        // The activity has changed since construction: the listener, handler messages and loop
        // group are all released and no connection is made.
        if (!checkActivityHash()) {
            onDestory()
            onDestoryPool()
            return
        }

        isLogin = false
        isConnecting = true
        // Counted before the connect; onInnerException compares it with tryConnectMaxCount.
        tryCount++
        removeOtherMessages()
        removeTimeoutMessages()

        // MSG_CONNECT_TIMEOUT is both the message code and the 3000 ms delay.
        handler?.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, MSG_CONNECT_TIMEOUT.toLong())

        // The check runs before the increment at the end. Example: after connect(), attempts made
        // with counts 0 to 3 use the given host; from count 4 on, every attempt picks a random
        // host and, if no join has ever succeeded, tells the listener to exit.
        if (initConnectCount > INIT_CONNECT_MAX_COUNT) {
            if (!isBaseLogin && checkActivityHash()) {
                if (mListener != null)
                    mListener!!.onExit(SocketException("持续无法加入房间！！"))
            }
            host = LiveRoomLibraryConfig.DNS_CONFIG.getRandomHOST()
        }
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("NettyClientFactory", "tryConnect：" + host +
                    ":" + port + " initConnectCount:" + initConnectCount)

        // Created lazily and reused across attempts until onDestoryPool.
        if (mLoopGroup == null) mLoopGroup = NioEventLoopGroup()

        LiveRoomSdkStatisticsManager.onEventInfo("socket_connect_start", host.toString(), port.toString(), "connect", sessionID)
        buildTcpCLient()
        // The connect happens only if buildTcpCLient left a non-null tcpClient.
        tcpClient?.connect(mLoopGroup, host, port)

        initConnectCount++
    }


    /**
     * 尝试发送请求，，允许自己组包
     */
    fun trySendRequest(request: Any?) {
        // Runs on the handler for MSG_SEND_REQUEST; it is a no-op while no client exists.
        tcpClient?.sendRequest(request)
    }

    /**
     * 执行外部组件对象清除拓展接口
     */
    abstract fun onOutClearAll()


    /**
     * Carries the throwable and its id through Message.obj to onInnerException.
     */
    class ExceptionObj(val throwable: Throwable?, val socketClientId: String)

    //链接handler
    class NettyClientFactoryHandler(liveSocketClient: LiveBaseSocketClient?, mainThread: Boolean) : AbstractThreadWeakReferenceHandler<LiveBaseSocketClient>(liveSocketClient, mainThread) {
        private var socketNetworkCheckCount: Long = 0

        // Every queued connection message is handled here, one at a time; all calls are skipped
        // when the client is null.
        override fun handleMessage(msg: Message?, nettyClientFactory: LiveBaseSocketClient?) {
            if (msg == null) {
                return
            }
            when (msg.what) {
                MSG_CONNECT//连接
                -> nettyClientFactory?.tryConnect()
                MSG_DISCONNECT//断开连接
                -> nettyClientFactory?.tryDisconect()
                MSG_SEND_REQUEST -> nettyClientFactory?.trySendRequest(msg.obj)

                MSG_CONNECT_TIMEOUT//连接相应超时
                -> nettyClientFactory?.connectTimeout()
                MSG_JOIN_ROOM//加入房间
                -> nettyClientFactory?.joinRoomTimeout()
                MSG_REJOIN_ROOM//重新加入房间
                -> nettyClientFactory?.rejoinRoomTimeout()
                MSG_DISCONNECT_CHECK_NETWORK//检测网络
                -> {
                    // Tears down at once, then checks the network every MSG_CHECK_NETWORK_DELAYED
                    // (5000) ms.
                    nettyClientFactory?.tryDisconect()
                    socketNetworkCheckCount = 0
                    sendEmptyMessageDelayed(MSG_CHECK_NETWORK, MSG_CHECK_NETWORK_DELAYED.toLong())
                }
                MSG_CHECK_NETWORK -> {
                    // Removes any pending duplicates so only one polling chain stays active.
                    this@NettyClientFactoryHandler.removeMessages(MSG_CHECK_NETWORK)
                    if (!NetworkUtils.isNetworkAvailable()) {
                        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                            LiveLog.d("NettyClientFactory", "checkNetwork~~~::tcpClient==>::tcpClient==>" + "无网络延迟重连")
                        }
                        socketNetworkCheckCount++
                        nettyClientFactory?.socketNetworkTag(false)
                        sendEmptyMessageDelayed(MSG_CHECK_NETWORK, MSG_CHECK_NETWORK_DELAYED.toLong())
                    } else {
                        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                            LiveLog.d("NettyClientFactory", "checkNetwork~~~::tcpClient==>::tcpClient==>" + "恢复重连")
                        }
                        nettyClientFactory?.socketNetworkTag(true)
                        // Polling stops here; the reconnect waits a random delay from
                        // tryDelayMillis.
                        nettyClientFactory?.resumeNetworkConnect()
                    }
                }
                MSG_EXCEPTION//连接异常
                -> {
                    val o = msg.obj
                    // A non-ExceptionObj payload yields null arguments, which onInnerException
                    // treats as a stale id.
                    val exceptionObj = o as? ExceptionObj
                    nettyClientFactory?.onInnerException(exceptionObj?.throwable, exceptionObj?.socketClientId)
                }

                MSG_ACTIVE//连接活动
                -> nettyClientFactory?.onInnerActive(msg.obj as String)
                MSG_HEART_TIMEOUT//心跳超时
                -> nettyClientFactory?.onHeartTimeoutException()
                // Posted by checkAnyActionTimeout after two idle minutes.
                MSG_CHECK_ACTION_TIMEOUT//总超时
                -> nettyClientFactory?.actionTimeout()
            }
        }
    }

    //检查handler
    class SocketActiveCheckHandler(liveSocketClient: LiveBaseSocketClient?, mainThread: Boolean) : AbstractThreadWeakReferenceHandler<LiveBaseSocketClient>(liveSocketClient, mainThread) {

        override fun handleMessage(msg: Message?, nettyClientFactory: LiveBaseSocketClient?) {
            if (msg != null) {
                when (msg.what) {
                    MSG_CHECK_ACTION_TIMEOUT -> {
                        nettyClientFactory?.checkAnyActionTimeout()
                        // Re-posts itself every 120000 ms, so checks continue until releaseAll
                        // clears this handler.
                        this.sendEmptyMessageDelayed(MSG_CHECK_ACTION_TIMEOUT, MSG_CHECK_ACTION_TIMEOUT.toLong())
                    }
                }
            }
        }
    }

    /**
     * Some constants serve both as Message codes and as delays or limits; a code is handled only
     * by the handler that receives it.
     */
    companion object {

        ///////////////////////////////////////////////////////////////////////////
        // 通讯实体定义区域
        ///////////////////////////////////////////////////////////////////////////
        /*
     * 基础参数配置
     */
        const val INIT_CONNECT_MAX_COUNT = 3
        /**
         * onInnerException exits once the online failure count goes above this, that is on the
         * 11th.
         */
        const val MAX_EXCEPTION_COUNT = 10
        /*
     * 通讯实体连接消息
     */
        const val MSG_CONNECT = 1000
        const val MSG_SEND_REQUEST = 4001// 发送请求各种各样的
        const val MSG_DISCONNECT = 1001// 断开
        const val MSG_RECONNECT = 1002// 断线重连
        const val MSG_JOIN_ROOM = 5000// 进入房间
        const val MSG_REJOIN_ROOM = 5001// 重新进入房间
        const val MSG_CHECK_NETWORK = 7002// 检测网络
        const val MSG_DISCONNECT_CHECK_NETWORK = 7001// 断开并检测网络

        /**
         * Used only as the 5000 ms join and rejoin delay; it shares its value with MSG_JOIN_ROOM
         * without conflict.
         */
        const val MSG_ROOM_TIMEOUT = 5000// 房间时长
        const val MSG_CONNECT_TIMEOUT = 3000// 连接超时

        /**
         * 120000 ms: the idle limit in checkAnyActionTimeout and the re-check period of
         * SocketActiveCheckHandler, as well as a message code.
         */
        const val MSG_CHECK_ACTION_TIMEOUT = 2 * 60 * 1000//表示长连接不活跃
        const val MSG_ACTIVE = 9000//表示长连接建立活在
        const val MSG_HEART_TIMEOUT = 6001// 心跳超时
        /**
         * Delay before MSG_HEART_TIMEOUT fires after a heartbeat is sent.
         */
        const val MSG_HEART_TIMEOUT_DELAYED = 10000// 心跳超时时长 10s
        const val MSG_CHECK_NETWORK_DELAYED = 5000//超时检测网络延时
        const val MSG_EXCEPTION = 90002// 异常

        /**
         * Milliseconds per second, used by tryDelayMillis.
         */
        private const val DEFAULT_SECONDS = 1000

    }
}
