/*
 * Tracks a video player's state in two phases: a prepareJumpState overload records a pending
 * state, a pending play position and the system time of the request, and a confirm method later
 * moves them into the current slots, shifting the old values into the previous ones. NONE in
 * nextState and 0 in the pending times mean nothing is pending, so confirm skips those parts. The
 * getters then report the span between the previous and current confirmed entries, and the print
 * methods log it when player logging is on. Prepare, confirm and validate calls are synchronized;
 * the getters, reset and print methods are not.
 */
package com.sybelio.library.liveroom.entity;

import android.os.Build;
import android.os.SystemClock;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.meta.VideoPlayState;

/**
 * 视频播放状态机
 * 仅记录并管理当前有效状态
 */
public class VideoPlayStateMachine {

    public VideoPlayState nextState = VideoPlayState.NONE;    //计划跳转状态
    public VideoPlayState currentState = VideoPlayState.NONE;   //当前状态
    public VideoPlayState preState = VideoPlayState.NONE;   //上一次的状态

    private long currentSystemTime;   //当前系统时间
    public long trackPlayTime; //进入当前状态时，视频的播放时间
    public long trackPrePlayTime; //进入上一个状态时，视频的播放时间
    public long trackNextPlayTime; //计划要进入的状态，视频的播放时间
    private long trackTime;   //当前状态的系统时间
    private long trackNextTime; //计划要进入的状态的系统时间
    private long trackPreTime; //上一个状态的系统时间

