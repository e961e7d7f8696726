/*
 * Turns playback events of a course player view into playback statistic reports. Each public track
 * method only posts a message to a private handler, which unpacks the optional TrackData argument
 * and calls the matching inner method, so state changes and reports run in the order the messages
 * were sent. The inner methods move a shared VideoPlayStateMachine between states such as LOADING,
 * FIRST_SCREEN, BUFFER_START, START_SEEK and QUIT, mostly by a prepareJumpState call followed by a
 * confirm call. On some transitions they fill one cached PlaybackStatistic and pass it to
 * LiveLogReportManager.playbackByReport. The first-screen and buffer timeout timers are started
 * and stopped along the same transitions, and onDestroy drops the handler, after which track calls
 * are ignored.
 */
package com.sybelio.library.liveroom.glx.feature.preview.track;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.VideoPlayStateMachine;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackStatistic;
import com.sybelio.library.liveroom.entity.meta.PlaybackStopReason;
import com.sybelio.library.liveroom.entity.meta.VideoPlayState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePlayerTimeoutTimer;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler;
import com.sybelio.library.liveroom.support.widget.CourseFlipRelativeLayout;

/**
 * 直播课播放Tracker上报接口
 */
public abstract class OpenClassPlaybackTrackView extends CourseFlipRelativeLayout implements CoursePlayerTimeoutTimer {
    // 清除
    private static final int MSG_TRACK_RESET = 3000;
    // 开始播放track
    private static final int MSG_TRACK_START_PLAYER = 3001;
    // 停止播放track
    private static final int MSG_TRACK_STOP_PLAYER = 3002;
    // 首屏track
    private static final int MSG_TRACK_FIRST_SCREEN = 3003;
    // 暂停播放track
    private static final int MSG_TRACK_PAUSE_PLAYER = 3004;
    // 恢复播放track
    private static final int MSG_TRACK_RESUME_PLAYER = 3005;
    // 准备拖动
    private static final int MSG_TRACK_PREPARE_SEEK_START_PLAYER = 3006;
    // 开始拖动
    private static final int MSG_TRACK_SEEK_START_PLAYER = 3007;
    // 拖动结束
    private static final int MSG_TRACK_SEEK_END_PLAYER = 3008;
    // 缓冲开始track
    private static final int MSG_TRACK_START_LOADING_BUFFERING_PLAYER = 309;
    // 缓冲结束track
    private static final int MSG_TRACK_FINISH_LOADING_BUFFERING_PLAYER = 3010;
    // 切换倍速track
    private static final int MSG_TRACK_SWITCH_SPEED_PLAYER = 3011;
    /**
     * Receives every track message. It is set in each constructor and cleared in onDestroy, and
     * each send helper checks it for null, so events sent after destruction are dropped without
     * error.
     */
    private OpenClassPlaybackTrackViewHandler trackHandler;
    // 视频播放上报播放地址
    protected String playUrl = "";
    // 视频播放地址的ip
    protected String playIp = "";
    // 视频播放倍速
    protected String speedStr = "1.0";
    // 状态机
    protected VideoPlayStateMachine stateMachine = new VideoPlayStateMachine();
    // 播放上报Msg
    private PlaybackStatistic playbackStatistic = null;

    public OpenClassPlaybackTrackView(Context context) {
        super(context);
        // Every constructor builds the handler the same way, passing false as its second argument,
        // so a view created by any path can send track messages at once.
        trackHandler = new OpenClassPlaybackTrackViewHandler(this, false);
    }

