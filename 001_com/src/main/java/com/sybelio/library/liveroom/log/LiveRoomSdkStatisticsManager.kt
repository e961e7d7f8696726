/*
 * Turns live-room tracking events into structured log records. Each public entry point looks up
 * the event option in EXTRA_KEY to get an ordered list of JSON keys, pairs its positional extra
 * arguments with those keys, and passes the resulting JSONObject to LiveRoomStatisticsManager. It
 * also sends the user id, live id, user IP and SDK version, read from LiveRoomLibraryConfig at
 * call time. onEventLog writes through writeLog with a module and course name, onEventAnyInfo
 * through writeLiveLog with the course name, and the String-only onEventInfo through writeLiveLog
 * without it. The enum overloads only lowercase the report type's name and delegate. The key table
 * is the only shared state: it is filled once when the object initializes and is only read
 * afterwards.
 */
package com.sybelio.library.liveroom.log

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager
import com.sybelio.utils.Utils
import org.json.JSONObject
import java.util.Locale

object LiveRoomSdkStatisticsManager {
    /**
     * Maps an event option name to its JSON keys, in the order callers must pass the matching
     * extra values; a value's position, not its type, picks its key. An option missing here, or
     * mapped to an empty array as 1v1question_start_success and team_leader_video_play are,
     * produces no JSON object, so a new event needs its entry here or its extras are dropped.
     */
    private val EXTRA_KEY: MutableMap<String, Array<String>> =
        object : HashMap<String, Array<String>>() {
            // The anonymous HashMap subclass fills itself in this init block, which runs once when
            // the object is initialized.
            init {
                put("choice_ques_show", arrayOf("question_id"))
                put("choice_ques_submit", arrayOf("question_id"))
                put("voice_ques_show", arrayOf("question_id"))
                put("voice_ques_submit", arrayOf("question_id")) // 语音题提交
                put("voice_ques_close", arrayOf("question_id"))
                put("reading_ques_show", arrayOf("question_id"))
                put("reading_ques_submit", arrayOf("question_id"))
                put("reading_ques_close", arrayOf("question_id"))
                put("reward_all_show", arrayOf("teacher_id"))
                put("reward_all_get", arrayOf("teacher_id"))
                put("route_switch", arrayOf("route_num"))
                put("playback_ques_show", arrayOf("question_id"))
                put("playback_ques_submit", arrayOf("question_id"))
                put(
                    "special_award_show",
                    arrayOf("teacher_id", "special_award_id")
                )
                put(
                    "special_award_get",
                    arrayOf("teacher_id", "special_award_id")
                )
                // Two keys, so onEventAnyInfo("ad_click", "home", "page") yields
                // {"ad_from":"home","ad_link":"page"}.
                put("ad_click", arrayOf("ad_from", "ad_link"))
                put("public_class_stage_up_msg", arrayOf("stage_id"))
                put(
                    "public_class_stage_check_media",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_agora_init",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_client_join",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_client_leave",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_local_stream",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_unpublish",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_publish",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_user_stage_up",
                    arrayOf("stage_id", "stage_stream_type")
                )
                put(
                    "public_class_stage_user_click_close",
                    arrayOf("stage_id")
                )
                put(
                    "public_class_stage_stream_added",
                    arrayOf("stage_id")
                ) //新增用户流
                put("show_listen_carefully", arrayOf("nickname"))
                put(
                    "close_listen_carefully",
                    arrayOf("nickname", "show_time_ms")
                )
                // Four positional keys: a caller passing only url and duration leaves
                // courseware_id and user_network out of the payload.
                put(
                    "courseware_load_finished",
                    arrayOf("url", "duration", "courseware_id", "user_network")
                )
                put("courseware_load_success", arrayOf("url", "duration"))
                put("courseware_load_fail", arrayOf("url", "duration", "err_msg"))
                put(
                    "courseware_load_error", arrayOf(
                        "url", "duration", "err_code", "err_msg", "err_url",
                        "courseware_id", "user_network"
                    )
                )
                put("ad_load_success", arrayOf("url", "duration"))
                put("ad_load_fail", arrayOf("url", "duration", "err_msg"))
                put(
                    "courseware_load_resource",
                    arrayOf("url", "res", "courseware_id", "user_network")
                )
                put(
                    "courseware_start_load",
                    arrayOf("url", "courseware_id", "user_network")
                )
                put("socket_msg_recive", arrayOf("msg_type", "code", "msg"))
                put("init_liveroom", arrayOf("err_msg", "data"))
                put(
                    "voice_load_graph",
                    arrayOf("question_id", "url", "err_code", "err_msg")
                )
                put("abu_click", arrayOf("pet_code_str"))
                put("abu_close", arrayOf("pet_code_str"))
                put("Commendation_List_Load_Successful", arrayOf("userid"))
                put("Commendation_List_Close_Successful", arrayOf("userid"))
                put(
                    "camera_initial_state",
                    arrayOf("open_camera_status", "has_camera", "pair_mark")
                )
                put(
                    "selfcamera_open_click",
                    arrayOf(
                        "setting_open_selfcamera_status",
                        "setting_has_camera",
                        "pair_mark"
                    )
                )
                put(
                    "selfcamera_close_click",
                    arrayOf("open_time", "pair_mark")
                )
                put("othercamera_open_click", arrayOf("open_other_user_id"))
                put("othercamera_close_click", arrayOf("close_other_user_id"))
                put(
                    "full_screen_selfcamera_close",
                    arrayOf("open_time", "pair_mark")
                )
                put("middle_advertisement_show", arrayOf("advertisement_name"))
                put("middle_advertisement_close", arrayOf("advertisement_name"))
                put(
                    "customize_voice_score_engin_error",
                    arrayOf("err_msg", "err_code")
                )
                put("venus_getmsg_push", arrayOf("examination_id")) // 接收魔方推送消息
                put("venus_getmsg_pull", arrayOf("examination_id")) // 拉取魔方消息
                put(
                    "venus_load_success",
                    arrayOf("examination_id", "duration")
                )
                put(
                    "venus_load_fail",
                    arrayOf("examination_id", "duration", "err_msg")
                )
                put("venus_send_init", arrayOf("examination_id", "init_data"))
                put(
                    "venus_load_resource",
                    arrayOf("url", "res", "examination_id", "user_network")
                )
                put(
                    "venus_start_load",
                    arrayOf("url", "examination_id", "user_network")
                )
                put("courseware_getmsg_push", arrayOf("url"))
                put("courseware_getmsg_pull", arrayOf("url"))
                put(
                    "playback_times",
                    arrayOf("session", "instant", "interval")
                )
                // Wherever socket_sessionid appears in the socket events it is the last key, so
                // callers must fill every earlier position to reach it.
                put(
                    "socket_connect_start",
                    arrayOf(
                        "socket_ip",
                        "socket_port",
                        "socket_connect_msg",
                        "socket_sessionid"
                    )
                )
                put(
                    "socket_connect_fail",
                    arrayOf(
                        "socket_ip",
                        "socket_port",
                        "socket_connect_err_msg",
                        "socket_sessionid"
                    )
                )
                put(
                    "socket_connect_success",
                    arrayOf("socket_ip", "socket_port", "socket_sessionid")
                )
                put(
                    "socket_join_room",
                    arrayOf("join_room_msg_no", "socket_sessionid")
                )
                put("socket_join_room_success", arrayOf("join_room_msg_no"))
                put(
                    "socket_join_room_fail",
                    arrayOf("join_room_msg_no", "join_room_err_msg", "join_room_err_code")
                )
                put(
                    "socket_rejoin_room",
                    arrayOf("rejoin_room_msg_no", "rejoin_room_msg_token", "socket_sessionid")
                )
                put("socket_rejoin_room_success", arrayOf("rejoin_room_msg_no"))
                put(
                    "socket_rejoin_room_fail",
                    arrayOf("rejoin_room_msg_no", "rejoin_room_err_msg", "rejoin_room_err_code")
                )
                put(
                    "socket_network_change",
                    arrayOf("socket_ip", "socket_port", "socket_network_type", "socket_sessionid")
                )
                put("socket_network_state", arrayOf("socket_network_type", "socket_sessionid"))
                put(
                    "socket_network_check",
                    arrayOf("socket_network_available", "socket_sessionid")
                )
                put("1v1pk_start_received", arrayOf("question_id", "time"))
                put("1v1pk_start_success", arrayOf("userid"))
                // An empty key list makes getEventJSONObject return null, so this event is written
                // with a null payload.
                put("1v1question_start_success", arrayOf())
                put("1v1pk_result_received", arrayOf("result", "per_energy")) //学生收到pk的结果
                put(
                    "teampk_stage_result_received",
                    arrayOf("state", "teamenergy", "starlist")
                )
                put("teampk_end_result_received", arrayOf("state", "teamenergy"))
                put("team_leader_video_play", arrayOf<String>())
            }
        }

