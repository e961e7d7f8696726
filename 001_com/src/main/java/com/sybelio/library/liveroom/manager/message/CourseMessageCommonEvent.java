package com.sybelio.library.liveroom.manager.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means this annotation is gone after compilation, and only its int constants are
 * used. All codes share one int space, so a new code must not reuse a value already listed here,
 * whatever group it sits in.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CourseMessageCommonEvent {

    /**
     * Player initialisation failure code.
     */
    int MSG_PLAYER_INIT_FAIL = 20;


    /**
     * The 60000+ codes sit alongside the small-range codes below, so check both ranges for a clash
     * before adding a value.
     */
    int SEND_CHAT = 60000;
    int EXIT_MASTER_FULL_SCREEN = 60202;
    int ENTER_MASTER_FULL_SCREEN = 60201;
    /**
     * 表情缓存加载完成
     */
    int CHAT_SEND_EMOJI = 70007;
    /**
     * 奖励展示
     */
    int SHOW_EXAMINATION_REWARD = 70002;
    /**
     * 奖励展示失败
     */

    int SHOW_EXAMINATION_ERROR = 70003;
    /**
     * 关闭加载框
     */
    int DISMIS_EXAMINATION_LOADING = 70005;

    /**
     * 动态曲线 超时加载框
     */
    int LOAD_GRAPH_TIMEOUT = 70008;
    /**
     * 客观题解析 超时  插图
     */
    int LOAD_IMAGE_TIMEOUT = 70045;

    /**
     * WebView 显示加载框
     */
    int LOAD_WEBVIEW_TIMEOUT = 70056;

    /**
     * 护眼模式广播通知
     * */
    int EYE_PROTECTION_MODE_BROADCAST = 70016;


    /**
     * 弹窗提示网络不好
     */
    int BAD_NETWORK_STATE_POP_SHOW = 60088;
    /**
     * 取消弹窗提示网络不好
     */
    int BAD_NETWORK_STATE_POP_CANCEL = 60089;

    /**
     * 本地Activity，告诉其他的Activity退出沉浸式模式的广播
     */
    int LOCAL_LIVE_STATUS_CHANGE_BROADCAST = 60147;

    /**
     * 向fature分发 初始化通知
     */
    int INIT_FEATURE = 100;
    /**
     * 向fature分发 add通知
     */
    int ADD_FEATURE = 101;

    /**
     * 向fature分发 remove通知
     */
    int REMOVE_FEATURE = 102;

    /**
     * 直播沉浸式状态（用于切换后台状态回到沉浸式模式）
     */
    int ASK_IMMERSIVE = 103;
    /**
     * notice 权限检查成功
     */
    int ACTIVITY_PREMISSION_SUCCESS = 106;
    /**
     * notice 权限检查失败
     */
    int ACTIVITY_PREMISSION_FAIL = 107;
    /**
     * notice 前台
     */
    int ACTIVITY_ENTER_FRONTAND = 108;

    /**
     * notice 后台
     */
    int ACTIVITY_ENTER_BACKGROUND = 109;

    /**
     * notice 退出房间
     */
    int USER_EXIT_ROOM = 110;

    /**
     * notice 反复进出
     */
    int REPEATEDLY_IN_OUT_BOUND = 111;

    /**
     * notice 直播间鉴权失败后取登陆数据，recreate刷新UI并写入数据
     */
    int INNER_RESTART_WITH_LOGIN_COURSE_DATA = 113;

    /**
     * notice 立即退出房间
     */
    int IMMEDIATE_EXIT_ROOM = 114;
    /**
     * notice 课件请求刷新loading
     */
    int COURSE_SESSION_START_LOADING = 301;
    /**
     * notice 课件加载成功，移除loading
     */
    int COURSE_SESSION_LOADING_SUCCESS = 302;
    /**
     * notice region 教师上下课状态
     */
    int COURSE_TEACHER_STATUS_CHANGE = 304;
    /**
     * notice region 助教上下课状态
     */
    int COURSE_ASSISTAND_TEACHER_STATUS_CHANGE = 305;

    /**
     * 课程信息更新
     */
    int COURSE_INFO_UPDATE = 303;
    /**
     * 课程页面初始化完成
     */
    int COURSE_ACTIVITY_CREATE_FINISHED = 306;
    /**
     * 课前等待页开始显示
     */
    int COURSE_LANCHER_START = 307;
    /**
     * 课前等待页显示完成
     */
    int COURSE_LANCHER_FINISHED = 308;
    /**
     * 课前等待超时
     */
    int COURSE_LANCHER_TIMEOUT = 309;
    /**
     * 请求课前等待页显示 跳过开始上课
     */
    int COURSE_LANCHER_SHOW_SKIP = 310;
    /**
     * notice region 刷新
     */
    int STATE_REFRESH_LAYOUT = 201;

    /**
     * notice region 切换沉浸式模式
     */
    int STATE_SWITCH_IMMERSIVE = 203;

    /**
     * notice region 切换全屏或者半屏
     */
    int STATE_SWITCH_FULLSCREEN = 204;

    // 键盘相关 ask  notice
    /**
     * 键盘区域 软键盘区域占位 显示
     */
    int KEY_BOARD_SHOW = 205;
    /**
     * 键盘区域 软键盘区域占位 隐藏
     */
    int KEY_BOARD_HIDE = 206;

    /**
     * Ask/notice codes for the keyboard and chat input, starting at 2000.
     */
    int ASK_KEY_BOARD_SHOW = 2000;// 显示键盘区域
    int ASK_KEY_BOARD_HIDE = 2001;// 隐藏键盘区域
    int NOTICE_INPUT_TEXT_CHANGE = 2002; // 输入文本框改变
    int ASK_KEY_BOARD_REST = 2003; // 键盘信息复位
    int ASK_SEND_CHAT = 2004; // 发送聊天文本
    int NOTICE_CHANGE_VIDEO_LINE = 2005;// 切换视频线路
    int NOTICE_AUTO_CHANGE_VIDEO_LINE = 2007;//自动切换视频线路

    /**
     * 更改教室在线人数
     */
    int USER_COUNT_CHANGE = 2008;

    /**
     * 踢出房间
     */
    int USER_KICK = 2009;
    /**
     * 无权限进入房间
     */
    int USER_UNAUTHORIZED = 2010;

    /**
     * 准备直播间初始化
     */
    int REACTIVE_INIT_FINISHED = 2011;

    /**
     * 恢复播放器
     */
    int RESUME_PLAYER = 2012;

    /**
     * 播放器播放完成，
     */
    int COMPLETION_PLAYER = 2013;

    /**
     * 决定是否展示请求的奖励
     */
    int REWARD_SHOW_REQUEST = 2014;

    /**
     * 隐藏自定义的toast
     */
    int HIDE_TOAST = 5002;

    /**
     * 显示系统的toast
     */
    int SHOW_TOAST = 5001;

    /**
     * 显示自定义的toast
     */
    int SHOW_CUSTOMIZE_TOAST = 5003;

    /**
     * 视频底部交互控件互斥
     */
    int INTERACTION_EXCLUSIVE = 1008;

    /**
     *  主动退出教室间
     */
    int ASK_EXIT_ROOM = 60163;
}
