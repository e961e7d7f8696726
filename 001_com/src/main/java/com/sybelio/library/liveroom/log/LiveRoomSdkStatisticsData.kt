package com.sybelio.library.liveroom.log

/**
 * Statistics event names. The values use two styles, lower snake case and capitalised words such
 * as "PictureWall_Open", and each is kept exactly as written. The 1v1 constants start with M
 * because a Kotlin identifier cannot begin with a digit; their values keep the leading "1v1".
 * PLAYBACK_TIMES and PLAYBACK_TIMES_MODULE hold the same string, so they produce the same value.
 * The COMMENDATIO_ names differ in spelling from their "Commendation_" values. The SMALL_STOVE
 * values carry no prefix of their own, only "Encourage_exposure" and "Praise_exposure".
 */
object LiveRoomSdkStatisticsData {
    /**
     * socket 建立连接 事件
     */
    const val SOCKET_CONNECT_START ="socket_connect_start"
    /**
     * socket 建立连接失败 事件
     */
    const val SOCKET_CONNECT_FAIL = "socket_connect_fail"
    /**
     * socket 连接成功 事件
     */
    const val SOCKET_CONNECT_SUCCESS = "socket_connect_success"
    /**
     * socket 加入房间 事件
     */
    const val SOCKET_JOIN_ROOM = "socket_join_room"

    /**
     * socket 加入房间 失败
     */
    const val SOCKET_JOIN_ROOM_FAIL = "socket_join_room_fail"
    /**
     * socket 加入房间 成功
     */
    const val SOCKET_JOIN_ROOM_SUCCESS = "socket_join_room_success"

    /**
     * socket 重新加入房间
     */
    const val SOCKET_REJOIN_ROOM = "socket_rejoin_room"

    /**
     * socket 重新加入房间 失败
     */
    const val SOCKET_REJOIN_ROOM_FAIL = "socket_rejoin_room_fail"

    /**
     * socket 重新加入房间 成功
     */
    const val SOCKET_REJOIN_ROOM_SUCCESS = "socket_rejoin_room_success"


    /**
     * socket 网络改变
     */
    const val SOCKET_NETWORK_CHANGE = "socket_network_change"

    /**
     * socket 网络状态
     */
    const val SOCKET_NETWORK_STATE = "socket_network_state"

    /**
     * socket 网络检查
     */
    const val SOCKET_NETWORK_CHECK = "socket_network_check"


    /**
     * 课件加载 开始加载
     */
    const val COURSEWARE_START_LOAD = "courseware_start_load"

    /**
     * 课件加载 刷新 点击
     */
    const val COURSEWARE_REFRESH_CLICK = "courseware_refresh_click"

    /**
     * 课件加载 加载成功
     */
    const val COURSEWARE_LOAD_SUCCESS = "courseware_load_success"

    /**
     * 课件加载 加载资源
     */
    const val COURSEWARE_LOAD_RESOURCE = "courseware_load_resource"


    /**
     * 课件加载 加载失败
     */
    const val COURSEWARE_LOAD_FAIL = "courseware_load_fail"

    /**
     * 课件加载 加载结束
     */
    const val COURSEWARE_LOAD_FINISHED = "courseware_load_finished"

    /**
     * 课件加载 渲染错误
     */
    const val COURSEWARE_LOAD_ERROR = "courseware_load_error"


    /**
     * 回放 播放次数
     */
    const val PLAYBACK_TIMES = "playback_times"

    /**
     * 回放 播放次数模块
     */
    const val PLAYBACK_TIMES_MODULE = "playback_times"




    /**
     * 广告 加载失败
     */
    const val AD_LOAD_FAIL = "ad_load_fail"

    /**
     * 广告 加载成功
     */
    const val AD_LOAD_SUCCESS = "ad_load_success"


    /**
     * 奖状 列表 加载成功
     */
    const val COMMENDATIO_LIST_LOAD_SUCCESSFUL = "Commendation_List_Load_Successful"

    /**
     * 奖状 列表 关闭成功
     */
    const val COMMENDATIO_LIST_CLOSE_SUCCESSFUL = "Commendation_List_Close_Successful"


