package com.sybelio.library.liveroom.manager.feature.base;

/**
 * Renaming a constant changes its name(). Inserting or reordering constants shifts ordinal().
 * Anything that stores or compares either value would break, so keep spellings such as BORAD and
 * RIGNT as they are.
 */
public enum FeatureEnum {

//CHECKSTYLE:OFF
    ROOT_BOARD,
    //容器面板
    CONTAINER_BOARD,
    //信息提示面板
    STATUS_BOARD,
    //互动视图容器面板
    CONTAINER_INTERACTION_BOARD,
    //保护视力面板
    EYE_BOARD,
    //网络状态面板
    NETWORK_STATUS_BOARD,
    //自定义toast面板
    CUSTOM_TOAST_BOARD,
    //输入编辑面板
    INPUT_BOARD,

    // 直播面板
    VIDEO_BOARD,
    // 聊天面板
    CHAT_BOARD,
    // 荐课面板
    RECOMMEND_BOARD,
    // 通知弹窗面板
    LUANCH_BOARD,
    // 直播间导航面板
    NAV_BOARD,
    // 页面控制面板
    CONTROL_BOARD,
    // 老师通知面板
    NOTICE_BOARD,
    // 投票面板
    VOTE_BOARD,
    //语音测评面板
    VOICE_SCORE_BOARD,
    //语音朗读面板
    VOICE_READ_BOARD,
    //连麦面板
    CONNECT_MIC_BOARD,
    //中途奖励面板
    REWARD_BOARD,
    //抢答板块
    QUICKLY_ANSWER_BOARD,
    //答题板块
    QUESTION_ANSWER_BOARD,
    //挂件板块
    PENDANT_BOARD,
    //抽奖板块
    LOTTERY_BOARD,
    //随堂测验板块
    EXAMINATION_BORAD,
    //无画面板块
    NOBOOK_BORAD,
    //学生上台开口板块
    STUDENT_OPEN_MOUTH_BORAD,
    //主观题语音板块，专供听写和口语动态组卷
    SUBJECTIVE_VOICE_BOARD,
    //白板相关的
    COURSE_WARE,
    //班级pk
    COMPETITION_GROUP,
    //语文古诗板块
    STAR_ANSWER_LINE_BOARD,
    //鼓励表扬板块
    ENCOURAG_PRAISE_BOARD,
    //绿幕聊天板块
    GREEN_SCREEN_CHAT,
    //绿幕聊天指引板块
    GREEN_SCREEN_CHAT_GUIDE,
    //MVPgif呈现板块
    MVP_CONTINUE_RIGNT,
    //连对板块
    CONTINUE_RIGNT,
    //宠物板块
    STUDY_PET,
    //宠物引导板块
    STUDY_PET_GUIDE,
    //表扬榜板块
    PRAISE_RANK,
    //广告按钮板块
    PUSH_ADVERT,
    //多媒体预览板块
    SMALL_PREVIEW,
    //多媒体预览toast板块
    SMALL_PREVIEW_TOAST,
    //讯飞语音识别板块
    SPEECH_RECOGNIZER,

    //小班课小组pk板块
    SMALL_CLASS_GROUP_PK,

    //弹出窗口板块
    POP_WINDOW,

    //首次表扬板块
    PRAISE,
    //照片墙板块
    PHOTO_WALL,
    //视频pk 板块
    VIDEO_PK,
    //视频pk 领奖板块
    VIDEO_PK_LEADER,

    //站内信板块
    PRIVATE_MSG;

//CHECKSTYLE:ON
}
