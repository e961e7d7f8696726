package com.sybelio.library.liveroom.glx.manager.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time. The ints are compile-time
 * constants copied into each caller, so changing a value requires rebuilding every module that
 * uses it.
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface CourseMessageEvent {
    /**
     * Every value in this interface is distinct; keep it so, since two names sharing a number
     * could not be told apart. Declaration order means nothing, so search all values before adding
     * one; for example 70051 and 70054 are still unused.
     */
    int INIT_FEATURE = 100;
    int ADD_FEATURE = 101;
    int REMOVE_FEATURE = 102;

    int ASK_IMMERSIVE = 103;
    /**
     * 111 is declared before 110; only the numbers matter, not the order.
     */
    int REPEATEDLY_IN_OUT_BOUND = 111;//大班课重复进出房间消息
    int USER_EXIT_ROOM = 110;

    int INNER_RESTART_WITH_LOGIN_COURSE_DATA = 113;
    // 互动版血统权
    int INTERACTION_EXCLUSIVE = 1008;//获取互动板血统权消息

    int COMPLETION_PLAYER = 2013; //视频完成
    int USER_UNAUTHORIZED = 2010; //当前用户被其它设备登录

    int USER_KICK = 2009; //被踢出房间

    int USER_COUNT_CHANGE = 2008; //直播间用户人数变化
    int NOTICE_CHANGE_VIDEO_LINE = 2005; //切换播放线路

    /**
     * 20 sits far below the other ranges but still counts toward uniqueness.
     */
    int MSG_PLAYER_INIT_FAIL = 20;
    int MVP_CONTINUE_DISMISS_BROADCASR = 60199;//PK队 回放不渲染视频
    int SMALL_STOVE_GIVE_AUTH = 60200;//习花归授权 通知
    int ENTER_MASTER_FULL_SCREEN = 60201;//进入横屏,收缩聊天
    int EXIT_MASTER_FULL_SCREEN = 60202;//关闭横屏,展开聊天
    int DISABLE_SWITCH_MASTER_FULL_SCREEN = 60197;//禁止切换到窄屏模式
    int ENABLE_SWITCH_MASTER_FULL_SCREEN = 60198;//允许切换到窄屏模式
    int PLAYBACK_COURSEWARE_ANSWER_RIGHT = 60195;//主讲(手贱模式)课件答对
    int PLAYBACK_COURSEWARE_ANSWER_ERROR = 60196;//主讲(手贱模式)课件答错
    int PLAHBACK_SETTO_MARKLIST_POSITION = 60189;//切换扫码回放
    int PLAHBACK_SWITCH_LINE = 60188; //切线
    int PLAHBACK_SWITCH_SPEED_BACK = 60187;//取消 切倍速
    int PLAHBACK_SWITCH_SPEED = 60186; //切倍速
    int PLAYBACK_ANOTHOLOGY = 60184; //选集回调
    int PLAYBACK_SWITCH_SCREEN = 60185; //双屏、单屏切换回调
    int SCREEN_CAPTURE_MARKLIST = 60183;//扫码回放按钮
    int GET_LIVE_CONFIG_INFO = 60181;//获取直播间配置信息
    int DISMISS_ALL_TRIPLE_FEATURE = 60180;//三分屏，互动队，评测队都消失
    int COURSE_NAV_USERRANK = 60179; //点击用户排行
    int COURSE_NAV_SWITCHLINE = 60178; //点击线路选择
    int GREEN_CHAT_ONLY_TEACHER = 60193; //绿色聊天区 老师模式
    int GREEN_CHAT_HIDE = 60192; //绿色聊天区 隐藏
    int GREEN_CHAT_SHOW = 60191; //绿色聊天区 显示
    /**
     * Same description as GREEN_CHAT_SHOW, yet 60190 and 60191 are separate codes; a check for one
     * does not match the other.
     */
    int SHOW_GREEN_CHAT_VIEW = 60190; //绿色聊天区 显示
    int ASK_EXIT_ROOM = 60163;//询问是否退出房间
    int READYGO_ANIM_FINISH = 60194;//3,3,1,go的动画结束，解除连麦按住说话按钮的禁用状态
    int PUBLIC_CLASS_START_STAGE_UP_ACCEPT_BROADCAST = 60164; //公开课 开始选美 时 校验连麦权限时用 目前有 互动队 评测队在用 ，老师和小助话控制下台的广播
    int FORBID_PRIVATE_INPUT = 60172; //禁止私聊或者聊天框隐藏（老师或小助标说话权限）（老师上麦）
    int COURSEWARE_ANSWER_FINISH = 60176; //主讲手贱模式答题结束回调
    int STUDENT_OPEN_MOUTH_ANIMATION = 60175;//让学生开口火箭发射动画
    int LOCAL_LIVE_STATUS_CHANGE_BROADCAST = 60147;
    int LOCAL_CHAT_BROADCAST = 60144;
    int RESET_CHAT = 60143;//大班课 维护状态
    /**
     * 70023 to 70025 form the video capture-back set, declared in descending order.
     */
    int RTC_VIDEO_CAPTURE_RESULT = 70025; //回传视频回调
    int RTC_VIDEO_CAPTURE = 70024; //开启回传视频
    int CONTROL_RTC_VIDEO_NOTIFY = 70023; //通知回传视频
    int SHOW_STUDENT_POP_WINDOW = 70038;//展示学生弹窗
    int DIVIDE_GROUP_SUCCESS = 70034;//通知分组成功
    int REFRESH_RTC_USER_STATE = 70031;//刷新rtc视频状态
    int ASISTAN_TEACHER_FORBID_COUNDDOWN = 70030;//禁言倒计时消息
    int CLOSE_COMPETITION_VIEW = 70019;//关闭竞赛
    int CLOSE_ADVERT_VIEW = 70018;//关闭广告栏
    int CLOSE_LOTTERY_VIEW = 70017;//关闭抽奖
    int EYE_PROTECTION_MODE_BROADCAST = 70016;//护眼模式
    int SHOW_EXAMINATION_ERROR = 70003;//课堂测验错误
    int CLOSE_COMETOCLASS_VIEW = 70020;//关闭课程
    int SOCKET_MSG_LASERPEN_INFO = 60136; //激光笔消息
    int RTC_USER_PREPARED_VIDEO = 60137;
    int RTC_USER_RENDER_VIDEO = 60138;
    int RTC_USER_MUTE_VIDEO = 60139;
    int RTC_THREAD_ERROR = 60135; //rtc线程错误
    int LOCAL_VOLUME_INDICATION = 60113; //rtc回调
    int JOIN_RTC_CHANNEL_SUCCESS = 60106; //加入 rtc 频道成功
    int LEVEL_RTC_CHANNEL_SUCCESS = 60107; //离开 rtc 频道成功

    int RTC_USER_ONLINE = 60121; //rtc用户进入
    int RTC_USER_OFFLINE = 60122; //rtc用户离开

    int BAD_NETWORK_STATE_POP_SHOW = 60088; //网络差弹窗显示
    int BAD_NETWORK_STATE_POP_CANCEL = 60089; //网络差弹窗取消

    int UPDATA_RANK_LIST = 60119; //更新排名接口
    int READ_SENTENCE_SUBMIT_AUTO = 60101; //跟读超时没结果时 发送 没结果的结果
    int REWARD_SHOW_REQUEST = 2014;
    int ACCOUNT_TIME_OUT_PK_VIDEO = 10012; //pk 环节超时
    int REMOVE_PK_VIDEO = 10013; //移除 pk 环节选择，并销毁公屏文案
    int REACTIVE_INIT_FINISHED = 2011; //重新刷新视频流播放地址
    int RESUME_PLAYER = 2012; //恢复视频
    int KEY_BOARD_SHOW = 205;
    int KEY_BOARD_HIDE = 206;

    /**
     * 301 to 310 are a contiguous block for session loading and launcher stages; 311 is the next
     * free value after it.
     */
    int COURSE_SESSION_START_LOADING = 301;//进直播间
    int COURSE_SESSION_LOADING_SUCCESS = 302;
    int COURSE_INFO_UPDATE = 303;
    int COURSE_TEACHER_STATUS_CHANGE = 304;
    int COURSE_ASSISTAND_TEACHER_STATUS_CHANGE = 305;
    int COURSE_ACTIVITY_CREATE_FINISHED = 306;
    int COURSE_LANCHER_START = 307;
    int COURSE_LANCHER_FINISHED = 308;
    int COURSE_LANCHER_TIMEOUT = 309;
    int COURSE_LANCHER_SHOW_SKIP = 310;



    /**
     * 5001 to 5003 are the toast block.
     */
    int SHOW_TOAST = 5001;
    int  HIDE_TOAST = 5002;
    int   SHOW_CUSTOMIZE_TOAST = 5003; //添加自定义吐司

    int IMMEDIATE_EXIT_ROOM = 114;

    int ACTIVITY_PREMISSION_FAIL = 107; //权限获取结果
    int ACTIVITY_PREMISSION_SUCCESS = 106;

    /**
     * 201 to 206 cover layout and keyboard state; 202 is unused.
     */
    int STATE_REFRESH_LAYOUT = 201; //全屏,沉浸切换刷新布局
    int ACTIVITY_ENTER_BACKGROUND = 109; //生命周期进入后台
    int ACTIVITY_ENTER_FRONTAND = 108; //生命周期进入前台
    int STATE_SWITCH_FULLSCREEN = 204; //全屏
    int STATE_SWITCH_IMMERSIVE = 203; //沉浸
    int ASK_KEY_BOARD_SHOW = 2000; //询问键盘显示
    int ASK_KEY_BOARD_HIDE = 2001;//询问键盘隐藏
    int ASK_KEY_BOARD_REST = 2003; //询问键盘重置
    int ASK_SEND_CHAT = 2004; //询问发送弹幕 是否要求添加冷却期
    int NOTICE_INPUT_TEXT_CHANGE = 2002; //通知输入框文字变更
    int NOTICE_AUTO_CHANGE_VIDEO_LINE = 2007; //主动切换线路，关闭另一边线路连接

    int SEND_CHAT = 60000; //发送弹幕
    int COURSEWAR_ANSWER_REQ = 70010;

    int CHAT_SEND_EMOJI = 70007; //弹幕 1001-1010是自定义静态弹幕图片 动态表情肯定是1011以后
    int LOAD_GRAPH_TIMEOUT = 70008; //加载图片超时
    int DISMIS_EXAMINATION_LOADING = 70005; //smallClassFeature解决扫码白屏问题
    int SUBJECTIVE_PHONETIC_SUBMIT_DELAYED = 70009;//主观题声音延时上报
    int SHOW_EXAMINATION_REWARD = 70002; //大班课堂测验奖励通知消息

    int SWITCH_SETTING = 70015; //设置中功能开关，心跳检测等实现了CourseSettingInterface接口的统一通知
    int ABU_WELCOME_VIEW_SHOW = 70011; //阿布欢迎界面展示
    int ABU_WELCOME_VIEW_PLAY_FINISH = 70014; //阿布欢迎界面播放完成
    int ABU_VIEW_SHOW = 70012; //阿布界面展示
    int ABU_VIEW_DISAPPEAR = 70013;//阿布消失

    int SHOW_VOICE_ROCOGNIZER = 70021; //小班课展示语音引擎
    int HIDE_VOICE_ROCOGNIZER = 70022; //小班课隐藏语音引擎
    int VOICE_PERMISSION_SPEEC_RECOGNIZER = 70027; //自由说权限变化

    int SMALLCLAS_OPEN_MOUSE_TIME = 70026; //小班课打开语音引擎通知
    int SMALLCLAS_PREVIEW_TOAST = 70028; //小班课通知教师端会议预览通知
    int SMALLCLAS_PREVIEW_TOAST_HIDE = 70029; //隐藏会议预览

    int SHOW_PK_SUC_DIALOG= 70035;//pk 成功弹窗
    int REFRES_PK_GROUP_SCORE= 70033;//刷新小组分数
    int GROUP_PK_FINISH= 70032;//pk 成功
    int SHOW_REWARD_DIGALOG= 70036;//pk 奖励

    int SHOW_EXAMINATION_REWARD_FROM_STOP = 70041;//数据恢复初始状态，考试恢复
    int CLOSE_EXAMINATION_WINDOW = 70040;//关闭课堂测验
     int CLOSE_STUDENT_POP_WINDOW = 70039;//长时间未作答消失popwindow
     int TAKE_PHOTOWALL_SUCCESS = 70043;
     int TAKE_PHOTOWALL_FAILED = 70044;
    int CLOSE_STUDY_PET_VIEW = 70042;
    int LOAD_IMAGE_TIMEOUT = 70045;//加载粒子图片超时
    int UPLOAD_PHOTOWALL_SUCCESS = 70046;
    int UPLOAD_PHOTOWALL_FAIL = 70047;
    int UPLOAD_PHOTOWALL_TIMEOUT = 70053;
    int CLOSE_CAPTURE_TIMEOUT = 70048;
    int LOOP_GET_PHOTO_WALL = 70049;
    int CHECK_PHOTO_WALL_FEATURE_TIMEOUT = 70050;
    int CLOSE_PRAISE_VIEW = 70052;
    int LOAD_WEBVIEW_TIMEOUT = 70056;

     /**
      * Numerically this belongs between 60181 and 60183, though it is declared last.
      */
     int  COURSE_NAV_SHOW_MARKLIST = 60182;

}
