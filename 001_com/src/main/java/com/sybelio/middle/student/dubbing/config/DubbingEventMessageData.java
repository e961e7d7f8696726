/*
 * Defines integer event ids for dubbing video playback, recording, activity pause and resume, weak
 * network and merge progress. Each value is distinct.
 */
package com.sybelio.middle.student.dubbing.config;

/**
 * EventCenterManager event
 */
public class DubbingEventMessageData {
    /**
     * play video event
     */
    public static final int EVENT_MESSAGE_DUB_CLICK_VIDEO_BEGIN = 88001;
    /**
     * stop video event
     */
    public static final int EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP = 88002;
    /*
    * 真正的播放开始
    * */
    public static final int EVENT_MESSAGE_DUB_REAL_BEGIN = 88003;

    /*
    * 播放结束
    * */
    public static final int EVENT_MESSAGE_DUB_VIDEO_PLAY_END_REFRESH = 88006;

    /*
    * 无声音视频播放开始
    * */
    public static final int EVENT_MESSAGE_DUB_VIDEO_NO_VOLUME_PLAY_BEGIN = 88011;

    /*
    * 录音开始
    * */
    public static final int EVENT_MESSAGE_DUB_VIDEO_RECORD_BEGIN_REFRESH = 88008;

    /*
    * 录音结束
    * */
    public static final int EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH = 88009;

    /**
     * These are the activity pause and resume notifications for the dubbing video, numbered as the
     * adjacent pair 88014 and 88015.
     */
    public static final int EVENT_MESSAGE_DUB_VIDEO_PAUSE_ACTIVITY = 88014;

    public static final int EVENT_MESSAGE_DUB_VIDEO_RESUME_ACTIVITY = 88015;

    /*
    * 播放器弱联网
    * */
    public static final int EVENT_MESSAGE_DUB_WEAK_PLAYER = 87001;

    /**
     * This marks the end of dubbing and pairs with the processing event 88089 below.
     */
    public static final int EVENT_MESSAGE_DUB_COMPLETE = 88088;
    /**
     * 合成中
     */
    public static final int EVENT_MESSAGE_DUB_PROCESSING = 88089;

}
