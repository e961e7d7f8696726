/*
 * Holds the message codes that CourseVideoPlayerHandler switches on, which must stay distinct.
 * Alongside them are delay values in milliseconds, which are not message codes: 10000 for the
 * first-screen timeout, 3000 for play errors and 30000 for the live-pause timeout.
 */
package com.sybelio.library.liveroom.glx.feature.preview.video;

public class CourseVideoPlayerMsg {

    /**
     * 首屏时间超时
     */
    public static final int MSG_FIRST_SCREEN_TIMEOUT = 101;

    /**
     * 首屏加载超时 10 sec
     */
    public static final int MSG_TIMEOUT_DELAYED = 1000 * 10;

    /**
     * 缓冲区加载超时
     */
    public static final int MSG_BUFFER_LOADING_TIMEOUT = 102;
    /**
     * 直播暂停超时
     */
    public static final int MSG_LIVE_PAUSE_LOADING_TIMEOUT = 106;

    /**
     * 播放错误
     */
    public static final int MSG_PLAY_ERROR = 103;
    /**
     * 播放错误 延迟 3 sec
     */
    public static final int MSG_PLAY_ERROR_DELAYED = 3*1000;

    /**
     * 播放错误立马调用错误处理
     */
    public static final int MSG_PLAY_ERROR_IMMEDIATE = 105;

    /**
     * 通知 UI 播放器超时（直播暂停下使用）
     */
    public static final int MSG_LIVE_PAUSE_TIMEOUT_DELAYED = 1000 * 30;


    /**
     * Sent with a CourseVideoPlayData in obj, which the handler passes to restorePlayer.
     */
    public static final int MSG_START_PLAYER = 104;
    /**
     * No case in the handler matches this code, so it falls to the default branch.
     */
    @Deprecated
    public static final int MSG_STOP_PLAYER_CALLBACK = 1001;
    @Deprecated
    public static final int MSG_START_PLAYER_CALLBACK = 1002;

    /**
     * 低频率获取视频当前播放时间
     */
    public static final int MSG_RUN_LOOP_LOAD_TIME = 122;


}