    @JvmStatic
    fun onEventLog(module: String?, option: String?, vararg extra: Any) {
        // Uses this object's getEventJSONObject, which accepts non-String extras; obj is null when
        // the option has no keys.
        val obj = getEventJSONObject(option, EXTRA_KEY, *extra)
        val versionName = LiveRoomLibraryConfig.ENV.SDK_VERSION
        val user_id = LiveRoomLibraryConfig.COURSE_DATA.userId
        val live_id = LiveRoomLibraryConfig.COURSE_DATA.liveId
        val user_ip = LiveRoomLibraryConfig.DNS_CONFIG.USER_IP
        // The course name falls back to an empty string both when it is null and when toUtf8
        // returns null.
        val course = toUtf8(LiveRoomLibraryConfig.COURSE_DATA.courseName ?: "") ?: ""
        // This is the only entry point that passes a module, and it goes to writeLog rather than
        // writeLiveLog.
        LiveRoomStatisticsManager.writeLog(
            module,
            option,
            user_id,
            live_id,
            user_ip,
            versionName,
            course,
            obj
        )
    }

    @JvmStatic
    fun onEventInfo(option: String?, vararg extra: String) {
        // The JSON here comes from LiveRoomStatisticsManager's getEventJSONObject, not the one in
        // this object, though it reads the same EXTRA_KEY table.
        val obj = LiveRoomStatisticsManager.getEventJSONObject(option, EXTRA_KEY, *extra)
        val versionName = LiveRoomLibraryConfig.ENV.SDK_VERSION
        val user_id = LiveRoomLibraryConfig.COURSE_DATA.userId
        val live_id = LiveRoomLibraryConfig.COURSE_DATA.liveId
        val user_ip = LiveRoomLibraryConfig.DNS_CONFIG.USER_IP
        // Unlike onEventAnyInfo, no course name is sent.
        LiveRoomStatisticsManager.writeLiveLog(
            option,
            user_id,
            live_id,
            user_ip,
            versionName,
            obj
        )
    }

