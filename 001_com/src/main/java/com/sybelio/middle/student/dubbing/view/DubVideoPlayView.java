/*
 * A video player view for dubbing screens that builds its own control layout on top of
 * JCVideoPlayer and keeps the controls in step with a shared SimpleExoPlayer held by
 * JCMediaManager. Taps, seek-bar drags and player callbacks all go through setUiWitStateAndScreen,
 * which records the numeric currentState, starts or stops the progress timer and picks which
 * controls, hint and cover are shown. Two java.util.Timer tasks run off the UI thread: one
 * refreshes time and progress every 300 ms, and one hides the controls 3 s after they appear. Full
 * screen uses a second player view from JCVideoPlayerManager, and state is copied into it when it
 * opens. Every timer and control-visibility path is switched off while isNeedShowOperator is
 * false.
 */
package com.sybelio.middle.student.dubbing.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUtils;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.JCVideoPlayerManager;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.interfaces.VideoListener;
import com.sybelio.middle.student.dubbing.utils.LogUtils;
import com.sybelio.utils.Utils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The normal-size view and the full-screen view are separate instances, reached through
 * JCVideoPlayerManager as first and second floor, so a method may act on this view or on the other
 * one.
 */
public class DubVideoPlayView extends JCVideoPlayer {

    /**
     * Kept so cancelProgressTimer can cancel the task on its own; the task also clears this field
     * when it finds no player.
     */
    protected CustomProgressTimerTask mCustomProgressTimerTask;
    /**
     * The pending auto-hide task. It is replaced on every startDismissControlViewTimer call.
     */
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;
    /**
     * A new Timer is made for each auto-hide, because a cancelled java.util.Timer cannot schedule
     * again.
     */
    protected Timer dismissControlViewTimer;
    public ImageView mCloseBtnView;
    public ImageView mReplayBtnView;
    public ImageView mTopCloseBtnView;

    protected ImageView ivCloseFullScreen;
    protected LinearLayout llFullScreen;
    protected TextView tvTitleFullScreen;
    public TextView tvHint;
    public TextView tvHintOperator;
    public LinearLayout llHint;
    private AutoDownloadImgView ivCover;

    /**
     * Values for the operatiorType argument of showHint: 0 shows only the text, and 1 also shows
     * the action button.
     */
    public static final int OPERATOR_ONLY_HINT = 0;
    public static final int OPERATOR_HINT_AND_BTN = 1;


    /**
     * When false, setAllControlsVisible and the auto-hide task set the bottom bar and start button
     * to GONE, whatever visibility was asked for.
     */
    private boolean isShowBottomOperator = true;
    private boolean isShowMiddleOperator = false;
    private boolean isNeedShowOperator = true;//是否需要控制条控制

    /**
     * The last delayed seek posted from onProgressChanged, kept so the next drag event can remove
     * it before it runs.
     */
    private Runnable mLastSeekBarRunnable;


    protected VideoListener videoListener;

    /**
     * Delay before a drag position is sent to the player. Only the last position given within this
     * window is actually sought.
     */
    protected static final int SEEK_TO_POST_DELAY_MILLIS = 200;

    public DubVideoPlayView(Context context) {
        super(context);
    }

    public DubVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Inflating first is required: every findViewById below reads from the layout added here,
        // not from getLayoutId.
        setContentView(context);
        startButton = findViewById(R.id.iv_video_player_start);
        fullscreenButton = findViewById(R.id.iv_video_player_fullscreen);
        progressBar = findViewById(R.id.sb_video_player_progress);
        currentTimeTextView = findViewById(R.id.tv_video_player_current);
        totalTimeTextView = findViewById(R.id.tv_video_player_total);
        bottomContainer = findViewById(R.id.ll_video_player_operator_bottom);
        textureViewContainer = findViewById(R.id.video_player_surface_container);
        topContainer = findViewById(R.id.rl_video_player_operator_middle);
        mReplayBtnView = findViewById(R.id.iv_video_player_replay_center);
        mTopCloseBtnView = findViewById(R.id.iv_video_player_close);

