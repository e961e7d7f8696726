/*
 * Wraps one texture-view video player for live or recorded (review) course playback. Callers post
 * CourseVideoPlayData actions through requestPlayer, which queues them on the handler.
 * restorePlayer reads each action's prePlayerExitState and either handles it on the running player
 * (pause, resume, seek, speed change) or stops that player and builds a new one. When it builds a
 * player, it attaches error, prepare, seek-complete, completion and info callbacks, and these
 * drive the shared StateAction, the two seek-time fields and the handler-based timers. onDestory
 * must be the last call, because it releases the handler that every timer method uses.
 */
package com.sybelio.library.liveroom.glx.feature.preview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.constant.LiveConstatnt;
import com.sybelio.library.liveroom.glx.feature.preview.playback.probe.PlaybackLineProbe;
import com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerHandler;
import com.sybelio.library.liveroom.glx.feature.preview.video.CourseVideoPlayerMsg;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterFrontandObserver;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.manager.autoswitchline.ConcreteAutomaticSwitchLineWatched;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.player.CoursePlayerActionState;
import com.sybelio.library.liveroom.player.CourseVideoPlayData;
import com.sybelio.library.liveroom.player.CourseVideoPlayerFactory;
import com.sybelio.library.liveroom.player.YQTextureRenderType;
import com.sybelio.library.liveroom.player.YQTextureView;
import com.sybelio.library.liveroom.player.core.YQBaseMediaPlayer;
import com.sybelio.library.liveroom.player.listener.YQPlayerActionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerCompletionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerErrorListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPrepareStartListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPreparedListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPreparedReviewListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSeekCompleteListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSessionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerTimeListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 视频播放器
 */
public class CoursePreiewPlayer implements CoursePlayerTimeoutTimer, CourseActivityEnterFrontandObserver, CourseActivityEnterbackgroundObserver {

	/**
	 * Sentinel for "no pending seek"; isInvalidateSeekTime compares currentSeekToTime with it.
	 */
	protected static final long SEEK_TIME_NONE = -1;

	/**
	 * Modes passed straight through by setVideoScalingMode to the player.
	 */
	public static final int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 0;
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

	/**
	 * Null between stopPlayer and the next successful build in restorePlayer, so most getters
	 * return 0 or null while it is absent.
	 */
	private YQTextureView courseVideoPlayer;

	/**
	 * Bound in the constructors so that foreground and background callbacks reach this object;
	 * onDestory unbinds it.
	 */
	private CourseCommonSessionObserver courseCommonSessionObserver; // 观察者
	// 是否退到后台
	// true:主Activity已不是当前栈顶
	// false:主Activity是当前栈顶
	private boolean background = false;

	/**
	 * The player lifecycle as this class tracks it; restorePlayer and the player callbacks move it
	 * between the StateAction values.
	 */
	private StateAction state = StateAction.ACTION_NONE; // 播放动作
	// 播放视频地址
	private CourseVideoPlayData videoPlayData = null;
	/**
	 * The seek target that came before the latest save; restorePlayer puts it back as the pending
	 * seek after a timeout or play error.
	 */
	protected long preSeekToTime = SEEK_TIME_NONE;
	/**
	 * A pending seek target; onPrepared applies it to a newly built player unless it equals
	 * SEEK_TIME_NONE.
	 */
	protected long currentSeekToTime = SEEK_TIME_NONE; // 存储seek时间
	/**
	 * Set only by the constructors; chooses between the live branches and the review branches
	 * throughout.
	 */
	private boolean isReview = false;// 确定是否是回播
	/**
	 * restorePlayer resets this to 2 before each new player and applies it to both channels;
	 * setVolume stores only the left value.
	 */
	private float volume = 2.0f;
	/**
	 * Carries queued play requests and all timeout messages; onDestory sets it to null.
	 */
	private CourseVideoPlayerHandler handler = new CourseVideoPlayerHandler(this, true);
	/**
	 * Set when a live user pause is handled; while it is true, restorePlayer drops live actions
	 * other than pause and resume, and the buffer and first-screen timers do not start.
	 */
	private boolean liveCourseWarePause = false;// 暂停播放
	/**
	 * Blocks repeated live resumes: a second STATE_USER_PLAY_RESUME is dropped until a pause
	 * clears the flag again.
	 */
	private boolean isResumeCoursePlayer = false;
	private boolean isLoadingBuffer = false; // 确定是否正在加载缓冲
	private boolean isFirstScreen = false; // 是否有首屏超时
	private boolean isNeedRestart = false;

	/**
	 * Incremented in both onPrepared and the review onSeekComplete whenever the current data has
	 * autoSwitch set; the line toast appears when the count reaches 6, 12, 18 and so on.
	 */
	private int switchLineCount = 0;  // 自动切换线路时的计数，每6次提示一次当前线路

	/**
	 * Playback states; toString joins the constant name and its label with a colon.
	 */
	enum StateAction {
		ACTION_NONE("无"),
		ACTION_START_LOADING("初始化加载"),
		ACTION_PLAYING("播放"),
		ACTION_BACKGROUND_PAUSE("后台并且暂停"),
		ACTION_BACKGROUND("后台"),
		ACTION_USER_PAUSE("用户暂停"),
		ACTION_PLAY_ERROR("异常"),
		ACTION_PLAY_FINISHED("结束"), // 播放结束
		;

		private String value;

		StateAction(String value) {
			this.value = value;
		}

		public String toString() {
			return name() + ":" + value;
		}
	}

	/**
	 * All listeners below are optional: each is null-checked before use, and onDestory sets every
	 * one to null.
	 */
	private YQPlayerCompletionListener onCompletionListener;

	private YQPlayerPreparedListener onPreparedListener;

	private YQPlayerPrepareStartListener onPrepareStartListener;

