/*
 * Handles socket frames with tag 0 by decoding the body into a ResponsePackage, filtering it,
 * recording state carried by selected message types and then passing it on.
 * SocketSessionSupport.default decides which types are ignored and turns the package into a typed
 * Message. Selected results are written into the shared LiveCourseGlxConfig objects (LIVE_INFO,
 * SESSION_CONFIG). The package is then handed back to SocketSessionSupport.default.reciveMsg. Join
 * and rejoin outcomes go to the LiveSocketManager given here and to LiveRoomSdkStatisticsManager.
 */
package com.sybelio.library.liveroom.glx.socket.manager.handler

import com.squareup.wire.Message
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.entity.LiveErrorMessage
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.socket.SocketSessionSupport
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType
import com.sybelio.library.liveroom.glx.socket.kodec.ResponsePackage
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager

class MsgHandler(liveSocketManager: LiveSocketManager?) : AbsSocketHandler(liveSocketManager) {

    /**
     * Claims only tag 0; UnknownHandler takes tags below 0 and above 3.
     */
    override fun isProbeTag(tag: Int): Boolean {
        return tag == 0
    }

    override fun parseData(body: ByteArray?) {

        // Without a manager every frame is dropped before decoding, so no config state changes.
        if (liveSocketManager == null) {
            return
        }

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("Netty", "socket0:")
        // A malformed body makes the Wire adapter throw, and nothing here catches it.
        val rp = ResponsePackage.ADAPTER.decode(body)

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSocketLog)
            LiveLog.d("Netty", "response:$rp")

        /**
         * 获取包体类型,例如JOIN_ROOM_BROADCAST
         */
        val msgType = rp?.head_frame?.msg_type ?: return

        // Ignored types stop here, before parsing, config updates or forwarding.
        if (SocketSessionSupport.default.igornMessage(rp.head_frame?.msg_type)) {
            return
        }

        var rspData: Message<*, *>? = null
        // Every type takes the else branch, so rspData is always parseMessage's result; a
        // non-Message result makes the cast throw.
        when (msgType) {
            else -> {
                rspData = SocketSessionSupport.default.parseMessage(rp) as Message<*, *>?
            }
        }

        // A null parse is only logged; handling continues and reciveMsg may still get a null
        // rspData.
        if (rspData == null) {
            LiveLog.d("Netty !!!!!!!!!!!!!!!!!!!!!!", "response:$rp")
        }

        // Error results are dropped, except for join/rejoin responses which report the failure below
        if ((rp.result_frame?.code != null && rp.result_frame?.code?.toInt() != 0) && rp.head_frame?.msg_type != MsgType.JOIN_ROOM_RES && rp.head_frame?.msg_type != MsgType.RE_JOIN_RES) {
            // A null code counts as success. For example, a NOTICE_QUERY_RES with code 5 returns
            // here without touching LIVE_INFO or reaching reciveMsg. A JOIN_ROOM_RES with code 5
            // goes on to its failure branch.
            return
        }

        when (rp.head_frame?.msg_type) {
            // A null response field sets liveConfig to null while the base URL keeps its old
            // value.
            MsgType.GET_LIVE_CONFIG_RES -> {
                LiveCourseGlxConfig.LIVE_INFO.liveConfig = rp.logical_frame?.get_live_config_res
                rp.logical_frame?.get_live_config_res?.let { LiveCourseGlxConfig.SESSION_CONFIG.logical_short_base_url = it.logical_short_base_url }
            }
            MsgType.JOIN_ROOM_BROADCAST -> {
                rp.logical_frame?.let {
                    LiveCourseGlxConfig.LIVE_INFO.parseJoinBroadcast(it.join_room_broadcast)
                }
            }
            MsgType.JOIN_ROOM_RES -> {
                // Success needs an explicit code 0; a missing result_frame reaches the failure
                // branch and reports code -1 with an empty message.
                if (rp.result_frame?.code != null && rp.result_frame?.code?.toInt() == 0) {
                    LiveRoomSdkStatisticsManager.onEventInfo("socket_join_room_success", rp.head_frame?.msg_no ?: "")
                    LiveCourseGlxConfig.LIVE_INFO.parseJoinRoom(rp.logical_frame?.join_room)
                    liveSocketManager?.joinRoomSuccess(rp.logical_frame?.join_room?.token)

                } else {
                    LiveRoomSdkStatisticsManager.onEventInfo("socket_join_room_fail", rp.head_frame?.msg_no ?: "",rp.result_frame?.msg ?: "","${rp.result_frame?.code}")
                    val joinRoomErrorInfo = LiveErrorMessage(
                            rp.result_frame?.code ?: -1,
                            rp.result_frame?.msg ?: "")
                    liveSocketManager?.joinRoomError(joinRoomErrorInfo)
                }
            }
            MsgType.RE_JOIN_RES -> {
                val reJoin = rp.logical_frame?.re_join
                // Rejoin success depends on a returned token, not the code. Without a token the
                // manager is not told; only a statistics event is sent, with a fixed reason when
                // code is 0.
                if (reJoin?.token != null) {
                    LiveRoomSdkStatisticsManager.onEventInfo("socket_rejoin_room_success", rp.head_frame?.msg_no ?: "")
                    LiveCourseGlxConfig.LIVE_INFO.parseJoinRoom(rp.logical_frame?.re_join)
                    liveSocketManager?.rejoinRoomSuccess(rp.logical_frame?.re_join?.token)
                } else {
                    if (rp.result_frame?.code != null && rp.result_frame?.code?.toInt() == 0) {
                        LiveRoomSdkStatisticsManager.onEventInfo("socket_rejoin_room_fail", rp.head_frame?.msg_no ?: "","rejoin res token null", "${rp.result_frame?.code}")
                    } else {
                        LiveRoomSdkStatisticsManager.onEventInfo("socket_rejoin_room_fail", rp.head_frame?.msg_no ?: "",rp.result_frame?.msg ?: "", "${rp.result_frame?.code}")
                    }
                }
            }

            MsgType.NOTICE_QUERY_RES -> {
                val broadcast = rp.logical_frame?.notice_query_res
                // Query and publish both overwrite the notice, and a null field clears it as a
                // delete does.
                LiveCourseGlxConfig.LIVE_INFO.notice = broadcast
            }
            MsgType.NOTICE_PUBLISH_BROADCAST -> {
                val broadcast = rp.logical_frame?.notice_publish_broadcast
                LiveCourseGlxConfig.LIVE_INFO.notice = broadcast
            }
            MsgType.NOTICE_DELETE_BROADCAST -> {
                LiveCourseGlxConfig.LIVE_INFO.notice = null
            }

            MsgType.SENTENCE_NO_FINISH_P2P -> {
                val broadcast = rp.logical_frame?.sentence_no_finish_p2p
                LiveCourseGlxConfig.LIVE_INFO.readSentenceNoFinishP2p = broadcast
            }
            MsgType.VOTE_NO_FINISH_P2P -> {
                val broadcast = rp.logical_frame?.vote_no_finish_p2p
                LiveCourseGlxConfig.LIVE_INFO.voteStartBroadcast = broadcast
            }
            MsgType.PUSH_USER_AND_GROUP_INFO_P2P -> {
                rp.logical_frame?.let {
                    LiveCourseGlxConfig.LIVE_INFO.parseMVPBroadcast(it.user_data_group_info_p2p)
                }
            }

            else -> {
            }
        }
        // Runs after LIVE_INFO updates, so receivers see the new state.
        SocketSessionSupport.default.reciveMsg(rp, rspData)
    }
}
