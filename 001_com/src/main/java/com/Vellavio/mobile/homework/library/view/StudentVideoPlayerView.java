/*
 * A video player view built on JCVideoPlayer that inflates its own layout, binds the base class's
 * control fields to it and handles their clicks, seek bar and surface touches itself. The override
 * of setUiWitStateAndScreen picks a changeUiTo* layout for each state, starts or cancels a
 * five-second hide timer, and ends with updateStartImage for the start icon and status panel. When
 * a list was passed to setUp and needReplay is set, state 6 moves playback to the next list entry.
 * The centre close and replay buttons run caller-supplied ActionInfo entries when exactly two are
 * set. setWifiUINoticeTip rebinds that same pair to a continue/cancel prompt until continue is
 * pressed, and most actions send a statistics event carrying trackId and url.
 */
package com.Vellavio.mobile.homework.library.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUtils;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reuses the base class's protected fields (url, currentState, currentScreen and the control
 * views), and the visibility methods below dereference views that only init assigns.
 */
public class StudentVideoPlayerView extends JCVideoPlayer {

    // root layout
    private RelativeLayout rootLayout;

    // 进度条区域
    private LinearLayout progressGroup;

    /**
     * noticeTip carries the mobile-data prompt text; closeText and replayText show the ActionInfo
     * names under the centre buttons and are hidden when setFinishActionInfos gets an unusable
     * array.
     */
    public TextView noticeTip,
            replayText,
            closeText;

    // 重播、关闭按钮
    public ImageView replayButton,
            closeButton,
            closeCenterButton;

    // 加载中/出错状态
    public RelativeLayout statusView;

    /**
     * Set by updateStartImage to either the error image or the loading image.
     */
    public ImageView statusImage;

    /**
     * Message paired with statusImage; updateStartImage rewrites it on each state-7 or state-1
     * pass.
     */
    public TextView statusInfo;

    // 退出类型：-1 未设置，1 点击关闭，2 完成
    public int exitType = -1;

    /**
     * When false, setAllControlsVisible forces closeButton to GONE whatever the requested state.
     */
    private boolean topCloseVisible = true;

    // 是否显示底部进度条
    private boolean seekbarVisible = true;

    // 开始播放时是否显示控制层，使用后重置为true
    private boolean showMask = true;

    /**
     * Notified only when the continue button of the mobile-data prompt starts playback from a
     * state other than 5.
     */
    private OnPlayVideoInterface playVideoListener;

    // 播放结束后是否切换到下一个url
    private boolean needReplay = true;

    // 中间关闭按钮是否执行结束动作
    private boolean actionReady = true;

    /**
     * When false, setAllControlsVisible leaves topContainer untouched; other methods still set its
     * visibility directly.
     */
    private boolean topLayoutVisible = true;

    /**
     * Passed to every statistics event this view sends; stays null until setTrackId is called.
     */
    private String trackId;

    // 播放结束后的动作：0 关闭按钮，1 重播按钮
    private ActionInfo[] actionInfos;

    // 当前播放的url索引
    private int currentIndex = 0;

    /**
     * Stays null until the list form of setUp runs, and playNextUrl does nothing while it is null.
     */
    private List<String> urlList = null;

    public StudentVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentVideoPlayerView(Context context) {
        super(context);
    }

    /**
     * Inflates getLayoutId() into this view and points the base fields (start, fullscreen,
     * progress, time labels, containers) at this layout's ids. This view becomes the listener for
     * clicks, seek bar changes and surface touches. It also fills the base screen size, audio
     * manager and handler fields.
     */
    @Override
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        rootLayout = (RelativeLayout) findViewById(R.id.student_player_root);

        startButton = (ImageView) findViewById(R.id.student_player_start);
        fullscreenButton = (ImageView) findViewById(R.id.student_player_fullscreen);
        progressBar = (SeekBar) findViewById(R.id.student_player_progress);
        currentTimeTextView = (TextView) findViewById(R.id.student_player_current);
        totalTimeTextView = (TextView) findViewById(R.id.student_player_total);
        bottomContainer = (ViewGroup) findViewById(R.id.student_player_layout_bottom);
        textureViewContainer = (ViewGroup) findViewById(R.id.student_player_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.student_player_layout_top);

        noticeTip = (TextView) findViewById(R.id.student_video_notice_tip);
        replayButton = (ImageView) findViewById(R.id.student_video_replay);
        closeButton = (ImageView) findViewById(R.id.student_video_close);
        progressGroup = (LinearLayout) findViewById(R.id.student_player_progress_group);
        closeText = (TextView) findViewById(R.id.student_video_close_text);
        replayText = (TextView) findViewById(R.id.student_video_replay_text);

        closeButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        // onTouch returns false, so the click listener set on the same container still receives
        // the tap.
        textureViewContainer.setOnTouchListener(this);

        replayButton.setOnClickListener(this);
        closeCenterButton = (ImageView) findViewById(R.id.student_video_close_center);
        statusView = (RelativeLayout) findViewById(R.id.student_video_status_view);
        statusImage = (ImageView) findViewById(R.id.student_video_status_image);
        statusInfo = (TextView) findViewById(R.id.student_video_status_info);
        // This listener is replaced while the mobile-data prompt is up and restored when continue
        // is pressed.
        closeCenterButton.setOnClickListener(this);

        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler();
    }

    /**
     * Only the true case acts: it sets a fully transparent colour, and passing false keeps the
     * current background rather than restoring an opaque one.
     */
    public void setBackgroundTransparent(boolean doBackgroundTransparent) {
        if(doBackgroundTransparent){
            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    // 设置顶部布局是否随控制层状态显示
    public void setStudentPlayerLayoutTop(boolean visible) {
        this.topLayoutVisible = visible;
    }

    /**
     * Hides the bottom bar now and, through seekbarVisible, makes setAllControlsVisible keep it
     * GONE on later state changes.
     */
    public void setSeekbarVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.seekbarVisible = visible;
    }

    /**
     * The null check allows the flag to be stored before init has found closeButton;
     * setAllControlsVisible then applies it later.
     */
    public void setTopCloseVisible(boolean visible) {
        this.topCloseVisible = visible;
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    // 播放结束后是否切换到下一个url
    public void needReplay(boolean need) {
        // When false, a state-6 update also skips changeUiToCompleteShow and the progress reset,
        // keeping only the timer cancellation.
        StudentVideoPlayerView.this.needReplay = need;
    }

    // 设置开始播放时是否显示控制层
    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
    }

    public void setmOnPlayVideoInterface(OnPlayVideoInterface onPlayVideoInterface) {
        this.playVideoListener = onPlayVideoInterface;
    }

    /**
     * Enables or disables user seeking; silently ignored before init assigns progressBar.
     */
    public void setSeekBar(boolean enabled) {
        if (progressBar != null)
            progressBar.setEnabled(enabled);
    }

    /**
     * Single callback used by the continue button of the mobile-data prompt after it calls
     * start().
     */
    public interface OnPlayVideoInterface {
        void playCallback();
    }

    // 全屏按钮显示
    public void setVideoFullBtn(int visible) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(visible);
        }
    }

    // 结束进度计时并清除保存的播放进度
    public void cleanAllInfo() {
        endProgressAndTime();
        JCVideoPlayer.clearSavedProgress(getContext(), "");
    }

    public void start() {
        // Hides the support action bar before preparing, so playback starts with the bar out of
        // the way.
        hideSupportActionBar(getContext());
        prepareMediaPlayer();
    }

    /**
     * Replaces url in place and prepares again without calling setUp, so screen mode and listeners
     * stay as they were. Event 20003 is reported before preparing, currentScreen 2 selects
     * prepareMediaPlayerSec, and the top container is made visible afterwards.
     */
    public void startPlayUrl(String url) {
        this.url = url;
        onEventAction(20003, "");
        if (currentScreen == 2) {
            prepareMediaPlayerSec();
        } else {
            prepareMediaPlayer();
        }
        topContainer.setVisibility(VISIBLE);
    }

    /**
     * After the base setUp has set currentScreen, the fullscreen icon is matched to it: shrink for
     * screen 2, enlarge for the other screens.
     */
    @Override
    public void setUp(String videoUrl, int screen, Object... objects) {
        super.setUp(videoUrl, screen, objects);
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.exoplayer_shrink);
        } else {
            fullscreenButton.setImageResource(R.drawable.exoplayer_enlarge);
        }
    }

    public void setUp(List<String> urls, int screen, Object... objects) {
        // Resets currentIndex so a new list always starts from its first entry. An empty list
        // throws from get, and urlList is stored only after the base setUp returns.
        currentIndex = 0;
        super.setUp(urls.get(currentIndex), screen, objects);
        // playNextUrl reads this list, so a one-element list plays once and stops at completion.
        this.urlList = urls;
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.exoplayer_shrink);
        } else {
            fullscreenButton.setImageResource(R.drawable.exoplayer_enlarge);
        }
    }

    /**
     * Advances only while a later entry exists. For a three-entry list, completions move
     * currentIndex from 0 to 1 and then to 2; at index 2 the test 2 > 2 fails and playback stops.
     * An empty entry still advances the index, but nothing starts, so no further completion
     * arrives to move past it.
     */
    private void playNextUrl() {
        if (urlList != null) {
            if (urlList.size() > 1 && (urlList.size() - 1) > currentIndex) {
                currentIndex++;
                String playUrl = urlList.get(currentIndex);
                if (!Utils.isStringEmpty(playUrl)) {
                    startPlayUrl(playUrl);
                }
            }
        }
    }

    /*************************************** Ui状态改变部分 ***************************************/

    // 初始状态
    public void changeUiToNormal() {
        // All three screen cases are the same: close and start visible, bottom bar invisible, top
        // container GONE, then the start icon is refreshed.
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Close visible, while bottom bar, start button and top container are invisible.
     * updateStartImage is not called here; setUiWitStateAndScreen calls it at its end.
     */
    public void changeUiToPreparingShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                break;
        }
    }

    /**
     * Shows close, bottom bar and start button with the top container GONE. The visible bottom bar
     * is what onClickUiToggle reads to pick the clear branch on the next tap.
     */
    public void changeUiToPlayingShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Uses the same visibilities as changeUiToPlayingShow; only the icon from updateStartImage
     * differs, because currentState is 5 rather than 2.
     */
    public void changeUiToPauseShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Close and bottom bar visible, start button hidden and top container GONE; the start icon is
     * not refreshed here.
     */
    public void changeUiToPlayingBufferingShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.GONE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                break;
        }
    }

    /**
     * Leaves only the close button visible; onClickUiToggle uses this in state 3 when the bottom
     * bar was showing.
     */
    public void changeUiToPlayingBufferingClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Close, bottom bar and start visible with the top container invisible. updateStartImage then
     * shows the state-7 status panel and hides the top container.
     */
    public void changeUiToError() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Shows all four controlled views, including the top container, which hosts the completion
     * buttons.
     */
    public void changeUiToCompleteShow() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Hides all four controlled views in every screen mode; used for a tap on visible controls and
     * for a state-2 start when showMask was false.
     */
    public void changeUiToClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                break;
            case 1:
                setAllControlsVisible(View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                break;
            case 2:
                setAllControlsVisible(View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE);
                break;
        }
    }

    /**
     * Close and start visible, bottom bar invisible; the top container stays visible only when
     * currentScreen is 2 and is invisible in the other two modes.
     */
    public void changeUiToCompleteClear() {
        switch (currentScreen) {
            case 0:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE);
                updateStartImage();
                break;
            case 1:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE);
                updateStartImage();
                break;
            case 2:
                setAllControlsVisible(View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE);
                updateStartImage();
                break;
        }
    }

    /**
     * Applies the per-state visibility to closeButton, bottomContainer, startButton and
     * topContainer. topCloseVisible and seekbarVisible turn the first two into GONE when cleared,
     * and topLayoutVisible false leaves topContainer as it was.
     */
    public void setAllControlsVisible(int closeBtn,
                                      int bottomCon,
                                      int startBtn,
                                      int topCon,
                                      int statusView,
                                      int replayButton,
                                      int topProgress) {
        closeButton.setVisibility(topCloseVisible ? closeBtn : View.GONE);
        bottomContainer.setVisibility(seekbarVisible ? bottomCon : View.GONE);
        startButton.setVisibility(startBtn);
        if (topLayoutVisible) {
            topContainer.setVisibility(topCon);
        }
    }

    /**
     * Chooses by currentState. State 2 gets the pause icon. State 7 shows the status panel with a
     * network-not-connected message and hides the top container. State 1 shows the loading image
     * and message, hides the start button and top container, and sends a statistics event. Any
     * other state gets the play icon. setUiWitStateAndScreen hides statusView first and calls this
     * last, so a panel shown here stays up.
     */
    protected void updateStartImage() {
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.student_video_player_pause_btn_selector);
        } else if (currentState == 7) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.student_video_player_error_selector);
            statusInfo.setText("网络未连接，请检查后重试");
            topContainer.setVisibility(View.GONE);
        } else if (currentState == 1) {
            statusView.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.base_default_normal_loading);
            statusInfo.setText("视频正在加载中,请耐心等待...");
            startButton.setVisibility(View.INVISIBLE);
            topContainer.setVisibility(View.GONE);
            startButton.setVisibility(View.INVISIBLE);
            // Sent on every updateStartImage call made while currentState is 1.
            StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                    "o_7mUZV06s",
                    trackId,
                    url);
        } else {
            startButton.setImageResource(R.drawable.student_video_player_play_btn_selector);
        }
    }

    /**
     * The base update runs first so that currentState already holds the new state. statusView is
     * hidden so that only the closing updateStartImage can show it again. States 1 and 2 (with
     * mask) arm the five-second hide timer, while 5 and 6 cancel it. In state 2 the mask flag is
     * consumed and reset to true.
     */
    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        statusView.setVisibility(View.GONE);
        switch (currentState) {
            case 0:

                changeUiToNormal();
                break;
            case 1:
                changeUiToPreparingShow();
                startDismissControlViewTimer(5000);
                break;
            case 2:
                if (showMask) {
                    changeUiToPlayingShow();
                    startDismissControlViewTimer(5000);
                } else {
                    changeUiToClear();
                    updateStartImage();
                }
                showMask = true;
                break;
            case 5:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case 7:
                changeUiToError();
                break;
            case 6:
                // With needReplay set, the completion layout is drawn first, then playNextUrl may
                // start the next entry through startPlayUrl, and the bar is reset to 0 afterwards;
                // with it cleared the controls keep their previous layout.
                if (needReplay) {
                    changeUiToCompleteShow();
                    playNextUrl();
                    progressBar.setProgress(0);
                }
                cancelDismissControlViewTimer();
                cancelProgressTimer();
                break;
            case 3:
                changeUiToPlayingBufferingShow();
                break;
        }

        // Runs after the per-state layout and overrides start-button visibility for states 0, 1
        // and 2 whatever that layout chose.
        switch (currentState) {
            case 0:
                startButton.setVisibility(VISIBLE);
                break;
            case 1:
                startButton.setVisibility(INVISIBLE);
                break;
            case 2:
                startButton.setVisibility(VISIBLE);
                break;
        }
        updateStartImage();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.student_player_fullscreen) {
            // The fullscreen id matches here first and reports event 103, the same event the top
            // close button sends but without setting exitType.
            onEventAction(103);
        } else if (v.getId() == R.id.student_video_close) {
            // exitType is set before the event so anything reading it on event 103 sees the
            // click-close value.
            StudentVideoPlayerView.this.exitType = 1;
            onEventAction(103);
        } else if (v.getId() == R.id.student_player_start) {
            togglePlay();
        } else if (v.getId() == R.id.student_player_fullscreen) {
            String fullscreenLog = "onClick fullscreen [" + this.hashCode() + "] ";
            if (currentState == 6) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (currentScreen == 2) {
                backPress();
            } else {
                String toFullscreenLog = "toFullscreenActivity [" + this.hashCode() + "] ";
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (v.getId() == R.id.student_player_surface_container) {
            // A surface tap re-prepares only in state 7; in other states the tap acts through
            // onTouch.
            if (currentState == 7) {
                String shrinkLog = "onClick surfaceContainer State=Error [" + this.hashCode() + "] ";
                prepareMediaPlayer();
            }
        } else if (v.getId() == R.id.student_video_replay) {
            // With two action entries, entry 1 decides the action; otherwise a replay statistics
            // event is sent and playback is toggled.
            if (actionInfos != null && actionInfos.length >= 2) {
                handleFinishAction(actionInfos[1]);
            } else {
                StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                        "o_LLPI0omomf",
                        trackId,
                        url,
                        "replay");
                togglePlay();
            }
            actionReady = true;
        } else if (v.getId() == R.id.student_video_close_center) {
            // Entry 0 is used only while actionReady is true; otherwise a close statistics event
            // is sent and event 103 is reported.
            if (actionInfos != null && actionInfos.length >= 2 && actionReady) {
                handleFinishAction(actionInfos[0]);
            } else {
                StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                        "o_LLPI0omomf",
                        trackId,
                        url,
                        "close");
                onEventAction(103);
            }
            actionReady = true;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * An empty url only shows a toast and sends nothing. Otherwise the statistics event goes out
     * first ("pause" in state 2, "play" in any other state), even when the mobile-data check below
     * stops playback. States 1 and 3 get no other action.
     */
    private void togglePlay() {
        String toggleLog = "onClick start [" + this.hashCode() + "] ";
        if (TextUtils.isEmpty(url)) {
            YQZYToast.getCustomToast(getResources().getString(R.string.exoplayer_no_url), 1).show();
            return;
        }
        StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                "o_yn5mGSW0",
                trackId,
                url,
                currentState == 2 ? "pause" : "play");
        if (currentState == 0 || currentState == 7) {
            // Example: state 0, an http url, no Wi-Fi and WIFI_TIP_DIALOG_SHOWED false moves the
            // view to state 7 without preparing. Urls starting with "file" skip the check.
            if (!url.startsWith("file") && !JCUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                setUiWitStateAndScreen(7);
                return;
            }
            prepareMediaPlayer();
            // Passes 1 to onEvent when restarting from state 7 and 0 from state 0, so the two
            // starts are reported differently.
            onEvent(currentState == 7 ? 1 : 0);
        } else if (currentState == 2) {
            onEvent(3);
            String pauseLog = "pauseVideo [" + this.hashCode() + "] ";
            // The shared ExoPlayer instance may not exist yet. setPlayWhenReady(false) pauses it
            // without releasing it, so state 5 can resume from the same position.
            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            }
            setUiWitStateAndScreen(5);
        } else if (currentState == 5) {
            onEvent(4);
            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
            }

            setUiWitStateAndScreen(2);
        } else if (currentState == 6) {
            onEvent(2);
            // In state 6 a tap on start prepares the current url again after reporting event 2.
            prepareMediaPlayer();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.student_media_layout;
    }

    /**
     * Reflects the last list setUp and any playNextUrl advances; the single-url setUp leaves it
     * unchanged.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Keeps the base drag handling and adds a statistics event when the user begins dragging.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                "o_M6vnkkzQ",
                trackId,
                url);
    }

    // 隐藏控制层的任务
    protected DismissControlViewTimerTask dismissTask;

    // 隐藏控制层的定时器
    protected static Timer dismissTimer;

    // 延时隐藏控制层
    public void startDismissControlViewTimer(final int delay) {
        // Cancelling first leaves at most one pending hide. A cancelled java.util.Timer cannot
        // schedule again, so a new Timer and task are made each time.
        cancelDismissControlViewTimer();
        dismissTimer = new Timer();
        dismissTask = new DismissControlViewTimerTask();
        dismissTimer.schedule(dismissTask, delay);
    }

    // 取消延时隐藏控制层
    public void cancelDismissControlViewTimer() {
        // Either field may be null before the first schedule, hence the separate checks.
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        if (dismissTask != null)
            dismissTask.cancel();
    }

    // 控制层隐藏后的回调，供子类覆盖
    public void dismissControlTimeOut() {

    }

    /**
     * Runs on the timer's thread and checks currentState when it fires, so a player that has
     * reached state 0, 6 or 7 keeps its controls. View changes are posted to the UI thread through
     * the Activity, so with a non-Activity context nothing is hidden. The four views are set
     * INVISIBLE directly, bypassing the visibility flags, and then dismissControlTimeOut is
     * called.
     */
    public class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6) {
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            bottomContainer.setVisibility(View.INVISIBLE);
                            topContainer.setVisibility(View.INVISIBLE);
                            startButton.setVisibility(View.INVISIBLE);
                            closeButton.setVisibility(View.INVISIBLE);
                            dismissControlTimeOut();

                        }
                    });
                }
            }
        }
    }

    // 点击画面时切换控制层显示
    public void onClickUiToggle() {
        // Uses bottomContainer's visibility as the sign that the controls are showing. When
        // seekbarVisible is false the bar stays GONE, so every tap takes the show branch.
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToPreparingShow();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 初始状态下忽略用户拖动
        if (fromUser && currentState == 0) return;

        // Non-user changes, and user drags in any state other than 0, go to the base handling
        // unchanged.
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.student_player_surface_container) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                startDismissControlViewTimer(5000);
                if (!mChangePosition && !mChangeVolume) {
                    onEvent(102);
                    onClickUiToggle();
                }
            }
        }
        return false;
    }

    // 设置播放结束后的动作按钮
    public void setFinishActionInfos(ActionInfo[] actionInfos) {
        // Exactly two entries are required. A rejected array hides the name labels but keeps any
        // array stored earlier, so the centre buttons can still act on it.
        if (actionInfos == null || actionInfos.length != 2) {
            closeText.setVisibility(View.GONE);
            replayText.setVisibility(View.GONE);
            return;
        }

        this.actionInfos = actionInfos;
        bindActionInfos();
    }

    /**
     * Entry 0 feeds the centre close button and closeText, and entry 1 feeds the replay button and
     * replayText. The placeholder images show while each image loads. An empty name leaves that
     * label's visibility unchanged, and indexing both entries relies on the callers' two-entry
     * checks.
     */
    private void bindActionInfos() {
        ImageLoader.with(getContext()).url(actionInfos[0].actionImg)
                .placeHolder(R.drawable.student_video_player_close_btn_normal).into(closeCenterButton);
        if (!Utils.isStringEmpty(actionInfos[0].actionName)) {
            closeText.setText(actionInfos[0].actionName);
            closeText.setVisibility(View.VISIBLE);
        }

        ImageLoader.with(getContext()).url(actionInfos[1].actionImg)
                .placeHolder(R.drawable.student_video_player_replay_btn_normal).into(replayButton);

        if (!Utils.isStringEmpty(actionInfos[1].actionName)) {
            replayText.setText(actionInfos[1].actionName);
            replayText.setVisibility(View.VISIBLE);
        }
    }

    // 处理action类型：1 完成，2 关闭，3 再次播放
    private void handleFinishAction(ActionInfo info) {
        String statisticsTag = "";
        // Type 2 only hides the top container, type 3 toggles playback, and type 1 sets exitType
        // to 2 before reporting event 103. Any other type changes nothing but still sends the
        // statistics event with the tag at its initial value.
        switch (info.actionType) {
            case 2:
                topContainer.setVisibility(View.GONE);
                statisticsTag = "close";
                break;
            case 3:
                togglePlay();
                statisticsTag = "replay";
                break;
            case 1:
                StudentVideoPlayerView.this.exitType = 2;
                onEventAction(103);
                statisticsTag = "done";
                break;
            default:
        }

        StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                "o_LLPI0omomf",
                trackId,
                url,
                statisticsTag);
    }

    // 非wifi播放提示
    public void setWifiUINoticeTip(String noticeTips) {
        // An empty tip or the exact value "wifi" only resets actionReady and returns. Any other
        // value pauses playback if it is in state 2, the same way togglePlay does, and then shows
        // the continue/cancel prompt.
        if (!Utils.isStringEmpty(noticeTips)
                && !Utils.isStringEquals(noticeTips, "wifi")) {
            if (currentState == 2) {
                onEvent(3);
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                }
                setUiWitStateAndScreen(5);
            }
        } else {
            actionReady = true;
            return;
        }
        // The prompt reuses the top container and the centre button pair, so the status panel and
        // the action-name labels are hidden to leave only the two prompt icons and the notice
        // text.
        topContainer.setVisibility(VISIBLE);
        topContainer.setClickable(true);
        statusView.setVisibility(View.GONE);
        closeCenterButton.setImageResource(R.drawable.student_play_cancel_btn);
        closeCenterButton.setVisibility(VISIBLE);
        replayButton.setImageResource(R.drawable.student_play_continue_btn);
        replayButton.setVisibility(VISIBLE);
        if (closeText != null) {
            closeText.setVisibility(View.GONE);
        }

        if (replayText != null) {
            replayText.setVisibility(View.GONE);
        }

        noticeTip.setText("WiFi中断，播放会使用流量，是否继续播放?");

        // 继续播放
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                actionReady = true;
                // A state-5 pause resumes the existing player; any other state starts preparation
                // and notifies playVideoListener.
                if (currentState == 5) {
                    onEvent(4);
                    if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                        JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                    }

                    setUiWitStateAndScreen(2);
                } else {
                    start();
                    if (playVideoListener != null) {
                        playVideoListener.playCallback();
                    }
                }

                // Restores the default icons, or the ActionInfo images when two entries are set,
                // so the pair looks as it did before the prompt.
                if (actionInfos == null || actionInfos.length < 2) {
                    closeCenterButton.setImageResource(R.drawable.student_video_player_close_btn_selector);
                    replayButton.setImageResource(R.drawable.student_video_player_replay_btn_selector);
                } else {
                    bindActionInfos();
                }
                noticeTip.setText("");
                // Handing both buttons back to this view returns them to the id dispatch in
                // onClick.
                replayButton.setOnClickListener(StudentVideoPlayerView.this);
                closeCenterButton.setOnClickListener(StudentVideoPlayerView.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 取消播放
        closeCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onEventAction(103);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 设置进度条区域的触摸监听
    public void setSeekBarOnTonchListener(OnTouchListener onTonchListener) {
        // The listener goes on progressGroup, the row around the seek bar, not on progressBar
        // itself.
        progressGroup.setOnTouchListener(onTonchListener);
    }

}