	private YQPlayerInfoListener onInfoListener;

	private YQPlayerSeekCompleteListener onSeekCompleteListener;

	private YQPlayerTimeListener onPlayerTimeListener;

	// 开始暂停播放等回调监听
	private YQPlayerActionListener onPlayerActionListener;

	private YQPlayerSessionListener onPlayerListener;

	private YQPlayerErrorListener onPlayerErrorListener;

	public void setOnCompletionListener(YQPlayerCompletionListener onCompletionListener) {
		this.onCompletionListener = onCompletionListener;
	}

	public void setOnPreparedListener(YQPlayerPreparedListener onPreparedListener) {
		this.onPreparedListener = onPreparedListener;
	}

	public void setOnPrepareStartListener(YQPlayerPrepareStartListener onPrepareStartListener) {
		this.onPrepareStartListener = onPrepareStartListener;
	}

	public void setOnInfoListener(YQPlayerInfoListener onInfoListener) {
		this.onInfoListener = onInfoListener;
	}

	public void setOnSeekCompleteListener(YQPlayerSeekCompleteListener onSeekCompleteListener) {
		this.onSeekCompleteListener = onSeekCompleteListener;
	}

	public void setOnPlayerTimeListener(YQPlayerTimeListener onPlayerTimeListener) {
		this.onPlayerTimeListener = onPlayerTimeListener;
	}

	public void setOnPlayerActionListener(YQPlayerActionListener onPlayerActionListener) {
		this.onPlayerActionListener = onPlayerActionListener;
	}

	public void setOnPlayerListener(YQPlayerSessionListener onPlayerListener) {
		this.onPlayerListener = onPlayerListener;
	}

	public void setOnPlayerErrorListener(YQPlayerErrorListener onPlayerErrorListener) {
		this.onPlayerErrorListener = onPlayerErrorListener;
	}

	/**
	 * Builds a live (non-review) player.
	 */
	public CoursePreiewPlayer() {
		this.isReview = false;
		courseCommonSessionObserver = new CourseCommonSessionObserver();
		courseCommonSessionObserver.binding(this);
	}

	/**
	 * True when no seek target is pending.
	 */
	protected boolean isInvalidateSeekTime() {
		return currentSeekToTime == SEEK_TIME_NONE;
	}

	/**
	 * Does nothing, not even the callback, when no player exists.
	 */
	private void changeSpeed(CourseVideoPlayData playData) {
		if (courseVideoPlayer != null) {
			courseVideoPlayer.setSpeed(playData.speed);
			if (null != onPlayerActionListener) {
				onPlayerActionListener.onChangeSpeed(playData);
			}
		}
	}

