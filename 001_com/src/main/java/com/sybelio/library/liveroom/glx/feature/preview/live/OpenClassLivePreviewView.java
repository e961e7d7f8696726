/*
 * Shows a live class as one main video surface plus a second teacher surface. It drives a
 * CoursePreiewPlayer, and optionally a WebRTC renderer, from the live status, teacher state and
 * stream config held in LiveCourseGlxConfig.LIVE_INFO. Status changes either start a stream
 * through onStartVideo and changeVideoLine, or stop the player and show a status overlay. The
 * player callbacks set up in initialPlayer attach the views the player produces, switch the
 * loading and placeholder overlays, and drive the inherited play-track methods. The layout
 * observer callbacks resize the preview and both surfaces from the shared session layout data.
 * Child views and the player are only assigned in init and initialPlayer, so the other methods
 * rely on init having run.
 */
package com.sybelio.library.liveroom.glx.feature.preview.live;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseThreadPool;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.RtcItemInfo;
import com.sybelio.library.liveroom.entity.ToastBean;
import com.sybelio.library.liveroom.entity.meta.FlipEvent;
import com.sybelio.library.liveroom.entity.meta.FlipEventSource;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.entity.meta.LiveReportReason;
import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.entity.meta.TeacherType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePreiewPlayer;
import com.sybelio.library.liveroom.glx.feature.preview.CoursePreviewSupport;
import com.sybelio.library.liveroom.glx.feature.preview.observer.OpenClassLivePreviewMsgObserver;
import com.sybelio.library.liveroom.glx.feature.preview.observer.OpenClassLivePreviewTagObserver;
import com.sybelio.library.liveroom.glx.feature.preview.track.OpenClassLiveTrackView;
import com.sybelio.library.liveroom.glx.feature.preview.widget.CourseLiveVideoView;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.glx.support.CourseFlipSupport;
import com.sybelio.library.liveroom.glx.webrtc.WebrtcRenderHelper;
import com.sybelio.library.liveroom.http.httpdns.HttpDNSManager;
import com.sybelio.library.liveroom.http.httpdns.HttpVideoDnsPathCallback;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseFullscreenObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopShowObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNoticeChangeLineObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.kvo.session.CourseUserExitRoomObserver;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.player.CoursePlayerActionState;
import com.sybelio.library.liveroom.player.CourseVideoPlayData;
import com.sybelio.library.liveroom.player.listener.YQPlayerErrorListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerInfoListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPrepareStartListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerPreparedListener;
import com.sybelio.library.liveroom.player.listener.YQPlayerSessionListener;
import com.sybelio.library.liveroom.player.texture.widget.TextureSurfaceView;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;
import com.sybelio.library.liveroom.support.widget.TextureViewRadiusProvider;

import java.util.List;

/***
 * 直播background视图
 */
public class OpenClassLivePreviewView extends OpenClassLiveTrackView implements CourseRefreshLayoutObserver, CourseFullscreenObserver, CourseLoadingSuccessObserver, CourseActivityEnterbackgroundObserver, CourseUserExitRoomObserver, CourseNoticeChangeLineObserver, CourseNetworkBadpopShowObserver {
    /**
     * Log tag for the player log lines. Most of them print only when isSupportPlayerLog is
     * enabled.
     */
    protected static final String TAG = "LivePreview";

    private RelativeLayout root;
    /**
     * Container that updatePreivewLayout resizes and re-centres vertically on every layout
     * refresh.
     */
    private RelativeLayout previewLayout;
    /**
     * Side cover that is visible only in the master-full-screen layout. Its width fills the gap
     * beside the 4:3 video area.
     */
    private View previewLayoutCovert;

    /**
     * Receives the first view from the player or RTC renderer. It is also the only surface that
     * shows loading, capture and prepare-loading overlays.
     */
    private CourseLiveVideoView rlMasterTexture; //老师和阶段主号
    /**
     * Receives the second view only in real three-screen layout; otherwise it just mirrors status
     * and placeholder changes.
     */
    private CourseLiveVideoView rlTeacherTexture; //副号

    /**
     * Set to null by onDestroy. Only resumePlayer rebuilds it, by calling initialPlayer when it
     * finds it null.
     */
    private CoursePreiewPlayer courseVideoPlayer; //老师和阶段播放器

    /**
     * Non-null only between showRtcView and releaseRtcView. stopRtc, localRtcRequestPlayer and
     * onReleasePlayer use that to tell whether an RTC session is active.
     */
    private WebrtcRenderHelper webrtcRenderHelper; //阶段RTC连麦渲染

    /**
     * Updated only when assistant stage-up support is enabled, and used there to detect a status
     * change between calls.
     */
    private LiveStatus localLiveStatus; //本地直播间状态

    private CoursePreviewSupport coursePreviewSupport;

    public OpenClassLivePreviewView(Context context) {
        super(context);
    }

