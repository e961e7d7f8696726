/*
 * Builds and sends room-protocol messages over a socket for a live classroom client, on top of
 * BaseSocketClient. Join and rejoin requests wrap a RequestMessage in a CommunicationFrame header
 * filled from device info and LiveCourseGlxConfig. Each request is stored with
 * SocketSessionSupport under the frame's message number, then the package goes to the inherited
 * sendRequest. Leave and heartbeat are encoded as Cmd messages and sent as raw bytes. Rejoin and
 * heartbeat send nothing without the inherited token, and audio upload goes over HTTP rather than
 * the socket.
 */
package com.sybelio.library.liveroom.glx.socket.manager

import com.sybelio.download.GetResourcesObserver
import com.sybelio.download.UploadResource
import com.sybelio.download.UploadResourceParams
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.common.utils.system.StringUtil
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig.COURSE_DATA
import com.sybelio.library.liveroom.glx.socket.SocketSessionSupport
import com.sybelio.library.liveroom.glx.socket.kodec.ClientInfo
import com.sybelio.library.liveroom.glx.socket.kodec.Cmd
import com.sybelio.library.liveroom.glx.socket.kodec.CommunicationFrame
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage
import com.sybelio.library.liveroom.glx.socket.kodec.RequestPackage
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.library.liveroom.socket.manager.client.BaseSocketClient
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.DeviceIdentification
import com.sybelio.utils.Utils

import java.util.HashMap
import java.util.UUID

import okio.ByteString

class LiveSocketClient(sessionID: String) : BaseSocketClient(sessionID){
    /**
     * Each call draws a fresh random UUID as msg_no, so every frame's number is distinct and
     * serves as the key under which its request is saved; the recipient user id is always empty.
     */
    private fun generateCommunicationFrame(msgType: MsgType?): CommunicationFrame {
        val communicationFrame = CommunicationFrame.Builder()
        val clientInfo = ClientInfo.Builder()
        clientInfo.brand_name(DeviceInfoManager.getDeviceInfo().getDeviceName())
        clientInfo.os_version(DeviceInfoManager.getDeviceInfo().getAndroidVersion())
        clientInfo.client_version(Utils.getVersionName(ContextProvider.getApplicationContext()))
        clientInfo.os_name("android")
        communicationFrame.client_info(clientInfo.build())
        communicationFrame.msg_type(msgType)
        communicationFrame.msg_no(UUID.randomUUID().toString())
        communicationFrame.msg_from_user_id(LiveCourseGlxConfig.COURSE_DATA.userId)
        communicationFrame.msg_to_user_id("")
        communicationFrame.device_type(LiveCourseGlxConfig.deviceType)
        communicationFrame.version(LiveCourseGlxConfig.version)
        val extended_fields = HashMap<String, String>()
        // Only join and rejoin frames carry the user IP and the optional "from" value; all other
        // message types leave them out.
        if (msgType == MsgType.JOIN_ROOM_REQ || msgType == MsgType.RE_JOIN_REQ) {
            communicationFrame.ip(LiveCourseGlxConfig.DNS_CONFIG.USER_INT_IP)
            if (StringUtil.isNotEmpty(LiveCourseGlxConfig.COURSE_DATA.from)) {
                extended_fields["from"] = LiveCourseGlxConfig.COURSE_DATA.from
            }
        }
        // student_class is added only when non-empty, while device_id and pl are put into the
        // extended fields of every frame.
        if (StringUtil.isNotEmpty(LiveCourseGlxConfig.COURSE_DATA.studentClass)) {
            extended_fields["student_class"] = LiveCourseGlxConfig.COURSE_DATA.studentClass
        }
        val deviceUniqueId = DeviceIdentification.getDeviceUniqueID()
        extended_fields["device_id"] = deviceUniqueId
        extended_fields["pl"] = "ps"
        communicationFrame.extended_fields(extended_fields)
        return communicationFrame.build()
    }

    /**
     * Any existing client is torn down first, and socketClientId is refreshed before the new
     * NettyTcpClientImpl is created, so the new client is built with the new id.
     */
    override fun buildTcpCLient() {
        if (tcpClient != null) {
            tcpClient?.onDestory()
            tcpClient?.disconect()
        }
        flushSocketClientId()
        tcpClient = NettyTcpClientImpl(this, socketClientId)
    }

    override fun joinRoom() {
        val jr = RequestMessage.JoinRoom.Builder()
        jr.nickname(COURSE_DATA.nickname)
        jr.user_id(COURSE_DATA.userId)
        jr.avatar_url(COURSE_DATA.avatarUrl)
        jr.live_id(COURSE_DATA.liveId)
        jr.user_type(COURSE_DATA.userType)
        jr.room_index(COURSE_DATA.roomIndex)
        jr.timestamp(COURSE_DATA.timestamp)
        jr.app_id(COURSE_DATA.appId)
        jr.sign(COURSE_DATA.sign)
        jr.live_type(null)
        val build = jr.build()
        val rm = RequestMessage.Builder()
        rm.join_room(build)
        // The frame is built here rather than inside sendRequest so that its msg_no can be passed
        // to notifyJoinRoom and the statistics event, and that same frame is the one sent.
        val communicationFrame =
            generateCommunicationFrame(MsgType.JOIN_ROOM_REQ)
        notifyJoinRoom(if (communicationFrame.msg_no == null) "" else communicationFrame.msg_no!!)
        LiveRoomSdkStatisticsManager.onEventInfo(
            "socket_join_room",
            communicationFrame.msg_no!!,
            sessionID
        )
        // JOIN_ROOM_REQ is the one message type that gets no token attached in sendRequest.
        sendRequest(MsgType.JOIN_ROOM_REQ, rm, communicationFrame)
    }