    /**
     * 1v1pk 收到开始
     */
    const val M1V1PK_START_RECEIVED = "1v1pk_start_received"

    /**
     * 1v1pk 开始成功
     */
    const val M1V1PK_START_SUCCESS = "1v1pk_start_success"

    /**
     * 1v1pk 收到结果
     */
    const val M1V1PK_RESULT_RECEIVED = "1v1pk_result_received"


    /**
     * 团队pk 阶段结算
     */
    const val TEAMPK_STAGE_RESULT_RECEIVED = "teampk_stage_result_received"

    /**
     * 团队pk 最终结算
     */
    const val TEAMPK_END_RESULT_RECEIVED = "teampk_end_result_received"
    /**
     * 1v1问答 开始成功
     */
    const val M1V1QUESTION_START_SUCCESS = "1v1question_start_success"


    /**
     * 视频 老师端视频
     */
    const val TEAM_LEADER_VIDEO_PLAY = "team_leader_video_play"




    /**
     * 课件互动 互动交互 展现
     */
    const val CHAT_STUDENTPRIVATE_EXPOSURE = "chat_studentprivate_exposure"

    /**
     * 课件互动 互动交互 关闭
     */
    const val CHAT_PRIVATEMESSAG_CLICK = "chat_privatemessag_click"

    /**
     * 课件互动 互动交互 输入框
     */
    const val CHAT_PRIVATEWORDSINPUT_CLICK = "chat_privatewordsinput_click"

    /**
     * 课件互动 互动交互 语音输入
     */
    const val CHAT_PRIVATEVOICETRANSMISSION_CLICK = "chat_privatevoicetransmission_click"
    /**
     * 课件互动  语音功能
     */
    const val CHAT_PRIVATEVOICEFUNCTION_CLICK = "chat_privatevoicefunction_click"

    /**
     * 课件互动  语音交互
     */
    const val CHAT_PRIVATEVOICESTART_CLICK = "chat_privatevoicestart_click"

    /**
     * 课件互动  重新录音
     */
    const val CHAT_PRIVATERERECORDING_CLICK = "chat_privatererecording_click"


    /**
     * 照片墙 最大化
     */
    const val PICTUREWALL_MAXIMIZE = "PictureWall_Maximize"

    /**
     * 照片墙 最小化
     */
    const val PICTUREWALL_MINIMIZE = "PictureWall_Minimize"

    /**
     * 照片墙 开启
     */
    const val PICTUREWALL_OPEN = "PictureWall_Open"

    /**
     * 照片墙 关闭
     */
    const val PICTUREWALL_CLOSE = "PictureWall_Close"

    /**
     * Belongs to the PictureWall_ group and uses the same capitalised value style as the constants
     * around it.
     */
    const val PICTUREWALL_SLANDER = "PictureWall_Slander"

    /**
     * 照片墙 拒绝
     */
    const val PICTUREWALL_CANCEL = "PictureWall_Cancel"

    /**
     * 照片墙 通过
     */
    const val PICTUREWALL_APPROVAL = "PictureWall_Approval"

    /**
     * 照片墙 已提交
     */
    const val PICTUREWALL_SUBMITTED = "PictureWall_Submitted"

    /**
     * 照片墙 提交
     */
    const val PICTUREWALL_SUBMIT = "PictureWall_Submit"

    /**
     * 照片墙 拍照
     */
    const val PICTUREWALL_TAKEPICTURES = "PictureWall_TakePictures"

    /**
     * 照片墙 重拍
     */
    const val PICTUREWALL_REMAKE = "PictureWall_Remake"

    /**
     * 照片墙 切换
     */
    const val PICTUREWALL_SWITCH = "PictureWall_Switch"

    /**
     * 照片墙 未被操作
     */
    const val PICTUREWALL_NOTOPERATED = "PictureWall_NotOperated"


    /**
     * 照片墙 点赞
     */
    const val PICTUREWALL_LIKE = "PictureWall_Like"

    /**
     * 小火炉 鼓励曝光
     */
    const val SMALL_STOVE_ENCOURAGE_EXPOSURE = "Encourage_exposure"

    /**
     * 小火炉 表扬曝光
     */
    const val SMALL_STOVE_PRAISE_EXPOSURE = "Praise_exposure"




}