    public OpenClassLivePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassLivePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        // With attachToRoot set to true the inflater returns this view itself, so the lookups
        // below search the children just added to it.
        View view = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_preview_view, this, true);

        root = (RelativeLayout) view.findViewById(R.id.preview_root);
        previewLayout = (RelativeLayout) view.findViewById(R.id.preview_layout);
        previewLayoutCovert = view.findViewById(R.id.preview_layout_covert);

        rlMasterTexture = (CourseLiveVideoView) view.findViewById(R.id.rl_kstexture);
        rlTeacherTexture = (CourseLiveVideoView) view.findViewById(R.id.rl_kstexture_teacher);
        // Marks which surface is the master so each CourseLiveVideoView can behave as the main or
        // the secondary surface.
        rlMasterTexture.setMaster(true);
        rlTeacherTexture.setMaster(false);

        // Taps schedule a switch-touch on the activity. Because disableFlipEvent in this class
        // returns true, the first branch always runs here. The hiteTestFlip branch only matters if
        // a subclass re-enables flip events.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (disableFlipEvent()) {
                    LiveLog.d("preview onTouchEvent");
                    CourseTouchSupport.scheduleSwitchTouch(getActivity());
                } else {
                    if (!hiteTestFlip()) {
                        LiveLog.d("preview onTouchEvent");
                        CourseTouchSupport.scheduleSwitchTouch(getActivity());
                    }
                }
                // Reports the click to the Sensors analytics helper after the tap has been
                // handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Default video colour shown until the first non-null status arrives; changeLiveStatus
        // then switches the background to white.
        rlMasterTexture.setBackgroundColor(getResources().getColor(R.color.liveroom_glx_video_default_color));

        // Cleared so that the first changeLiveStatus call is not treated as a status change.
        localLiveStatus = null;

        // Binds the tag, message and common-session observers, each built around this view,
        // through the inherited bingingObserverHandler.
        bingingObserverHandler(new OpenClassLivePreviewTagObserver(this));
        bingingObserverHandler(new OpenClassLivePreviewMsgObserver(this));
        bingingObserverHandler(new CourseCommonSessionObserver(this));

        // Created after both surfaces are found, because the player callbacks registered there
        // touch rlMasterTexture and rlTeacherTexture.
        initialPlayer();
    }

    /**
     * Starts true. It is set to false only when assistant stage-up support is on and
     * changeLiveStatus gets a status that differs from an earlier stored one.
     */
    private boolean isFristEntry = true;

    /**
     * 改变直播系统状态
     *
     * @param liveStatus
     */
    public void changeLiveStatus(LiveStatus liveStatus) {
        // A null status is ignored entirely, so neither the background nor the overlays change.
        if (null == liveStatus) {
            return;
        }

        // Example: stored NOT_START followed by an incoming START clears isFristEntry. The very
        // first call, when localLiveStatus is still null, leaves it true and only stores the
        // status.
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportAssistandUpState()) {
            if (!liveStatus.equals(localLiveStatus) && null != localLiveStatus) {
                isFristEntry = false;
            }

            localLiveStatus = liveStatus;
        }

        // Any non-null status turns the master background white, replacing the default colour set
        // in init.
        rlMasterTexture.setBackgroundColor(getResources().getColor(R.color.live_white));
        switch (liveStatus) {
            // When the assistant is on stage, this plays the assistant stream and returns early,
            // so the not-started overlay is never shown. Otherwise the status overlay is shown and
            // the player is left as it is.
            case LIVE_STATUS_NOT_START:
                if (null != rlMasterTexture) {
                    rlMasterTexture.hideLoading();
                }
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportAssistandUpState()) {
                    if (LiveCourseGlxConfig.LIVE_INFO.ASISTANT_TEACHER_STAGE_INFO.is_stage_up) {
                        //助教发起连麦
                        LiveCourseGlxConfig.LIVE_INFO.teacherType = TeacherType.ASISTANT_TEACHER;
                        onStartVideo(CoursePlayerActionState.STATE_ASISTANT_TEACHER_ON_LINE);
                        return;
                    }
                }

                showLiveStateView(liveStatus);
                break;
            // Teacher OFFLINE stops the stream and shows the started-but-offline overlay. ONLINE
            // starts the teacher stream. Any other teacher state changes nothing beyond the
            // background.
            case LIVE_STATUS_START:
                if (LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                    offLineOfTeacher();
                    showLiveStateView(liveStatus);
                } else if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                    LiveCourseGlxConfig.LIVE_INFO.teacherType = TeacherType.TEACHERS;
                    onStartVideo(CoursePlayerActionState.STATE_TEACHER_ON_LINE);
                }
                break;
            // Pausing only updates the overlays; the player is not stopped here.
            case LIVE_STATUS_PAUSED:
                showLiveStateView(liveStatus);
                break;
            // A stopped class stops the stream with a teacher-offline state, which onReleasePlayer
            // reports as TEACHER_OFFLINE.
            case LIVE_STATUS_STOP:
                offLineOfTeacher();
                showLiveStateView(liveStatus);
                break;
        }
    }

    /**
     * 有助教状态改变回调
     *
     * @param liveStatus
     */
    public void asistantTeacherChangeLiveStatus(LiveStatus liveStatus) {
        // Only NOT_START and STOP are handled. START and PAUSED only repaint the background,
        // leaving the teacher flow to changeLiveStatus.
        if (null == liveStatus) {
            return;
        }

        rlMasterTexture.setBackgroundColor(getResources().getColor(R.color.live_white));
        switch (liveStatus) {
            case LIVE_STATUS_NOT_START:
            case LIVE_STATUS_STOP:
                if (null != rlMasterTexture) {
                    rlMasterTexture.hideLoading();
                }

                // The status overlay is shown before the branch below, so it is already in place
                // when the assistant stream starts, and it stays visible when the stream is
                // stopped instead.
                showLiveStateView(liveStatus);
                // Both conditions must hold: assistant on stage and assistant ONLINE. Otherwise
                // the player is stopped with STATE_ASISTANT_TEACHER_OFF_LINE.
                if (LiveCourseGlxConfig.LIVE_INFO.ASISTANT_TEACHER_STAGE_INFO.is_stage_up && LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState)) {
                    //助教发起连麦
                    LiveCourseGlxConfig.LIVE_INFO.teacherType = TeacherType.ASISTANT_TEACHER;
                    // Starts the assistant stream while passing STATE_TEACHER_OFF_LINE as the
                    // action state.
                    onStartVideo(CoursePlayerActionState.STATE_TEACHER_OFF_LINE);
                } else {
                    offLineOfAsistantTeacher();
                }
                break;
        }
    }

    /**
     * 刷新直播间显示视图
     */
    private void showLiveStateView(LiveStatus status) {
        // Null is ignored. Otherwise the same status goes to both surfaces, so the teacher surface
        // always mirrors the master overlay.
        if (null == status) {
            return;
        }

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            LiveLog.d(TAG, "status :" + status.name());
        }

        if (null != rlMasterTexture) {
            rlMasterTexture.showStatus(status);
        }
        if (null != rlTeacherTexture) {
            rlTeacherTexture.showStatus(status);
        }
    }

    /**
     * 课程加载成功后请求直播配置
     */
    public void onStartPreview() {
        // Resets the source to the main teacher before asking the socket manager for the live
        // config. The stream_items in that config are what onStartVideo, resumePlayer and
        // onCourseNoticeLineChange later index into.
        LiveCourseGlxConfig.LIVE_INFO.teacherType = TeacherType.TEACHERS;
        LiveSocketManager.INSTANCE.getLiveConfig();
    }

    /**
     * 初始化播放器
     */
    public void initialPlayer() {
        courseVideoPlayer = new CoursePreiewPlayer();
        // Any player error ends the current play track with the USER_QUIT reason.
        courseVideoPlayer.setOnPlayerErrorListener(new YQPlayerErrorListener() {
            @Override
            public void onError(int what, int extra) {
                stopPlayTrack(LiveReportReason.USER_QUIT);
            }
        });

        courseVideoPlayer.setOnPlayerListener(new YQPlayerSessionListener() {
            @Override
            public void onStartPlayer(CourseVideoPlayData playerIdentity, List<View> views) {
                // Views are dropped when the list is empty or when isCanPlay says the current
                // status and teacher state do not allow playback. Example: status START with the
                // teacher OFFLINE attaches nothing.
                if (null == views || views.size() <= 0) {
                    return;
                }

                if (!isCanPlay()) {
                    return;
                }

                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                    LiveLog.e("PlayTrackLive", "onStartPlayer");
                }

                // The views are attached first. The placeholders shown next stay up until
                // onPrepared, onBufferingEnd or onFirstScreen hides them.
                drawTextureView(views);

                if (null != rlMasterTexture) {
                    rlMasterTexture.hideCapture();
                    rlMasterTexture.hideLoading();
                    rlMasterTexture.showPlaceholder();
                }
                if (null != rlTeacherTexture) {
                    rlTeacherTexture.hideCapture();
                    rlTeacherTexture.showPlaceholder();
                }
            }

            @Override
            public boolean onStopPlayer(CourseVideoPlayData playerIdentity) {
                // Release handling, including track reporting and RTC cleanup, lives in
                // onReleasePlayer. Its result, always false, is passed straight back.
                return onReleasePlayer(playerIdentity);
            }
        });
        courseVideoPlayer.setOnPrepareStartListener(new YQPlayerPrepareStartListener() {
            @Override
            public void onPrepareStart() {
                if (null != rlMasterTexture) {
                    // Shows the master play state with a prepare spinner. The tracks are reset and
                    // then a new play track is started, in that order, for each prepare.
                    rlMasterTexture.showMasterPlay();
                    rlMasterTexture.showPrepareLoading();
                }
                resetTracks();
                startPlayTrack();
            }
        });

        courseVideoPlayer.setOnPreparedListener(new YQPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                if (null != rlMasterTexture) {
                    rlMasterTexture.hidePlaceholder();
                }
                if (null != rlTeacherTexture) {
                    rlTeacherTexture.hidePlaceholder();
                }
            }
        });

        courseVideoPlayer.setOnInfoListener(new YQPlayerInfoListener() {
            @Override
            public void onBufferingStart() {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                    LiveLog.d(TAG, "开始缓冲数据, 卡顿开始");
                }

                // With no texture views attached there is no visible stream, so buffering events
                // are ignored.
                if (null == courseVideoPlayer || !courseVideoPlayer.hasTextureViews()) {
                    return;
                }

                // The loading overlay and captured frame appear only when startLoadingTrack
                // returns true.
                if (startLoadingTrack()) {
                    if (null != rlMasterTexture) {
                        rlMasterTexture.showLoading();
                        rlMasterTexture.showCapture(courseVideoPlayer);
                    }
                }
            }

            @Override
            public void onBufferingEnd() {
                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                    LiveLog.d(TAG, "数据缓冲完毕，卡顿结束");
                }

                // Same guard as buffering start, so buffering-end events without attached views
                // are ignored.
                if (null == courseVideoPlayer || !courseVideoPlayer.hasTextureViews()) {
                    return;
                }

                // Overlays are cleared only when finishLoadingTrack returns true. The master's
                // prepare spinner is hidden inside the teacher-surface null check.
                if (finishLoadingTrack()) {
                    if (null != rlMasterTexture) {
                        rlMasterTexture.hideAllTips();
                    }
                    if (null != rlTeacherTexture) {
                        rlTeacherTexture.hidePlaceholder();
                        rlMasterTexture.hidePrepareLoading();
                    }
                }
            }

            @Override
            public void onFirstScreen(final View currentView) {
                // First-frame events are ignored unless the player has attached texture views.
                if (null == courseVideoPlayer || !courseVideoPlayer.hasTextureViews()) {
                    return;
                }

                if (null != rlMasterTexture) {
                    rlMasterTexture.hideAllTips();
                }

                if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                    LiveLog.d(TAG, "视频尺寸：width" + courseVideoPlayer.getVideoWidth() + " height" + courseVideoPlayer.getVideoHeight());
                }

                // Hides the teacher placeholder and the master prepare spinner. firstScreenTrack
                // is then recorded last, after the overlays are cleared.
                if (null != rlTeacherTexture) {
                    rlTeacherTexture.hidePlaceholder();
                    rlMasterTexture.hidePrepareLoading();
                }

                firstScreenTrack();
            }
        });
    }

    /**
     * Playback is allowed in two cases. The first is an assistant ONLINE while the class is STOP
     * or NOT_START. The second is a teacher ONLINE while it is START. Example: PAUSED returns
     * false for any teacher or assistant state.
     */
    public boolean isCanPlay() {
        if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState) && (LiveStatus.LIVE_STATUS_STOP.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus) || LiveStatus.LIVE_STATUS_NOT_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus))) {
            return true;
        }

        if (LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState) && LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) {
            return true;
        }

        return false;
    }

    /**
     * 播放器销毁回调
     *
     * @param playerIdentity
     * @return 始终为false
     */
    public boolean onReleasePlayer(CourseVideoPlayData playerIdentity) {
        // Reporting and view clearing run only if the player still has texture views, so a stop on
        // a player without attached views reports nothing.
        if (null != courseVideoPlayer && courseVideoPlayer.hasTextureViews()) {
            LiveReportReason liveReportReason = LiveReportReason.NONE;
            // Maps the previous exit state to a report reason. States not listed here, such as
            // STATE_USER_PLAY_RESUME, keep NONE, and then no stop track is sent.
            switch (playerIdentity.prePlayerExitState) {
                case STATE_ENTER_BACKGROUND:
                    liveReportReason = LiveReportReason.BACKGROUND;
                    break;
                case STATE_SCREEN_TIMEOUT:
                    liveReportReason = LiveReportReason.FIRST_SCREEN_CATON;
                    break;
                case STATE_TEACHER_OFF_LINE:
                case STATE_ASISTANT_TEACHER_OFF_LINE:
                    liveReportReason = LiveReportReason.TEACHER_OFFLINE;
                    break;
                case STATE_EXIT_ROOM:
                case STATE_PLAY_FINISH:
                case STATE_PLAY_ERROR:
                case STATE_TEACHER_ON_LINE:
                case STATE_ASISTANT_TEACHER_ON_LINE:
                case STATE_STOP_RTC:
                case STATE_START_RTC:
                    liveReportReason = LiveReportReason.USER_QUIT;
                    break;
                case STATE_MANUAL_CHANGE_LINE:
                    liveReportReason = LiveReportReason.SWITCH_LINE;
                    break;
                case STATE_BUFFER_LOADING_TIMEOUT:
                case STATE_AUTO_CHANGE_LINE:
                    liveReportReason = LiveReportReason.PLAING_CATON;
                    break;
            }
            if (!LiveReportReason.NONE.equals(liveReportReason)) {
                stopPlayTrack(liveReportReason);
            }

            if (null != rlMasterTexture) {
                rlMasterTexture.hideCapture();
                rlMasterTexture.hideLoading();
            }

            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                LiveLog.d("PlayTrackLive 播放器销毁【地址：" + playerIdentity.playUrl + "】 ");
            }

            // Detaches the player's views from the surfaces so the next onStartPlayer can attach
            // fresh ones.
            courseVideoPlayer.clearTextureView();
        }

        // The RTC renderer is kept only when the exit state is STATE_START_RTC, the state
        // showRtcView uses to stop the player. Every other release tears RTC down.
        if (null != webrtcRenderHelper) {
            if (!CoursePlayerActionState.STATE_START_RTC.equals(playerIdentity.prePlayerExitState)) {
                releaseRtcView();
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        // Order: parent teardown first, then both surfaces, the player and RTC. The click listener
        // is removed after them, and the switch-line singleton is destroyed last.
        super.onDestroy();

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            LiveLog.d(TAG, "销毁");
        }

        if (null != rlMasterTexture) {
            rlMasterTexture.onDestroy();
        }
        if (null != rlTeacherTexture) {
            rlTeacherTexture.onDestroy();
        }

        if (null != courseVideoPlayer) {
            courseVideoPlayer.onDestory();
            courseVideoPlayer = null;
        }

        releaseRtcView();

        setOnClickListener(null);

        // Destroys the shared auto switch-line manager instance as part of this view's teardown.
        AutomaticSwitchLineManager.getInstance().onDestroy();
    }

    public void onStartVideo(CoursePlayerActionState coursePlayerActionState) {
        // Does nothing while the player reports it is in the background.
        if (courseVideoPlayer.isBackground()) {
            return;
        }

        // Refreshes the live-info layout state before a stream is chosen.
        LiveCourseGlxConfig.LIVE_INFO.refreshLayout();

        // With config streams, the entry at the switch-line manager's current index is played
        // through changeVideoLine, which handles HTTP-DNS and the assistant suffix.
        if (null != LiveCourseGlxConfig.LIVE_INFO.liveConfig && null != LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items && LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.size() > 0) {
            int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
            changeVideoLine(LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(currentIndex), coursePlayerActionState, false);
        } else {
            // Without config streams, the URL is built from the prefix and liveId. For the
            // assistant, "_" and the assistant user id are appended. Example: liveId 123 and
            // assistant id 45 give the prefix followed by 123_45.
            if (LiveCourseGlxConfig.LIVE_INFO.teacherType == TeacherType.ASISTANT_TEACHER) {
                //加上助教id
                String url = LiveCourseGlxConfig.HTTP_CONFIG.ALI_URL_PRIFIX + LiveCourseGlxConfig.COURSE_DATA.liveId + "_" + LiveCourseGlxConfig.LIVE_INFO.ASISTANT_TEACHER_STAGE_INFO.asistant_user_id;
                if (null != courseVideoPlayer) {
                    courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStart(url, url, "", coursePlayerActionState));
                }
            } else {
                String url = LiveCourseGlxConfig.HTTP_CONFIG.ALI_URL_PRIFIX + LiveCourseGlxConfig.COURSE_DATA.liveId;
                if (null != courseVideoPlayer) {
                    courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStart(url, url, "", coursePlayerActionState));
                }
            }
        }
    }

    /**
     * Pauses through the player. It is a no-op once onDestroy has cleared the player.
     */
    public void pausePlayer() {
        if (null != courseVideoPlayer) {
            courseVideoPlayer.pauseLivePlayer();
        }
    }

    public void resumePlayer() {
        // These two returns match the false cases of isCanPlay. Example: a PAUSED status set by
        // onActivityEnterBackground passes both checks and resumes.
        if (LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus) && LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
            return;
        }

        if ((LiveStatus.LIVE_STATUS_NOT_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus) || LiveStatus.LIVE_STATUS_STOP.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) && LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState)) {
            return;
        }

        // Resumes only when config streams exist. It plays the current item's rtmp_play_url as it
        // is, without the HTTP-DNS lookup or assistant suffix that changeVideoLine applies.
        if (null != LiveCourseGlxConfig.LIVE_INFO.liveConfig && null != LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items && LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.size() > 0) {
            if (null == courseVideoPlayer) {
                initialPlayer();
            }

            int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
            StreamItem streamItem = LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(currentIndex);
            courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStart(streamItem.rtmp_play_url, streamItem.rtmp_play_url, "", CoursePlayerActionState.STATE_USER_PLAY_RESUME));
        }
    }

    public void changeVideoLine(StreamItem streamItem, final CoursePlayerActionState coursePlayerActionState, final boolean isAutomatic) {
        // The running stream is always stopped first with the given state. onReleasePlayer uses
        // that state to pick the report reason before any new stream is requested.
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(coursePlayerActionState));

        showLiveStateView(LiveCourseGlxConfig.LIVE_INFO.liveStatus);

        if (null != rlMasterTexture) {
            rlMasterTexture.hideLoading();
        }

        // For the main teacher, only START continues. Example: TEACHERS with PAUSED stops the
        // stream and returns. Assistant streams continue for any status.
        if (LiveCourseGlxConfig.LIVE_INFO.teacherType == TeacherType.TEACHERS && !LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) {
            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                LiveLog.d(TAG, "changeVideoLine igron !!!!");
            }

            return;
        }

        // The Boolean flag is checked against null first, so a missing flag falls through to the
        // direct URL path.
        if (null != streamItem.is_http_dns_enabled && streamItem.is_http_dns_enabled) {
            String videoPath = streamItem.rtmp_play_url;
            // The assistant suffix is added to the path before the DNS lookup, so the resolved URL
            // already targets the assistant stream.
            if (LiveCourseGlxConfig.LIVE_INFO.teacherType == TeacherType.ASISTANT_TEACHER) {
                //加上助教id
                videoPath = videoPath + "_" + LiveCourseGlxConfig.LIVE_INFO.ASISTANT_TEACHER_STAGE_INFO.asistant_user_id;
            }

            // The resolved play URL, DNS path and host are passed on. The player null check covers
            // a callback that arrives after onDestroy.
            HttpDNSManager.getVideoDns(videoPath, streamItem.line_type, new HttpVideoDnsPathCallback() {
                @Override
                public void videoPath(String dnsPath, String dnsHost, String playUrl) {
                    if (null != courseVideoPlayer) {
                        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStart(playUrl, dnsPath, dnsHost, coursePlayerActionState, isAutomatic));
                    }
                }
            });
        } else {
            // The direct path passes the same URL as both play and DNS path with an empty host,
            // and keeps the isAutomatic flag.
            if (LiveCourseGlxConfig.LIVE_INFO.teacherType == TeacherType.ASISTANT_TEACHER) {
                //加上助教id
                String url = streamItem.rtmp_play_url + "_" + LiveCourseGlxConfig.LIVE_INFO.ASISTANT_TEACHER_STAGE_INFO.asistant_user_id;
                if (null != courseVideoPlayer) {
                    courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStart(url, url, "", coursePlayerActionState, isAutomatic));
                }
            } else {
                if (null != courseVideoPlayer) {
                    courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStart(streamItem.rtmp_play_url, streamItem.rtmp_play_url, "", coursePlayerActionState, isAutomatic));
                }
            }
        }
    }

    @Override
    public void startFirstScreenTimeoutTimer() {
        if (null != courseVideoPlayer) {
            courseVideoPlayer.startFirstScreenTimeoutTimer();
        }
    }

    @Override
    public void startBufferTimeoutTimer() {
        if (null != courseVideoPlayer) {
            courseVideoPlayer.startBufferTimeoutTimer();
        }
    }

    @Override
    public void stopFirstScreenTimeoutTimer() {
        if (null != courseVideoPlayer) {
            courseVideoPlayer.stopFirstScreenTimeoutTimer();
        }
    }

    @Override
    public void stopBufferTimeoutTimer() {
        if (null != courseVideoPlayer) {
            courseVideoPlayer.stopBufferTimeoutTimer();
        }
    }

    @Override
    public void onActivityEnterBackground(CourseActivityLayoutData courseActivityLayoutData) {
        // Stopping with STATE_ENTER_BACKGROUND makes onReleasePlayer report the BACKGROUND reason.
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_ENTER_BACKGROUND));

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            LiveLog.d(TAG, "退出或暂停");
        }

        // The overlay shows the status from before the pause. The status is then overwritten with
        // PAUSED, which isCanPlay rejects and resumePlayer accepts.
        showLiveStateView(LiveCourseGlxConfig.LIVE_INFO.liveStatus);
        LiveCourseGlxConfig.LIVE_INFO.liveStatus = LiveStatus.LIVE_STATUS_PAUSED;
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData data, boolean isLoadingFinish) {
        updatePreivewLayout();
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData data) {
        // The live config is requested before the layout is applied on the first successful load.
        onStartPreview();
        updatePreivewLayout();
    }

    @Override
    public void onSwitchFullScreen(CourseActivityLayoutData courseActivityLayoutData) {
        // A full-screen switch reuses the plain refresh path, which recomputes every size from the
        // shared layout data.
        onRefreshLayout(courseActivityLayoutData, false);
    }

    private void updatePreivewLayout() {
        // Every size below is read from this shared session layout data.
        CourseActivityLayoutData courseActivityLayoutData = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;

        if (LiveCourseGlxConfig.isThreeScreen()) {
            LiveLog.d("updatePreivewLayout", "课程布局类型：三分屏");
        } else {
            LiveLog.d("updatePreivewLayout", "课程布局类型：普通");
        }

        if (LiveCourseGlxConfig.isMasterFullScreen()) {
            LiveLog.d("updatePreivewLayout", "视频布局类型：主视频全屏");
        } else {
            LiveLog.d("updatePreivewLayout", "视频布局类型：主视频不全屏");
        }

        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        // In master full screen, the container is shifted by half the second width to the right,
        // with the same negative right margin, so its width stays equal to the screen width.
        if (LiveCourseGlxConfig.isMasterFullScreen()) {
            previewLayoutParams.leftMargin = courseActivityLayoutData.getLandscapeSecondWidth() / 2;
            previewLayoutParams.rightMargin = -courseActivityLayoutData.getLandscapeSecondWidth() / 2;
            previewLayoutParams.topMargin = 0;
            previewLayoutParams.bottomMargin = 0;
            previewLayoutParams.width = courseActivityLayoutData.getLandscapeScreenWidth();
            previewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int height = courseActivityLayoutData.getLandscapeFirstHeight();
                previewLayout.setClipToOutline(true);
                // The outline has zero radius, a 4:3 width derived from the height, and that
                // height. Example: height 600 gives width 800.
                previewLayout.setOutlineProvider(new TextureViewRadiusProvider(0.0f, (int) (height / 0.75f), height));
            }
        } else {
            previewLayoutParams.leftMargin = 0;
            previewLayoutParams.rightMargin = 0;
            previewLayoutParams.topMargin = 0;
            previewLayoutParams.bottomMargin = 0;
            previewLayoutParams.width = courseActivityLayoutData.getLandscapeScreenWidth();
            previewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Outside master full screen, margins are zeroed and the outline provider is
                // removed.
                previewLayout.setOutlineProvider(null);
            }

        }
        // Removing and re-adding the rule leaves CENTER_VERTICAL set on the container every time.
        previewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        previewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        previewLayout.setLayoutParams(previewLayoutParams);
        previewLayout.setBackgroundResource(R.color.open_class_base_bg);

        if (LiveCourseGlxConfig.isMasterFullScreen()) {
            RelativeLayout.LayoutParams previewLayoutCovertLayoutParams = (RelativeLayout.LayoutParams) previewLayoutCovert.getLayoutParams();
            // The cover fills half the space left beside the 4:3 area. Example: screen width 2000
            // and first height 600 give 800, so the cover is (2000 - 800) / 2 = 600.
            int width = (int) (courseActivityLayoutData.getLandscapeFirstHeight() / 0.75f);
            previewLayoutCovertLayoutParams.width = (courseActivityLayoutData.getLandscapeScreenWidth() - width) / 2;
            previewLayoutCovert.setLayoutParams(previewLayoutCovertLayoutParams);
            previewLayoutCovert.setAlpha(1.0f);
            previewLayoutCovert.setBackgroundResource(R.color.open_class_base_bg);
            previewLayoutCovert.setVisibility(VISIBLE);
        } else {
            previewLayoutCovert.setVisibility(INVISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMasterTexture.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Normal three-screen and full screen fill the container. Otherwise the master keeps the
        // first width and leaves the second width free as a right margin.
        if (LiveCourseGlxConfig.isNormalThreeScreen() || LiveCourseGlxConfig.isFullScreen()) {
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.setMargins(0, 0, courseActivityLayoutData.getLandscapeSecondWidth(), 0);
            layoutParams.width = courseActivityLayoutData.getLandscapeFirstWidth();
        }

        rlMasterTexture.setLayoutParams(layoutParams);

        // The placeholder flag is false only for a three-screen layout that is not real
        // three-screen.
        if (LiveCourseGlxConfig.isThreeScreen() && !LiveCourseGlxConfig.isRealThreeScreen()) {
            rlMasterTexture.refreshPlaceholder(courseActivityLayoutData, false);
        } else {
            rlMasterTexture.refreshPlaceholder(courseActivityLayoutData, true);
        }

        // The teacher surface is visible only in three-screen, sized second width by teacher
        // height. It shows its texture only in real three-screen, and stays INVISIBLE otherwise.
        if (LiveCourseGlxConfig.isThreeScreen()) {
            rlTeacherTexture.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams teacherLayoutParams = (RelativeLayout.LayoutParams) rlTeacherTexture.getLayoutParams();
            teacherLayoutParams.height = courseActivityLayoutData.getLandscapeTeacherHeight();
            teacherLayoutParams.width = courseActivityLayoutData.getLandscapeSecondWidth();
            rlTeacherTexture.setLayoutParams(teacherLayoutParams);
            //课程真三分屏显示老师流
            if(LiveCourseGlxConfig.isRealThreeScreen()){
                rlTeacherTexture.showTexture();
            } else {
                rlTeacherTexture.hideTexture();
            }
        } else {
            rlTeacherTexture.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFlip(FlipEvent pendingEvent) {
        // Flips from this view are forwarded with the LIVE source.
        CourseFlipSupport.scheduleSwitchFlip(FlipEventSource.LIVE, pendingEvent);
    }

    @Override
    public boolean disableFlipEvent() {
        // Always true, which makes the click listener skip the flip hit test.
        return true;
    }

    @Override
    public void onUserExitRoom() {
        // Stopping with STATE_EXIT_ROOM makes onReleasePlayer report the USER_QUIT reason.
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_EXIT_ROOM));
    }

    @Override
    public void onCourseNoticeLineChange(boolean isAutoChangeLine, SwitchLineReason switchLineReason) {
        // The report logs the one-based line number. Example: index 0 is reported as "1".
        int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
        if (!isAutoChangeLine) {
            LiveLogReportManager.reportReportLog(LiveLogReportType.ROUTE_SWITCH, "" + (currentIndex + 1));
            // A manual switch replays the current entry with STATE_MANUAL_CHANGE_LINE, which
            // onReleasePlayer reports as SWITCH_LINE.
            changeVideoLine(LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(currentIndex), CoursePlayerActionState.STATE_MANUAL_CHANGE_LINE, isAutoChangeLine);
        } else {
            // An automatic switch with a null reason, or a reason not listed below, does nothing.
            if (null != switchLineReason) {
                switch (switchLineReason) {
                    // First-frame timeout, buffering timeout and player error map to the
                    // screen-timeout, auto-switch and play-error states. onReleasePlayer reports
                    // these as FIRST_SCREEN_CATON, PLAING_CATON and USER_QUIT.
                    case FIRST_SCREEN:
                        LiveLogReportManager.reportReportLog(LiveLogReportType.ROUTE_SWITCH, "" + (currentIndex + 1));
                        changeVideoLine(LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(currentIndex), CoursePlayerActionState.STATE_SCREEN_TIMEOUT, isAutoChangeLine);
                        break;
                    case BUFFER_LOADING:
                        LiveLogReportManager.reportReportLog(LiveLogReportType.ROUTE_SWITCH, "" + (currentIndex + 1));
                        changeVideoLine(LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(currentIndex), CoursePlayerActionState.STATE_AUTO_CHANGE_LINE, isAutoChangeLine);
                        break;
                    case PLAYER_ERROR:
                        LiveLogReportManager.reportReportLog(LiveLogReportType.ROUTE_SWITCH, "" + (currentIndex + 1));
                        changeVideoLine(LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items.get(currentIndex), CoursePlayerActionState.STATE_PLAY_ERROR, isAutoChangeLine);
                        break;
                }
            }
        }
    }

    @Override
    public void onNetworkBadStatePopShow() {
        // Falls back from RTC to the regular stream, but only while an RTC renderer exists.
        stopRtc();
    }

    /**
     * 改变视频显示的布局,根据当前页面显示的架子进行view的绘制
     *
     * @param views
     */
    private void drawTextureView(List<View> views) {
        if (null == views) {
            return;
        }

        // The first view always goes to the master surface. With a single view, nothing else is
        // attached.
        View masterTexture = views.get(0);
        if (null != rlMasterTexture) {
            rlMasterTexture.addVideoView(masterTexture);
        }

        // In real three-screen, the master view is clipped to (0, 0, split width, split height),
        // and only when both sizes are positive.
        if (views.size() > 1) {
            if (LiveCourseGlxConfig.isRealThreeScreen() && masterTexture instanceof TextureSurfaceView) {
                int splitScreenTop = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitScreenWidth();
                int splitScreenTopHeight = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitScreenHeight();
                if (splitScreenTop > 0 && splitScreenTopHeight > 0) {
                    ((TextureSurfaceView) masterTexture).displayInClipBounds(0, 0, splitScreenTop, splitScreenTopHeight);
                }
            }
        }

        // In real three-screen, the second view goes to the teacher surface. It is clipped
        // starting at the split width with the teacher width and height, and only when all three
        // values are positive.
        if (views.size() > 1) {
            if (LiveCourseGlxConfig.isRealThreeScreen()) {
                View slaveTexture = views.get(1);
                if (null != rlTeacherTexture) {
                    rlTeacherTexture.addVideoView(slaveTexture);
                }

                if (slaveTexture instanceof TextureSurfaceView) {
                    int splitScreenTop = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitScreenWidth();
                    int splitTeacherWidth = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitTeacherWidth();
                    int splitTeacherHeight = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getSplitTeacherHeight();
                    if (splitScreenTop > 0 && splitTeacherWidth > 0 && splitTeacherHeight > 0) {
                        ((TextureSurfaceView) slaveTexture).displayInClipBounds(splitScreenTop, 0, splitTeacherWidth, splitTeacherHeight);
                    }
                }
            }
        }
    }

    /**
     * 停止RTC
     */
    public void stopRtc() {
        // Does nothing without an active RTC renderer. Otherwise the renderer is released first,
        // then the normal stream restarts with STATE_STOP_RTC.
        if (null != webrtcRenderHelper) {
            LiveLog.e("PlayTrackLive", "RTC stopStageUp !!! ");
            releaseRtcView();

            onStartVideo(CoursePlayerActionState.STATE_STOP_RTC);
        }
    }

    public void offLineOfAsistantTeacher() {
        // This stop state makes onReleasePlayer report TEACHER_OFFLINE, the same reason as the
        // teacher stop below.
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_ASISTANT_TEACHER_OFF_LINE));
    }

    public void offLineOfTeacher() {
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_TEACHER_OFF_LINE));
    }

    /**
     * 请求阶段RTC连麦
     */
    public void showRtcView() {
        LiveLog.e("PlayTrackLive", "RTC startStageUp !!! ");
        // Any previous renderer is released first, so only one RTC session is ever attached.
        releaseRtcView();

        if (null != rlMasterTexture) {
            rlMasterTexture.hidePlaceholder();
            rlMasterTexture.hideLoading();
        }

        //阶段加载之前，先暂停老师播放器
        courseVideoPlayer.setVolume(0, 0);
        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_START_RTC));

        //请求RTC渲染
        String videoId = LiveCourseGlxConfig.LIVE_INFO.channel_teacher_id;
        // The channel teacher id is used as both ids of the RTC item.
        webrtcRenderHelper = new WebrtcRenderHelper(getContext(), RtcItemInfo.create(videoId, videoId));
        webrtcRenderHelper.init();

        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
            LiveLog.e("PlayTrackLive", "RTC播放器启动 !!! ");
        }

        // The renderer's views are attached through the same drawing path as player views, before
        // onReady is called.
        drawTextureView(webrtcRenderHelper.getViews());

        webrtcRenderHelper.onReady();
    }

    /**
     * 移除RTC连麦渲染
     */
    private void releaseRtcView() {
        // Safe to call repeatedly. The field is set back to null, so the later checks in stopRtc
        // and onReleasePlayer see no active session.
        if (null != webrtcRenderHelper) {
            webrtcRenderHelper.onDestory();
            webrtcRenderHelper = null;

            if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportPlayerLog()) {
                LiveLog.e("PlayTrackLive", "RTC播放器销毁 !!! ");
            }
        }
    }

    /**
     * 请求RTC连麦渲染
     */
    public void localRtcRequestPlayer() {
        // The placeholder is shown only when no RTC renderer exists yet. The player is stopped
        // with STATE_START_RTC in either case.
        if (null == webrtcRenderHelper) {
            if (null != rlMasterTexture) {
                rlMasterTexture.showPlaceholder();
            }
        }

        courseVideoPlayer.requestPlayer(CourseVideoPlayData.withLiveStop(CoursePlayerActionState.STATE_START_RTC));
    }

    /**
     * 截图
     */
    public void startVideoScreenShot() {
        // Runs on the course thread pool. It only captures when the player has texture views;
        // otherwise it posts a not-in-class toast on the UI thread.
        CourseThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (null != courseVideoPlayer && courseVideoPlayer.hasTextureViews()) {
                    try {
                        // From Android M the capture runs on this worker thread. An exception here
                        // skips the success toast, because the outer catch handles it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            courseVideoPlayer.saveVideoScreenShot();
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Below M the capture runs on the UI thread inside its own catch,
                                // so the success toast is still sent if the capture throws.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    try {
                                        courseVideoPlayer.saveVideoScreenShot();
                                    } catch (Throwable throwable) {
                                        Log.e(TAG, throwable.toString());
                                        throwable.printStackTrace();
                                    }
                                }

                                ToastBean toastBean = new ToastBean();
                                toastBean.tvContent = "截屏成功";
                                toastBean.tvSubContent = " (已保存至手机相册)";
                                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_CUSTOMIZE_TOAST, toastBean);
                            }
                        });
                    } catch (Throwable throwable) {
                        Log.e(TAG, throwable.toString());
                        throwable.printStackTrace();
                    }
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST, "老师没有上课，功能暂不可用哦");
                        }
                    });
                }
            }
        });
    }
}
