/*
 * Tracks the video playback state of a live view to measure first-screen time, stall time and
 * watch time, and reports each measured span. Public track methods only post messages to a handler
 * created in init. The handler runs the matching inner method one message at a time, so all
 * transitions of the shared state machine happen in posting order. Each transition prepares a
 * target state, checks the current state, confirms the jump and, where it produces a time, reports
 * a LiveStatistic. Play time is sent with data_flag 1, while lag and first-screen waiting are sent
 * with data_flag 2. Before init or after onDestroy, posted calls are silently dropped.
 */
package com.sybelio.library.liveroom.glx.feature.preview.track;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;

import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.VideoPlayStateMachine;
import com.sybelio.library.liveroom.entity.meta.LiveReportReason;
import com.sybelio.library.liveroom.entity.meta.TeacherType;
import com.sybelio.library.liveroom.entity.meta.VideoPlayState;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.live.LiveStatistic;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePlayerTimeoutTimer;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.support.handler.AbstractThreadWeakReferenceHandler;
import com.sybelio.library.liveroom.support.widget.CourseFlipRelativeLayout;

/**
 * 视频加载状态追踪，用于卡顿判断与上报，首屏时长计算与上报，观看直播时长计算。
 */
public abstract class OpenClassLiveTrackView extends CourseFlipRelativeLayout implements CoursePlayerTimeoutTimer {
	protected String sourceUrl = "";
	protected String playUrl = "";
	protected String playIp = "";
	/**
	 * Changed only by the handler-run inner methods, plus the innerFinishLoadingTrack entry point.
	 */
	protected VideoPlayStateMachine stateMachine = new VideoPlayStateMachine();
	/**
	 * Null until init and again after onDestroy; every send helper checks it.
	 */
	private OpenClassLiveTrackViewHandler trackHandler;
	/**
	 * A single cached instance that is reused and overwritten for every report.
	 */
	private LiveStatistic liveStatistic = null;

	private static final int MSG_TRACK_RESET = 3000;
	private static final int MSG_TRACK_STATY_PLAYER = 3003;
	private static final int MSG_TRACK_STOP_PLAYER = 3004;
	private static final int MSG_TRACK_FIRST_SCREEN = 3005;
	private static final int MSG_TRACK_START_BUFFER = 3006;
	private static final int MSG_TRACK_FINISH_BUFFER = 3007;

	public OpenClassLiveTrackView(Context context) {
		super(context);
	}

	public OpenClassLiveTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OpenClassLiveTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public OpenClassLiveTrackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/** 首屏跟踪 */
	private void innerFirstScreenTrack() {
		// The target is prepared before the check; if the current state is not LOADING, it is left
		// unconfirmed and nothing happens.
		stateMachine.prepareJumpState(VideoPlayState.FIRST_SCREEN, 0L);
		// 直播中才能首屏
		if (!stateMachine.validateState(VideoPlayState.LOADING)) {
			return;
		}
		stateMachine.confirmJumpStateGenerateTime();
		stateMachine.printLiveInfo("首屏");
		// First screen ends both waits, so both timeout timers stop.
		stopBufferTimeoutTimer();
		stopFirstScreenTimeoutTimer();
	}

	/** 重置 */
	private void innerResetTracks() {
		stateMachine.reset();
	}

	/** 开始加载的跟踪 */
	private void innerStartLoadingTrack() {
		// 无效状态转换，直接丢弃消息
		if (isInvalidateState()) {
			return;
		}
		stateMachine.prepareJumpState(VideoPlayState.BUFFER_START);
		// LOADING means the first frame has not arrived yet, so this buffering is not a stall and
		// no time is produced.
		if (stateMachine.validateState(VideoPlayState.LOADING)) {
			// 开始加载的当前状态为加载中，则执行跳状态，不用计算时间
			stateMachine.confirmJumpState();
			stateMachine.printLiveSampleInfo("加载中");
		} else {
			// 开始加载的当前状态为非加载中，则执行跳状态，计算时间
			stateMachine.confirmJumpStateGenerateTime();
			// 播放中，结束播放计时，产生时长
			stateMachine.printLiveInfo("卡顿开始，上报播放时长");
			// 直播上报
			LiveLogReportManager.liveDataByReport(createLiveData(stateMachine.getDurationTime(), 0, 1, LiveReportReason.PLAING_CATON));
			startBufferTimeoutTimer();
		}

	}

	/** 开始播放的跟踪 */
	private void innerStartPlayTrack() {
		// No state check is made, so a start from any state moves to LOADING and starts the
		// first-screen timeout.
		stateMachine.prepareJumpState(VideoPlayState.LOADING);
		stateMachine.confirmJumpStateGenerateTime();
		stateMachine.printLiveSampleInfo("开始播放");
		// 启动定时
		startFirstScreenTimeoutTimer();
	}