    /**
     * 获取当前系统时间点
     */
    private long getSystemTime() {
        // Durations are differences of two values from this method, so both must come from the
        // same clock; elapsedRealtime keeps counting through deep sleep and does not jump when the
        // wall clock is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return SystemClock.elapsedRealtime();
        } else {
            return System.currentTimeMillis();
        }
    }

    /**
     * 预备进入的状态
     */
    public synchronized void prepareJumpState(VideoPlayState state) {
        nextState = state;

        trackNextTime = getSystemTime();
    }

    /**
     * 预备视频播放到某一个进度
     */
    public synchronized void prepareJumpState(long playTime) {
        // Clearing nextState means the next confirm moves only the play position and leaves the
        // current state as it is.
        nextState = VideoPlayState.NONE;
        trackNextPlayTime = playTime;
        trackNextTime = getSystemTime();
    }

    /**
     * 预备的跳转(区分进入和播放)
     */
    public synchronized void prepareJumpState() {
        // Stamps only the request time; it is applied only by confirmJumpStateGenerateTime, since
        // the other confirm methods ignore trackNextTime.
        nextState = VideoPlayState.NONE;
        trackNextTime = getSystemTime();
    }

    /**
     * 预备的跳转
     */
    public synchronized void prepareJumpState(VideoPlayState state, long playTime) {
        nextState = state;
        trackNextPlayTime = playTime;
        trackNextTime = getSystemTime();
    }

    /**
     * 真实的跳转状态机
     */
    public synchronized void confirmJumpState() {
        // nextState is not cleared here, so a second call without a new prepare sets preState
        // equal to currentState.
        if (!nextState.equals(VideoPlayState.NONE)) {
            preState = currentState;
            currentState = nextState;
        }
    }

    /**
     * 真实的跳转状态时间片段机
     */
    public synchronized void confirmJumpStateTime() {
        if (!nextState.equals(VideoPlayState.NONE)) {
            preState = currentState;
            currentState = nextState;
        }

        // A pending position of 0 reads as nothing pending, so a prepare with playTime 0 is not
        // applied and trackPlayTime keeps its old value.
        if (trackNextPlayTime != 0) {
            trackPrePlayTime = trackPlayTime;
            trackPlayTime = trackNextPlayTime;
            trackNextPlayTime = 0;
        }
    }

    /**
     * 真实的跳转状态时间片段机
     */
    public synchronized void confirmJumpStateGenerateTime() {

        if (!nextState.equals(VideoPlayState.NONE)) {
            preState = currentState;
            currentState = nextState;
        }
        // After a shift, trackTime minus trackPreTime is the time between the last two confirmed
        // requests, which getDurationTime and getBeginTime use.
        if (trackNextTime != 0) {
            trackPreTime = trackTime;
            trackTime = trackNextTime;
            trackNextTime = 0;

            // This is wall-clock time, unlike the track times, so getEndTime can be reported as a
            // real moment while durations still come from the other clock.
            currentSystemTime = System.currentTimeMillis();
        }
        if (trackNextPlayTime != 0) {
            trackPrePlayTime = trackPlayTime;
            trackPlayTime = trackNextPlayTime;
            trackNextPlayTime = 0;
        }
    }

    /**
     * 验证前一个状态
     */
    public synchronized boolean validatePreState(VideoPlayState state) {
        return preState.equals(state);
    }


    /**
     * 验证当前视频的播放状态
     */
    public synchronized boolean validateState(VideoPlayState state) {
        return currentState.equals(state);
    }

    /**
     * 获取事件开始时间
     */
    public long getBeginTime() {
        // Works back from the wall-clock end by the measured duration; for example, trackPreTime
        // 1000, trackTime 4000 and currentSystemTime W give W minus 3000.
        return currentSystemTime - (trackTime - trackPreTime);
    }

    /**
     * 获取事件结束时间
     */
    public long getEndTime() {
        return currentSystemTime;
    }

    /**
     * 获取事件耗时
     */
    public long getDurationTime() {
        return (trackTime - trackPreTime);
    }

    /**
     * 获取事件开始时间（视频进度）
     */
    public long getStartPlayTime() {
        // Integer division truncates, so a stored position of 65432 reports as 65.
        return trackPrePlayTime / 1000;
    }

    /**
     * 获取事件结束时间（视频进度）
     */
    public long getStartEndTime() {
        return trackPlayTime / 1000;
    }


    /**
     * 重置状态
     */
    public void reset() {
        // currentSystemTime is not touched, so getEndTime keeps its last value until the next
        // confirmJumpStateGenerateTime that has a pending time.
        nextState = VideoPlayState.NONE;
        currentState = VideoPlayState.NONE;
        preState = VideoPlayState.NONE;

        trackPreTime = 0;
        trackTime = 0;
        trackNextTime = 0;

        trackPrePlayTime = 0;
        trackPlayTime = 0;
        trackNextPlayTime = 0;
    }

    /**
     * 直播状态机打印（方便调试）
     */
    public void printLiveInfo(String state) {
        // Building and logging the text happens only when player logging is enabled in the support
        // config, so the call costs little otherwise.
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            StringBuilder mString = new StringBuilder();
            mString.append("PlayTrackLive ");
            mString.append(state);
            mString.append("【事件耗时：");
            mString.append(getDurationTime());
            mString.append("】 ");
            mString.append(preState.name());
            mString.append(" >> ");
            mString.append(currentState.name());
            LiveLog.d(mString.toString());
        }
    }

    /**
     * 直播状态机打印（方便调试）仅仅打印状态
     */
    public void printLiveSampleInfo(String state) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            StringBuilder mString = new StringBuilder();
            mString.append("PlayTrackLive ");
            mString.append(state);
            mString.append(" ");
            mString.append(preState.name());
            mString.append(" >> ");
            mString.append(currentState.name());
            LiveLog.d(mString.toString());
        }
    }

    /**
     * 回放状态机打印（方便调试）
     */
    public void printPlaybackInfo(String state) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            StringBuilder mString = new StringBuilder();
            mString.append("PlayTrackBack ");
            mString.append(state);
            mString.append(" 视频进度：");
            mString.append(trackPrePlayTime);
            mString.append(" >> ");
            mString.append(trackPlayTime);
            mString.append("【事件耗时：");
            mString.append(getDurationTime());
            mString.append("】 ");
            mString.append(preState.name());
            mString.append(" >> ");
            mString.append(currentState.name());
            LiveLog.d(mString.toString());
        }
    }

    /**
     * 回放状态机打印（方便调试）仅仅打印状态
     */
    public void printPlaybackSampleInfo(String state) {
        if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            StringBuilder mString = new StringBuilder();
            mString.append("PlayTrackBack ");
            mString.append(state);
            mString.append(" ");
            mString.append(preState.name());
            mString.append(" >> ");
            mString.append(currentState.name());
            LiveLog.d(mString.toString());
        }

    }


}
