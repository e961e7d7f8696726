/*
 * Keeps one live-room socket client and a list of incoming-message handlers, and exposes request
 * methods that send typed messages through that client. initSocket must run first: it rebuilds the
 * handlers and the client and registers the listener, and userConnect or syncConnect then connect
 * that client. Each incoming frame loses its two header bytes, may be un-gzipped, and goes to the
 * first handler whose tag matches. Join results, connection exits and parse failures are reported
 * to the stored join callback, and network drops and recoveries are sent as paired course events.
 * onDestory releases the client, the handlers and the callback; after that every request call does
 * nothing until initSocket runs again.
 */
package com.sybelio.library.liveroom.glx.socket.manager

import com.sybelio.download.GetResourcesObserver
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute
import com.sybelio.library.liveroom.entity.LiveErrorMessage
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.socket.kodec.Chat
import com.sybelio.library.liveroom.glx.socket.kodec.CreateTagReq
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolStudentAgreeConnectReq
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolStudentGiveAuthorizationReq
import com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage
import com.sybelio.library.liveroom.glx.socket.kodec.STREAM_TYPE
import com.sybelio.library.liveroom.glx.socket.kodec.VoteType
import com.sybelio.library.liveroom.glx.socket.manager.handler.AbsSocketHandler
import com.sybelio.library.liveroom.glx.socket.manager.handler.AckHandler
import com.sybelio.library.liveroom.glx.socket.manager.handler.CmdHandler
import com.sybelio.library.liveroom.glx.socket.manager.handler.FreeHandler
import com.sybelio.library.liveroom.glx.socket.manager.handler.MsgHandler
import com.sybelio.library.liveroom.glx.socket.manager.handler.UnknownHandler
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.socket.manager.ILiveJoinRoomCallBack
import com.sybelio.library.liveroom.socket.manager.LiveSocketClientListener

/**
 * Enum with a single INSTANCE, so the whole app shares one client, one handler list and one
 * callback.
 */
enum class LiveSocketManager {
    INSTANCE;
    /**
     * Order matters: incoming data goes only to the first handler whose isProbeTag accepts the
     * command, so an earlier handler wins over later ones.
     */
    private var socketHandlers: MutableList<AbsSocketHandler> = mutableListOf()
    /**
     * Null until initSocket and again after onDestory; every use is a safe call, so requests made
     * while it is null are silently dropped.
     */
    private var tcpClient: LiveSocketClient? = null
    /**
     * Set by userConnect and cleared by onDestory; joinRoomWhat and the parse-error path report
     * through it.
     */
    private var iLiveJoinRoomCallBack: ILiveJoinRoomCallBack? = null
    private var badNetworkStatePopIsShowing = false

    /*socket建立连接*/
    fun userConnect(callBack: ILiveJoinRoomCallBack?) {
        // The callback is stored before connecting so that a failure raised inside syncConnect
        // already reaches it.
        iLiveJoinRoomCallBack = callBack
        syncConnect()
    }

    /*断开socket连接*/
    fun disconnect() {
        tcpClient?.disconect()
    }

    /*socket初始化*/
    fun initSocket() {
        // Old handlers get onDestory before the list is replaced, so none keeps running alongside
        // the new set.
        clearSocketHandlers()
        socketHandlers = mutableListOf()  //socket消息处理
        (socketHandlers as MutableList<AbsSocketHandler?>).removeAll(setOf(null))
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d(LiveSocketManager::class.java.simpleName, "initSocket~~~")
        }
        // Every handler is built with this manager, so handlers can call back into it (for example
        // joinRoomSuccess or joinRoomError).
        socketHandlers.add(CmdHandler(this))
        socketHandlers.add(MsgHandler(this))
        socketHandlers.add(FreeHandler(this))
        socketHandlers.add(AckHandler(this))
        socketHandlers.add(UnknownHandler(this))
        (socketHandlers as MutableList<AbsSocketHandler?>).removeAll(setOf(null))
        // Any previous client is exited and released before the replacement is made, so only the
        // newest client is left referenced here.
        tcpClient?.exitRoom()
        tcpClient?.onDestory()
        tcpClient?.onDestoryPool()
        tcpClient?.releaseAll()
        // The client is given the current time in milliseconds as a string.
        tcpClient = LiveSocketClient(System.currentTimeMillis().toString())
        tcpClient?.initSocketClientListener(object : LiveSocketClientListener {
            override fun onActive() {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                    LiveLog.d("Netty", "onActive:${tcpClient?.tryCount ?: 0}")
                }
                // The flag pairs the messages: BAD_NETWORK_STATE_POP_CANCEL is only sent after an
                // earlier BAD_NETWORK_STATE_POP_SHOW, and only once per drop.
                if (badNetworkStatePopIsShowing) {
                    //连接恢复，通知关闭网络不佳提示
                    CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageEvent.BAD_NETWORK_STATE_POP_CANCEL)
                    badNetworkStatePopIsShowing = false
                }
            }