    @JvmStatic
    fun onEventInfo(reportType: LiveLogReportType, vararg extra: String) {
        // The option is the enum constant's name lowercased with the default locale, so a constant
        // named ROUTE_SWITCH would look up route_switch in EXTRA_KEY.
        val option = reportType.name.lowercase(Locale.getDefault())
        onEventInfo(option, *extra)
    }


    @JvmStatic
    fun onEventAnyInfo(reportType: LiveLogReportType, vararg extra: Any) {
        // Uses the same name mapping but routes to the Any overload, so numbers and booleans keep
        // their types in the JSON.
        val option = reportType.name.lowercase(Locale.getDefault())
        onEventAnyInfo(option, *extra)
    }


    /**
     * Builds the payload by pairing extra[i] with keys[i]. Extras beyond the key count are
     * ignored, and missing extras leave the later keys out of the object; for example, three
     * extras for ad_click keep only the first two. Returns null for an unknown or empty-keyed
     * option, and for any exception while building, which is printed rather than thrown.
     */
    fun getEventJSONObject(
        option: String?,
        extraKeyMap: Map<String, Array<String>>,
        vararg extra: Any
    ): JSONObject? {
        val params: JSONObject?
        try {
            params = JSONObject()
            val keys = extraKeyMap[option]
            // Returns before any extras are read, so an unmapped option, including a null one,
            // never yields an empty object.
            if (keys == null || keys.isEmpty()) {
                return null
            }
            // Clamping to the key count keeps keys[i] in range when callers pass more values than
            // the event defines.
            var extraLength = extra.size
            if (extraLength > keys.size) {
                extraLength = keys.size
            }
            for (i in 0 until extraLength) {
                // A string that Utils.isStringEmpty reports as empty is stored as an empty string;
                // any other string is stored unchanged.
                if (extra[i] is String) {
                    params.put(
                        keys[i],
                        if (Utils.isStringEmpty(extra[i] as String)) "" else extra[i]
                    )
                } else {
                    // Non-String values go to JSONObject.put as they are; in Android's org.json a
                    // NaN or infinite number makes put throw, and the catch below turns that into
                    // a null result.
                    params.put(keys[i], extra[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return params
    }

    /**
     * 转化成utf-8
     */
    fun toUtf8(str: String): String? {
        // Encodes to UTF-8 bytes and decodes them back, so well-formed text comes out equal to the
        // input. Null is returned only when an exception is caught, and both callers replace it
        // with an empty string.
        try {
            return String(str.toByteArray(charset("UTF-8")), charset("UTF-8"))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }


    @JvmStatic
    fun onEventAnyInfo(option: String?, vararg extra: Any) {
        // Uses the same payload builder as onEventLog, so mixed-type extras are accepted.
        val obj = getEventJSONObject(option, EXTRA_KEY, *extra)
        val versionName = LiveRoomLibraryConfig.ENV.SDK_VERSION
        val user_id = LiveRoomLibraryConfig.COURSE_DATA.userId
        val live_id = LiveRoomLibraryConfig.COURSE_DATA.liveId
        val user_ip = LiveRoomLibraryConfig.DNS_CONFIG.USER_IP
        val course = toUtf8(LiveRoomLibraryConfig.COURSE_DATA.courseName ?: "") ?: ""
        // Goes to the writeLiveLog overload that also takes the course name, unlike the
        // String-only onEventInfo.
        LiveRoomStatisticsManager.writeLiveLog(
            option,
            user_id,
            live_id,
            user_ip,
            versionName,
            course,
            obj
        )
    }
}
