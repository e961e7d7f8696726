/*
 * Lists the user actions and room events that are logged as reports in the live and replay room.
 * Each constant pairs an identifier with a Chinese label held in name. The groups cover question
 * pop-ups and submissions, rank and chat clicks, screen orientation, eye protection, mic-linking
 * stages, lottery pop-ups, camera settings, voice input, ads and courseware messages.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum LiveLogReportType {
    SOCKET_MSG_RECIVE("长连接消息打点"),
    CHOICE_QUES_SHOW("弹出选择题"),
    CHOICE_QUES_SUBMIT("提交选择题"),
    VOICE_QUES_SHOW("弹出语音题"),
    VOICE_QUES_SUBMIT("提交语音题"),
    VOICE_QUES_CLOSE("关闭语音题"),
    READING_QUES_SHOW("弹出朗读题"),
    READING_QUES_SUBMIT("提交朗读题"),
    READING_QUES_CLOSE("关闭朗读题"),
    RANK_TAB_CLICK("点击排行榜"),
    STAR_RANK_CLICK("点击海星榜"),
    QUES_RANK_CLICK("点击答题榜"),
    CHAT_TAB_CLICK("点击聊天栏"),
    REWARD_ALL_SHOW("弹出全体奖励"),
    REWARD_ALL_GET("领取全体奖励"),
    FULL_SCREEN_CLICK("切换到横屏"),
    HALF_SCREEN_CLICK("切换到竖屏"),
    CHAT_TAB_HIDE("收起聊天框"),
    CHAT_TAB_VISI("呼出聊天框"),
    CHAT_SHIELD_ON("屏蔽其他学生发言"),
    CHAT_SHIELD_OFF("恢复其他学生发言"),
    /**
     * Labels only describe events and can mean the same thing: EYE_PROTECT_ON,
     * EYE_PROTECTION_OPEN_CLICK and LIVE_EYE_PROTECTION_OPEN_CLICK all describe turning eye
     * protection on. Use the constant itself, not getName, to tell events apart.
     */
    EYE_PROTECT_ON("开启护眼模式"),
    EYE_PROTECT_OFF("关闭护眼模式"),
    ROUTE_SWITCH("切换线路"),
    NOTICE_CLICK("点击公告"),
    PLAYBACK_QUES_SHOW("回放答题显示"),
    PLAYBACK_QUES_SUBMIT("回放答题提交"),
    SPECIAL_AWARD_SHOW("弹出挂件奖励"),
    SPECIAL_AWARD_GET("领取挂件奖励"),
    AD_CLICK("点击广告"),
    /**
     * The PUBLIC_CLASS_STAGE entries trace the mic-linking flow step by step: the incoming
     * message, device check, Agora init, channel join and leave, local stream, publishing and
     * unpublishing, the student's own clicks and a remote stream being added.
     */
    PUBLIC_CLASS_STAGE_UP_MSG("连麦-接收到连麦消息"),
    PUBLIC_CLASS_STAGE_CHECK_MEDIA("连麦-设备检测"),
    PUBLIC_CLASS_STAGE_AGORA_INIT("连麦-声网初始化状态"),
    PUBLIC_CLASS_STAGE_CLIENT_JOIN("连麦-加入频道状态"),
    PUBLIC_CLASS_STAGE_CLIENT_LEAVE("连麦-离开频道状态"),
    PUBLIC_CLASS_STAGE_LOCAL_STREAM("连麦-初始化本地流状态"),
    PUBLIC_CLASS_STAGE_PUBLISH("连麦-本地推流状态"),
    PUBLIC_CLASS_STAGE_UNPUBLISH("连麦-取消本地推流状态"),
    PUBLIC_CLASS_STAGE_USER_STAGE_UP("学生端-点击“我愿意”"),
    PUBLIC_CLASS_STAGE_USER_CLICK_CLOSE("学生端-点击关闭"),
    PUBLIC_CLASS_STAGE_STREAM_ADDED("连麦-远程有人推送流"),
    SHOW_LISTEN_CAREFULLY("展示请认真听课"),
    CLOSE_LISTEN_CAREFULLY("关闭请认真听课"),
    ABU_CLICK("点击阿布"),
    ABU_CLOSE("关闭阿布"),
    VOICE_LOAD_GRAPH("语音打分拉取图谱"),
    /**
     * From here many labels are phrased as counts, naming how often a click or an automatic action
     * happened.
     */
    REPLAY_SETUP_CLICK("点击设置的次数"),
    EYE_PROTECTION_OPEN_CLICK("护眼模式开启的次数"),
    EYE_PROTECTION_CLOSE_CLICK("护眼模式关闭的次数"),
    CHAT_AREA_CLOSE_CLICK("老师视频/聊天关闭的次数"),
    CHAT_AREA_OPEN_CLICK("老师视频/聊天开启的次数"),
    LIVE_EYE_PROTECTION_OPEN_CLICK("直播中护眼模式开启的次数"),
    LIVE_EYE_PROTECTION_CLOSE_CLICK("直播中护眼模式关闭的次数"),
    LIVE_CHAT_AREA_CLOSE_CLICK("直播中老师视频/聊天关闭的次数"),
    LIVE_CHAT_AREA_OPEN_CLICK("直播中老师视频/聊天开启的次数"),
    LOTTERY_CLOSE_CLICK("关闭奖项名称弹框次数"),
    AUTOMATIC_LOTTERY_TIME("自动开奖的次数"),
    LUCKY_TRY_CLICK("点击试试手气按钮次数"),
    MANUAL_CLOSE_CLICK("手动关闭中奖/未中奖弹框次数"),
    AUTOMATIC_CLOSE_TIME("自动关闭中奖/未中奖弹框次数"),
    SWIPE_SCREEN_FORBBIDEN("限制刷屏的上报"),
    CAMERA_INITIAL_STATE("加入房间开启摄像头状态"),
    SELFCAMERA_OPEN_CLICK("设置-打开我的视频"),
    SELFCAMERA_CLOSE_CLICK("设置-关闭我的视频"),
    OTHERCAMERA_OPEN_CLICK("设置-打开其他同学视频"),
    OTHERCAMERA_CLOSE_CLICK("设置-关闭其他同学视频"),
    FULL_SCREEN_SELFCAMERA_CLOSE("全屏之后自动关闭我的视频"),
    BULLETCHAT_SHOW("左滑屏幕调起弹幕"),
    BULLETCHAT_HIDE("右滑屏幕隐藏弹幕"),
    VOICE_INPUT_CLICK("聊天-语音输入按钮被点击"),
    VOICE_INPUT_CANCEL("聊天-语音识别弹窗-取消按钮被点击"),
    VOICE_INPUT_SUBMIT("聊天-语音识别-说完了按钮被点击"),
    VOICE_INPUT_AUTOSUBMIT("聊天-语音识别-倒计时时间到自动提交"),
    VOICE_INPUT_FAIL("聊天-语音识别-识别语音失败"),
    VOICE_INPUT_SUCCESS("聊天-语音识别-识别成功"),
    VOICE_INPUT_SEND("聊天-语音识别弹窗-发送按钮被点击"),
    VOICE_INPUT_RETRY("聊天-语音识别弹窗-重新录音按钮被点击"),
    CAMERA_CLOSED("视屏被关闭弹窗出现"),
    FULL_SCREEN("点击全屏按钮"),
    ZOOM_SCREEN("点击缩放按钮"),
    SIGN_CLICK("直播中点击标记按钮"),
    MIDDLE_ADVERTISEMENT_SHOW("居中广告展示"),
    MIDDLE_ADVERTISEMENT_CLOSE("居中广告关闭"),
    CUSTOMIZE_VOICE_SCORE_ENGIN_ERROR("语音打分引擎出错"),
    /**
     * The VENUS entries follow one interactive courseware page: receiving and pulling messages,
     * sending initial info, starting to load, loading, and success or failure.
     */
    VENUS_GETMSG_PUSH("维纳斯课件学生端接收消息"),
    VENUS_GETMSG_PULL("维纳斯课件学生端拉取消息"),
    VENUS_LOAD_SUCCESS("维纳斯互动题加载成功"),
    VENUS_LOAD_FAIL("维纳斯互动题加载失败"),
    VENUS_SEND_INIT("维纳斯课件学生端发送初始信息"),
    VENUS_START_LOAD("维纳斯开始加载页面"),
    VENUS_LOAD_RESOURCE("维纳斯加载中"),
    COURSEWARE_GETMSG_PUSH("互动课件学生端接收消息"),
    COURSEWARE_GETMSG_PULL("互动课件学生端拉取消息");

    private String name;

    LiveLogReportType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The constant is a single shared instance, so changing its label here changes what every
     * later getName call sees, anywhere in the process.
     */
    public void setName(String name) {
        this.name = name;
    }

}