            // Each drop sends the show event and raises the flag, so the next onActive can send
            // the matching cancel.
            override fun onInActive() {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                    LiveLog.d("Netty", "onInActive:${tcpClient?.tryCount ?: 0}")
                }
                //连接断开，通知显示网络不佳提示
                CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageEvent.BAD_NETWORK_STATE_POP_SHOW)
                badNetworkStatePopIsShowing = true
            }

            override fun onExit(e: Exception) {
                // Exiting the connection is treated as a failed join: the error goes to the
                // callback and the client is disconnected. A null exception message falls back to
                // the fixed text.
                joinRoomError(LiveErrorMessage(-1, e.message ?: "无法加入直播间连接"))
            }

            override fun onResponseByte(byteArray: ByteArray?) {
                val lenth = byteArray?.size ?: 0
                // A null array counts as length 0. Frames of 0 to 2 bytes carry only a header or
                // less and are ignored without logging.
                if (lenth <= 2) {
                    return
                }
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                    LiveLog.d("Netty", "lenth:$lenth")
                }
                try {
                    val clearByte: ByteArray
                    val cmdByte = ByteArray(2) //tag
                    // Byte 0 holds the flags. Byte 1 is copied into cmdByte but not read here.
                    System.arraycopy(byteArray, 0, cmdByte, 0, 2)
                    val returnByte = ByteArray(lenth - 2)//源数据
                    // Kotlin infix `and` and `shr` share one precedence and bind left to right, so
                    // this is (b and 0x70) shr 4, which takes bits 4 to 6. Example: first byte
                    // 0xA3 (-93 sign-extended) gives 0x20 after masking, then cmd 2.
                    val cmd = cmdByte[0].toInt() and 0x70 shr 4
                    System.arraycopy(byteArray, 2, returnByte, 0, lenth - 2)
                    // Bit 7 marks a compressed payload. For 0xA3, masking with 0x80 gives 0x80, so
                    // gzip is 1 and returnByte is inflated before dispatch.
                    val gzip = cmdByte[0].toInt() and 0x80 shr 7
                    if (gzip == 1) {
                        clearByte = CourseToolSupport.ungzip(returnByte)
                    } else {
                        clearByte = returnByte
                    }

                    // The loop runs over a copy, so initSocket or onDestory changing the list
                    // during parsing cannot break it. A frame whose cmd no handler accepts is
                    // dropped.
                    for (socketHandler in ArrayList<AbsSocketHandler?>(socketHandlers)) {
                        if (socketHandler?.isProbeTag(cmd) == true) {
                            socketHandler.parseData(clearByte)
                            break
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure while un-gzipping or in a handler's parseData is reported and
                    // disconnects, but only while a join callback is registered. Otherwise the
                    // stack trace is only printed.
                    if (iLiveJoinRoomCallBack != null) {
                        joinRoomWhat(LiveErrorMessage(31003, "其他异常：" + e.message))
                        disconnect()
                    }
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * 所有的消息处理类销毁
     */
    private fun clearSocketHandlers() {
        try {
            // Handlers are destroyed from a copy. The finally block empties the list even when a
            // handler's onDestory throws, and a failure while clearing is swallowed.
            val currentHandlers = ArrayList<AbsSocketHandler?>(socketHandlers)
            for (socketHandler in currentHandlers) {
                socketHandler?.onDestory()
            }
        } catch (e: Exception) {
            ExceptionExecute.process(e)
        } finally {
            try {
                socketHandlers.clear()
            } catch (e: Exception) {

            }
        }

    }

    /*同步连接服务器*/
    fun syncConnect() {
        // The host is checked before SOCKET_HOST is read. If it is still null, `!!` throws, and
        // the catch below turns that into a join error plus disconnect.
        LiveCourseGlxConfig.DNS_CONFIG.checkSocketHost()
        try {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                LiveLog.d("Netty", "syncConnect")
            }
            tcpClient?.connect(LiveCourseGlxConfig.DNS_CONFIG.SOCKET_HOST!!, LiveCourseGlxConfig.DNS_CONFIG.PORT)
        } catch (e: Exception) {
            joinRoomError(LiveErrorMessage(-1, e.message ?: "无法加入直播间连接"))
        }
    }

    fun uploadAudio(filePath: String?, observer: GetResourcesObserver?) {
        tcpClient?.uploadAudio(filePath, observer)
    }

    /**
     * 加入直播间成功
     */
    fun joinRoomSuccess(entryToken: String?) {
        // The client is told first, then the caller gets onSuccess, and only then is the notice
        // query sent.
        tcpClient?.notifyJoinRoomSuccess(entryToken)
        joinRoomWhat(null)
        noticeQuery()
    }

    /**
     * 重新加入直播间成功
     */
    fun rejoinRoomSuccess(entryToken: String?) {
        // Same order as joinRoomSuccess, but the client receives the rejoin notification instead.
        tcpClient?.notifyRejoinRoomSuccess(entryToken)
        joinRoomWhat(null)
        noticeQuery()
    }

    /**
     * 加入直播间失败
     */
    fun joinRoomError(message: LiveErrorMessage?) {
        // The error reaches the callback before the socket is closed.
        joinRoomWhat(message)
        disconnect()

    }

    fun joinRoomWhat(obj: Any?) {
        // Anything that is not a LiveErrorMessage, including null, is treated as success.
        if (obj != null && obj is LiveErrorMessage) {
            iLiveJoinRoomCallBack?.onError(obj)
        } else {
            iLiveJoinRoomCallBack?.onSuccess()
        }
    }

    //退出直播间
    fun exitRoom() {
        // Unlike onDestory, this keeps the client reference and does not call onDestoryPool or
        // releaseAll.
        tcpClient?.exitRoom()
        tcpClient?.disconect()
        tcpClient?.onDestory()
    }

    //离开直播间
    fun leaveRoom() {
        tcpClient?.leaveRoom()
    }

    fun removeReqTimeout() {
        tcpClient?.removeReqTimeout()
    }

    /*销毁socket连接及消息处理类*/
    fun onDestory() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d(LiveSocketManager::class.java.simpleName, "onDestory~~~")
        }
        tcpClient?.onDestory()
        tcpClient?.onDestoryPool()
        tcpClient?.releaseAll()
        // Dropping the reference turns every later request method into a no-op until initSocket
        // creates a new client.
        tcpClient = null
        clearSocketHandlers()
        // The callback is cleared last, so parse errors arriving afterwards are only printed.
        iLiveJoinRoomCallBack = null
    }

    //学生报告离开直播间
    fun studentReportLeaveLiveReq() {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.student_report_leave_live_req(RequestMessage.StudentReportLeaveLiveReq.Builder().build())
        // The request body is empty; the MsgType alone says the student left.
        tcpClient?.sendRequest(MsgType.STUDENT_REPORT_LEAVE_LIVE_REQ, builder)
    }

    //学生报告回到直播间
    fun studentReportBackLiveReq() {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.student_report_back_live_req(RequestMessage.StudentReportBackLiveReq.Builder().build())
        tcpClient?.sendRequest(MsgType.STUDENT_REPORT_BACK_LIVE_REQ, builder)
    }

    /**
     * 发送聊天消息
     */
    fun chat(
        chat_id: Int?,
        content: String?,
        to: Int?,
        user_id: String?,
        nickname: String?,
        avatar_url: String?,
        user_type: Int?,
        adornment_url: String?,
        is_mvp: Boolean?,
        continue_right_num: Int
    ) {
        // Every argument is copied into the chat message as given, nulls included, and is sent as
        // STUDENT_CHAT_REQ.
        val chat = Chat.Builder()
        chat.chat_id(chat_id)
        chat.content(content)
        chat.to(to)
        chat.user_id(user_id)
        chat.nickname(nickname)
        chat.avatar_url(avatar_url)
        chat.user_type(user_type)
        chat.adornment_url(adornment_url)
        chat.is_mvp(is_mvp)
        chat.continue_right_num(continue_right_num)
        val builder = RequestMessage.Builder()
        builder.chat(chat.build())
        tcpClient?.sendRequest(MsgType.STUDENT_CHAT_REQ, builder)
    }

    fun submitVote(
        question_id: String?,
        vote_type: VoteType?,
        is_right: Boolean,
        option_names: MutableList<String>?,
        teacher_id: String?
    ) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.submit_vote(
            RequestMessage.VoteSubmit.Builder().question_id(question_id).option_names(option_names)
                .is_right(is_right).teacher_id(teacher_id).type(vote_type).build()
        )
        tcpClient?.sendRequest(MsgType.SUBMIT_VOTE_REQ, builder)
    }

    /**
     * Returns what sendRequest returns, or null when there is no client, so a null result means
     * nothing was sent.
     */
    fun getTeacherOnlineList(): Unit? {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.get_live_config(RequestMessage.GetLiveConfig.Builder().build())
        return tcpClient?.sendRequest(MsgType.GET_TEACHER_ONLINE_LIST_REQ, builder)
    }

    fun submitReadSentence(
        question_id: String?,
        text: String?,
        record_time: Long,
        audioUrl: String?,
        teacherId: String?,
        errCode: Int,
        errMsg: String?
    ) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.read_sentence_submit(
            RequestMessage.ReadSentenceSubmit.Builder().question_id(question_id).teacher_id(teacherId).err_code(errCode)
                .err_msg(errMsg)
                .text(text)
                .record_time(record_time).audio_url(audioUrl).build()
        )
        tcpClient?.sendRequest(MsgType.READ_SENTENCE_SUBMIT_REQ, builder)
    }

    fun noticeQuery() {
        // Sends nothing unless checkSocketCollection(1) passes. It also runs after every join or
        // rejoin success.
        if (!LiveCourseGlxConfig.LIVE_INFO.checkSocketCollection(1)) {
            return
        }
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.notice_query(RequestMessage.NoticeQuery.Builder().build())
        tcpClient?.sendRequest(MsgType.NOTICE_QUERY_REQ, builder)
    }

    //获取公屏历史
    fun getChatRecordInfo(begin_id: Int?, pageSize: Int) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        val getChatRecord = RequestMessage.GetChatRecord.Builder()
        // When begin_id is null the field is left unset rather than set to a value.
        if (begin_id != null) {
            getChatRecord.begin_id(begin_id)
        }
        getChatRecord.page_size(pageSize)
        builder.get_chat_record(getChatRecord.build())
        tcpClient?.sendRequest(MsgType.GET_CHAT_RECORD_REQ, builder)
    }

    fun reportLastReadChatId(chat_id: Int, to_user_id: String?) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        val request = RequestMessage.ReportLastReadChatId.Builder()
        // Fields are set directly on the builder instead of through chained setters; the effect is
        // the same as build() below.
        request.chat_id = chat_id
        request.to_user_id = to_user_id
        builder.reoport_last_read_chat_id_req(request.build())
        tcpClient?.sendRequest(MsgType.REPORT_LAST_READ_CHAT_ID_REQ, builder)
    }

    /**
     * Returns null when there is no client, as getTeacherOnlineList does.
     */
    fun getForbidListWithInfo(): Unit? {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.get_forbid_list(RequestMessage.GetForbidList.Builder().build())
        return tcpClient?.sendRequest(MsgType.GET_FORBID_LIST_WITH_INFO_REQ, builder)
    }

    fun getLiveConfig(): Unit? {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        builder.get_live_config(RequestMessage.GetLiveConfig.Builder().build())
        // Returns null when there is no client to send through.
        return tcpClient?.sendRequest(MsgType.GET_LIVE_CONFIG_REQ, builder)
    }

    fun queryVoteRank(query_range: Int?) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        val request = RequestMessage.VoteRankReq.Builder()
        // query_range is passed on as given, null included.
        request.query_range(query_range)
        builder.vote_rank_req(request.build())
        tcpClient?.sendRequest(MsgType.VOTE_RANK_GROUP_REQ, builder)

    }

    fun createTripleScreenTagReq() {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        // The tag request carries an empty body.
        builder.create_tag_req(CreateTagReq.Builder().build())
        tcpClient?.sendRequest(MsgType.CREATE_TAG_REQ, builder)
    }

    fun smallStoveGiveAuthReq(
        stage_id: String?,
        stream_type: STREAM_TYPE?,
        avatar_url: String?,
        nickname: String?
    ) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        val request = PublicSchoolStudentGiveAuthorizationReq.Builder()
        request.stage_id = stage_id
        request.avatar_url = avatar_url
        request.stream_type = stream_type
        request.nickname = nickname
        // The four given fields go into the authorization request unchanged.
        builder.public_school_student_give_authorization_req(request.build())
        tcpClient?.sendRequest(MsgType.PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_REQ, builder)

    }

    fun smallStoveAgreeConnectReq(
        channel_id: String?,
        user_id: String?,
        avatar_url: String?,
        nickname: String?,
        stage_id: String?,
        teacher_id: String?
    ) {
        val builder: RequestMessage.Builder = RequestMessage.Builder()
        val request = PublicSchoolStudentAgreeConnectReq.Builder()
        request.channel_id = channel_id
        request.user_id = user_id
        request.avatar_url = avatar_url
        request.nickname = nickname
        request.stage_id = stage_id
        request.teacher_id = teacher_id
        // All six fields are copied as given, with no null checks, before the request is sent.
        builder.public_school_student_agree_connect_req(request.build())
        tcpClient?.sendRequest(MsgType.PUBLIC_SCHOOL_STUDENT_AGREE_CONNECT_REQ, builder)

    }
}
