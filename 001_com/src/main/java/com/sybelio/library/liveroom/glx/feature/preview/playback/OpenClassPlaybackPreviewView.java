/*
 * Plays a recorded class in a preview area that has a master video container and a teacher video
 * container. initialPlayer builds the preview player, and its callbacks show or hide loading,
 * placeholders, cover captures and the play button, while also forwarding progress to a
 * PlayVideoListener and to the tracking supertype. Requests come in through session observer
 * callbacks and through the PlayVideoControlListener methods, and most of them end as a
 * CourseVideoPlayData handed to courseVideoPlayer.requestPlayer. The playback position is written
 * to shared preferences under a key built from the user id and live id when the user exits, and it
 * is read back when loading starts, so saveTimeToSeek runs before onCourseLoadingSuccess asks for
 * playback. Sizes for the single, split and three-screen layouts come from the session's
 * CourseActivityLayoutData and are reapplied on each layout refresh.
 */
package com.sybelio.library.liveroom.glx.feature.preview.playback;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseThreadPool;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.ToastBean;
import com.sybelio.library.liveroom.entity.meta.FlipEvent;
import com.sybelio.library.liveroom.entity.meta.PlaybackStopReason;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePreiewPlayer;
import com.sybelio.library.liveroom.glx.feature.preview.observer.OpenClassPlayBackObserver;
import com.sybelio.library.liveroom.glx.feature.preview.track.OpenClassPlaybackTrackView;
import com.sybelio.library.liveroom.glx.feature.preview.widget.CoursePlaybackVideoView;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.manager.playbacktime.PlaybackVideoTimeSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.http.RequestManager;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterFrontandObserver;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingStartObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLocalStatusChangeObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNoticeChangeLineObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.kvo.session.CourseUserExitRoomObserver;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.feature.CourseFeatureManager;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.feature.base.IFeature;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.player.CoursePlayerActionState;
import com.sybelio.library.liveroom.player.CourseVideoPlayData;
import com.sybelio.library.liveroom.player.listener.YQPlayerActionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerCompletionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerErrorListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPrepareStartListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPreparedListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSeekCompleteListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSessionListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerTimeListener;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;
import com.sybelio.library.liveroom.support.widget.CourseFlipRelativeLayout;
import com.sybelio.library.liveroom.support.widget.TextureViewRadiusProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the play button's click listener and as the target of each session observer interface
 * it implements. The flip callbacks and the timer start and stop methods override members of the
 * supertype or of the implemented interfaces.
 */