	/** 私有内部加载完结的跟踪 */
	private void innerStopPlayTrack(LiveReportReason reportReason) {
		// 关闭所有定时器
		stopBufferTimeoutTimer();
		stopFirstScreenTimeoutTimer();

		if (isInvalidateState()) {
			return;
		}
		// 准备跳转
		stateMachine.prepareJumpState(VideoPlayState.QUIT);
		// Waiting for the first screen is reported as lag. Playing (FIRST_SCREEN or BUFFER_FINISH)
		// is reported as play time, and a stall (BUFFER_START) as lag. In any other state the QUIT
		// target stays unconfirmed and nothing is reported.
		if (stateMachine.validateState(VideoPlayState.LOADING)) {
			// 结束播放
			stateMachine.confirmJumpStateGenerateTime();
			stateMachine.printLiveInfo("首屏中" + reportReason.getDesc());
			// 首屏上报
			LiveLogReportManager.liveDataByReport(createLiveData(0, stateMachine.getDurationTime(), 2, reportReason));
		} else if (stateMachine.validateState(VideoPlayState.FIRST_SCREEN) || stateMachine.validateState(VideoPlayState.BUFFER_FINISH)) {
			// 播放中，结束播放计时，产生时长
			stateMachine.confirmJumpStateGenerateTime();
			stateMachine.printLiveInfo("播放中" + reportReason.getDesc());
			// 直播上报
			LiveLogReportManager.liveDataByReport(createLiveData(stateMachine.getDurationTime(), 0, 1, reportReason));
		} else if (stateMachine.validateState(VideoPlayState.BUFFER_START)) {
			// 卡顿中，结束计时，产生卡顿时长
			stateMachine.confirmJumpStateGenerateTime();
			stateMachine.printLiveInfo("卡顿中" + reportReason.getDesc());
			// 直播上报
			LiveLogReportManager.liveDataByReport(createLiveData(0, stateMachine.getDurationTime(), 2, reportReason));
		}
	}

	private boolean isInvalidateState() {
		return stateMachine.validateState(VideoPlayState.NONE) || stateMachine.validateState(VideoPlayState.QUIT)
				|| stateMachine.validateState(VideoPlayState.DNS) || stateMachine.validateState(VideoPlayState.DNS_END);
	}

	private void sendEmptyTrackMessage(int what) {
		// Drops the message when no handler exists.
		if (trackHandler != null) {
			trackHandler.sendEmptyMessage(what);
		}
	}

	/** 发送数据消息 */
	private void sendTrackMessage(int what, LiveReportReason reportReason) {
		// Wraps the stop reason in TrackData so the handler can read it back from obj.
		if (trackHandler != null) {
			Message message = trackHandler.obtainMessage();
			message.what = what;
			message.obj = new TrackData(reportReason);
			trackHandler.sendMessage(message);
		}
	}

	/** 发送数据消息 */
	private void sendTrackMessage(int what, String url, String ip) {
		if (trackHandler != null) {
			Message message = trackHandler.obtainMessage();
			message.what = what;
			message.obj = new TrackData(url, ip);
			trackHandler.sendMessage(message);
		}
	}

	/** 生成直播统计数据 */
	protected LiveStatistic createLiveData(long durationLive, long durationLag, int dataFlag, LiveReportReason reportReason) {
		LiveStatistic liveStatistic = createLiveDataOnce();
		liveStatistic.duration_live = durationLive;
		liveStatistic.duration_lag = durationLag;
		liveStatistic.data_flag = dataFlag;
		liveStatistic.report_reason = reportReason.getValue();
		liveStatistic.app_version = SystemUtil.getVersionName();
		liveStatistic.client_time = System.currentTimeMillis();
		liveStatistic.log_time = System.currentTimeMillis();
		// 视频直播统计
		liveStatistic.session_id = LiveCourseGlxConfig.COURSE_DATA.sessionId;
		// 当前线路
		String sPlayPid = AutomaticSwitchLineManager.getInstance().getCurrentLineId();
		String sCdnType = AutomaticSwitchLineManager.getInstance().getCurrentLineType();
		liveStatistic.line_id = sPlayPid;
		liveStatistic.line_type = sCdnType;
		// 视频类型
		liveStatistic.video_type = TeacherType.TEACHERS == LiveCourseGlxConfig.LIVE_INFO.teacherType ? 3 : 2;
		return liveStatistic;
	}

	/** 直播统计数据只初始化一次 */
	protected LiveStatistic createLiveDataOnce() {
		// IP, course and user fields are read once on first use; later config changes are not
		// picked up.
		if (liveStatistic == null) {
			liveStatistic = new LiveStatistic();
			liveStatistic.client_ip = LiveCourseGlxConfig.DNS_CONFIG.USER_IP;
			LoginCourseData courseData = LiveCourseGlxConfig.COURSE_DATA;
			liveStatistic.live_id = courseData.liveId;
			liveStatistic.live_name = courseData.courseName;
			liveStatistic.user_id = courseData.userId;
			liveStatistic.app_name = courseData.from;
		}
		return liveStatistic;
	}