    override fun leaveRoom() {
        try {
            // The leave command carries no payload; any failure while encoding or sending is
            // caught and only printed.
            val cmd = Cmd.Builder().tp(Cmd.Type.LEAVEROOM).d(null).build()
            val data = Cmd.ADAPTER.encode(cmd)
            leaveRoomByte(data)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onOutClearAll() {
        SocketSessionSupport.default.clearAll()
    }

    override fun reJoinRoom() {
        // A rejoin requires a non-empty token; without one it returns before building or sending
        // anything.
        if (StringUtil.isEmpty(token)) {
            return
        }
        val jr = RequestMessage.ReJoin.Builder()
        jr.live_id(COURSE_DATA.liveId)
        val build = jr.build()
        val rm = RequestMessage.Builder()
        rm.re_join(build)
        val communicationFrame =
            generateCommunicationFrame(MsgType.RE_JOIN_REQ)
        notifyRejoinRoom(if (communicationFrame.msg_no == null) "" else communicationFrame.msg_no!!)
        LiveRoomSdkStatisticsManager.onEventInfo(
            "socket_rejoin_room",
            communicationFrame.msg_no!!,
            token!!,
            sessionID
        )
        sendRequest(MsgType.RE_JOIN_REQ, rm, communicationFrame)
    }

    override fun sendHeartbeat() {
        try {
            // With an empty token or while not logged in, the heartbeat call does nothing and the
            // last-active time is not updated.
            if (!Utils.isStringEmpty(token) && isLogin) {
                socketLastActiveTime = System.currentTimeMillis()//记录最后一次发送心跳包的时间
                val ppp = COURSE_DATA.roomIndex.toString()
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog) {
                    LiveLog.d("NettyClientFactory", "lastActionTime reset!!!")
                }
                // The room index becomes the group id as text, e.g. roomIndex 3 gives "3"; the
                // encoded Ping is nested as the d bytes of a PING Cmd, which is then encoded
                // again.
                val ping2 = Cmd.Ping.Builder().groupId(ppp).build()
                val cmd =
                    Cmd.Builder().tp(Cmd.Type.PING).d(ByteString.of(*Cmd.Ping.ADAPTER.encode(ping2)))
                        .build()
                val data = Cmd.ADAPTER.encode(cmd)
                sendHeartbeatByte(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This overload builds its own frame; the request is saved under that frame's msg_no (an empty
     * string if msg_no is null) before the package is handed to the inherited sendRequest.
     */
    fun sendRequest(msgType: MsgType, builder: RequestMessage.Builder) {
        if (MsgType.JOIN_ROOM_REQ != msgType) {
            builder.token(token)
        }
        val build = builder.build()
        val frame =
            generateCommunicationFrame(msgType)
        val rp = RequestPackage.Builder().head_frame(frame).logical_frame(
            ByteString.of(*build.encode())
        ).build()
        SocketSessionSupport.default.saveRequest(frame.msg_no ?: "", msgType, build)
        sendRequest(rp)
    }

    /**
     * 上传音频
     *
     * @param path        音频路径
     */
    fun uploadAudio(
        path: String?,
        observer: GetResourcesObserver?
    ) {
        val host: String
        // Without a configured base URL the method returns without starting an upload or calling
        // the observer.
        if (LiveCourseGlxConfig.LIVE_INFO.liveConfig.logical_short_base_url == null) {
            return
        }
        host = LiveCourseGlxConfig.LIVE_INFO.liveConfig.logical_short_base_url!!
        // The base URL and the upload path are joined with no separator added, so any slash
        // between them must already be in one of the two values.
        val url = (host
                + LiveCourseGlxConfig.HTTP_CONFIG.getDOMAIN_UPLOAD_URL())
        val params =
            UploadResourceParams()
        params.setmUrl(url)
        params.addFilePair("common_file", path)
        val map = HashMap<String, String>()
        // The token is sent as the message-token header of the upload request.
        map["message-token"] = token!!
        params.setHeaders(map)
        UploadResource.getInstance()
            .getUploadResource(observer, params)
    }

    /**
     * Same steps as the overload above, but with the caller's frame, so the msg_no the caller
     * already reported is the one under which the request is saved.
     */
    fun sendRequest(
        msgType: MsgType,
        builder: RequestMessage.Builder,
        communicationFrame: CommunicationFrame
    ) {
        if (MsgType.JOIN_ROOM_REQ != msgType) {
            builder.token(token)
        }
        val build = builder.build()
        val rp = RequestPackage.Builder()
            .head_frame(communicationFrame)
            .logical_frame(
                ByteString.of(*build.encode())
            ).build()
        SocketSessionSupport.default.saveRequest(communicationFrame.msg_no ?: "", msgType, build)
        sendRequest(rp)
    }
}