    public OpenClassPlaybackTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackHandler = new OpenClassPlaybackTrackViewHandler(this, false);
    }

    public OpenClassPlaybackTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackHandler = new OpenClassPlaybackTrackViewHandler(this, false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassPlaybackTrackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        trackHandler = new OpenClassPlaybackTrackViewHandler(this, false);
    }

    /**
     * Message payload for the track methods that need arguments. Each constructor sets only its
     * own fields, so stopReason stays null and seek stays false unless given.
     */
    private static class TrackData {
        public PlaybackStopReason stopReason;
        public boolean seek;
        public long currentTime;

        public TrackData(long currentTime) {
            this.currentTime = currentTime;
        }

        public TrackData(boolean seek, long currentTime) {
            this.seek = seek;
            this.currentTime = currentTime;
        }

        public TrackData(PlaybackStopReason stopReason, long currentTime) {
            this.currentTime = currentTime;
            this.stopReason = stopReason;
        }
    }

    /**
     * 播放track事件处理
     */
    private static class OpenClassPlaybackTrackViewHandler
            extends AbstractThreadWeakReferenceHandler<OpenClassPlaybackTrackView> {

        public OpenClassPlaybackTrackViewHandler(OpenClassPlaybackTrackView owner, boolean ui) {
            super(owner, ui);
        }

        @Override
        public void handleMessage(Message msg, OpenClassPlaybackTrackView view) {
            try {
                // The cast runs before the switch; an obj that is not a TrackData would throw here
                // and be handled by the catch like any other failure.
                TrackData trackData = (TrackData) msg.obj;
                switch (msg.what) {
                    case MSG_TRACK_RESET:
                        view.innerResetTracks();
                        break;
                    case MSG_TRACK_START_PLAYER:
                        view.innerStartPlayTrack();
                        break;
                    case MSG_TRACK_STOP_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerStopPlayTrack(trackData.stopReason, trackData.currentTime);
                        break;
                    case MSG_TRACK_FIRST_SCREEN:
                        view.innerFirstScreenTrack();
                        break;
                    case MSG_TRACK_PAUSE_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerPausePlayTrack(trackData.seek, trackData.currentTime);
                        break;
                    case MSG_TRACK_RESUME_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerResumePlayTrack(trackData.currentTime);
                        break;
                    case MSG_TRACK_PREPARE_SEEK_START_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerPreparsSeekStartTrack(trackData.currentTime);
                        break;
                    case MSG_TRACK_SEEK_START_PLAYER:
                        view.innerSeekStartTrack();
                        break;
                    case MSG_TRACK_SEEK_END_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerSeekEndTrack(trackData.currentTime);
                        break;
                    case MSG_TRACK_START_LOADING_BUFFERING_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerStartLoadingBufferTrack(trackData.currentTime);
                        break;
                    case MSG_TRACK_FINISH_LOADING_BUFFERING_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerFinishLoadingBufferTrack(trackData.currentTime);
                        break;
                    case MSG_TRACK_SWITCH_SPEED_PLAYER:
                        if (null == trackData) {
                            return;
                        }
                        view.innerSwitchSpeed(trackData.currentTime);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // An exception from any inner method is passed to ExceptionExecute.process instead
                // of leaving the handler, so a failure, for example a null stopReason reaching
                // innerStopPlayTrack, ends only that one event.
                ExceptionExecute.process(e);
            }
        }
    }

    /**
     * 创建播放上报msg
     */
    private PlaybackStatistic createPlaybackDataOnce() {
        // Builds the statistic on first use and caches it in playbackStatistic. The app, version,
        // client IP, live, user and session fields are copied from LiveCourseGlxConfig only that
        // once, so later reports keep those values even if the config changes, and every report
        // reuses this same object.
        PlaybackStatistic statistic;
        if (null != playbackStatistic) {
            statistic = playbackStatistic;
        } else {
            statistic = new PlaybackStatistic();
            playbackStatistic = statistic;
            statistic.app_name = LiveCourseGlxConfig.COURSE_DATA.from;
            statistic.app_version = SystemUtil.getVersionName();
            statistic.client_ip = LiveCourseGlxConfig.DNS_CONFIG.USER_IP;
            LoginCourseData data = LiveCourseGlxConfig.COURSE_DATA;
            statistic.live_id = data.liveId;
            statistic.live_name = data.courseName;
            statistic.user_id = data.userId;
            statistic.session_id = String.valueOf(data.sessionId);
        }
        return statistic;
    }

    private boolean isInvalidateState() {
        // True before tracking has started (NONE) or once QUIT has been reached; the stop, resume,
        // seek-end, buffer and speed handlers use it to ignore events outside a playback session.
        return stateMachine.validateState(VideoPlayState.NONE) || stateMachine.validateState(VideoPlayState.QUIT);
    }

    /**
     * 上报track数据
     *
     * @param stopReason 停止原因
     * @param flag       data_flag
     */
    private PlaybackStatistic createPlaybackData(PlaybackStopReason stopReason, int flag) {
        // Per-event fields are written over the cached statistic on every call, on top of the
        // session fields set once by createPlaybackDataOnce.
        PlaybackStatistic statistic = createPlaybackDataOnce();
        statistic.begin_time = stateMachine.getBeginTime();
        statistic.end_time = stateMachine.getEndTime();
        statistic.cdn = LiveCourseGlxConfig.PAYBACK_INFO.CDN;
        statistic.client_time = System.currentTimeMillis();
        // client_time and log_time come from two separate clock reads, so they can differ by a
        // millisecond.
        statistic.log_time = System.currentTimeMillis();
        statistic.video_begin = stateMachine.getStartPlayTime();
        statistic.video_end = stateMachine.getStartEndTime();
        // The flag decides which duration field receives the machine's duration: flag 1 fills
        // duration_playback and zeroes duration_lag, flag 2 does the reverse. For example a
        // duration of 4000 with flag 2 gives duration_playback 0 and duration_lag 4000; any other
        // flag would fill both.
        statistic.duration_playback = flag == 2 ? 0 : stateMachine.getDurationTime();
        statistic.data_flag = flag;
        statistic.duration_lag = flag == 1 ? 0 : stateMachine.getDurationTime();
        statistic.speed = speedStr;
        // stopReason must not be null here, since its value is read for stop_reason before it is
        // logged.
        statistic.stop_reason = stopReason.getValue();
        LiveLog.d("stopReason : " + stopReason);
        return statistic;
    }

    private void sendTrackMessage(int type, long currentTime) {
        if (null != trackHandler) {
            // obtainMessage takes a Message from the platform pool already targeted at
            // trackHandler; the TrackData is created on the caller's thread and read later when
            // the handler runs.
            Message message = trackHandler.obtainMessage();
            message.what = type;
            message.obj = new TrackData(currentTime);
            trackHandler.sendMessage(message);
        }
    }

    /**
     * Used only by pausePlayTrack, so the handler can tell a pause caused by dragging from a plain
     * pause.
     */
    private void sendTrackMessage(int type, boolean seek, long currentTime) {
        if (null != trackHandler) {
            Message message = trackHandler.obtainMessage();
            message.what = type;
            message.obj = new TrackData(seek, currentTime);
            trackHandler.sendMessage(message);
        }
    }

    /**
     * Used only by stopPlayTrack to carry the stop reason along with the position.
     */
    private void sendTrackMessage(int type, PlaybackStopReason stopReason, long currentTime) {
        if (null != trackHandler) {
            Message message = trackHandler.obtainMessage();
            message.what = type;
            message.obj = new TrackData(stopReason, currentTime);
            trackHandler.sendMessage(message);
        }
    }

    private void sendEmptyTrackMessage(int type) {
        if (null != trackHandler) {
            // Sends a message with no obj; for types whose case needs TrackData the handler would
            // return early.
            trackHandler.sendEmptyMessage(type);
        }
    }

    public void resetTracks() {
        // Queued like every other event, so the reset happens only after any track message already
        // waiting.
        sendEmptyTrackMessage(MSG_TRACK_RESET);
    }

    private void innerResetTracks() {
        stateMachine.reset();
    }

    public void startPlayTrack() {
        sendEmptyTrackMessage(MSG_TRACK_START_PLAYER);
    }

    private void innerStartPlayTrack() {
        // Enters LOADING with no NONE or QUIT check, unlike the stop, resume, seek-end and buffer
        // handlers; the first-screen timer then runs until innerFirstScreenTrack or another
        // transition stops it.
        stateMachine.prepareJumpState(VideoPlayState.LOADING);
        stateMachine.confirmJumpStateGenerateTime();
        stateMachine.printPlaybackSampleInfo("开始");
        startFirstScreenTimeoutTimer();
    }

    public void stopPlayTrack(PlaybackStopReason stopReason, long currentTime) {
        sendTrackMessage(MSG_TRACK_STOP_PLAYER, stopReason, currentTime);
    }

    private void innerStopPlayTrack(PlaybackStopReason stopReason, long currentTime) {
        // Both timers are stopped before the state check, so they are cancelled even when the
        // session is already NONE or QUIT and nothing is reported.
        stopBufferTimeoutTimer();
        stopFirstScreenTimeoutTimer();
        if (isInvalidateState()) {
            return;
        }
        // QUIT is only prepared here; each branch below confirms it, and in states none of them
        // covers, such as PLAY_PAUSE, nothing is confirmed or reported.
        stateMachine.prepareJumpState(VideoPlayState.QUIT, currentTime);
        // Stopping before the first frame, during a seek or right after a seek is reported as lag
        // time with flag 2.
        if (stateMachine.validateState(VideoPlayState.LOADING) || stateMachine.validateState(VideoPlayState.START_SEEK)
                || stateMachine.validatePreState(VideoPlayState.START_SEEK)
                || stateMachine.validateState(VideoPlayState.SEEK_END)) {
            stateMachine.confirmJumpStateGenerateTime();
            // This copy stays in the machine, and equal values are what the playing branch of a
            // later stop tests to choose flag 2 over flag 1.
            stateMachine.trackPrePlayTime = stateMachine.trackPlayTime;
            stateMachine.printPlaybackInfo("首屏中" + stopReason.getDesc());
            LiveLogReportManager.playbackByReport(createPlaybackData(stopReason, 2));
        } else if (stateMachine.validateState(VideoPlayState.FIRST_SCREEN)
                || stateMachine.validateState(VideoPlayState.BUFFER_FINISH)) {
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackInfo("播放中" + stopReason.getDesc());
            // From a playing state the flag is 2 when trackPrePlayTime still equals trackPlayTime
            // after the confirm, otherwise 1, which sends the duration to duration_lag or
            // duration_playback.
            LiveLogReportManager.playbackByReport(createPlaybackData(stopReason,
                    stateMachine.trackPrePlayTime == stateMachine.trackPlayTime ? 2 : 1));
        } else if (stateMachine.validateState(VideoPlayState.BUFFER_START)) {
            // A stop while stalled is reported as lag with flag 2, the same flag
            // innerFinishLoadingBufferTrack uses when a stall ends.
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackInfo("卡顿中" + stopReason.getDesc());
            LiveLogReportManager.playbackByReport(createPlaybackData(stopReason, 2));
        }
    }

    public void firstScreenTrack() {
        sendEmptyTrackMessage(MSG_TRACK_FIRST_SCREEN);
    }

    private void innerFirstScreenTrack() {
        // FIRST_SCREEN is prepared with time 0 but confirmed only from LOADING, so a first-frame
        // event after a seek, resume or stall changes nothing and leaves the timers running.
        stateMachine.prepareJumpState(VideoPlayState.FIRST_SCREEN, 0);
        if (!stateMachine.validateState(VideoPlayState.LOADING)) {
            return;
        }
        stateMachine.confirmJumpStateGenerateTime();
        stateMachine.printPlaybackInfo("首屏");
        stopBufferTimeoutTimer();
        stopFirstScreenTimeoutTimer();
    }

    public void pausePlayTrack(boolean seek, long currentTime) {
        sendTrackMessage(MSG_TRACK_PAUSE_PLAYER, seek, currentTime);
    }

    private void innerPausePlayTrack(boolean seek, long currentTime) {
        // The seek flag picks the reported reason, SEEK_PROGRESS when dragging and PAUSE
        // otherwise. In each case a stalled state is reported with flag 2 and stops both timers, a
        // playing state is reported with flag 1, and any other state leaves PLAY_PAUSE
        // unconfirmed.
        stateMachine.prepareJumpState(VideoPlayState.PLAY_PAUSE, currentTime);
        if (seek) {
            // For a drag, START_SEEK and SEEK_END count as stalled as well, whereas a plain pause
            // treats only BUFFER_START that way.
            if (stateMachine.validateState(VideoPlayState.BUFFER_START)
                    || stateMachine.validateState(VideoPlayState.START_SEEK)
                    || stateMachine.validateState(VideoPlayState.SEEK_END)) {
                stateMachine.confirmJumpStateGenerateTime();
                // Same copy as in the loading branch of innerStopPlayTrack, which steers a later
                // stop from a playing state toward flag 2.
                stateMachine.trackPrePlayTime = stateMachine.trackPlayTime;
                stateMachine.printPlaybackInfo("卡顿中拖动进度暂停");
                LiveLogReportManager.playbackByReport(createPlaybackData(PlaybackStopReason.SEEK_PROGRESS, 2));
                // 处理卡顿中断掉逻辑
                stopBufferTimeoutTimer();
                stopFirstScreenTimeoutTimer();
            } else if (stateMachine.validateState(VideoPlayState.FIRST_SCREEN)
                    || stateMachine.validateState(VideoPlayState.BUFFER_FINISH)) {
                stateMachine.confirmJumpStateGenerateTime();
                stateMachine.printPlaybackInfo("拖动进度");
                LiveLogReportManager.playbackByReport(createPlaybackData(PlaybackStopReason.SEEK_PROGRESS, 1));
            }
        } else {
            if (stateMachine.validateState(VideoPlayState.BUFFER_START)) {
                stateMachine.confirmJumpStateGenerateTime();
                stateMachine.printPlaybackInfo("卡顿中点击暂停");
                LiveLogReportManager.playbackByReport(createPlaybackData(PlaybackStopReason.PAUSE, 2));
                // 处理卡顿中断掉逻辑
                stopBufferTimeoutTimer();
                stopFirstScreenTimeoutTimer();
            } else if (stateMachine.validateState(VideoPlayState.FIRST_SCREEN)
                    || stateMachine.validateState(VideoPlayState.BUFFER_FINISH)) {
                stateMachine.confirmJumpStateGenerateTime();
                stateMachine.printPlaybackInfo("点击暂停");
                LiveLogReportManager.playbackByReport(createPlaybackData(PlaybackStopReason.PAUSE, 1));
            }
        }
    }

    public void resumePlayTrack(long currentTime) {
        sendTrackMessage(MSG_TRACK_RESUME_PLAYER, currentTime);
    }

    private void innerResumePlayTrack(long currentTime) {
        // Resume jumps straight to FIRST_SCREEN without a report, so a following pause, stall,
        // speed change or stop takes the playing branches.
        if (isInvalidateState()) {
            return;
        }
        stateMachine.prepareJumpState(VideoPlayState.FIRST_SCREEN, currentTime);
        stateMachine.confirmJumpStateGenerateTime();
        stateMachine.printPlaybackSampleInfo("恢复播放!!!!!");
    }

    public void preparsSeekStartTrack(long currentTime) {
        sendTrackMessage(MSG_TRACK_PREPARE_SEEK_START_PLAYER, currentTime);
    }

    private void innerPreparsSeekStartTrack(long currentTime) {
        // Uses the caller's position and confirmJumpStateTime, where seekStartTrack uses no
        // position and the GenerateTime variant; neither seek-start path checks for NONE or QUIT.
        stateMachine.prepareJumpState(VideoPlayState.START_SEEK, currentTime);
        stateMachine.confirmJumpStateTime();
        stateMachine.printPlaybackSampleInfo("开始seek:");
        // The first-screen timer restarted here is stopped again by innerSeekEndTrack.
        startFirstScreenTimeoutTimer();
    }

    public void seekStartTrack() {
        sendEmptyTrackMessage(MSG_TRACK_SEEK_START_PLAYER);
    }

    private void innerSeekStartTrack() {
        // Prepares START_SEEK without a position, unlike preparsSeekStartTrack.
        stateMachine.prepareJumpState(VideoPlayState.START_SEEK);
        stateMachine.confirmJumpStateGenerateTime();
        stateMachine.printPlaybackSampleInfo("开始seek:");
        startFirstScreenTimeoutTimer();
    }

    public void seekEndTrack(long currentTime) {
        sendTrackMessage(MSG_TRACK_SEEK_END_PLAYER, currentTime);
    }

    private void innerSeekEndTrack(long currentTime) {
        // Stopped before the NONE/QUIT check so an ended session does not keep the timer running.
        stopFirstScreenTimeoutTimer();
        if (isInvalidateState()) {
            return;

        }
        stateMachine.prepareJumpState(VideoPlayState.SEEK_END, currentTime);
        // If the seek never stalled the state is still START_SEEK and SEEK_END is confirmed with
        // time. Otherwise, for example after innerStartLoadingBufferTrack moved the seek to
        // BUFFER_START, SEEK_END is confirmed without time and the first-screen timer restarts
        // until innerFinishLoadingBufferTrack sees SEEK_END.
        if (stateMachine.validateState(VideoPlayState.START_SEEK)) {
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackSampleInfo("seek缓冲结束");
        } else {
            stateMachine.confirmJumpState();
            stateMachine.printPlaybackSampleInfo("seek中");
            startFirstScreenTimeoutTimer();
        }
    }

    public boolean startLoadingBufferTrack(long currentTime) {
        // These checks read the machine on the caller's thread before the message is queued, so
        // they see the state before any pending track messages are handled. The result is true
        // only when the state is none of PLAY_PAUSE, LOADING or START_SEEK, which matches the
        // cases where the handler reports a stall, except NONE and QUIT, which the handler ignores
        // but which return true here.
        boolean isLoading = !stateMachine.validateState(VideoPlayState.PLAY_PAUSE);
        boolean isBuffering = !stateMachine.validateState(VideoPlayState.LOADING);
        boolean isSeeking = !stateMachine.validateState(VideoPlayState.START_SEEK);
        sendTrackMessage(MSG_TRACK_START_LOADING_BUFFERING_PLAYER, currentTime);
        return isLoading && isBuffering && isSeeking;
    }

    private void innerStartLoadingBufferTrack(long currentTime) {
        if (isInvalidateState()) {
            return;
        }
        // Buffering while paused is ignored.
        if (stateMachine.validateState(VideoPlayState.PLAY_PAUSE)) {
            return;
        }
        // Buffering before the first frame only logs and keeps LOADING, so no stall is reported
        // during startup.
        if (stateMachine.validateState(VideoPlayState.LOADING)) {
            stateMachine.printPlaybackSampleInfo("加载中");
            return;
        } else if (stateMachine.validateState(VideoPlayState.START_SEEK)) {
            // Buffering inside a seek moves to BUFFER_START without generating time or reporting;
            // innerSeekEndTrack and innerFinishLoadingBufferTrack later check for this state.
            stateMachine.prepareJumpState(VideoPlayState.BUFFER_START, currentTime);
            stateMachine.confirmJumpState();
            stateMachine.printPlaybackSampleInfo("seek中");
            return;
        }
        // Any other live state, such as FIRST_SCREEN or BUFFER_FINISH, starts a stall: playback so
        // far is reported with flag 1, the first-screen timer is stopped and the buffer timer
        // started.
        stateMachine.prepareJumpState(VideoPlayState.BUFFER_START, currentTime);
        stateMachine.confirmJumpStateGenerateTime();
        stateMachine.printPlaybackInfo("卡顿开始，上报播放时长");
        LiveLogReportManager
                .playbackByReport(createPlaybackData(PlaybackStopReason.PLAING_CATON, 1));
        stopFirstScreenTimeoutTimer();
        startBufferTimeoutTimer();
    }

    public void finishLoadingBufferTrack(long currentTime) {
        sendTrackMessage(MSG_TRACK_FINISH_LOADING_BUFFERING_PLAYER, currentTime);
    }

    private void innerFinishLoadingBufferTrack(long currentTime) {
        if (isInvalidateState()) {
            return;
        }
        // BUFFER_FINISH is prepared first and replaced by FIRST_SCREEN in the LOADING and
        // PLAY_PAUSE cases, so buffering that ends before the first frame or while paused is
        // recorded as the first frame.
        stateMachine.prepareJumpState(VideoPlayState.BUFFER_FINISH, currentTime);
        if (stateMachine.validateState(VideoPlayState.LOADING)
                || stateMachine.validateState(VideoPlayState.PLAY_PAUSE)) {
            stateMachine.prepareJumpState(VideoPlayState.FIRST_SCREEN, currentTime);
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackInfo("首屏【BUFFER_FINISH】");
            stopBufferTimeoutTimer();
            stopFirstScreenTimeoutTimer();
        } else if (stateMachine.validateState(VideoPlayState.SEEK_END)) {
            // After a seek that stalled, the previous state is BUFFER_START and play resumes as
            // FIRST_SCREEN; otherwise BUFFER_FINISH is confirmed. Neither path reports, and both
            // stop the timers below.
            if (stateMachine.validatePreState(VideoPlayState.BUFFER_START)) {
                stateMachine.prepareJumpState(VideoPlayState.FIRST_SCREEN, currentTime);
                stateMachine.confirmJumpStateGenerateTime();
                stateMachine.printPlaybackInfo("首屏【BUFFER_FINISH】");
            } else {
                stateMachine.confirmJumpStateGenerateTime();
                stateMachine.printPlaybackInfo("seek缓冲【BUFFER_FINISH】");
            }
            stopBufferTimeoutTimer();
            stopFirstScreenTimeoutTimer();
        } else {
            // Any other state ends a stall. For example FIRST_SCREEN, then a stall start (flag 1
            // report, BUFFER_START), then this call gives BUFFER_FINISH and a flag 2 report of the
            // lag, and only the buffer timer is stopped.
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackInfo("卡顿结束");
            LiveLogReportManager
                    .playbackByReport(createPlaybackData(PlaybackStopReason.PLAING_CATON, 2));
            stopBufferTimeoutTimer();
        }
    }

    public void switchSpeed(long currentTime) {
        sendTrackMessage(MSG_TRACK_SWITCH_SPEED_PLAYER, currentTime);
    }

    private void innerSwitchSpeed(long currentTime) {
        if (isInvalidateState()) {
            return;
        }
        // Only the position is prepared here, and speedStr is read when this runs on the handler,
        // not when switchSpeed was called.
        stateMachine.prepareJumpState(currentTime);
        // A speed change while stalled is reported with flag 2, while playing with flag 1; other
        // states, such as LOADING or PLAY_PAUSE, produce no report.
        if (stateMachine.validateState(VideoPlayState.BUFFER_START)) {
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackInfo("卡顿中切换倍速");
            LiveLogReportManager
                    .playbackByReport(createPlaybackData(PlaybackStopReason.SWITCH_SPEED, 2));
        } else if (stateMachine.validateState(VideoPlayState.FIRST_SCREEN)
                || stateMachine.validateState(VideoPlayState.BUFFER_FINISH)) {
            // The current state is prepared again, so confirming keeps the playing state and only
            // renews the timing.
            stateMachine.prepareJumpState(stateMachine.currentState);
            stateMachine.confirmJumpStateGenerateTime();
            stateMachine.printPlaybackInfo("播放中换倍速");
            LiveLogReportManager
                    .playbackByReport(createPlaybackData(PlaybackStopReason.SWITCH_SPEED, 1));
        }
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy, the handler is released and nulled, so every later public track
        // call is dropped by the null checks in the send helpers.
        super.onDestroy();
        if (null != trackHandler) {
            trackHandler.onDestroy();
            trackHandler = null;
        }
    }
}
