/*
 * Tracks socket requests by message number and pairs each one with its server response.
 * saveRequest stores a pending package, and reciveMsg later removes it by msg_no, adds the
 * response and result, and dispatches it asynchronously by response type. mockResponse and
 * localChatSuccess push locally built responses through the same dispatch. parseMessage decodes
 * frames, and reportReciveMessage sends receive statistics. The pending map is shared by all
 * callers of the single default instance.
 */
package com.sybelio.library.liveroom.glx.socket

import com.squareup.wire.Message
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.entity.MsgPackage
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage
import com.sybelio.library.liveroom.glx.socket.kodec.ResponsePackage
import com.sybelio.library.liveroom.glx.socket.kodec.Result
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.utils.GsonUtils
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * socket通信管理类
 */
class SocketSessionSupport {

    companion object {
        private val TAG = "SocketSessionSupport"

        /**
         * Process-wide instance, created on first access under a lock.
         */
        @JvmStatic
        val default by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { SocketSessionSupport() })
    }

    /**
     * Pending requests keyed by msg_no. The concurrent map lets saving and receiving happen on
     * different threads.
     */
    private val socketMsgMap: MutableMap<String, MsgPackage> = ConcurrentHashMap()

    /**
     * Broadcast types that igornMessage reports as ignorable. The list is filled once in init and
     * never changed afterwards.
     */
    private val messageIgornKeys = mutableListOf<MsgType>()

    init {
        messageIgornKeys.add(MsgType.ADD_BOARD_PENCIL_BORADCAST)
        messageIgornKeys.add(MsgType.CHANGE_PPT_PAGE_BROADCAST)
        messageIgornKeys.add(MsgType.PENCIL_BROADCAST)
    }

    fun init() {}

    fun onDestroy() {
    }

    /**
     * Drops every pending request. A response that arrives afterwards gets a fresh package with no
     * request data.
     */
    fun clearAll() {
        socketMsgMap.clear()
    }

    fun containsKey(key: String?): Boolean {
        if (key != null) {
            return socketMsgMap.containsKey(key)
        }
        return false
    }

    /**
     * Returns the decoded body only when the frames and msg_type are present and the result code
     * is 0. A missing code counts as 0. Any other case, and any thrown error, yields null.
     */
    fun parseMessage(response: ResponsePackage?): Any? {
        return try {
            if (response != null && response.logical_frame != null && response.head_frame != null && response.head_frame?.msg_type != null) {
                var result = response.result_frame?.code ?: 0
                if (result == 0) {
                    SocketResponseMessageExport.INSTANCE.getMessage(response.logical_frame, response.head_frame?.msg_type, response.head_frame?.msg_no)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * Fakes a successful STUDENT_CHAT_RES for the given chat id, so listeners react as if the
     * server had answered.
     */
    fun localChatSuccess(chat_id: Int?) {
        val builder = ResponseMessage.ChatRes.Builder()
        builder.chat_id(chat_id)
        val res = builder.build()
        mockResponse(MsgType.STUDENT_CHAT_RES, res)
    }

    fun reciveMsg(responsePackage: ResponsePackage?, message: Message<*, *>?) {
        val msgNo = responsePackage?.head_frame?.msg_no
        if (responsePackage == null || msgNo == null) {
            return
        }
        if (responsePackage.head_frame?.msg_type == null) {
            return
        }
        val result = responsePackage.result_frame
        val responseType = responsePackage.head_frame?.msg_type
        // Removing the entry pairs the response with its request and keeps the map from growing.
        // An unmatched msg_no still gets a package, with request fields left null.
        val mp: MsgPackage = socketMsgMap.remove(msgNo) ?: MsgPackage().apply { msgKey = msgNo }

        mp.responseType = responseType
        mp.response = message
        mp.result = result

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d(TAG, "==reciveMsg msgKey:" + mp.msgKey + " responseType:" + mp.responseType + " requestType:" + mp.requestType)
        }
        if (mp != null && mp.responseType != null) {
            when (mp.responseType) {
                // Join and rejoin responses stop here and are never dispatched from this method.
                MsgType.JOIN_ROOM_RES, MsgType.RE_JOIN_RES -> return 
                else -> {

                }
            }
            CourseMessageDispatch.withMsgIfNotNull().sendAsyncMessage(mp.responseType, mp)

        }
    }

    /**
     * Must run before the matching response arrives, or reciveMsg cannot attach requestType and
     * request. A repeated msg_no replaces the earlier entry.
     */
    fun saveRequest(msg_no: String, requestType: MsgType?, requestMessage: RequestMessage?) {
        val mp = MsgPackage()
        mp.msgKey = msg_no
        mp.requestType = requestType
        mp.request = requestMessage
        socketMsgMap[msg_no] = mp
    }

    fun igornMessage(requestType: MsgType?): Boolean {
        return requestType != null && messageIgornKeys.contains(requestType)
    }

    /**
     * Both arguments must be non-null. Nothing is stored in the pending map, so this never
     * consumes a real request.
     */
    fun mockResponse(responseType: MsgType?, message: Message<*, *>?) {
        if (message == null || responseType == null) {
            return
        }

        // A Result built with no fields set has no error code, which checkResult reads as success.
        val result = Result.Builder().build()
        // A random UUID serves as the key, so it cannot collide with a real msg_no.
        val requestType = UUID.randomUUID().toString()

        val mp = MsgPackage()
        mp.responseType = responseType
        mp.msgKey = requestType
        mp.response = message
        mp.result = result

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
            LiveLog.d(TAG, "==reciveMsg msgKey:" + mp.msgKey + " responseType:" + mp.responseType + " requestType:" + mp.requestType)
        }

        if (mp != null && mp.responseType != null) {
            CourseMessageDispatch.withMsgIfNotNull().sendAsyncMessage(mp.responseType, mp)
        }
    }

    /**
     * Reports each received message to statistics, except frames with no type and chat traffic.
     */
    fun reportReciveMessage(response: ResponsePackage?, result: Any?) {
        try {
            if (response == null || response.head_frame == null || response.head_frame?.msg_type == null) {
                if (LiveLog.isEnableLog()) {
                    LiveLog.d("report skip...", response.toString())
                }
                return
            }

            val code = response.result_frame?.code ?: 0
            // The server text is the default message. For example, code 5 with msg "busy" is
            // reported as "5" and "busy".
            var message = response.result_frame?.msg ?: ""

            val msgType = response.head_frame?.msg_type
            when (msgType) {
                MsgType.CHAT_BROADCAST, MsgType.STUDENT_CHAT_BROADCAST, MsgType.GET_CHAT_RECORD_RES, MsgType.STUDENT_CHAT_RES -> {
                    if (LiveLog.isEnableLog()) {
                        LiveLog.d("report skip...", response.toString())
                    }
                    return
                }
                else -> {
                }
            }

            // On success, the JSON of the parsed result replaces the server text.
            if (code == 0 && result != null) {
                message = GsonUtils.getGsson().toJson(result)
            }

            if (LiveLog.isEnableLog()) {
                LiveLog.d("report msg...", "${msgType?.name ?: ""}")
            }

            LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.SOCKET_MSG_RECIVE,
                    msgType?.name ?: "",
                    "$code",
                    message)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