	/**
	 * Cancels the buffer and first-screen timers so that a deliberate pause is not later reported
	 * as a timeout.
	 */
	private void pausePlayer(CourseVideoPlayData playData) {
		stopBufferTimeoutTimer();
		stopFirstScreenTimeoutTimer();
		if (courseVideoPlayer != null) {
			// In review mode, keeps the current position as the resume point (unless a seek is
			// pending) and stops the progress loop.
			if (isReview == true) {
				savePlayTimePointToSeek();
				handler.removeMessages(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
			}
			// A pause caused by going to the background keeps an earlier user pause: USER_PAUSE
			// becomes BACKGROUND_PAUSE, and resumePlayer later turns it back into USER_PAUSE
			// without starting.
			if (CoursePlayerActionState.STATE_ENTER_BACKGROUND.equals(playData.prePlayerExitState)) {
				if (StateAction.ACTION_PLAY_FINISHED.equals(state)) {
					// A finished playback is left alone, and onPausePlayer is not called either.
					return;
				} else if (StateAction.ACTION_USER_PAUSE.equals(state)) {
					state = StateAction.ACTION_BACKGROUND_PAUSE;
				} else {
					state = StateAction.ACTION_BACKGROUND;
				}
			} else {
				state = StateAction.ACTION_USER_PAUSE;
			}
			courseVideoPlayer.pause();
		}
		if (null != onPlayerActionListener) {
			onPlayerActionListener.onPausePlayer(playData);
		}
	}

	/**
	 * Returns true when the action was handled on the current player; false makes restorePlayer go
	 * on to stop it and build a fresh one.
	 */
	private boolean resumePlayer(CourseVideoPlayData playData) {
		// A finished playback cannot resume in place; the seek is cleared so that the rebuilt
		// player starts from the beginning.
		if (isFinished() == true) {
			playData.seekTo = 0L;
			resetPlaySeekTime();
			return false;
		}
		
		// The user had paused before the app went to the background; coming back restores that
		// paused state and does not start playback.
		if (StateAction.ACTION_BACKGROUND_PAUSE.equals(state)) {
			state = StateAction.ACTION_USER_PAUSE;
			return true;
		}

		if (courseVideoPlayer != null) {
			if (null != onPlayerActionListener) {
				onPlayerActionListener.onResumePlayer(playData);
			}
			resetPlaySeekTime();

			// Below API 21 this path returns false, so restorePlayer rebuilds the player instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				state = StateAction.ACTION_PLAYING;
				// The progress loop is restarted (any queued tick is removed first) before start,
				// so time reports resume at once.
				handler.removeMessages(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
				handler.sendEmptyMessage(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
				courseVideoPlayer.start();
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns false when finished or when no player exists, so restorePlayer falls through to a
	 * rebuild.
	 */
	private boolean seekPlayer(CourseVideoPlayData playData) {
		if (isFinished() == true) {
			playData.seekTo = 0L;
			resetPlaySeekTime();
			return false;
		}
		
		if (courseVideoPlayer != null) {
			if (null != onPlayerActionListener) {
				onPlayerActionListener.onWillSeekPlayer(playData);
			}
			// The target becomes the pending seek, so onSeekComplete and any error recovery know
			// where playback was heading.
			saveTimeToSeek(playData.seekTo);
			state = StateAction.ACTION_PLAYING;
			courseVideoPlayer.seekTo(playData.seekTo);
			return true;
		}

		return false;
	}

	/**
	 * Stops every timer and releases the player; afterwards state is BACKGROUND or PLAY_FINISHED,
	 * so isFinished is also true after an ordinary stop until restorePlayer sets START_LOADING.
	 */
	private void stopPlayer(CourseVideoPlayData playData) {
		stopBufferTimeoutTimer();
		stopFirstScreenTimeoutTimer();
		stopPlayErrorTimer();
		isLoadingBuffer = false;
		isFirstScreen = false;
		if (courseVideoPlayer != null && isReview == true) {
			// At or after the end, for example position 120000 of duration 120000, the resume
			// point is cleared so that the next playback starts from zero.
			if (StateAction.ACTION_PLAY_FINISHED.equals(state) || getCurrentPosition() >= getDuration()) {
				resetAllPlaySeekTime(); // 重置当前播放的seek时间
			} else {
				savePlayTimePointToSeek();
			}
		}
		// The exit state of the incoming action decides the state: a background stop stays
		// resumable, and any other stop counts as finished.
		if (CoursePlayerActionState.STATE_ENTER_BACKGROUND.equals(playData.prePlayerExitState)) {
			state = StateAction.ACTION_BACKGROUND;
		} else {
			state = StateAction.ACTION_PLAY_FINISHED;
		}

		if (courseVideoPlayer != null) {
			if (isReview == true) {
				handler.removeMessages(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
			}
			// onStopPlayer is called in both branches, whether or not a player existed.
			if (null != onPlayerListener) {
				onPlayerListener.onStopPlayer(playData);
			}
			courseVideoPlayer.stopPlayback();
			courseVideoPlayer = null;
		} else {
			if (null != onPlayerListener) {
				onPlayerListener.onStopPlayer(playData);
			}
		}

		videoPlayData = null;
	}

	/**
	 * Does not act immediately: the action goes onto the handler as MSG_START_PLAYER and is taken
	 * up later in queue order.
	 */
	public final void requestPlayer(CourseVideoPlayData action) {
		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.d("PlayTrack ", action.toString());
		}
		Message msg = handler.obtainMessage();
		msg.what = CourseVideoPlayerMsg.MSG_START_PLAYER;
		msg.obj = action;
		handler.sendMessage(msg);
	}

	// 暂停直播播放
	public final void pauseLivePlayer() {
		LiveLog.d("pauseLivePlayer");
		requestPlayer(CourseVideoPlayData.withLiveStart(CoursePlayerActionState.STATE_USER_PLAY_PAUSE));
	}

	/**
	 * 获取当前播放位置（单位：毫秒）
	 */
	public long getCurrentPosition() {
		// Returns 0 when no player exists.
		if (courseVideoPlayer == null) {
			return 0;
		}
		return courseVideoPlayer.getCurrentPosition();
	}

	/* 获取时长 */
	public long getDuration() {
		if (courseVideoPlayer == null) {
			return 0;
		}
		return courseVideoPlayer.getDuration();
	}

	/**
	 * Without a player the call is ignored and the volume is not remembered.
	 */
	public void setVolume(float leftVolume, float rightVolume) {
		if (courseVideoPlayer == null) {
			return;
		}
		volume = leftVolume;
		courseVideoPlayer.setVolume(leftVolume, rightVolume);
	}

	/**
	 * Keeps the player's position only when no seek target is pending, so an outstanding user seek
	 * is not replaced by the position read in the middle of the seek; the caller must make sure a
	 * player exists.
	 */
	protected void savePlayTimePointToSeek() {
		if (isReview == false) {
			return;
		}

		if (isInvalidateSeekTime()) {
			saveTimeToSeek(courseVideoPlayer.getCurrentPosition());
		}
	}

	protected void resetAllPlaySeekTime() {
		preSeekToTime = SEEK_TIME_NONE;
		currentSeekToTime = SEEK_TIME_NONE;
	}

	/**
	 * Moves the pending target into preSeekToTime instead of throwing it away; for example,
	 * current 30000 becomes pre 30000 and current SEEK_TIME_NONE.
	 */
	protected void resetPlaySeekTime() {
		preSeekToTime = currentSeekToTime;
		currentSeekToTime = SEEK_TIME_NONE;
	}

	/**
	 * 获取视频宽
	 */
	public int getVideoWidth() {
		if (courseVideoPlayer == null) {
			return 0;
		}
		return courseVideoPlayer.getVideoWidth();
	}

	/**
	 * 获取视频高
	 */
	public int getVideoHeight() {
		if (courseVideoPlayer == null) {
			return 0;
		}
		return courseVideoPlayer.getVideoHeight();
	}

	/**
	 * Replaces any live pause timeout already pending, so only one is ever queued.
	 */
	public void startLivePauseTimeoutTimer() {
		stopLivePauseTimeoutTimer();
		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.d("START MSG_LIVE_PAUSE_LOADING_TIMEOUT DELAYED 30 Sec");
		}
		Message msg = handler.obtainMessage();
		msg.what = CourseVideoPlayerMsg.MSG_LIVE_PAUSE_LOADING_TIMEOUT;
		handler.sendMessageDelayed(msg, CourseVideoPlayerMsg.MSG_LIVE_PAUSE_TIMEOUT_DELAYED);
	}

	public void stopLivePauseTimeoutTimer() {
		if (handler.hasMessages(CourseVideoPlayerMsg.MSG_LIVE_PAUSE_LOADING_TIMEOUT)) {
			if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
				LiveLog.d("REMOVE MSG_LIVE_PAUSE_LOADING_TIMEOUT");
			}
			handler.removeMessages(CourseVideoPlayerMsg.MSG_LIVE_PAUSE_LOADING_TIMEOUT);
		}
	}

	/**
	 * Restarts the buffer timeout; while a live courseware pause is active, only the cancel part
	 * runs.
	 */
	@Override
	public void startBufferTimeoutTimer() {
		stopBufferTimeoutTimer();

		if (liveCourseWarePause) {
			return;
		}

		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.d("START MSG_BUFFER_LOADING_TIMEOUT DELAYED 10 Sec");
		}
		Message msg = handler.obtainMessage();
		msg.what = CourseVideoPlayerMsg.MSG_BUFFER_LOADING_TIMEOUT;
		handler.sendMessageDelayed(msg, CourseVideoPlayerMsg.MSG_TIMEOUT_DELAYED);
	}

	@Override
	public void stopBufferTimeoutTimer() {
		if (handler.hasMessages(CourseVideoPlayerMsg.MSG_BUFFER_LOADING_TIMEOUT)) {
			if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
				LiveLog.d("REMOVE MSG_BUFFER_LOADING_TIMEOUT");
			}
			handler.removeMessages(CourseVideoPlayerMsg.MSG_BUFFER_LOADING_TIMEOUT);
		}

	}

	/**
	 * Queues an immediate error message and also a delayed one; stopPlayErrorTimer removes only
	 * the delayed message.
	 */
	public void startPlayErrorTimer() {
		stopPlayErrorTimer();
		handler.sendEmptyMessage(CourseVideoPlayerMsg.MSG_PLAY_ERROR_IMMEDIATE);
		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.d("START MSG_PLAY_ERROR DELAYED 10 Sec");
		}
		Message msg = handler.obtainMessage();
		msg.what = CourseVideoPlayerMsg.MSG_PLAY_ERROR;
		handler.sendMessageDelayed(msg, CourseVideoPlayerMsg.MSG_PLAY_ERROR_DELAYED);
	}