        // Each control, and the surface container, routes to this view's onClick, and the
        // container's touches also reach onTouch, so all UI actions pass through those two
        // methods.
        mTopCloseBtnView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        mReplayBtnView.setOnClickListener(this);

        mCloseBtnView = findViewById(R.id.iv_video_player_close_center);
        llFullScreen = findViewById(R.id.ll_video_player_operator_top_full_screen);
        ivCloseFullScreen = findViewById(R.id.iv_video_player_close_full_screen);
        ivCloseFullScreen.setOnClickListener(this);
        tvTitleFullScreen = findViewById(R.id.tv_video_player_title_full_screen);
        llHint = findViewById(R.id.ll_video_player_hint);
        tvHintOperator = findViewById(R.id.tv_video_player_hint_operator);
        tvHint = findViewById(R.id.tv_video_player_hint);
        ivCover = findViewById(R.id.iv_video_player_cover);

        mCloseBtnView.setOnClickListener(this);

        // Screen size, audio manager and handler are set here. mHandler is bound to the looper of
        // the thread that runs init, so the progress task's posts land there.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler();

        // All overlays start hidden. They first appear when setUiWitStateAndScreen runs.
        bottomContainer.setVisibility(View.GONE);
        llHint.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);

        // Widens the seek bar's touch area. A touch up to 500 px above or below the bar's hit rect
        // is redirected into the bar. The y value is moved to the bar's vertical middle, and x is
        // made relative to the bar and clamped to its width. Touches farther away return false so
        // other views can handle them.
        findViewById(R.id.sb_parent_layout).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Rect seekRect = new Rect();
                progressBar.getHitRect(seekRect);
                if (motionEvent.getY() < (seekRect.top - 500) || motionEvent.getY() > (seekRect.bottom + 500)) {
                    return false;
                } else {
                    float y = seekRect.top + seekRect.height() / 2;
                    // Example: hit rect left 40, width 600. A touch at x 20 gives -20, which is
                    // clamped to 0 (the start of the bar). A touch at x 700 gives 660, which is
                    // clamped to 600 (the end).
                    float x = motionEvent.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    // The new event keeps the original times, action and meta state, so the seek
                    // bar's drag tracking sees one unbroken gesture.
                    MotionEvent mockEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());

                    return progressBar.onTouchEvent(mockEvent);

                }
            }
        });

    }


    @Override
    public int getLayoutId() {
        // The content comes from setContentView in init instead of from this id.
        return 0;
    }


    public void setContentView(Context context) {
        View.inflate(context, R.layout.view_dubbing_jiecao_video_play, this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the change to landscape triggers the check, to fix a stale "playing" state after
        // rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pauseUpdateViewData();
        }
    }

    /**
     * 播放器已暂停但状态仍为播放中时，把状态更新为暂停
     */
    public void pauseUpdateViewData() {
        try {
            SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
            // State 2 is the state set while playing. If the player has already turned off
            // playWhenReady, the view is moved to state 5 so the start button shows the paused
            // look. Any exception is logged and the state is left unchanged.
            if (player != null && !player.getPlayWhenReady() && currentState == 2) {
                currentState = 5;
                updateStartImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The auto-hide timer is stopped while the user drags, so the controls stay visible until
        // the finger lifts.
        super.onStartTrackingTouch(seekBar);
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The superclass handler is not called here. After onEvent(5), every ancestor is allowed
        // to intercept touches again, so scrolling parents get gestures back once the drag ends.
        onEvent(5);
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(false);
            vpdown = vpdown.getParent();
        }
        startDismissControlViewTimer();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each branch ends by reporting the click to the Sensors Data helper. Early returns call
        // it themselves before leaving.
        int i = view.getId();
        if (i == R.id.iv_video_player_start || i == R.id.iv_video_player_replay_center) {
            LogUtils.i("JCVideoPlayer", "onClick start [" + this.hashCode() + "] ");
            // With no URL set, the user gets a long toast and nothing is prepared.
            if (TextUtils.isEmpty(this.url)) {
                Toast.makeText(getContext(), "播放地址无效", Toast.LENGTH_LONG).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // States 0 and 7 start playback from scratch. A remote URL (not starting with "file")
            // on a non-Wi-Fi network, before the Wi-Fi tip flag is set, switches to state 7 and
            // stops here.
            if (this.currentState == 0 || this.currentState == 7) {
                if (!this.url.startsWith("file") && !JCUtils.isWifiConnected(this.getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    setUiWitStateAndScreen(7);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }


                // Screen 2 is the full-screen view, which prepares through prepareMediaPlayerSec.
                // The other screens use prepareMediaPlayer.
                if (this.currentScreen == 2) {
                    prepareMediaPlayerSec();
                } else {
                    prepareMediaPlayer();
                }

                if (videoListener != null) {
                    videoListener.onClickPlay(currentScreen);
                }
                // The event code depends on whether this was a first start or a retry from the
                // error state.
                this.onEvent(this.currentState != 7 ? 0 : 1);
            } else if (this.currentState == 2) {
                this.onEvent(3);
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                if (player != null) {
                    player.setPlayWhenReady(false);
                    this.setUiWitStateAndScreen(5);
                }
            } else if (this.currentState == 5) {
                this.onEvent(4);
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                if (player != null) {
                    player.setPlayWhenReady(true);
                    this.setUiWitStateAndScreen(2);
                }

                if (videoListener != null) {
                    videoListener.onClickPlay(currentScreen);
                }
            } else if (this.currentState == 6) {
                this.onEvent(2);
                if (this.currentScreen == 2) {
                    prepareMediaPlayerSec();
                } else {
                    prepareMediaPlayer();
                }
            }
        } else if (i == R.id.iv_video_player_fullscreen) {
            LogUtils.i("JCVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");

            // In full screen the tap leaves full screen. Otherwise the listener is told first, and
            // then the second-floor view is opened.
            if (currentScreen == 2) {//退出全屏
                if (videoListener != null) {
                    videoListener.onNormalScreen();
                }
                quitFullScreen();
            } else {
                if (videoListener != null) {
                    videoListener.onFullScreen();
                }
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (i == R.id.video_player_surface_container && this.currentState == 7) {
            LogUtils.i("JCVideoPlayer", "onClick surfaceContainer State=Error [" + this.hashCode() + "] ");
            if (this.currentScreen == 2) {
                prepareMediaPlayerSec();
            } else {
                prepareMediaPlayer();
            }
        } else if (i == R.id.iv_video_player_close) {
            onEventAction(103);
        } else if (i == R.id.iv_video_player_close_center) {
            onEventAction(103);
        } else if (i == R.id.iv_video_player_close_full_screen) {
            // The full-screen close button leaves full screen without the onNormalScreen call made
            // by the fullscreen toggle, though backPress may still make that call.
            quitFullScreen();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public boolean isShowBottomOperator() {
        return isShowBottomOperator;
    }


    @Override
    public void onPrepared() {
        LogUtils.i("JCVideoPlayer", "onPrepared  [" + this.hashCode() + "] ");
        // Preparation results only apply while preparing (1) or paused (5). A late callback in any
        // other state is ignored.
        if (this.currentState != 1 && this.currentState != 5) {
            return;
        }
        BasePlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        if (player != null) {
            // -1 means no pending seek. A pending seek takes priority over saved progress and is
            // used once. Saved progress of 0 means start from the beginning, and onAutoCompletion
            // resets it to 0.
            if (seekToInAdvance != -1) {
                player.seekTo(seekToInAdvance);
                seekToInAdvance = -1;
            } else {
                int progress = JCUtils.getSavedProgress(this.getContext(), this.url);
                if (progress != 0) player.seekTo(progress);
            }
        }
        startProgressTimer();
        this.setUiWitStateAndScreen(2);
        this.onEventAction(108);
    }

    /**
     * Runs on the Timer thread every 300 ms. The UI update is posted to mHandler because views
     * must be touched on their own thread.
     */
    public class CustomProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                // Progress refreshes only in states 2, 5 and 3 (playing, paused, buffering). Other
                // states leave the bar as it is.
                if (currentState == 2 || currentState == 5 || currentState == 3) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setTextAndProgress();
                        }
                    });
                }
            } else {
                // With no shared player the task cancels itself and clears the field. The Timer
                // thread itself stays until cancelProgressTimer runs.
                if (mCustomProgressTimerTask != null) {
                    try {
                        mCustomProgressTimerTask.cancel();
                        mCustomProgressTimerTask = null;
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void startProgressTimer() {
        LogUtils.i("dubvideo", "startProgressTimer");
        // With the operator controls turned off, no progress timer is created.
        if (!isNeedShowOperator) {
            return;
        }
        // Any running timer is stopped first, so repeated calls from states 2 and 3 never stack
        // several update tasks.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mCustomProgressTimerTask = new CustomProgressTimerTask();
        // Starts at once with no delay, then repeats every 300 ms.
        UPDATE_PROGRESS_TIMER.schedule(mCustomProgressTimerTask, 0, 300);
    }

    @Override
    public void cancelProgressTimer() {
        LogUtils.i("dubvideo", "cancelProgressTimer");
        // This also returns early when operators are off, so a timer started before
        // setNeedShowOperator(false) keeps running.
        if (!isNeedShowOperator) {
            return;
        }
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mCustomProgressTimerTask != null) {
            try {
                mCustomProgressTimerTask.cancel();
                mCustomProgressTimerTask = null;
            } catch (Exception e) {

            }
        }
    }

    public void cleanAllInfo() {
        endProgressAndTime();
        // Clears saved progress with an empty URL argument after resetting progress and time
        // through endProgressAndTime.
        clearSavedProgress(getContext(), "");
    }

    @Override
    public void setUiWitStateAndScreen(int state) {
        LogUtils.i("dubvideoplayerview", "currentstate ==== " + state);
        // The state is stored before anything else, because the show*UI methods, updateStartImage
        // and the timer task all read currentState.
        currentState = state;
        // The first switch handles the progress timer: timers run in states 2 and 3, stop in 0, 6
        // and 7, and stay as they are in 1 and 5.
        switch (currentState) {
            case 0: // normal
                cancelProgressTimer();
                break;
            case 1: // preparing
                break;
            case 2: // playing
                startProgressTimer();
                break;
            case 5: // pause
                break;
            case 6: // complete
                cancelProgressTimer();
                // On completion the bar is filled and the current time shows the total, so the
                // display ends exactly at the end. Example: total "03:20" makes current "03:20".
                progressBar.setProgress(100);
                currentTimeTextView.setText(totalTimeTextView.getText());
                break;
            case 7: // error
                cancelProgressTimer();
                break;
            case 3: // buffering
                startProgressTimer();
                break;
        }
        // The hint is hidden on every state change. In state 7, updateStartImage shows it again
        // with the error message.
        llHint.setVisibility(View.GONE);
        // The second switch picks the controls for the new state. Auto-hide runs only while
        // playing, and completion also leaves full screen.
        switch (currentState) {
            case 0:
            case 1:
                showNormalUI();
                break;
            case 2:
                showPlayingUI();
                startDismissControlViewTimer();
                break;
            case 5:
                showPauseUI();
                cancelDismissControlViewTimer();
                break;
            case 6:
                showCompleteUI();
                cancelDismissControlViewTimer();
                quitFullScreen();
                break;
            case 7:
                showErrorUI();
                cancelDismissControlViewTimer();
                break;
            case 3:
                showBufferingUI();
                break;
        }
    }

    public void showNormalUI() {
        // Screens 0 and 1 show only the bottom bar. Screen 2 also shows the full-screen top bar.
        // Any other screen value returns with nothing changed.
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2: // fullscreen
                showTopContainer(true);
                break;
            default:
                return;
        }
        showBottomContainer(true);
        updateStartImage();
    }

    public void showPlayingUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(true);
                break;
            default:
                return;
        }
        // In the playing layout the bottom bar and start button are both shown. The auto-hide
        // timer started by the caller hides them later.
        setAllControlsVisible(VISIBLE, VISIBLE);
        updateStartImage();
    }


    public void showPauseUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(true);
                break;
            default:
                return;
        }
        setAllControlsVisible(VISIBLE, VISIBLE);
        updateStartImage();
    }

    /**
     * Unlike the other show methods, an unknown screen value still reaches the cover step below.
     */
    public void showCompleteUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                setAllControlsVisible(VISIBLE, VISIBLE);
                updateStartImage();
                break;
            case 2:
                showTopContainer(true);
                setAllControlsVisible(VISIBLE, VISIBLE);
                updateStartImage();
                break;
        }

        if (!isNeedShowOperator) {
            return;
        }

        // The cover is shown last because setAllControlsVisible, called above, always hides it
        // first.
        showCover(true);
    }

    public void showErrorUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(true);
                break;
            default:
                return;
        }
        setAllControlsVisible(VISIBLE, VISIBLE);
        updateStartImage();
    }

    /**
     * While buffering, the bottom bar is shown and the start button is INVISIBLE, so it keeps its
     * space in the layout.
     */
    public void showBufferingUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(true);
                break;
            default:
                return;
        }
        setAllControlsVisible(VISIBLE, INVISIBLE);
        updateStartImage();
    }

    public void showBottomContainer(boolean isVisible) {
        if (!isNeedShowOperator) {
            return;
        }
        if (isVisible) {
            bottomContainer.setVisibility(VISIBLE);
        } else {
            bottomContainer.setVisibility(GONE);
        }
    }

    /**
     * The full-screen top bar and the small close button are never shown together. Hiding the bar
     * does not bring the close button back; quitFullScreen does that.
     */
    private void showTopContainer(boolean isVisible) {
        if (isVisible) {
            llFullScreen.setVisibility(VISIBLE);
            mTopCloseBtnView.setVisibility(GONE);
        } else {
            llFullScreen.setVisibility(GONE);
        }
    }

    /**
     * Hides the controls for the tap toggle. Playing and paused states both use this, hiding the
     * bar and the start button alike.
     */
    public void clearPlayPauseUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(false);
                break;
            default:
                return;
        }
        setAllControlsVisible(INVISIBLE, INVISIBLE);
    }

    public void clearCompleteUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(false);
                break;
            default:
                return;
        }
        // After completion the bottom bar hides but the start button stays visible so replay is
        // still one tap away.
        setAllControlsVisible(INVISIBLE, VISIBLE);
        updateStartImage();
    }

    public void clearBufferingUI() {
        switch (currentScreen) {
            case 0:
            case 1:
                break;
            case 2:
                showTopContainer(false);
                break;
            default:
                return;
        }
        setAllControlsVisible(INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    /**
     * The arguments are View visibility constants for the bottom bar and the start button.
     */
    public void setAllControlsVisible(int bottomProgress, int center) {
        // The cover is hidden even when operators are off, so any call that changes the controls
        // also shows the video under the cover.
        showCover(false);

        if (!isNeedShowOperator) {
            return;
        }
        // When the bottom operator is turned off, both views are forced to GONE whatever
        // visibilities were passed in.
        if (isShowBottomOperator()) {
            bottomContainer.setVisibility(bottomProgress);
            startButton.setVisibility(center);
        } else {
            bottomContainer.setVisibility(GONE);
            startButton.setVisibility(GONE);
        }


        LogUtils.i("dubvideoplayerview", "setAllControlsVisible ==== " + bottomProgress + ":" + center);

    }

    public void showCover(boolean isVisible) {
        LogUtils.i("xxxxxx", "showCover" + isVisible);
        if (isVisible) {
            ivCover.setVisibility(VISIBLE);
        } else {
            ivCover.setVisibility(GONE);
        }
    }

    public void setCover(String coverUrl) {
        // A non-empty URL loads the image and shows the cover at once. An empty or missing URL
        // only hides it.
        if (!Utils.isStringEmpty(coverUrl)) {
            ivCover.setUrl(coverUrl);
            showCover(true);
        } else {
            showCover(false);
        }
    }

    public void setTitle(String title) {
        tvTitleFullScreen.setText(title);
    }


    /**
     * The bottom bar's current visibility is the toggle flag: visible means hide the controls,
     * otherwise show them for the current state. States 0, 1 and 7 are left as they are.
     */
    private void onClickUiToggle() {
        if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                clearPlayPauseUI();
            } else {
                showPlayingUI();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                clearPlayPauseUI();
            } else {
                showPauseUI();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                clearCompleteUI();
            } else {
                showCompleteUI();
            }
            // clearCompleteUI hides the cover through setAllControlsVisible, so it is shown again
            // in both branches after completion.
            showCover(true);
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                clearBufferingUI();
            } else {
                showBufferingUI();
            }
        }
    }

    /**
     * Fires once, 3 s after being scheduled, on the Timer thread. The state is checked there, and
     * the views are changed on the UI thread.
     */
    public class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            // States 0, 7 and 6 keep their controls, so the normal, error and complete screens
            // stay visible.
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6) {
                // Only an Activity context can run the hide on the UI thread. For any other
                // context the task does nothing.
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowBottomOperator()) {

                                // INVISIBLE keeps the layout space so the next tap can show the
                                // controls without a shift. The full-screen top bar is hidden only
                                // while in screen 2.
                                bottomContainer.setVisibility(View.INVISIBLE);
                                startButton.setVisibility(View.INVISIBLE);
                                if (currentScreen == 2) {
                                    llFullScreen.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                bottomContainer.setVisibility(View.GONE);
                                startButton.setVisibility(View.GONE);
                                llFullScreen.setVisibility(View.GONE);
                            }
                            // The hint box is hidden with the controls.
                            hideHint();
                        }
                    });

                }
            }
        }
    }

    public void setShowBottomOperator(boolean isShowBottomOperator) {

        // While operators are turned off the call is ignored, and the earlier isShowBottomOperator
        // value stays.
        if (!isNeedShowOperator) {
            return;
        }
        LogUtils.i("dubvideoplayerview", "setShowBottomOperator" + isShowBottomOperator);
        this.isShowBottomOperator = isShowBottomOperator;
        if (!isShowBottomOperator) {
            showBottomContainer(false);
        } else {
            showBottomContainer(true);
        }

        //隐藏控制条的时候要把提示框也隐藏了
        hideHint();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Only touches on the video surface are handled. The method always returns false, so click
        // listeners such as the error retry in onClick still run.
        if (id == R.id.video_player_surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // With operators turned off, a lift does not toggle controls or restart the
                    // timer.
                    if (!isNeedShowOperator) {
                        return false;
                    }
                    // While a hint is shown, a tap neither toggles the controls nor restarts
                    // auto-hide, so the hint and its button stay usable.
                    if (llHint.getVisibility() == VISIBLE) {
                        break;
                    }
                    startDismissControlViewTimer();
                    // A tap toggles the controls only when the gesture has not set the seek or
                    // volume flags.
                    if (!mChangePosition && !mChangeVolume) {
                        onEvent(102);
                        onClickUiToggle();
                    }
                    break;
            }
        }
        return false;
    }


    @Override
    public void startWindowFullscreen() {
        // After the superclass opens full screen, the second-floor view is filled from this one.
        // It is cast to this class to reach its title, cover and timers.
        super.startWindowFullscreen();
        DubVideoPlayView jcVideoPlayer = (DubVideoPlayView) JCVideoPlayerManager.getSecondFloor();
        if (jcVideoPlayer != null) {
            jcVideoPlayer.showTopContainer(true);
            jcVideoPlayer.setTitle(tvTitleFullScreen.getText().toString());
            jcVideoPlayer.ivCover.setUrl(ivCover.getUrl());

            // At completion the full-screen view shows the cover and both time fields show the
            // total. Otherwise it shows the current position and hides the cover.
            if(currentState == 6){
                jcVideoPlayer.showCover(true);
                jcVideoPlayer.currentTimeTextView.setText(totalTimeTextView.getText());
                jcVideoPlayer.totalTimeTextView.setText(totalTimeTextView.getText());
            }else{
                jcVideoPlayer.showCover(false);
                jcVideoPlayer.currentTimeTextView.setText(currentTimeTextView.getText());
                jcVideoPlayer.totalTimeTextView.setText(totalTimeTextView.getText());
            }

            jcVideoPlayer.setVideoListener(videoListener);
            jcVideoPlayer.setTextAndProgress();
            // Recording this time makes backPress ignore calls for the next 300 ms, so the tap
            // that opened full screen cannot close it straight away.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            if (videoListener != null) {
                videoListener.onFullScreen();
            }
        }
    }

    public void quitFullScreen() {
        // backPress does the real exit. Afterwards this view hides the full-screen bar and brings
        // the small close button back.
        backPress();
        showTopContainer(false);
        mTopCloseBtnView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean backPress() {
        LogUtils.i("JCVideoPlayer", "backPress");
        // Calls within 300 ms of the last full-screen change return false and do nothing. Example:
        // opened at t, a back press at t+200 ms is ignored, and one at t+350 ms goes through.
        if ((System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) < 300) return false;
        // With a full-screen second floor open, playback moves back to the first-floor view if
        // there is one, otherwise to this view. Any exception is logged and true is still
        // returned.
        if (JCVideoPlayerManager.getSecondFloor() != null) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();

            if (videoListener != null) {
                videoListener.onNormalScreen();
            }
            try {
                if (JCVideoPlayerManager.getFirstFloor() != null) {
                    JCVideoPlayerManager.getFirstFloor().playOnThisJcvd();
                } else {
                    playOnThisJcvd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (JCVideoPlayerManager.getFirstFloor() != null && (JCVideoPlayerManager.getFirstFloor().currentScreen == 2 || JCVideoPlayerManager.getFirstFloor().currentScreen == 3)) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();

            if (videoListener != null) {
                videoListener.onNormalScreen();
            }

            try {
                JCVideoPlayerManager.getCurrentJcvd().currentState = 0;
                JCVideoPlayerManager.getFirstFloor().clearFloatScreen();
                JCMediaManager.getInstance().releaseMediaPlayer();
                JCVideoPlayerManager.setFirstFloor(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAutoCompletion() {
        // Saved progress is reset to 0 so the next onPrepared starts from the beginning instead of
        // seeking to the end.
        JCUtils.saveProgress(getContext(), url, 0);
        Runtime.getRuntime().gc();
        LogUtils.i("JCVideoPlayer", "onAutoCompletion  [" + this.hashCode() + "] ");
        onEvent(6);
        dismissVolumeDialog();
        dismissProgressDialog();
        // Switching to state 6 stops the progress timer, fills the bar, shows the completion
        // controls and cover, and leaves full screen.
        setUiWitStateAndScreen(6);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Programmatic progress updates fall through to the superclass call
        // alone.
        if (fromUser) {
            LogUtils.i("progress", "onProgressChanged" + progress);

            final int duration = getDuration();
            // The bar runs from 0 to 100. Example: duration 240000 ms at progress 25 gives 60000
            // ms, shown at once as "01:00" while the seek itself waits.
            final int time = duration * progress / 100;

            currentTimeTextView.setText(generateTime(time));

            // Dropping the pending runnable before posting a new one means quick drag events end
            // in a single seek to the last position.
            mHandler.removeCallbacks(mLastSeekBarRunnable);// 防止快速滑动产生大量seekTo请求
            mLastSeekBarRunnable = new Runnable() {
                @Override
                public void run() {
                    SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                    // From paused or complete, a seek also resumes playback and switches to state
                    // 2. In other states it only seeks and restarts the progress timer. With no
                    // player nothing happens.
                    if (currentState == 5
                            || currentState == 6) {
                        if (player != null) {
                            player.seekTo(time);
                            player.setPlayWhenReady(true);
                            setUiWitStateAndScreen(2);
                        }
                    } else if (player != null) {
                        player.seekTo(time);
                        startProgressTimer();
                    }
                }
            };

            mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
        }

        // The superclass handler runs for every change, user-made or not, after the delayed seek
        // is queued.
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void OnAudioFocusChange(int focusChange) {
        super.OnAudioFocusChange(focusChange);
        switch (focusChange) {
            // On a transient focus loss the player pauses only if it is in STATE_READY. The
            // full-screen view, if open, is marked paused in any case so its button matches.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                final SimpleExoPlayer mediaPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                if (mediaPlayer != null && mediaPlayer.getPlaybackState() == Player.STATE_READY) {
                    mediaPlayer.setPlayWhenReady(false);
                    setUiWitStateAndScreen(5);
                }
                JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getSecondFloor();
                if (jcVideoPlayer != null) {
                    jcVideoPlayer.setUiWitStateAndScreen(5);
                }
                break;
        }
    }

    /**
     * 显示提示框
     *
     * @param hintStr     提示信息
     * @param operatorStr 需要操作按钮的提示信息
     */
    public void showHint(final String hintStr, int operatiorType, final String operatorStr) {
        // Type 1 shows the action button with operatorStr and a click listener that passes
        // operatorStr to the listener. Type 0 hides the button. Other values hide the button but
        // still attach the listener.
        if (operatiorType == OPERATOR_HINT_AND_BTN) {
            tvHintOperator.setVisibility(VISIBLE);
            tvHintOperator.setText(operatorStr);
            tvHintOperator.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (videoListener != null) {
                        videoListener.onClickHintOperator(operatorStr);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (operatiorType == OPERATOR_ONLY_HINT) {
            tvHintOperator.setVisibility(GONE);
            tvHint.setText(hintStr);
        } else {
            tvHintOperator.setVisibility(GONE);
            tvHintOperator.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (videoListener != null) {
                        videoListener.onClickHintOperator(operatorStr);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // In every case the hint box and its text end up visible with hintStr.
        llHint.setVisibility(VISIBLE);
        tvHint.setVisibility(VISIBLE);
        tvHint.setText(hintStr);
    }

    public void hideHint() {
        llHint.setVisibility(GONE);
        tvHint.setVisibility(GONE);
    }

    private void updateStartImage() {
        // The start button's activated flag is true only in state 2, so its drawable can show the
        // pause look. The error state 7 shows the hint with a fixed network message and leaves the
        // button as it is.
        if (this.currentState == 2) {
            startButton.setVisibility(VISIBLE);
            startButton.setActivated(true);
            llHint.setVisibility(GONE);
        } else if (this.currentState == 7) {
            llHint.setVisibility(VISIBLE);
            tvHint.setText("视频无法播放,请检查网络连接后重试");
            tvHintOperator.setVisibility(GONE);
        } else {
            startButton.setActivated(false);
            startButton.setVisibility(VISIBLE);
            llHint.setVisibility(GONE);
            tvHintOperator.setVisibility(GONE);
        }
    }


    /**
     * 取消自动消失控制条的定时器
     */
    public void cancelDismissControlViewTimer() {
        if (!isNeedShowOperator) {
            return;
        }
        LogUtils.i("dubvideoplayerview", "cancelDismissControlViewTimer");
        if (dismissControlViewTimer != null) {
            dismissControlViewTimer.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            // The Timer and the task are both cancelled, so a task already queued cannot run
            // afterwards.
            mDismissControlViewTimerTask.cancel();
        }
    }

    /**
     * 开始自动消失控制条的定时器
     */
    public void startDismissControlViewTimer() {
        if (!isNeedShowOperator) {
            return;
        }
        LogUtils.i("dubvideoplayerview", "startDismissControlViewTimer");
        // Any earlier countdown is cancelled first, so each call restarts the full 3 s.
        cancelDismissControlViewTimer();
        dismissControlViewTimer = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        // A single run after 3 * 1000 = 3000 ms, with no repeat.
        dismissControlViewTimer.schedule(mDismissControlViewTimerTask, 3 * 1000);
    }

    public void setNeedShowOperator(boolean needShowOperator) {
        // Only sets the flag. Controls already on screen stay as they are until a later call goes
        // through the gated paths.
        isNeedShowOperator = needShowOperator;
    }

    public boolean isNormalScreen() {
        // Normal size means no full-screen second-floor view is open.
        return JCVideoPlayerManager.getSecondFloor() == null;
    }

    public void start() {
        // Prepares directly, without the URL, Wi-Fi and state checks made by the start button in
        // onClick.
        prepareMediaPlayer();
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    protected String generateTime(long position) {
        // Whole seconds are split into h/m/s. Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5
        // s, giving "01:02:05". 65000 ms gives "01:05" because the hours part is left out when
        // zero.
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Locale.US keeps the digits ASCII whatever the device locale.
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }
}