public class OpenClassPlaybackPreviewView extends OpenClassPlaybackTrackView implements PlayVideoControlListener, View.OnClickListener,
        CourseLoadingSuccessObserver, CourseLoadingStartObserver, CourseUserExitRoomObserver,
        CourseActivityEnterbackgroundObserver, CourseActivityEnterFrontandObserver, CourseNoticeChangeLineObserver,
        CourseLocalStatusChangeObserver, CourseRefreshLayoutObserver {

    /**
     * Log tag used for the destroy message and for failures while saving a screenshot.
     */
    protected static final String TAG = "PlaybackPreview";

    /**
     * Overlay that holds the play button. It becomes VISIBLE on pause or completion and INVISIBLE
     * once a video view is attached, on resume, on seek and on a button tap.
     */
    protected RelativeLayout rlPlayBtnLayout;

    /**
     * Second video container (setMaster(false)). It receives the second template view only in real
     * three-screen mode, and updatePreivewLayout decides whether it is shown.
     */
    private CoursePlaybackVideoView rlTeacherTexture;

    /**
     * First video container (setMaster(true)). It receives the first template view of every start,
     * and it carries the loading, prepare-loading and capture indicators.
     */
    private CoursePlaybackVideoView rlMasterTexture;

    /**
     * Created once in initialPlayer. Each playback action passes through its requestPlayer, and
     * the listeners registered on it drive the UI changes in this class.
     */
    private CoursePreiewPlayer courseVideoPlayer;

    /**
     * Optional receiver of playback events. Every use checks it for null, and onDestroy clears it
     * so callbacks that arrive late do nothing.
     */
    private PlayVideoListener videoListener;

    /**
     * Non-null only while the view waits for playback to advance. onPlayerTime asks it
     * checkPlay(currentPosition), and when that returns true it hides loading and drops the check.
     */
    private PlayerStateCheck playerStateCheck;

    /**
     * Last playback rate chosen, 1 by default. onStartPlayer passes it into every start request,
     * so a restart after a line change or a replay keeps the rate.
     */
    public float speed = 1f;
    /**
     * Cover view that is shown over the right-hand strip only when the master video is full
     * screen.
     */
    private View previewLayoutCovert;

    /**
     * Each constructor only delegates to the superclass; this class does its inflation and player
     * setup in init.
     */
    public OpenClassPlaybackPreviewView(Context context) {
        super(context);

    }

    public OpenClassPlaybackPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassPlaybackPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassPlaybackPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Returns the number of stored chat records, or 0 when no data helper is available.
     * updatePreivewLayout uses a count of 0 to give the master video the full width outside
     * three-screen mode.
     */
    private static long chatCount() {
      CourseInfoDataHelper dataHelper = CourseInfoDataManager.getDataHelper();
      if (dataHelper != null) {
        return dataHelper.countChat();
      }
  
      return 0;
    }

  @Override
    public void init(Context context) {
        super.init(context);

        LayoutInflater.from(context).inflate(R.layout.liveroom_glx_playback_preview_view, this, true);

        rlMasterTexture = (CoursePlaybackVideoView) findViewById(R.id.rl_kstexture);
        rlTeacherTexture = (CoursePlaybackVideoView) findViewById(R.id.rl_kstexture_teacher);
        previewLayoutCovert = findViewById(R.id.preview_layout_covert);
        rlMasterTexture.setMaster(true);
        rlTeacherTexture.setMaster(false);
        rlPlayBtnLayout = (RelativeLayout) findViewById(R.id.rl_play_btn_layout);

        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // A tap that hits the flip area is left alone; any other tap on this view toggles
                // immersive mode through CourseTouchSupport.
                boolean isTouchFlip = hiteTestFlip();
                if (!isTouchFlip) {
                    // 点击空白处,切换沉浸式和非沉浸式
                    CourseTouchSupport.scheduleSwitchTouch(getActivity());
                }
                // Analytics click tracking runs after the handler's own work, and onClick below
                // does the same.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The play button is routed to this class's onClick, which resumes or restarts playback.
        findViewById(R.id.live_tx_play_btn).setOnClickListener(this);

        // When the cached status is stopped or not started, that status is painted on both
        // containers right away. Other statuses show nothing until a status change or a start
        // arrives.
        if (LiveCourseGlxConfig.LIVE_INFO.liveStatus == LiveStatus.LIVE_STATUS_STOP || LiveCourseGlxConfig.LIVE_INFO.liveStatus == LiveStatus.LIVE_STATUS_NOT_START) {
            showLiveStateView(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
        }

        // Binds two observer handlers built around this view, one for common session events and
        // one for playback-specific events.
        bingingObserverHandler(new CourseCommonSessionObserver(this));

        bingingObserverHandler(new OpenClassPlayBackObserver(this));

        initialPlayer();
    }

    /**
     * Returns true only when the interaction board feature has a first view and that view has no
     * children. With no view, or a view that holds one or more children, it returns false and the
     * flip gestures below are ignored.
     */
    private boolean checkFlip() {
        IFeature flipFeature = CourseFeatureManager.with(this).loadFeature(FeatureEnum.CONTAINER_INTERACTION_BOARD);
        if (flipFeature.findFirstView() != null) {
            return flipFeature.findFirstView().getChildCount() == 0;
        }
        return false;
    }

    /**
     * Registers one listener per player callback type. Each listener translates a player event
     * into container UI changes, tracking calls and PlayVideoListener notifications.
     */
    private void initialPlayer() {
        courseVideoPlayer = new CoursePreiewPlayer(true);
        courseVideoPlayer.setOnPlayerListener(new YQPlayerSessionListener() {
            @Override
            public boolean onStopPlayer(CourseVideoPlayData data) {

                // The stop request is handled by onReleaseVideoView, which always returns true.
                return onReleaseVideoView(data);
            }

            @Override
            public void onStartPlayer(CourseVideoPlayData data, List<View> templateCourses) {
                // The first template view goes to the master container. The play button is hidden
                // as soon as at least one view arrives, whatever the screen mode.
                if (templateCourses != null && templateCourses.size() > 0) {
                    View courseTemplateV = templateCourses.get(0);
                    if (rlMasterTexture != null) {
                        rlMasterTexture.addVideoView(courseTemplateV);
                    }
                    rlPlayBtnLayout.setVisibility(View.INVISIBLE);

                    // With two or more views in real three-screen mode, the first view is clipped
                    // to (0, 0, splitScreenWidth, splitScreenHeight); for example, 1280 and 720
                    // give the rectangle 0,0 to 1280,720. The clip is skipped when either value is
                    // zero or negative.
                    if (templateCourses.size() > 1 && LiveCourseGlxConfig.isRealThreeScreen()) {
                        // 设置第一个切片区域
                        if (courseTemplateV instanceof TextureSurfaceView) {

                            int left = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitScreenWidth();
                            int top = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitScreenHeight();

                            if (left > 0 && top > 0) {

                                ((TextureSurfaceView) courseTemplateV).displayInClipBounds(0, 0, left, top);
                            }

                        }
                    }

                    // The second view goes to the teacher container and is clipped with the
                    // arguments (splitScreenWidth, 0, splitTeacherWidth, splitTeacherHeight). For
                    // example, 1280, 1600 and 360 pass (1280, 0, 1600, 360).
                    if (templateCourses.size() > 1 && rlTeacherTexture != null && LiveCourseGlxConfig.isRealThreeScreen()) {
                        // 设置第二个切片区域
                        courseTemplateV = templateCourses.get(1);
                        rlTeacherTexture.addVideoView(courseTemplateV);

                        if (courseTemplateV instanceof TextureSurfaceView) {
                            int left = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitScreenWidth();
                            int top = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitTeacherWidth();
                            int bottom = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitTeacherHeight();

                            if (left > 0 && bottom > 0 && bottom > 0) {

                                ((TextureSurfaceView) courseTemplateV).displayInClipBounds(left, 0, top, bottom);
                            }
                        }

                        // The teacher surface is turned off when the master is full screen. This
                        // matches updatePreivewLayout, which hides the teacher container in that
                        // case.
                        if (LiveCourseGlxConfig.isMasterFullScreen()) {
                            rlTeacherTexture.setSurfaceAvailable(false);
                        } else {
                            rlTeacherTexture.setSurfaceAvailable(true);
                        }
                    }
                }

                // Placeholders go on both containers after the views are attached, even when no
                // template views arrived. Later callbacks such as first screen or buffering end
                // hide the tips.
                if (rlMasterTexture != null) {
                    rlMasterTexture.showPlaceholder();
                }
                if (rlTeacherTexture != null) {
                    rlTeacherTexture.showPlaceholder();
                }

                // Repaints both containers with the started status once a start has been handled.
                showLiveStateView(LiveStatus.LIVE_STATUS_START);

            }
        });

        courseVideoPlayer.setOnPrepareStartListener(new YQPlayerPrepareStartListener() {
            @Override
            public void onPrepareStart() {

                // Tracking is reset and restarted for the new session before the master shows its
                // prepare-loading indicator, so every prepare opens a fresh track.
                if (videoListener != null) {
                    videoListener.onVideoLoadingStart();
                }

                resetTracks();
                startPlayTrack();
                if (rlMasterTexture != null) {
                    rlMasterTexture.showPrepareLoading();
                }

            }
        });

        courseVideoPlayer.setOnPreparedListener(new YQPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // Once prepared, a fresh check waits for the position to advance before
                // onPlayerTime hides the loading.
                LiveLog.d("playback stuck end: " + 2);
                //开始查找播放时机,过滤卡顿超时
                startPlayerCheck();
            }
        });

        courseVideoPlayer.setOnSeekCompleteListener(new YQPlayerSeekCompleteListener() {

            @Override
            public void onSeekComplete() {

                // The seek end is tracked with the position reached after the seek. A new check is
                // then started, so the loading indicator clears only once playback actually
                // advances from there.
                seekEndTrack(courseVideoPlayer.getCurrentPosition());
                // 检查视频是否播放了 如果播放了 则把占位图取消掉
                startPlayerCheck();

                if (videoListener != null) {
                    videoListener.onVideoPlay();
                }
            }
        });

        courseVideoPlayer.setOnPlayerTimeListener(new YQPlayerTimeListener() {
            @Override
            public void onPlayerTime(long totalDuration, long currentPosition) {

                // A total of 0 means the media is not ready yet. The whole tick is skipped,
                // including the listener's progress update.
                if (totalDuration == 0) {
                    return;
                }

                // Once checkPlay reports progress, the master loading indicator is hidden and the
                // check is dropped, so later ticks skip this block.
                if (playerStateCheck != null) {
                    if (playerStateCheck.checkPlay(currentPosition)) {
                        if (rlMasterTexture != null) {
                            rlMasterTexture.hideLoading();
                        }
                        stopPlayerCheck();
                    }
                }

                // Progress is reported with the final flag false, and only while the player is
                // playing, so ticks during a pause are not reported.
                if (courseVideoPlayer.isPlaying()) {

                    LiveCourseGlxConfig.PAYBACK_INFO.reportPlayTime(currentPosition, false);
                }

                if (videoListener != null) {
                    videoListener.onVideoPlayTime(totalDuration, currentPosition);
                }
            }
        });

        courseVideoPlayer.setOnPlayerErrorListener(new YQPlayerErrorListener() {
            @Override
            public void onError(int errorType, int errorSubType) {
                // On a player error, tracking stops with the CLICK_BACK reason at the current
                // position. The master shows its placeholder and loading, while the teacher
                // container shows only its placeholder.
                stopPlayTrack(PlaybackStopReason.CLICK_BACK, getCurrentPosition());
                if (rlMasterTexture != null) {
                    rlMasterTexture.showPlaceholder();

                    rlMasterTexture.showLoading();
                }
                if (rlTeacherTexture != null) {
                    rlTeacherTexture.showPlaceholder();
                }

            }
        });

        courseVideoPlayer.setOnPlayerActionListener(new YQPlayerActionListener() {
            @Override
            public void onChangeSpeed(CourseVideoPlayData data) {
                // A speed change is recorded in tracking at the current position; the rate itself
                // was stored in onControlVideoSpeed.
                switchSpeed(getCurrentPosition());
            }

            @Override
            public void onPausePlayer(CourseVideoPlayData data) {

                // The tracking flag is true only when the pause came from a seek pause. The
                // listener receives false only when the pause came from entering the background.
                pausePlayTrack(CoursePlayerActionState.STATE_USER_SEEK_PAUSE.equals(data.prePlayerExitState), getCurrentPosition());
                rlPlayBtnLayout.setVisibility(View.VISIBLE);
                if (videoListener != null) {
                    videoListener.onVideoPause(!CoursePlayerActionState.STATE_ENTER_BACKGROUND.equals(data.prePlayerExitState));
                }
            }

            @Override
            public void onResumePlayer(CourseVideoPlayData data) {
                // Resume is tracked at the current position, the play button is hidden and the
                // listener is told playback restarted.
                resumePlayTrack(getCurrentPosition());
                rlPlayBtnLayout.setVisibility(View.INVISIBLE);
                if (videoListener != null) {
                    videoListener.onVideoReplay();
                }
            }

            @Override
            public void onWillSeekPlayer(CourseVideoPlayData data) {
                // The seek start is tracked first. Loading is shown and the playback check
                // restarted only when the master exists, and the listener hears onVideoPlay before
                // the seek completes.
                seekStartTrack();

                if (rlMasterTexture != null) {
                    rlMasterTexture.showLoading();
                    //开始查找播放时机,过滤卡顿超时
                    startPlayerCheck();
                }
                rlPlayBtnLayout.setVisibility(View.INVISIBLE);
                if (videoListener != null) {
                    videoListener.onVideoPlay();
                }
            }

        });

        courseVideoPlayer.setOnCompletionListener(new YQPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                // The final position is the larger of the duration and the current position; for
                // example, a duration of 3600000 and a position of 3599500 give 3600000. It is
                // reported as final only when positive, but the COMPLETION stop is tracked with it
                // even when it is 0.
                long totalDuration = getDuration();
                long currentPosition = getCurrentPosition();
                long position = (totalDuration < currentPosition ? currentPosition : totalDuration);
                if (position > 0) {
                    LiveCourseGlxConfig.PAYBACK_INFO.reportPlayTime(position, true);
                }
                stopPlayTrack(PlaybackStopReason.COMPLETION, position);
                rlPlayBtnLayout.setVisibility(View.VISIBLE);
                if (videoListener != null) {
                    // Completion tells the listener onVideoStop(false), while onReleaseVideoView
                    // passes true for stops that were requested.
                    videoListener.onVideoStop(false);
                }

                if (rlMasterTexture != null) {
                    rlMasterTexture.hideAllTips();
                    // 显示封面
                    rlMasterTexture.showCapture(courseVideoPlayer);
                }
                if (rlTeacherTexture != null) {
                    rlTeacherTexture.hideAllTips();
                    // 显示封面
                    rlTeacherTexture.showCapture(courseVideoPlayer);
                }
            }
        });

        courseVideoPlayer.setOnInfoListener(new YQPlayerInfoListener() {

            @Override
            public void onFirstScreen(View firstScreenView) {
                // On the first frame, the first-screen time is tracked. The check is dropped and
                // the master's tips and prepare loading are hidden, but only when the master
                // container exists.
                firstScreenTrack();
                if (rlMasterTexture != null) {
                    stopPlayerCheck();
                    rlMasterTexture.hideAllTips();
                    rlMasterTexture.hidePrepareLoading();
                }
                if (rlTeacherTexture != null) {
                    rlTeacherTexture.hideAllTips();
                }
            }

            @Override
            public void onBufferingStart() {
                LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog();
                // The UI reacts to buffering only when startLoadingBufferTrack returns true.
                // Otherwise the buffering start is tracked but no loading is shown.
                if (startLoadingBufferTrack(getCurrentPosition())) {
                    if (videoListener != null) {
                        videoListener.onVideoLoadingStart();
                    }
                    if (rlMasterTexture != null) {

                        rlMasterTexture.showLoading();

                        startPlayerCheck();

                        rlMasterTexture.showCapture(courseVideoPlayer);
                    }
                }
            }

            @Override
            public void onBufferingEnd() {
                LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog();
                // Unlike buffering start, buffering end always finishes the track and notifies the
                // listener. It then drops the check and clears the tips on both containers.
                finishLoadingBufferTrack(getCurrentPosition());
                if (videoListener != null) {
                    videoListener.onVideoLoadingEnd();
                }
                if (rlMasterTexture != null) {
                    //隐藏loading,停止检测
                    stopPlayerCheck();
                    rlMasterTexture.hideAllTips();
                    rlMasterTexture.hidePrepareLoading();
                }

                if (rlTeacherTexture != null) {
                    rlTeacherTexture.hideAllTips();
                }
            }
        });
    }

    @Override
    public void onCourseLoadingStart(CourseActivityLayoutData courseData) {
        setVisibility(View.INVISIBLE);
        long seekSavedTime = LiveCourseGlxConfig.SHARED_REFERENCES.getLong("playtime-" + LiveCourseGlxConfig.COURSE_DATA.userId + "-" + LiveCourseGlxConfig.COURSE_DATA.liveId);
        courseVideoPlayer.saveTimeToSeek(seekSavedTime);
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData courseData) {
        // startPlayback sets the status to START and requests the player. Only after that is the
        // view made visible and the layout applied.
        startPlayback();
        setVisibility(View.VISIBLE);

        updatePreivewLayout();
    }

    @Override
    public void onCourseLocalStatusChange() {
        // Re-applies the cached live status, which may have been changed elsewhere, through the
        // same switch used at start.
        changeLiveStatus(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
    }

    @Override
    public void onCourseNoticeLineChange(boolean autoChange, SwitchLineReason reason) {
        if (!autoChange) {
            onStartPlayer(CoursePlayerActionState.STATE_MANUAL_CHANGE_LINE, autoChange);
        } else {
            if (reason == null) {
                return;
            }
            switch (reason) {
                case FIRST_SCREEN:
                    onStartPlayer(CoursePlayerActionState.STATE_SCREEN_TIMEOUT, autoChange);
                    break;
                case BUFFER_LOADING:
                    onStartPlayer(CoursePlayerActionState.STATE_AUTO_CHANGE_LINE, autoChange);
                    break;
                case PLAYER_ERROR:
                    onStartPlayer(CoursePlayerActionState.STATE_PLAY_ERROR, autoChange);
                    break;
            }
        }
    }

    /**
     * Stopping both timers and notifying the listener happen on every stop. Tracking and clearing
     * the texture views happen only when the player has texture views. States missing from the
     * switch, such as STATE_USER_TOUCH_PAUSE or STATE_ENTER_FRONTAND, leave the reason NONE, so no
     * stop is tracked but the views are still cleared.
     */
    private boolean onReleaseVideoView(CourseVideoPlayData data) {
        stopFirstScreenTimeoutTimer();
        stopBufferTimeoutTimer();
        if (videoListener != null) {
            videoListener.onVideoStop(true);
        }
        if (courseVideoPlayer != null && courseVideoPlayer.hasTextureViews()) {
            PlaybackStopReason resource = PlaybackStopReason.NONE;
            switch (data.prePlayerExitState) {
                case STATE_CHANGE_SPEED:
                    resource = PlaybackStopReason.SWITCH_SPEED;
                    break;
                case STATE_AUTO_CHANGE_LINE:
                case STATE_BUFFER_LOADING_TIMEOUT:
                    resource = PlaybackStopReason.PLAING_CATON;
                    break;
                case STATE_MANUAL_CHANGE_LINE:
                    resource = PlaybackStopReason.SWITCH_LINE;
                    break;
                case STATE_EXIT_ROOM:
                case STATE_TEACHER_ON_LINE:
                case STATE_TEACHER_OFF_LINE:
                case STATE_PLAY_ERROR:
                    resource = PlaybackStopReason.CLICK_BACK;
                    break;
                case STATE_PLAY_FINISH:
                    resource = PlaybackStopReason.COMPLETION;
                    break;
                case STATE_ENTER_BACKGROUND:
                    resource = PlaybackStopReason.BACKGROUND;
                    break;
                case STATE_SCREEN_TIMEOUT:
                    resource = PlaybackStopReason.FIRST_SCREEN_CATON;
                    break;
                case STATE_USER_TOUCH_RESUME:
                    resource = PlaybackStopReason.PAUSE;
                    break;
                case STATE_USER_SEEK_PAUSE:
                case STATE_USER_SEEK_RESUME:
                    resource = PlaybackStopReason.SEEK_PROGRESS;
                    break;
            }
            if (!PlaybackStopReason.NONE.equals(resource)) {
                stopPlayTrack(resource, getCurrentPosition());
            }
            courseVideoPlayer.clearTextureView();
        }
        return true;
    }

    /**
     * A null state is ignored. The state name is logged only when player logging is enabled, and
     * the same state is painted on both containers.
     */
    private void showLiveStateView(LiveStatus state) {

        if (state == null) {
            return;
        }

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            Log.e("status", "status :" + state.name());
        }

        if (this.rlTeacherTexture != null) {
            this.rlTeacherTexture.showStatus(state);
        }
        if (this.rlMasterTexture != null) {
            this.rlMasterTexture.showStatus(state);
        }

    }

    /**
     * Each call replaces any earlier check with a new PlayerStateCheck, so the wait for progress
     * starts over from that moment.
     */
    private void startPlayerCheck() {

        playerStateCheck = new PlayerStateCheck();
    }

    /**
     * With the field null, onPlayerTime skips the progress check until startPlayerCheck runs
     * again.
     */
    private void stopPlayerCheck() {
        playerStateCheck = null;
    }


    /**
     * Recomputes the master, play button, cover and teacher geometry from the session layout data.
     * It is called after loading succeeds and on each layout refresh, and the master height is
     * always MATCH_PARENT.
     */
    private void updatePreivewLayout() {
        CourseActivityLayoutData data = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        RelativeLayout.LayoutParams masterLP = (RelativeLayout.LayoutParams) rlMasterTexture.getLayoutParams();
        masterLP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (LiveCourseGlxConfig.isThreeScreen()) {
            if (LiveCourseGlxConfig.isRealThreeScreen()) {
                if (LiveCourseGlxConfig.isMasterFullScreen()) {
                    masterLP.setMargins(0, 0, 0, 0);
                    masterLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // In split mode the master takes the first width and leaves room on its right
                    // for the second column. For example, a second width of 400 and a first width
                    // of 1520 give a 1520-wide master with a 400 right margin.
                    masterLP.setMargins(0, 0, data.getLandscapeSecondWidth(), 0);
                    masterLP.width = data.getLandscapeFirstWidth();
                }
                final boolean playbackReal = true;
                rlMasterTexture.refreshPlaceholder(data, playbackReal);
            } else {
                if (LiveCourseGlxConfig.isMasterFullScreen()) {

                    // With a second width of 400 the master is shifted right, with a left margin
                    // of 200 and a right margin of -200, and it is made as wide as the landscape
                    // screen.
                    masterLP.leftMargin = data.getLandscapeSecondWidth() / 2;
                    masterLP.rightMargin = -data.getLandscapeSecondWidth() / 2;
                    masterLP.topMargin = 0;
                    masterLP.bottomMargin = 0;
                    masterLP.width = data.getLandscapeScreenWidth();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int screenHeight = data.getLandscapeFirstHeight();
                        rlMasterTexture.setClipToOutline(true);
                        // The outline width comes from dividing the first height by 0.75; for
                        // example, a height of 720 gives a width of 960.
                        rlMasterTexture.setOutlineProvider(new TextureViewRadiusProvider(0f,
                                (int) (screenHeight / 0.75f), /* 保持视频为4：3 */
                                screenHeight));
                    }
                } else {
                    masterLP.setMargins(0, 0, 0, 0);
                    masterLP.width = ViewGroup.LayoutParams.MATCH_PARENT;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rlMasterTexture.setClipToOutline(false);
                        rlMasterTexture.setOutlineProvider(null);
                    }

                }
                final boolean playbackReal = false;
                rlMasterTexture.refreshPlaceholder(data, playbackReal);
            }
            // Over a full-screen master, the cover takes the second width and extends half of it
            // past the right edge; for example, 400 gives a width of 400 and a rightMargin of
            // -200. Otherwise the cover is hidden.
            if (LiveCourseGlxConfig.isMasterFullScreen()) {
                // 覆盖层将视频盖住
                RelativeLayout.LayoutParams coverLP = (RelativeLayout.LayoutParams) previewLayoutCovert.getLayoutParams();
                coverLP.width = data.getLandscapeSecondWidth();
                coverLP.rightMargin = -data.getLandscapeSecondWidth() / 2;
                previewLayoutCovert.setLayoutParams(coverLP);
                previewLayoutCovert.setVisibility(View.VISIBLE);
            } else {
                previewLayoutCovert.setVisibility(View.INVISIBLE);
            }

        } else {
            // Outside three-screen mode, with no chat records the master fills the width.
            // Otherwise the cover rule applies and the master narrows to the first width, and the
            // placeholder is refreshed as real playback in both cases.
            if(chatCount() == 0){
              masterLP.setMargins(0, 0, 0, 0);
              masterLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
              if (LiveCourseGlxConfig.isMasterFullScreen()) {
                  // 覆盖层将视频盖住
                  RelativeLayout.LayoutParams coverLP = (RelativeLayout.LayoutParams) previewLayoutCovert.getLayoutParams();
                  coverLP.width = data.getLandscapeSecondWidth();
                  coverLP.rightMargin = -data.getLandscapeSecondWidth() / 2;
                  previewLayoutCovert.setLayoutParams(coverLP);
                  previewLayoutCovert.setVisibility(View.VISIBLE);
              } else {
                  previewLayoutCovert.setVisibility(View.INVISIBLE);
              }
              
              masterLP.setMargins(0, 0, data.getLandscapeSecondWidth(), 0);
              masterLP.width = data.getLandscapeFirstWidth();
            }

            final boolean playbackReal = true;
            rlMasterTexture.refreshPlaceholder(data, playbackReal);
        }

        // The edited params are set back so the master margins and width take effect.
        rlMasterTexture.setLayoutParams(masterLP);

        // The play button covers the master's area: the first width with a right margin by
        // default, or the full width when not in three-screen mode and there are no chat records.
        // In three-screen mode it keeps the first width even when the master is full screen.
        RelativeLayout.LayoutParams tempLp = (RelativeLayout.LayoutParams) rlPlayBtnLayout.getLayoutParams();
        tempLp.setMargins(0, 0, data.getLandscapeSecondWidth(), 0);
        tempLp.width = data.getLandscapeFirstWidth();
        if(!LiveCourseGlxConfig.isThreeScreen()){
        	if(chatCount() == 0){
        		tempLp.setMargins(0, 0, 0, 0);
                tempLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        	}
        }
        rlPlayBtnLayout.setLayoutParams(tempLp);
         
        // In three-screen mode the teacher container is sized to the second width by the teacher
        // height. In real three-screen it is hidden with its surface off when the master is full
        // screen, and shown otherwise. In other three-screen modes it stays visible with its
        // texture hidden, and outside three-screen it is invisible.
        if (LiveCourseGlxConfig.isThreeScreen()) {
            rlTeacherTexture.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTeacherTexture.getLayoutParams();
            lp.height = data.getLandscapeTeacherHeight();
            lp.width = data.getLandscapeSecondWidth();
            rlTeacherTexture.setLayoutParams(lp);

            if (LiveCourseGlxConfig.isRealThreeScreen()) {
                if (LiveCourseGlxConfig.isMasterFullScreen()) {
                    rlTeacherTexture.setVisibility(View.INVISIBLE);
                    rlTeacherTexture.setSurfaceAvailable(false);
                } else {
                    rlTeacherTexture.showTexture();
                    rlTeacherTexture.setSurfaceAvailable(true);
                }
            } else {
                rlTeacherTexture.hideTexture();
            }
        } else {
            rlTeacherTexture.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * START requests a start with STATE_TEACHER_ON_LINE and autoChange false, NOT_START only
     * repaints the status, and STOP requests a stop with STATE_EXIT_ROOM. A null status or any
     * other value does nothing.
     */
    public void changeLiveStatus(LiveStatus status) {
        if (status == null) {
            return;
        }
        switch (status) {
            case LIVE_STATUS_START:
                onStartPlayer(CoursePlayerActionState.STATE_TEACHER_ON_LINE, false);
                showLiveStateView(status);
                break;
            case LIVE_STATUS_NOT_START:
                showLiveStateView(status);
                break;
            case LIVE_STATUS_STOP:
                courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewStop(CoursePlayerActionState.STATE_EXIT_ROOM));
                showLiveStateView(status);
                break;
        }
    }

    public void startPlayback() {
        // The START status is written into the shared live info before it is dispatched, so a
        // later onCourseLocalStatusChange reads START as well.
        LiveCourseGlxConfig.LIVE_INFO.liveStatus = LiveStatus.LIVE_STATUS_START;
        changeLiveStatus(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
    }

    @Override
    public void onUserExitRoom() {
    	// The progress is saved before the stop request, while the player still reports its
    	// position.
    	storeCurrentVideoProgress();

    	courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewStop(CoursePlayerActionState.STATE_EXIT_ROOM));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The button is hidden in both branches. After completion, playback restarts from a fresh
        // URL, the listener is told to reset, and the seek bar is reset with total -1 and position
        // 0. Otherwise the existing session is resumed.
        if (view.getId() == R.id.live_tx_play_btn) {
            rlPlayBtnLayout.setVisibility(View.INVISIBLE);

            if (courseVideoPlayer.isFinished()) {
                onStartPlayer(CoursePlayerActionState.STATE_USER_TOUCH_RESUME, false);
                if (videoListener != null) {
                    videoListener.onVideoResetPlay();
                }
                if (videoListener != null) {
                    //重置seek条
                    videoListener.onVideoPlayTime(-1, 0);
                }
            } else {
                courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewResume(CoursePlayerActionState.STATE_USER_TOUCH_RESUME));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void storeCurrentVideoProgress() {
        // Stores the current position under a key such as "playtime-42-1001" for user 42 and live
        // 1001. The position is 0 when no player exists, and onCourseLoadingStart reads the same
        // key back.
        LiveCourseGlxConfig.SHARED_REFERENCES.putLong("playtime-" + LiveCourseGlxConfig.COURSE_DATA.userId + "-" + LiveCourseGlxConfig.COURSE_DATA.liveId, getCurrentPosition());
    }

    /**
     * Builds the stream URL from the live id, uid, token, an optional cdn and an expire_time in
     * seconds. The start request carries the current speed and the autoChange flag.
     */
    public void onStartPlayer(CoursePlayerActionState playResonStr, boolean autoChange) {
        LoginCourseData data = LiveCourseGlxConfig.COURSE_DATA;
        // Six hours is 21600 seconds, and multiplying by 1000 gives 21600000, which fits in an
        // int. A current time of 1700000000000 ms therefore becomes 1700021600000 ms, which
        // divides to 1700021600 seconds.
        int expireSeconds = 6 * 60 * 60;
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("live_id", data.getLiveId());
        body.put("uid", data.getUserId());
        body.put("token", data.getToken());

        // The cdn parameter is added only when a non-empty CDN is set in the playback info.
        if (StringUtil.isNotEmpty(LiveCourseGlxConfig.PAYBACK_INFO.CDN)) {
            body.put("cdn", LiveCourseGlxConfig.PAYBACK_INFO.CDN);
        }

        long expireAt = System.currentTimeMillis() + expireSeconds * 1000;
        expireAt = expireAt / 1000;
        body.put("expire_time", expireAt);

        String url = LiveCourseGlxConfig.HTTP_CONFIG.sGetM3u8Url + "?" + RequestManager.getUrlParamsByMap(body);

        CourseVideoPlayData modal = CourseVideoPlayData.withReviewStart(url,
                playResonStr, speed, autoChange);

        courseVideoPlayer.requestPlayer(modal);

    }

    @Override
    public boolean onSeekPauseVideo() {
        if (!isPlayable()) {
            return false;
        }
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewPause(CoursePlayerActionState.STATE_USER_SEEK_PAUSE));
        return true;
    }

    @Override
    public boolean onControlVideoSpeed(float speedE, String speedStr) {
        // The label and the value are stored before the request, so later restarts in
        // onStartPlayer reuse this rate. A toast built from the label is shown only when the label
        // is non-empty, and the immersive timer is rescheduled.
        this.speedStr = speedStr;
        speed = speedE;
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewSpeed(CoursePlayerActionState.STATE_CHANGE_SPEED, speedE));

        if (StringUtil.isNotEmpty(speedStr)) {
            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST,
                    "已切换至" + speedStr + "倍");
        }

        CourseTouchSupport.scheduleDelayedTouch();
        return true;
    }


    @Override
    public boolean onUserToggleVideoPLay() {
        if (!isPlayable()) {
            return false;
        }
        if (courseVideoPlayer.isLoadingOrPlaying()) {
            courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewPause(CoursePlayerActionState.STATE_USER_TOUCH_PAUSE));
        } else if (courseVideoPlayer.isFinished()) {
            onStartPlayer(CoursePlayerActionState.STATE_USER_TOUCH_RESUME, false);
        } else {
            courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewResume(CoursePlayerActionState.STATE_USER_TOUCH_RESUME));
        }
        return true;
    }

    @Override
    public void onControlVideoTime(long totalDuration, long seekTime, boolean isSlide) {
        // Requests a resume at seekTime and resets the time support to the same value. It then
        // asks for the chat to be reset, so chat is shown again from the new position, and
        // reschedules the immersive timer.
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewResumeSeekTo(CoursePlayerActionState.STATE_USER_SEEK_RESUME, seekTime));
        PlaybackVideoTimeSupport.with(this).resetTime(seekTime);
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.RESET_CHAT);
        CourseTouchSupport.scheduleDelayedTouch();
    }

    @Override
    public void onActivityEnterBackground(CourseActivityLayoutData data) {
        // The stop carries STATE_ENTER_BACKGROUND, which onReleaseVideoView tracks as BACKGROUND.
        // The foreground handler below requests a resume with STATE_ENTER_FRONTAND.
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewStop(CoursePlayerActionState.STATE_ENTER_BACKGROUND));
    }

    @Override
    public void onActivityEnterFrontand(CourseActivityLayoutData data) {
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withReviewResume(CoursePlayerActionState.STATE_ENTER_FRONTAND));
    }

    @Override
    public void startFirstScreenTimeoutTimer() {
        if (courseVideoPlayer != null) {
            courseVideoPlayer.startFirstScreenTimeoutTimer();
        }
    }

    @Override
    public void startBufferTimeoutTimer() {
        if (courseVideoPlayer != null) {
            courseVideoPlayer.startBufferTimeoutTimer();
        }
    }

    @Override
    public void stopFirstScreenTimeoutTimer() {
        if (courseVideoPlayer != null) {
            courseVideoPlayer.stopFirstScreenTimeoutTimer();
        }
    }

    @Override
    public void stopBufferTimeoutTimer() {
        if (courseVideoPlayer != null) {
            courseVideoPlayer.stopBufferTimeoutTimer();
        }
    }

    @Override
    public void onDestroy() {

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            LiveLog.d(TAG, "销毁");
        }
        super.onDestroy();
        courseVideoPlayer.onDestory();
        videoListener = null;

        setOnClickListener(null);

        if (rlTeacherTexture != null) {
            rlTeacherTexture.onDestroy();
        }
        if (rlMasterTexture != null) {
            rlMasterTexture.onDestroy();
        }
    }

    public boolean isPlayable() {
        // Returns true when the player is playing or paused by the user, and false when there is
        // no player. The seek pause and toggle controls use it as a gate.
        if (courseVideoPlayer == null) {
            return false;
        }
        return courseVideoPlayer.isPlaying() || courseVideoPlayer.isUserPause();
    }

    public void setVideoListener(PlayVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public long getCurrentPosition() {
        // Returns 0 when there is no player. The tracking calls, the saved progress and the
        // completion report all use this value.
        if (courseVideoPlayer == null) {
            return 0;
        }
        return courseVideoPlayer.getCurrentPosition();
    }

    public long getDuration() {
        // Returns 0 when there is no player; onCompletion compares it with the current position.
        if (courseVideoPlayer == null) {
            return 0;
        }
        return courseVideoPlayer.getDuration();
    }

    /**
     * Runs on a pool thread. With no player or no texture views, it posts a toast on the UI thread
     * and returns. On Android M and later the shot is saved on the pool thread; below M it is
     * saved inside the UI runnable, where a failure is logged and the success toast still follows.
     */
    public void startVideoScreenShot() {
        CourseThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (courseVideoPlayer == null || !courseVideoPlayer.hasTextureViews()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST,
                                    "老师没有上课，功能暂不可用哦");
                        }
                    });
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        courseVideoPlayer.saveVideoScreenShot();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                try {
                                    courseVideoPlayer.saveVideoScreenShot();
                                } catch (Throwable throwable) {
                                    Log.e(TAG, throwable.toString());
                                    throwable.printStackTrace();
                                }
                            }

                            ToastBean tb = new ToastBean();
                            tb.tvContent = "截屏成功";
                            tb.tvSubContent = " (已保存至手机相册)";
                            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_CUSTOMIZE_TOAST, tb);
                        }
                    });
                } catch (Throwable throwable) {
                    // A failure on the pool thread is logged here, and in that case the success
                    // toast is never posted.
                    Log.e(TAG, throwable.toString());
                    throwable.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onFlip(FlipEvent event) {
        if (videoListener != null) {
            boolean canFlip = checkFlip();
            if (!canFlip) {
                return;
            }
            videoListener.onFlip(0f, false, true);
        }
        LiveLog.e("OpenClassPlaybackPreviewView", "结束滑动，需要触发倒计时和播放器恢复...");
    }

    @Override
    public void onFlipDraging(CourseFlipRelativeLayout.FlipState curViewState, float offsetX, float offsetY) {
        boolean canFlip = checkFlip();
        if (!canFlip) {
            return;
        }
        if (CourseFlipRelativeLayout.FlipState.LANDSCAPE.equals(curViewState)) {
            if (videoListener != null) {
                videoListener.onFlip(offsetX, false, false);
            }
            if (offsetX > 0) {
                LiveLog.e("OpenClassPlaybackPreviewView", "向右滑..." + offsetX);
            } else if (offsetX < 0) {
                LiveLog.e("OpenClassPlaybackPreviewView", "向左滑..." + offsetX);
            }
        } else {
            if (offsetX > 0) {
                LiveLog.e("OpenClassPlaybackPreviewView", "向下滑..." + offsetX);
            } else if (offsetX < 0) {
                LiveLog.e("OpenClassPlaybackPreviewView", "向上滑..." + offsetX);
            }
        }
    }

    @Override
    public void onFlipDragStart(CourseFlipRelativeLayout.FlipState flipState, float moveDistanceX, float moveDistanceY) {
        boolean canFlip = checkFlip();
        if (!canFlip) {
            return;
        }
        if (CourseFlipRelativeLayout.FlipState.LANDSCAPE.equals(flipState)) {
            CourseTouchSupport.scheduleUnImmersiveTouch(getActivity());
            if (videoListener != null) {
                videoListener.onFlip(moveDistanceX, true, false);
            }
        }
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData data, boolean isFirst) {

        updatePreivewLayout();
    }
}