	public void stopPlayErrorTimer() {
		if (handler.hasMessages(CourseVideoPlayerMsg.MSG_PLAY_ERROR)) {
			if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
				LiveLog.d("REMOVE MSG_PLAY_ERROR");
			}
			handler.removeMessages(CourseVideoPlayerMsg.MSG_PLAY_ERROR);
		}

	}

	@Override
	public void startFirstScreenTimeoutTimer() {
		stopFirstScreenTimeoutTimer();

		if (liveCourseWarePause) {
			return;
		}

		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.d("START MSG_FIRST_SCREEN_TIMEOUT DELAYED 10 Sec");
		}
		Message msg = handler.obtainMessage();
		msg.what = CourseVideoPlayerMsg.MSG_FIRST_SCREEN_TIMEOUT;
		handler.sendMessageDelayed(msg, CourseVideoPlayerMsg.MSG_TIMEOUT_DELAYED);
	}

	@Override
	public void stopFirstScreenTimeoutTimer() {
		if (handler.hasMessages(CourseVideoPlayerMsg.MSG_FIRST_SCREEN_TIMEOUT)) {
			if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
				LiveLog.d("REMOVE MSG_FIRST_SCREEN_TIMEOUT");
			}
			handler.removeMessages(CourseVideoPlayerMsg.MSG_FIRST_SCREEN_TIMEOUT);
		}
	}

	/**
	 * 是否在加载缓冲区数据
	 */
	public boolean isBufferLoading() {
		// Based on the queued timeout message rather than isLoadingBuffer, so it is true only
		// while that timeout is still pending.
		return handler.hasMessages(CourseVideoPlayerMsg.MSG_BUFFER_LOADING_TIMEOUT);
	}

	/**
	 * 是否在等待首屏画面
	 */
	public boolean isFirstScreenLoading() {
		return handler.hasMessages(CourseVideoPlayerMsg.MSG_FIRST_SCREEN_TIMEOUT);
	}

	public boolean isBackground() {
		// Needs both the BACKGROUND state and the observer's background flag; for example, after a
		// background stop the result turns false once the app returns to the foreground.
		return StateAction.ACTION_BACKGROUND.equals(state) && background;
	}

	public boolean isLoadingOrPlaying() {
		return StateAction.ACTION_START_LOADING.equals(state) || StateAction.ACTION_PLAYING.equals(state);
	}

	public boolean isPlaying() {
		return StateAction.ACTION_PLAYING.equals(state);
	}

	public boolean isUserPause() {
		return StateAction.ACTION_USER_PAUSE.equals(state);
	}

	public boolean isFinished() {
		return StateAction.ACTION_PLAY_FINISHED.equals(state);
	}

	/**
	 * 保存seek时间
	 */
	public void saveTimeToSeek(long time) {
		// Shifts the targets: pre -1 and current 10000, saving 25000, gives pre 10000 and current
		// 25000.
		preSeekToTime = currentSeekToTime;
		currentSeekToTime = time;
	}

	public Bitmap getScreenShot() {
		if (courseVideoPlayer != null) {
			// Captures the first texture view; returns null without a player.
			return courseVideoPlayer.getScreenShot(courseVideoPlayer.getFirstTextureView());
		}
		return null;
	}

	/**
	 * Views are detached before the player stops, and stopPlayer runs before the handler is
	 * released because its timer calls use the handler; any later timer or request call on this
	 * object fails.
	 */
	public final void onDestory() {
		clearTextureView();
		if (courseVideoPlayer != null) {
			courseVideoPlayer.stopPlayback();
			courseVideoPlayer = null;
		}

		stopPlayErrorTimer();
		stopPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_NONE));
		onCompletionListener = null;
		onPreparedListener = null;
		onPrepareStartListener = null;
		onInfoListener = null;

		onPlayerListener = null;

		onSeekCompleteListener = null;
		onPlayerTimeListener = null;
		onPlayerActionListener = null;

		onPlayerErrorListener = null;

		if(null != courseCommonSessionObserver) {
			courseCommonSessionObserver.unbinding();
			courseCommonSessionObserver = null;
		}

		if(null != handler) {
			handler.onDestroy();
			handler = null;
		}
	}

	/**
	 * 设置视频放缩方式
	 * 
	 * @param parentView
	 *            视频所在的父布局
	 * @param mode
	 *            放缩方式 <li>{@link #VIDEO_SCALING_MODE_NOSCALE_TO_FIT} <li>
	 *            {@link #VIDEO_SCALING_MODE_SCALE_TO_FIT} <li>
	 *            {@link #VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}
	 */
	public void setVideoScalingMode(View parentView, int mode) {
		// Has no null check, so it needs a live player.
		courseVideoPlayer.setVideoScalingMode(parentView, mode);
	}

	/**
	 * 清除视频播放界面
	 */
	public void clearTextureView() {
		// Detaches each of the player's views from its parent and then empties the player's view
		// list.
		YQBaseMediaPlayer mediaPlayer = courseVideoPlayer;
		if (null == mediaPlayer) {
			return;
		}
		List<View> views = mediaPlayer.getViews();

		if (views != null) {
			for (View view : views) {
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
			}
			views.clear();
		}
	}

	public void checkInfo() {
		if (courseVideoPlayer == null) {
			return;
		}
	}

	@Override
	public void onActivityEnterFrontand(CourseActivityLayoutData data) {
		background = false;
	}

	@Override
	public void onActivityEnterBackground(CourseActivityLayoutData data) {
		background = true;
	}

	/**
	 * Reports a play error to the listener with both codes set to 0.
	 */
	public void playErrorImmediate() {
		if (null != onPlayerErrorListener) {
			onPlayerErrorListener.onError(0, 0);
		}
	}
	
	/**
	 * With a network connection, the line-switch watcher is told to react to a player error;
	 * without one, or if that throws, the same URLs are requested again with STATE_PLAY_ERROR so
	 * that the player is rebuilt.
	 */
	public void playError() {
		try {
			if (CourseNetworkManager.isNetworkConnected()) {
				if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
					LiveLog.e("PlayTrack", "notificationWatcher !!!");
				}
				ConcreteAutomaticSwitchLineWatched.getInstance().notificationWatcher(SwitchLineReason.PLAYER_ERROR);
			} else {
				if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
					LiveLog.e("PlayTrack", "requestPlayer !!!");
				}
				requestPlayer(CourseVideoPlayData.withLiveStart(videoPlayData.playUrl, videoPlayData.orginUrl, videoPlayData.playIp,
						CoursePlayerActionState.STATE_PLAY_ERROR));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			requestPlayer(
					CourseVideoPlayData.withLiveStart(videoPlayData.playUrl, videoPlayData.orginUrl, videoPlayData.playIp,
							CoursePlayerActionState.STATE_PLAY_ERROR));
		}

	}

	/**
	 * Applies one queued action: first the live pause and resume gates, then the in-place review
	 * actions, and otherwise a full stop followed, if the checks pass, by building a new player.
	 */
	public void restorePlayer(CourseVideoPlayData playData) {
		if (playData == null) {
			return;
		}
		if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
			LiveLog.d("PlayTrack", "执行操作 " + playData.toString());
		}
		stopPlayErrorTimer(); // 恢复播放时，停止播放超时重试

		if (isReview == false) {
			// Stops with STATE_EXIT_ROOM, which is not a background state, so state becomes
			// PLAY_FINISHED; clearing isResumeCoursePlayer lets the next resume through.
			if (CoursePlayerActionState.STATE_USER_PLAY_PAUSE.equals(playData.prePlayerExitState)) {
				if (courseVideoPlayer != null) {
					stopPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_EXIT_ROOM));
				}
				startLivePauseTimeoutTimer();
				liveCourseWarePause = true;
				isResumeCoursePlayer = false;
				return;
			} else if (CoursePlayerActionState.STATE_USER_PLAY_RESUME.equals(playData.prePlayerExitState)) {
				if (isResumeCoursePlayer) {
					return;
				}
				isResumeCoursePlayer = true;
				if(LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
					LiveLog.d("PlayTrack", "liveCourseWarePause " + liveCourseWarePause);
				}
				stopLivePauseTimeoutTimer();
				requestPlayer(CourseVideoPlayData.withLiveStart(playData.playUrl, playData.orginUrl, playData.playIp,
						CoursePlayerActionState.STATE_PLAY_ERROR));
				liveCourseWarePause = false;
				return;
			} else if (liveCourseWarePause) {
				return;
			}
		}

		// Keeps the caller's action, because playData may be replaced by a rebuilt review action
		// below.
		CourseVideoPlayData oldPlayData = playData;
		if (isReview == true) {

			String playUrl = playData.playUrl;
			// The URL of the current playback takes precedence, so in-place actions stay on the
			// current line.
			if (videoPlayData != null) {
				playUrl = videoPlayData.playUrl;
			}

			if (CoursePlayerActionState.STATE_SCREEN_TIMEOUT.equals(playData.prePlayerExitState)
					|| CoursePlayerActionState.STATE_BUFFER_LOADING_TIMEOUT.equals(playData.prePlayerExitState)
					|| CoursePlayerActionState.STATE_PLAY_ERROR.equals(playData.prePlayerExitState)) {
				// Makes the earlier target pending again: pre 40000 and current -1 become current
				// 40000 and pre -1, and the new player seeks to 40000 in onPrepared.
				saveTimeToSeek(preSeekToTime); // 恢复缓冲区超时，缓冲区超时时间，播放异常之前的时间点
			}

			// A speed change is applied to the running player, without a rebuild.
			if (CoursePlayerActionState.STATE_CHANGE_SPEED.equals(playData.prePlayerExitState)) {
				CourseVideoPlayData action = CourseVideoPlayData.withReview(playUrl, oldPlayData.prePlayerExitState, oldPlayData.seekTo,
						oldPlayData.speed);
				changeSpeed(action);
				return;
			} else if (CoursePlayerActionState.STATE_USER_SEEK_PAUSE.equals(playData.prePlayerExitState) // 拖动
					|| CoursePlayerActionState.STATE_USER_TOUCH_PAUSE.equals(playData.prePlayerExitState) // 点击暂停
					|| CoursePlayerActionState.STATE_ENTER_BACKGROUND.equals(playData.prePlayerExitState)) { // 回到后台
				if (videoPlayData != null) {
					// The pause keeps the current URLs but takes the new exit state, because
					// pausePlayer checks that state for the background case.
					CourseVideoPlayData action = CourseVideoPlayData.withLiveStop(videoPlayData.playUrl, videoPlayData.orginUrl,
							videoPlayData.playIp, oldPlayData.prePlayerExitState);
					pausePlayer(action);
				} else {
					pausePlayer(oldPlayData);
				}
				return;
			} else if (CoursePlayerActionState.STATE_USER_TOUCH_RESUME.equals(playData.prePlayerExitState)) { // 点击播放
				playData = CourseVideoPlayData.withReview(playUrl, oldPlayData.prePlayerExitState, oldPlayData.seekTo,
						oldPlayData.speed);
				// If resume fails, the code falls through to a full restart.
				if (resumePlayer(playData) == true) {
					return;
				}
			} else if (CoursePlayerActionState.STATE_ENTER_FRONTAND.equals(playData.prePlayerExitState)) { // 回到前台
				// A playback that has finished is not resumed when the app returns to the
				// foreground.
				if (StateAction.ACTION_PLAY_FINISHED.equals(state)) {
					return;
				}
				playData = CourseVideoPlayData.withReview(playUrl, oldPlayData.prePlayerExitState, oldPlayData.seekTo,
						oldPlayData.speed);
				if (resumePlayer(playData) == true) {
					return;
				}
			} else if (CoursePlayerActionState.STATE_USER_SEEK_RESUME.equals(playData.prePlayerExitState)) { // 拖动更新
				playData = CourseVideoPlayData.withReview(playUrl, oldPlayData.prePlayerExitState, oldPlayData.seekTo,
						oldPlayData.speed);
				if (seekPlayer(playData) == true) {
					return;
				}
			}
		}

		// From here on, the action needs a full stop and possibly a restart.
		liveCourseWarePause = false;

		// The stop uses the old URLs with the incoming exit state, so stopPlayer chooses
		// BACKGROUND or PLAY_FINISHED according to the new action.
		if (null != videoPlayData) {
			CourseVideoPlayData action = CourseVideoPlayData.withLiveStop(videoPlayData.playUrl, videoPlayData.orginUrl,
					videoPlayData.playIp, playData.prePlayerExitState);
			stopPlayer(action);
		} else {
			stopPlayer(playData);
		}

		// From here on, each check that fails leaves the player stopped and does not build a new
		// one.
		if (playData.isStop) {
			// 如果是停止播放 可以忽略参数
			return;
		}

		if (playData.orginUrl == null || playData.playUrl == null) { // 播放地址为空 可以忽略参数
			return;
		}

		if (isBackground()) {
			return;
		}

		if (LiveCourseGlxConfig.SESSION_CONFIG.isActivityBackground() == true) {
			return;
		}

		if (LiveCourseGlxConfig.LIVE_INFO.isSmallStoveInvalid() == false) {
			return;
		}

		volume = 2;

		// A player is built only while a session listener is set; without one, courseVideoPlayer
		// stays null and the method returns below.
		if (null != onPlayerListener) {
			Activity context = LiveCourseGlxConfig.getActivcity();
			if (context != null) {
				courseVideoPlayer = CourseVideoPlayerFactory.createCoursePlayer(context);
			}

			if (courseVideoPlayer == null) {
				return;
			}

			// GLES rendering gets 2 on a real three-screen layout and 1 otherwise; if setup
			// throws, MSG_PLAYER_INIT_FAIL is sent and this attempt is abandoned.
			try { // 渲染方式设置失败时放弃本次播放
				if (YQTextureRenderType.GLES.equals(LiveCourseGlxConfig.SUPPORT_CONFIG.getVideoRenderType())) {
					if (LiveCourseGlxConfig.isRealThreeScreen()) {
						courseVideoPlayer.supportRenderType(YQTextureRenderType.GLES, 2);
					} else {
						courseVideoPlayer.supportRenderType(YQTextureRenderType.GLES, 1);
					}
				} else {
					courseVideoPlayer.supportRenderType(YQTextureRenderType.INNER);
				}
			} catch (Exception e) {
				e.printStackTrace();

				CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageEvent.MSG_PLAYER_INIT_FAIL);

				return;
			} catch (Error e) {
				e.printStackTrace();

				CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageEvent.MSG_PLAYER_INIT_FAIL);

				return;
			}

			// The listener gets the player's views before the path is set, so it can attach them.
			onPlayerListener.onStartPlayer(playData, courseVideoPlayer.getViews());
		}

		if (courseVideoPlayer == null) {
			return;
		}

		// Recorded only once a player exists; later in-place actions, playError and the callbacks
		// read it.
		videoPlayData = playData;

		courseVideoPlayer.setErrorListener(new YQPlayerErrorListener() {
			@Override
			public void onError(int what, int extra) {
				// Errors are ignored while in the background or while the user has paused.
				if (isBackground()) { // 当切换后台时不处理
					return;
				}

				if (isUserPause()) {
					return;
				}

				try {
					if (isReview == true) {
						savePlayTimePointToSeek();

						// The two error counters live in shared PAYBACK_INFO; when either reaches
						// 10, GLES rendering and video split are turned off.
						if (what == -10009 && extra == -1234) { // 自研渲染系统异常
							LiveCourseGlxConfig.PAYBACK_INFO.glesErrorCount++;

							LiveLog.e("PlayTrack", "自研渲染异常：" + LiveCourseGlxConfig.PAYBACK_INFO.glesErrorCount);

							if (LiveCourseGlxConfig.PAYBACK_INFO.glesErrorCount >= 10) {
								LiveLog.e("PlayTrack", "关闭自研渲染");
								LiveCourseGlxConfig.SUPPORT_CONFIG.disableGlesAndVideoSplit();
							}
						}

						if (what == -1004 || what == -10004
								|| what == 1 || what == -10011) { // io异常
							LiveCourseGlxConfig.PAYBACK_INFO.playerErrorCount++;

							LiveLog.e("PlayTrack", "IO异常：" + LiveCourseGlxConfig.PAYBACK_INFO.playerErrorCount);

							if (LiveCourseGlxConfig.PAYBACK_INFO.playerErrorCount >= 10) {
								LiveLog.e("PlayTrack", "关闭自研渲染");
								LiveCourseGlxConfig.SUPPORT_CONFIG.disableGlesAndVideoSplit();
							}

							// Probes every line on the 3rd IO error and then on each multiple of
							// 6: 3, 6, 12, 18 and so on.
							if (LiveCourseGlxConfig.PAYBACK_INFO.playerErrorCount > 0
									&& (LiveCourseGlxConfig.PAYBACK_INFO.playerErrorCount % 6 == 0
									|| LiveCourseGlxConfig.PAYBACK_INFO.playerErrorCount == 3)) {
								LiveLog.e("PlayTrack", "探测一遍所有线路");
								PlaybackLineProbe.probeAll();
							}
						}
					}

					state = StateAction.ACTION_PLAY_ERROR;
					if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
						LiveLog.e("PlayTrack", "异常重新播放");
					}
					if (videoPlayData != null) {
						// The retry timer starts only while play data exists to retry with.
						startPlayErrorTimer();
					}
				} catch (Exception e) {
					ExceptionExecute.process(e);
				}
			}
		});
		courseVideoPlayer.setPreparedListener(new YQPlayerPreparedListener() {
			@Override
			public void onPrepared() {
				LiveLog.d("playback stuck end: 2");
				// Any pending seek is applied before playback starts; in review mode, start then
				// happens in onSeekComplete.
				state = StateAction.ACTION_PLAYING;

				checkInfo();

				if (isReview == true) {
					if (null != handler) {
						handler.removeMessages(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
						handler.sendEmptyMessage(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
					}
				}
				// A pending seek goes to the review listener and then to the player; onPrepared
				// itself does not start playback in this case.
				if (isInvalidateSeekTime() == false) {
					if (null != onPreparedListener && onPreparedListener instanceof YQPlayerPreparedReviewListener) {
						((YQPlayerPreparedReviewListener) onPreparedListener).onPreparedAfterSeek(currentSeekToTime);
					}

					if (courseVideoPlayer != null) {
						courseVideoPlayer.seekTo(currentSeekToTime);
					}
				} else {
					if (videoPlayData != null && videoPlayData.autoSwitch) {
						switchLineCount++;
						Activity activity = LiveCourseGlxConfig.getActivcity();
						if (!SystemUtil.isActivityInviladate(activity)) {
							// Shows the current line name on every 6th prepare or seek-complete of
							// auto-switched data; a failure to show the toast is swallowed.
							if ((switchLineCount % 6) == 0) {
								try {
									YQZYToast.getCustomToast(activity.getResources().getString(R.string.liveroom_glx_line_tip) + AutomaticSwitchLineManager.getInstance().getLineName(AutomaticSwitchLineManager.getInstance().getCurrentIndex())).show();
								} catch (Throwable e) {
								}
							}
						}
					}
					if (null != onPreparedListener) {
						onPreparedListener.onPrepared();
					}
					// A user pause keeps the prepared player idle; in review mode, starting moves
					// the pending seek into preSeekToTime.
					if (isUserPause() == false) {
						if (isReview == true) {
							resetPlaySeekTime();
						}
						courseVideoPlayer.start();
					}
				}
			}
		});

		if (isReview == true) {
			// Only registered in review mode.
			courseVideoPlayer.setSeekCompleteListener(new YQPlayerSeekCompleteListener() {
				public void onSeekComplete() {
					if (videoPlayData != null && videoPlayData.autoSwitch) {
						switchLineCount++;
						Activity activity = LiveCourseGlxConfig.getActivcity();
						if (!SystemUtil.isActivityInviladate(activity)) {
							if ((switchLineCount % 6) == 0) {
								try {
									YQZYToast.getCustomToast(activity.getResources().getString(R.string.liveroom_glx_line_tip) + AutomaticSwitchLineManager.getInstance().getLineName(AutomaticSwitchLineManager.getInstance().getCurrentIndex())).show();
								} catch (Throwable e) {
								}
							}
						}
					}
					// Returns before resetPlaySeekTime, so the seek target stays pending while
					// paused.
					if (isUserPause()) { // 用户暂停时不自动开始播放
						return;
					}
					checkInfo();

					if (null != onSeekCompleteListener) {
						onSeekCompleteListener.onSeekComplete();
					}

					resetPlaySeekTime();

					if (null != handler) {
						handler.removeMessages(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
						handler.sendEmptyMessage(CourseVideoPlayerMsg.MSG_RUN_LOOP_LOAD_TIME);
					}

					courseVideoPlayer.start();
				}
			});
		}
		courseVideoPlayer.setCompletionListener(new YQPlayerCompletionListener() {
			public void onCompletion() {
				// Only review mode reacts; an error state blocks it, so a failed stream is not
				// reported as finished.
				if (isReview == true) {
					if (state == StateAction.ACTION_PLAY_ERROR) {
						return;
					}
					if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
						LiveLog.e("PlayTrack", "播放完毕了！！！！！");
					}
					CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.COMPLETION_PLAYER); // 回放播放结束
					state = StateAction.ACTION_PLAY_FINISHED;
					if (null != onCompletionListener) {
						// The seek times are cleared only when a completion listener is set.
						resetAllPlaySeekTime(); // 重置当前播放的seek时间
						onCompletionListener.onCompletion();
					}
				}
			}
		});
		courseVideoPlayer.setInfoListener(new YQPlayerInfoListener() {
			public void onBufferingEnd() {
				isLoadingBuffer = false;
				checkInfo();
				if (null != onInfoListener) {
					onInfoListener.onBufferingEnd();
				}
			}

			// In review mode, buffering start records the position (unless a seek is pending) so
			// that timeout recovery can return to it.
			public void onBufferingStart() {
				isLoadingBuffer = true;
				if (isReview == true) {
					savePlayTimePointToSeek();
				}
				checkInfo();
				if (null != onInfoListener) {
					onInfoListener.onBufferingStart();
				}
			}

			public void onFirstScreen(View firstScreenView) {
				// The first frame cancels the first-screen timeout.
				stopFirstScreenTimeoutTimer();
				isFirstScreen = false;
				checkInfo();

				if (null != onInfoListener) {
					onInfoListener.onFirstScreen(firstScreenView);
				}
			}
		});

		if (isReview) {
			// In review mode, the speed comes from the action data; live mode keeps the player's
			// default.
			courseVideoPlayer.setSpeed(videoPlayData.speed);
		}

		state = StateAction.ACTION_START_LOADING;
		try {
			if (null != onPrepareStartListener) {
				onPrepareStartListener.onPrepareStart();
			}
			// The first-screen timeout starts before the path is set, so a stream that never shows
			// a frame runs into the timeout.
			startFirstScreenTimeoutTimer();
			isFirstScreen = true;
			Log.e("ttttttttttttt", "courseVideoPlayer.prepare");
			courseVideoPlayer.setVideoPath(videoPlayData.playUrl);
			courseVideoPlayer.setVolume(volume, volume);
		} catch (Exception e) {
			// Failures here are only printed, and state stays at START_LOADING.
			e.printStackTrace();
		}
	}

	/**
	 * Compares position with duration: at or past the end, it marks the playback finished,
	 * notifies, and queues a STATE_PLAY_FINISH stop; otherwise it reports both times to the time
	 * listener.
	 */
	public void runloopNotifyVideoTime() {
		try {
			if (courseVideoPlayer != null) {
				long total = courseVideoPlayer.getDuration();
				long current = courseVideoPlayer.getCurrentPosition();
				if (current >= total) {
					if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
						LiveLog.e("PlayTrackRunLoop", "播放完毕了！！！！！");
					}
					state = StateAction.ACTION_PLAY_FINISHED;
					if (null != onCompletionListener) {
						resetAllPlaySeekTime(); // 重置当前播放的seek时间
						onCompletionListener.onCompletion();
					}
					requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_PLAY_FINISH)); // 播放完毕后发送停止指令
				} else {
					if (null != onPlayerTimeListener) {
						onPlayerTimeListener.onPlayerTime(total, current);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasTextureViews() {
		// False without a player, without a view list, or with an empty list.
		if (courseVideoPlayer == null || courseVideoPlayer.getViews() == null || courseVideoPlayer.getViews().size() <= 0) {
			return false;
		}
		return true;
	}

	public Bitmap getScreenShot(View view) {
		// Has no null check, so it needs a live player.
		return courseVideoPlayer.getScreenShot(view);
	}

	/**
	 * Builds a player in review or live mode, as isReview says, and binds the session observer the
	 * same way the default constructor does.
	 */
	public CoursePreiewPlayer(boolean isReview) {
		this.isReview = isReview;
		courseCommonSessionObserver = new CourseCommonSessionObserver();
		courseCommonSessionObserver.binding(this);
	}

	/**
	 * Writes the current frame as a PNG named after the current time in milliseconds, registers it
	 * with MediaStore, and broadcasts a media scan; failures reach the caller, and the bitmap is
	 * recycled in every case.
	 */
	public void saveVideoScreenShot() throws Throwable {
		if (courseVideoPlayer != null && hasTextureViews()) {
			Bitmap bitmap = null;
			Context context = LiveCourseGlxConfig.getActivcity();
			try {
				bitmap = getScreenShot();
				Long dateTime = System.currentTimeMillis();
				String shotName = dateTime + ".png";
				File dir = new File(LiveConstatnt.LIVE_SCREENSHOT_SAVE_PATH);
				if (!dir.exists()) { // 目录不存在 创建目录
					dir.mkdirs();
				}

				File shotFile = new File(LiveConstatnt.LIVE_SCREENSHOT_SAVE_PATH, shotName);

				if (!shotFile.exists()) { // 文件不存在 创建文件
					shotFile.createNewFile();
				}

				FileOutputStream outputStream = new FileOutputStream(shotFile);
				// PNG is lossless, so Android ignores the quality argument of 70 for this format.
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, outputStream);
				outputStream.flush();
				outputStream.close();

				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, shotFile.getAbsolutePath());
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

				context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				Uri uri = Uri.fromFile(shotFile);
				intent.setData(uri);
				ContextProvider.getApplicationContext().sendBroadcast(intent);
			} finally {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

}