	/** 加载完结的跟踪 */
	public void innerFinishLoadingTrack() {
		// Being public, a direct call runs on the caller's thread; finishLoadingTrack instead
		// posts it to the handler.
		if (isInvalidateState()) {
			return;
		}

		// 准备直接转换状态
		stateMachine.prepareJumpState(VideoPlayState.BUFFER_FINISH);
		// 前一个状态是loading
		if (stateMachine.validatePreState(VideoPlayState.LOADING)) {
			// 结束loading就代表首屏
			stateMachine.prepareJumpState(VideoPlayState.FIRST_SCREEN);
			// 结束loading同时直接产生时间
			stateMachine.confirmJumpStateGenerateTime();
			// 首屏日志
			stateMachine.printLiveInfo("首屏");
			stopBufferTimeoutTimer();
			stopFirstScreenTimeoutTimer();
		} else {
			// 结束卡顿，产生时长
			stateMachine.confirmJumpStateGenerateTime();
			stateMachine.printLiveInfo("卡顿结束");
			// 直播上报
			LiveLogReportManager.liveDataByReport(createLiveData(0, stateMachine.getDurationTime(), 2, LiveReportReason.PLAING_CATON));
			stopBufferTimeoutTimer();
		}
	}

	/** 第一次视频加载出来 */
	public boolean firstScreenTrack() {
		// 直播中才能首屏
		if (!stateMachine.validateState(VideoPlayState.LOADING)) {
			return false;
		}
		// Returns true once the state check passes, even if the handler is null and the message is
		// dropped.
		sendEmptyTrackMessage(MSG_TRACK_FIRST_SCREEN);
		return true;
	}

	/** 完成加载（第一次出来、缓冲完成） */
	public boolean finishLoadingTrack() {
		// Always returns true; the state checks happen only when the message is handled.
		sendEmptyTrackMessage(MSG_TRACK_FINISH_BUFFER);
		return true;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		// Must run before any track call, otherwise those calls do nothing.
		trackHandler = new OpenClassLiveTrackViewHandler(this, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the handler so queued and later calls are dropped.
		if (trackHandler != null) {
			trackHandler.onDestroy();
			trackHandler = null;
		}
	}

	/** 清空所有数据，重新计时 */
	public void resetTracks() {
		sendEmptyTrackMessage(MSG_TRACK_RESET);
	}

	/** 开始出现加载中的状态 */
	public boolean startLoadingTrack() {
		// 非加载中才能开始缓冲
		if (stateMachine.validateState(VideoPlayState.LOADING)) {
			return false;
		}
		sendEmptyTrackMessage(MSG_TRACK_START_BUFFER);
		return true;
	}

	/** 开始播放 */
	public void startPlayTrack() {
		sendEmptyTrackMessage(MSG_TRACK_STATY_PLAYER);
	}

	/** 停止播放 */
	public void stopPlayTrack(LiveReportReason reportReason) {
		sendTrackMessage(MSG_TRACK_STOP_PLAYER, reportReason);
	}

	private class OpenClassLiveTrackViewHandler extends AbstractThreadWeakReferenceHandler<OpenClassLiveTrackView> {
		public OpenClassLiveTrackViewHandler(OpenClassLiveTrackView t, boolean runMainThread) {
			super(t, runMainThread);
		}

		@Override
		public void handleMessage(Message msg, OpenClassLiveTrackView trackView) {
			try {
				// obj is null for empty messages and a TrackData for stop messages; casting null
				// gives null.
				final TrackData data = (TrackData) msg.obj;
				switch (msg.what) {
				case MSG_TRACK_RESET:// 重置消息
					trackView.innerResetTracks();
					break;
				case MSG_TRACK_START_BUFFER:// 加载消息
					trackView.innerStartLoadingTrack();
					break;
				case MSG_TRACK_STATY_PLAYER:// 开始播放消息
					trackView.innerStartPlayTrack();
					break;
				case MSG_TRACK_STOP_PLAYER:// 停止播放消息
					// A stop message without data is ignored.
					if (data != null) {
						trackView.innerStopPlayTrack(data.reportReason);
					}
					break;
				case MSG_TRACK_FIRST_SCREEN:// 第一次加载完毕
					trackView.innerFirstScreenTrack();
					break;
				case MSG_TRACK_FINISH_BUFFER:// 完成加载
					trackView.innerFinishLoadingTrack();
					break;
				default:
					/* unknown messages. */
					break;
				}
			} catch (Exception e) {
				// Exceptions from a transition or report are passed to ExceptionExecute, so one
				// bad message does not stop handling of later ones.
				ExceptionExecute.process(e);
			}
		}
	}

	/**
	 * Holds either a URL and IP or a stop reason, depending on the constructor used.
	 */
	private static class TrackData {
		public String url;
		public String ip;
		public LiveReportReason reportReason;

		public TrackData(String url, String ip) {
			this.url = url;
			this.ip = ip;
		}

		public TrackData(LiveReportReason reportReason) {
			this.reportReason = reportReason;
		}
	}

}
