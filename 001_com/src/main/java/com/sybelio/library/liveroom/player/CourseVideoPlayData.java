/*
 * Carries one player command as a plain mutable record. Static factories preset fields for live
 * start and stop, and for review start, speed, seek, resume, pause and stop; every other field
 * keeps its default. Consumers decide between stopping, pausing, resuming or starting from isStop
 * and prePlayerExitState, as toString shows. copyOf duplicates a command so either copy can be
 * changed on its own.
 */
package com.sybelio.library.liveroom.player;

/**
 * 视频播放数据
 */
public class CourseVideoPlayData {

    /**
     * These defaults (empty strings, STATE_NONE, speed 1.0, seekTo 0, autoSwitch false) are what
     * each factory leaves untouched; for example, withReviewSpeed keeps playUrl as an empty
     * string, not null, so only its state and speed carry meaning.
     */
    public String          playUrl            = "";                                   // 播放地址
    public String          orginUrl           = "";                                   // 原始url，直播用
    public String          playIp             = "";                                   // 播放ip，直播用
    public CoursePlayerActionState prePlayerExitState = CoursePlayerActionState.STATE_NONE; // 播放前的状态
    public boolean         isStop             = false;                                // 是否停止
    public float           speed              = 1.0f;                                 // 播放速度
    public long            seekTo             = 0;                                    // 播放跳转位置
    public boolean  autoSwitch                = false;                                // 是否自动切换

    @SuppressWarnings("unused")
    public static CourseVideoPlayData withLiveStart( String playUrl, String orginUrl, String playIp,
            CoursePlayerActionState prePlayerExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.playUrl = playUrl;
        data.orginUrl = orginUrl;
        data.playIp = playIp;
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = false;
        return data;
    }
    @SuppressWarnings("unused")
    public static CourseVideoPlayData withLiveStart( String playUrl, String orginUrl, String playIp,
            CoursePlayerActionState prePlayerExitState, boolean autoSwitch) {
        // Builds the base live-start command first and then sets only the flag, so both overloads
        // agree on every other field; withReviewStart and withReview use the same pattern.
        CourseVideoPlayData data = withLiveStart(playUrl, orginUrl, playIp, prePlayerExitState);
        data.autoSwitch = autoSwitch;
        return data;
    }
    /**
     * A state-only live start, leaving the URL, original URL and IP as empty strings rather than
     * null.
     */
    public static CourseVideoPlayData withLiveStart( CoursePlayerActionState prePlayerExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = false;
        return data;
    }
    public static CourseVideoPlayData withLiveStop(String playUrl, String orginUrl, String playIp, CoursePlayerActionState prePlayerExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.playUrl = playUrl;
        data.orginUrl = orginUrl;
        data.playIp = playIp;
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = true;
        return data;
    }
    public static CourseVideoPlayData withLiveStop(CoursePlayerActionState prePlayerExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = true;
        return data;
    }
    /**
     * Sets the URL and speed but leaves seekTo at 0; withReview also sets the start position.
     */
    public static CourseVideoPlayData withReviewStart(String playUrl, CoursePlayerActionState prePlayerExitState, float speed) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.playUrl = playUrl;
        data.speed = speed;
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = false;
        return data;
    }
    public static CourseVideoPlayData withReviewStart(String playUrl, CoursePlayerActionState prePlayerExitState, float speed, boolean autoSwitch) {
        CourseVideoPlayData data = withReviewStart(playUrl, prePlayerExitState, speed);
        data.autoSwitch = autoSwitch;
        return data;
    }
    @SuppressWarnings("unused")
    public static CourseVideoPlayData withReviewSpeed(CoursePlayerActionState prePlayerExitState, float speed) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerExitState;
        data.speed = speed;
        data.isStop = false;
        return data;
    }
    /**
     * Sets only the seek target, so speed stays at the 1.0 default and playUrl stays empty.
     */
    public static CourseVideoPlayData withReviewResumeSeekTo(CoursePlayerActionState prePlayerExitState, long seekTo) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerExitState;
        data.seekTo = seekTo;
        data.isStop = false;
        return data;
    }
    public static CourseVideoPlayData withReviewResume(CoursePlayerActionState prePlayerExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = false;
        return data;
    }
    /**
     * Produces the same field values as withReviewResume, so only prePlayerExitState tells a pause
     * from a resume; for example, STATE_USER_TOUCH_PAUSE is rendered as a pause by toString.
     */
    public static CourseVideoPlayData withReviewPause(CoursePlayerActionState prePlayerExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerExitState;
        data.isStop = false;
        return data;
    }
    public static CourseVideoPlayData withReviewStop(CoursePlayerActionState prePlayerPlayerStatExitState) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.prePlayerExitState = prePlayerPlayerStatExitState;
        // The two withLiveStop overloads and this method are the only factories that set isStop to
        // true.
        data.isStop = true;
        return data;
    }
    public static CourseVideoPlayData withReview(String playUrl, CoursePlayerActionState prePlayerExitState, long seekTo, float speed) {
        CourseVideoPlayData data = new CourseVideoPlayData();
        data.playUrl = playUrl;
        data.prePlayerExitState = prePlayerExitState;
        data.seekTo = seekTo;
        data.speed = speed;
        data.isStop = false;
        return data;
    }
    public static CourseVideoPlayData withReview(String playUrl, CoursePlayerActionState prePlayerExitState, long seekTo, float speed, boolean autoSwitch) {
        CourseVideoPlayData data = withReview(playUrl, prePlayerExitState, seekTo, speed);
        data.autoSwitch = autoSwitch;
        return data;
    }
    /**
     * Copies all eight fields one by one; the strings and the enum constant are immutable, so
     * changing a field on the copy never affects the original.
     */
    public CourseVideoPlayData copyOf(){
        CourseVideoPlayData d = new CourseVideoPlayData();
        d.playUrl = this.playUrl;
        d.orginUrl = this.orginUrl;
        d.playIp = this.playIp;
        d.prePlayerExitState = this.prePlayerExitState;
        d.isStop = this.isStop;
        d.speed = this.speed;
        d.seekTo = this.seekTo;
        d.autoSwitch = this.autoSwitch;
        return d;
    }

    @Override
    public String toString() {
        String result = "";
        // isStop wins over the state, so a stopped command reads as a stop even if its state is a
        // pause. Otherwise the two pause states and the two resume states are grouped, and every
        // other state, including STATE_NONE, reads as a start; the state's own text and the URL
        // are appended.
        if(isStop){
            result = "停止播放器(可能不需要执行)";
        }else{
            switch (prePlayerExitState){
                case STATE_USER_TOUCH_PAUSE:
                case STATE_USER_SEEK_PAUSE:
                    result = "暂停播放器";
                    break;
                case STATE_USER_TOUCH_RESUME:
                case STATE_USER_SEEK_RESUME:
                    result = "恢复播放器";
                    break;
                default:
                    result = "启动播放器";
            }
        }
        return result + " 【" + prePlayerExitState.toString()+ "】 " + playUrl;
    }
}
