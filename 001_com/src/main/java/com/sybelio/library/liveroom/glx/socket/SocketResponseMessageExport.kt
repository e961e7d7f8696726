/*
 * Pulls the payload object for one message type out of a decoded socket ResponseMessage. Chat
 * types read fixed properties directly; every other type reads, by reflection, the declared field
 * named by the messageKeys mapping or by the lowercased enum name. When that finds nothing, msgNo
 * is absent from SocketSessionSupport.default and LiveCourseGlxConfig.isProd is true, the first
 * non-null instance field is used instead. One shared instance is created lazily under
 * synchronization.
 */
package com.sybelio.library.liveroom.glx.socket

import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage
import java.lang.reflect.Modifier

class SocketResponseMessageExport {

    /**
     * Pairs a field name with the value read from it; reslut is what getMessage returns.
     */
    data class FieldData(val fieldName: String?, val reslut: Any?)

    // 消息类型与字段名不一致时的映射
    private val messageKeys = LinkedHashMap<MsgType, String>()
    // 完全不处理的消息类型(比如白板画笔)
    private val messageIgornKeys: MutableList<MsgType> = ArrayList<MsgType>()
    // field为空证明该类型的消息为空消息的消息
    private val messageIgornNullKeys: MutableList<MsgType> = ArrayList<MsgType>()

    /**
     * The lookup tables are filled once here and are not changed elsewhere in this class.
     */
    init {
        messageKeys[MsgType.JOIN_ROOM_RES] = "join_room"//加入房间返回结果
        messageKeys[MsgType.RE_JOIN_RES] = "re_join"//重新加入房间返回结果
        messageKeys[MsgType.STUDENT_CHAT_RES] = "chat_res"//学生（小班）聊天
        messageKeys[MsgType.SUBMIT_VOTE_RES] = "vote_submit_res"//提交投票
        messageKeys[MsgType.GET_LIVE_INFO_RES] =
            "get_live_info"//课程信息返回结果
        messageKeys[MsgType.GET_USER_LIST_RES] = "get_user_list"//获取在线学生列表返回结果
        //整班个人信息获取返回
        messageKeys[MsgType.PUSH_USER_AND_GROUP_INFO_P2P] = "user_data_group_info_p2p"
        messageKeys[MsgType.LIVE_STATUS_CHANGE_BROADCAST] = "live_status_change"//通知所有人直播状态发生变化
        // 在线人员
        messageKeys[MsgType.USER_LIST_CHANGE_BROADCAST] = "user_list_change"
        messageKeys[MsgType.FORBID_CHAT_BROADCAST] = "forbid_chat"

        messageIgornKeys.add(MsgType.ADD_BOARD_PENCIL_BORADCAST)
        messageIgornNullKeys.add(MsgType.VOTE_START_NEW_BROADCAST)
    }

    /**
     * Returns null when the key is null, no field has that name, the field is serialVersionUID, or
     * its value is null; any reflection error is swallowed and also gives null.
     */
    private fun getPrivateField(responseMessage: ResponseMessage, fieldKey: String?): FieldData? {
        try {
            fieldKey?.let {
                val field = responseMessage.javaClass.getDeclaredField(fieldKey)
                field.isAccessible = true
                if ("serialVersionUID" != field.name) { //不是那个为了序列化统一成员变量
                    val fieldValue = field.get(responseMessage)
                    if (fieldValue != null) {
                        return FieldData(field.name, fieldValue)
                    }
                }
            }
        } catch (e : Throwable) {

        }

        return null
    }

    /**
     * Returns the first non-null, non-static field other than serialVersionUID; which one wins
     * follows the JVM's declaredFields order. Reflection errors are not caught here.
     */
    private fun loopPrivateField(responseMessage: ResponseMessage): FieldData? {
        val fields = responseMessage.javaClass.declaredFields
        for (field in fields) {
            field.isAccessible = true
            if ("serialVersionUID" != field.name && !Modifier.isStatic(field.modifiers)) { //不是那个为了序列化统一成员变量
                val fieldValue = field.get(responseMessage)
                if (fieldValue != null) {
                    return FieldData(field.name, fieldValue)
                }
            }
        }
        return null
    }

    fun getMessage(responseMessage: ResponseMessage?, msgType: MsgType?, msgNo:String?): Any? {
        if (responseMessage == null || msgType == null) {
            return null
        }
        // Ignored types stop here, before any reflection is done.
        if (messageIgornKeys.contains(msgType)) {
            return null
        }

        var fieldData: FieldData? = null
        when (msgType) {
            MsgType.CHAT_BROADCAST, MsgType.STUDENT_CHAT_BROADCAST -> {
                fieldData = FieldData(msgType.name.toLowerCase(), responseMessage.chat_broadcast)
            }
            MsgType.GET_CHAT_RECORD_RES -> {
                fieldData =
                    FieldData(msgType.name.toLowerCase(), responseMessage.get_chat_record_res)
            }
            MsgType.STUDENT_CHAT_RES -> {
                fieldData = FieldData(msgType.name.toLowerCase(), responseMessage.chat_res)
            }
            else -> {
                // For example, JOIN_ROOM_RES reads the field join_room, while an unmapped type
                // such as VOTE_START_NEW_BROADCAST reads vote_start_new_broadcast.
                if (messageKeys.containsKey(msgType)) {
                    fieldData = getPrivateField(responseMessage, messageKeys[msgType])
                } else {
                    fieldData = getPrivateField(responseMessage, msgType.name.toLowerCase())
                }
            }
        }

        // The fallback scan needs both conditions; outside production, or for a known msgNo, a
        // miss stays null.
        if (!SocketSessionSupport.default.containsKey(msgNo) && LiveCourseGlxConfig.isProd) { // msgNo 不在会话记录中且为生产环境
            if (fieldData == null) {
                fieldData = loopPrivateField(responseMessage)
            }
        }
        // A chat branch whose property is null still gives a FieldData, but its null value is
        // returned as null.
        return if (fieldData != null) fieldData.reslut else null
    }

    companion object {
        private const val TAG = "SocketResponseMessageExport"
        // 单例
        @JvmStatic
        val INSTANCE: SocketResponseMessageExport by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SocketResponseMessageExport()
        }
    }

}
