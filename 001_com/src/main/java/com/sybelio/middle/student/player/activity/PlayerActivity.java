/*
 * Drives the audio player screen: it reads the requested action from the intent and then starts,
 * resumes or only mirrors the playback held by the shared MediaPlayerManager singleton. It keeps
 * the title, cover, play button, seek bar and buffering bar in step through the progress,
 * completion, prepared and buffering callbacks it registers on itself. Lyric text is requested
 * from PlayerPresenter whenever refreshPlayerState re-reads the current audio, and it comes back
 * through showLoading, showError and showLyricsList. Status, network and feedback events arrive
 * from EventCenterManager; they are registered at the end of loadData and removed in onDestroy,
 * where the player callbacks are also cleared with null.
 */
package com.sybelio.middle.student.player.activity;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.middle.view.CustomErrorView;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.player.R;
import com.sybelio.middle.student.player.adapter.LyricsAdapter;
import com.sybelio.middle.student.player.bean.AudioInfo;
import com.sybelio.middle.student.player.bean.FeedbackData;
import com.sybelio.middle.student.player.bean.PlayerData;
import com.sybelio.middle.student.player.bean.PlayerStatusEvent;
import com.sybelio.middle.student.player.config.PlayerEventMessageData;
import com.sybelio.middle.student.player.manager.FeedbackInfoManager;
import com.sybelio.middle.student.player.manager.MediaPlayerManager;
import com.sybelio.middle.student.player.mvp.contract.PlayerContract;
import com.sybelio.middle.student.player.mvp.presenter.PlayerPresenter;
import com.sybelio.middle.student.player.utils.PlayerNotification;
import com.sybelio.middle.student.player.utils.TimeUtils;
import com.sybelio.middle.student.player.utils.ViewUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/************************************************************************************
 *    Desc: 播放器界面
 ************************************************************************************/
public class PlayerActivity extends MyBaseFragmentActivity implements PlayerContract.View,
        View.OnClickListener, MediaPlayerManager.OnPlayerProgressListener,
        MediaPlayerManager.OnCompletionListener, EventCenterManager.OnHandleEventListener, PLOnBufferingUpdateListener,
        PLOnPreparedListener {
    /**
     * 播放当前音频
     */
    public static final int ACTION_PLAY = 0;
    /**
     * 继续播放
     */
    public static final int ACTION_CONTINUE = 1;
    /**
     * 无操作
     */
    public static final int ACTION_NONE = 2;
    /**
     * 操作类型
     */
    public static final String EXTRA_ACTION = "action";
    /**
     * 反馈信息
     */
    public static final String EXTRA_FEEDBACK = "feedback";

    /**
     * Created in loadData before any branch runs, because playCurrentAudio, refreshPlayerState and
     * the error retry all call getPlayerData on it.
     */
    private PlayerPresenter presenter = null;
    private TextView titleView;
    private ImageView backButton;
    private SeekBar progressBar;
    private TextView durationView;
    private TextView timeView;
    private ImageView modeButton;
    private ImageView playButton;
    private ImageView loadingButton;
    private RelativeLayout coverLayout;
    private ImageView coverImage;
    private TextView lookText;
    private CustomErrorView errorView;
    private View shadowView;
    private RecyclerView lyricsRecycler;
    private LyricsAdapter lyricsAdapter;
    private MiddleSingleAlertDialog netErrorDialog;
    /**
     * One of ACTION_PLAY, ACTION_CONTINUE or ACTION_NONE, read from the intent in loadData and
     * used only there to choose the start-up branch.
     */
    private int action;
    /**
     * Local copy of the manager's current audio; refreshPlayerState overwrites it on every call,
     * so after a track skip it follows the new track and supplies the URL comparison and analytics
     * source type.
     */
    private AudioInfo audioInfo;
    private FeedbackData feedbackData;
    private Disposable disposable;
    /**
     * Infinite rotation of loadingButton; it is built once in initView, started and cancelled by
     * setLoading, and cancelled again in onDestroy.
     */
    private ObjectAnimator loadingAnimator;
    private LinearLayout durationFeedbackLayout;
    private TextView durationFeedbackText;
    private ImageView durationFeedbackClose;
    private LinearLayout tobyLayout;
    private ImageView tobyImage;
    /**
     * The frame animation currently on tobyImage; each of showFeedback, hideFeedback and
     * showFeedbackRemain replaces it when it swaps the drawable.
     */
    private AnimationDrawable tobyAnimation;

    @Override
    protected void initImmersionBar() {
        // Light status bar colour with dark icons, with fitsSystemWindows so the content stays
        // below the status bar.
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarColor(R.color.player_color_FAFAFA).statusBarDarkFont(true)
                .fitsSystemWindows(true).navigationBarEnable(false).init();
    }

    @Override
    protected void initView() {
        // Called with false here and with true in onDestroy, so the two calls bracket the time
        // this screen exists.
        EyeProtectManager.setNoShowEyeTip(false);
        setContentView(R.layout.activity_player);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        progressBar = findViewById(R.id.sb_progress);
        timeView = findViewById(R.id.tv_time);
        durationView = findViewById(R.id.tv_duration);
        // Both time labels use the DIN typeface from assets so the digits keep the same look as
        // they change.
        timeView.setTypeface(Typeface.createFromAsset(getAssets(), "17DIN-Regular.ttf"));
        durationView.setTypeface(Typeface.createFromAsset(getAssets(), "17DIN-Regular.ttf"));
        modeButton = findViewById(R.id.iv_mode);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        loadingButton = findViewById(R.id.iv_play_loading);
        loadingButton.setOnClickListener(this);
        findViewById(R.id.rl_mode).setOnClickListener(this);
        findViewById(R.id.rl_left).setOnClickListener(this);
        findViewById(R.id.rl_right).setOnClickListener(this);
        findViewById(R.id.rl_list).setOnClickListener(this);
        coverImage = findViewById(R.id.iv_img);
        lookText = findViewById(R.id.tv_look);
        coverLayout = findViewById(R.id.rl_img);
        coverLayout.setOnClickListener(this);
        errorView = findViewById(R.id.text_error_view);
        shadowView = findViewById(R.id.v_shadow);
        lyricsRecycler = findViewById(R.id.recycler_text);
        lyricsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Rotates to -360 degrees over 1000 ms with a linear interpolator, restarting forever: one
        // steady counter-clockwise turn per second until setLoading cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingButton, "rotation", -360f);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setDuration(1000);
        // 播放模式：5 单曲循环，3 列表循环
        if (MediaPlayerManager.playMode == 5) {
            modeButton.setImageResource(R.drawable.icon_player_single_circle);
        } else {
            modeButton.setImageResource(R.drawable.icon_player_order);
        }
        // Tapping the error view switches back to the cover, leaving the lyrics panel.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoverOrText(true);
            }
        });
        tobyLayout = findViewById(R.id.ll_toby);
        tobyImage = findViewById(R.id.iv_toby);
        durationFeedbackLayout = findViewById(R.id.ll_duration_feedback);
        durationFeedbackLayout.setOnClickListener(this);
        durationFeedbackText = findViewById(R.id.tv_duration_feedback_text);
        durationFeedbackClose = findViewById(R.id.iv_duration_feedback_close);
        durationFeedbackClose.setOnClickListener(this);
        // Adds 20 dp of touch area on each side of the small close icon.
        expandTouchArea(durationFeedbackClose);
        // The hint is shown only to logged-in users, matching onClick, which ignores cover taps
        // from logged-out users.
        lookText.setVisibility(UserInfoManager.isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void loadData() {
        // A missing extra falls back to ACTION_PLAY, so a bare intent restarts the current audio.
        action = getIntent().getIntExtra(EXTRA_ACTION, ACTION_PLAY);
        feedbackData = (FeedbackData) getIntent().getSerializableExtra(EXTRA_FEEDBACK);
        audioInfo = MediaPlayerManager.getInstance().getAudioInfo();
        // finish only schedules the close and the method keeps running; the later steps re-read
        // the audio and return early when it is still null.
        if (audioInfo == null) {
            finish();
        }
        // Must be created before the branches below, because each branch reaches
        // refreshPlayerState, which calls the presenter.
        presenter = new PlayerPresenter(this);
        if (action == ACTION_PLAY) {
            // 播放当前传入音频
            playCurrentAudio();
        } else if (action == ACTION_CONTINUE) {
            // 播放状态：0 播放中，1 暂停，2 停止
            if (MediaPlayerManager.getInstance().playStatus == 2) {
                // 播放当前传入音频
                playCurrentAudio();
            } else {
                // 继续播放
                MediaPlayerManager.getInstance().continuePlay();
                refreshPlayerState();
            }
        } else {
            // 刷新当前进度与状态，无操作
            refreshPlayerState();
            // The no-action path pushes the current position once, so the seek bar and time labels
            // are filled before the first progress callback arrives.
            onProgress(MediaPlayerManager.getInstance().getCurrentPosition(),
                    MediaPlayerManager.getInstance().getDuration());
        }
        // Listeners are attached after the start-up branch; onDestroy clears each of them by
        // passing null.
        MediaPlayerManager.getInstance().setOnPlayerProgress(this);
        MediaPlayerManager.getInstance().setOnCompletionListener(this);
        MediaPlayerManager.getInstance().setOnPreparedListener(this);
        MediaPlayerManager.getInstance().setOnBufferingUpdateListener(this);
        // Only the release of a drag seeks, so the player is not asked to jump on every
        // intermediate progress change.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress uses the same units as the totalTime passed to onProgress, because that
                // value became the bar's max.
                MediaPlayerManager.getInstance().setCurrentPosition(seekBar.getProgress());
            }
        });
        // Event listeners are added last; unregisterEventListeners removes the same six ids.
        registerEventListeners();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Multiplying before dividing keeps precision: percent 40 with max 180000 gives 40 *
        // 180000 / 100 = 72000, while 40 / 100 first would give 0.
        int secondaryProgress = percent * progressBar.getMax() / 100;
        progressBar.setSecondaryProgress(secondaryProgress);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the back arrow and the list button report the same close event and end the page.
        if (id == R.id.iv_back || id == R.id.rl_list) {
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_elsebutton(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_close_player_page));
            finish();
        } else if (id == R.id.rl_img) {
            // Logged-out users cannot switch to the text view; the tap does nothing.
            if (!UserInfoManager.isLogin()) {
                return;
            }
            showCoverOrText(false);
        } else if (id == R.id.rl_mode) {
            // Toggles the static playMode between 5 and 3, sets the icon to the new mode, shows a
            // toast and reports the choice.
            if (MediaPlayerManager.playMode == 5) {
                modeButton.setImageResource(R.drawable.icon_player_order);
                MediaPlayerManager.playMode = 3;
                Toast.makeText(this, "列表循环", Toast.LENGTH_SHORT).show();
                SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_repeat_all), audioInfo.getSourceTypeName());
            } else {
                modeButton.setImageResource(R.drawable.icon_player_single_circle);
                MediaPlayerManager.playMode = 5;
                Toast.makeText(this, "单曲循环", Toast.LENGTH_SHORT).show();
                SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_repeat_one), audioInfo.getSourceTypeName());
            }
        } else if (id == R.id.rl_left) {
            // Skipping needs a network. The spinner starts before the skip and stays until
            // onPrepared or a pause or stop status event calls setLoading(false).
            if (!NetworkUtils.isNetworkAvailable()) {
                showNetWorkErrorDialog();
                return;
            }
            setLoading(true);
            skipTrack(true);
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_play_last), audioInfo.getSourceTypeName());
        } else if (id == R.id.iv_play) {
            // Branches on playStatus: playing pauses, paused resumes and stopped restarts. The
            // icon shows icon_stop_big while playing and icon_play_big otherwise.
            if (MediaPlayerManager.getInstance().playStatus == 0) {
                // 暂停
                MediaPlayerManager.getInstance().pausePlay();
                playButton.setImageResource(R.drawable.icon_play_big);
            } else if (MediaPlayerManager.getInstance().playStatus == 1) {
                // 继续播放
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetWorkErrorDialog();
                    return;
                }
                SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_play), audioInfo.getSourceTypeName());
                MediaPlayerManager.getInstance().continuePlay();
                playButton.setImageResource(R.drawable.icon_stop_big);
            } else if (MediaPlayerManager.getInstance().playStatus == 2) {
                // 播放当前传入音频
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetWorkErrorDialog();
                    return;
                }
                SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_play), audioInfo.getSourceTypeName());
                playCurrentAudio();
            }
            // The notification is refreshed only when no network dialog returned early above.
            new PlayerNotification(this).refreshNotification();
        } else if (id == R.id.rl_right) {
            if (!NetworkUtils.isNetworkAvailable()) {
                showNetWorkErrorDialog();
                return;
            }
            setLoading(true);
            skipTrack(false);
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_play_next), audioInfo.getSourceTypeName());
        } else if (id == R.id.iv_duration_feedback_close) {
            // The close icon only posts the event; onHandleEvent hides the banner and sets the
            // per-user lock when it receives it.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(80006));
        }
    }

    @Override
    public void onCompletion() {
        // Reloads the title, cover, lyrics and button from whatever audio the manager reports
        // after completion.
        refreshPlayerState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EyeProtectManager.setNoShowEyeTip(true);
        // Clearing each player callback means no progress, completion, prepared or buffering calls
        // reach this activity after it is destroyed.
        MediaPlayerManager.getInstance().setOnPlayerProgress(null);
        MediaPlayerManager.getInstance().setOnCompletionListener(null);
        MediaPlayerManager.getInstance().setOnPreparedListener(null);
        MediaPlayerManager.getInstance().setOnBufferingUpdateListener(null);
        unregisterEventListeners();
        if (disposable != null) {
            disposable.dispose();
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        switch (event.mEvent) {
            case PlayerEventMessageData.EVENT_STATUS_CHANGED:
                PlayerStatusEvent playerStatusEvent = (PlayerStatusEvent) event.mObject;
                // Status 1 means playback started. If the started audio has the same listen URL as
                // this screen, only the button changes; otherwise the page reloads for the new
                // audio. TextUtils.equals treats two nulls as equal.
                if (playerStatusEvent.getPlayerStatus() == 1) {
                    // 播放开始
                    if (playerStatusEvent.getAudioInfo() != null && audioInfo != null
                            && TextUtils.equals(audioInfo.getListenUrl(), playerStatusEvent.getAudioInfo().getListenUrl())) {
                        playButton.setImageResource(R.drawable.icon_stop_big);
                    } else {
                        // 刷新播放页
                        refreshPlayerState();
                    }
                } else {
                    // 停止或者暂停
                    setLoading(false);
                    playButton.setImageResource(R.drawable.icon_play_big);
                    new PlayerNotification(this).refreshNotification();
                }
                break;
            case PlayerEventMessageData.EVENT_MOBILE_NETWORK:
                // 移动网络流量提示
                showMobileNetworkToast();
                break;
            case 80005:
                // The current user id, or an empty string when none is stored, prefixes every
                // feedback flag key.
                String feedbackUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                FeedbackData feedbackData = FeedbackInfoManager.getInstance().getFeedbackData();
                if (feedbackData != null && feedbackData.isShow()) {
                    // 正反馈展示时长
                    int positiveFeedbackDuration = feedbackData.getPositiveFeedbackDuration();
                    // The key is the user id joined with the duration, for example "u1" and 30
                    // give "u130". Once it is true, the return leaves the whole method, so each
                    // duration is shown only once per user.
                    if (SharedPreferencesManager.getBoolean("shared_preferences_set", feedbackUserId + positiveFeedbackDuration,
                            false)) {
                        // 当前时长反馈已展示，不再展示
                        return;
                    }
                    // Unlike the resume path, this path records the per-duration flag right after
                    // showing the banner.
                    showFeedback();
                    String html = buildFeedbackHtml(feedbackData.getPositiveFeedbackPrefix(), feedbackData.getPositiveFeedbackText());
                    durationFeedbackText.setText(Html.fromHtml(html));
                    expandTouchArea(durationFeedbackClose);
                    SharedPreferencesManager.putBoolean("shared_preferences_set",
                            feedbackUserId + positiveFeedbackDuration, true);
                }
                break;
            case 80006:
                hideFeedback();
                // Writes the user id plus "_manual_lock"; showFeedbackIfNeeded reads this on every
                // resume and skips the banner once it is set.
                SharedPreferencesManager.putBoolean("shared_preferences_set", SharedPreferencesManager
                        .getString("shared_preferences_set", "login_user_id", "") + "_manual_lock", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(int preparedTime) {
        // 准备完毕，可以开始播放了
        setLoading(false);
    }

    @Override
    public void onProgress(long currentTime, long totalTime) {
        // A totalTime of zero or less resets the bar to 0 of 100 so it looks empty; otherwise, for
        // example, 30000 of 125000 fills about a quarter. Both values are cast to int.
        if (totalTime > 0) {
            progressBar.setMax((int) totalTime);
            progressBar.setProgress((int) currentTime);
        } else {
            progressBar.setProgress(0);
            progressBar.setMax(100);
        }
        // The labels are formatted from the raw values even when the duration is not yet known.
        timeView.setText(TimeUtils.formatDuring(currentTime));
        durationView.setText(TimeUtils.formatDuring(totalTime));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the mobile-network toast and the feedback
        // check repeat each time.
        showMobileNetworkToast();
        showFeedbackIfNeeded();
    }

    @Override
    public void showError(@Nullable String errorMsg) {
        // An empty adapter clears lyrics from the previous track before the error state is shown.
        lyricsAdapter = new LyricsAdapter(new ArrayList<>());
        lyricsRecycler.setAdapter(lyricsAdapter);
        errorView.show(3, "教材内容加载失败");
        // Retry checks the network first, then asks again for the audio currently in audioInfo.
        errorView.setRetryBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    showNetWorkErrorDialog();
                    return;
                }
                presenter.getPlayerData(audioInfo.getId(), audioInfo.getSourceType());
            }
        });
    }

    @Override
    public void showLoading() {
        // Clears the old lyrics and puts the error view into state 1 while the request runs.
        lyricsAdapter = new LyricsAdapter(new ArrayList<>());
        lyricsRecycler.setAdapter(lyricsAdapter);
        errorView.show(1);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPlayerData(@NotNull PlayerData playerData) {
    }

    @Override
    public void showLyricsList(@NotNull List<String> lyricsList) {
        // A new adapter per result replaces the old list. Tapping any line goes back to the cover,
        // and hiding the error view reveals the list.
        lyricsAdapter = new LyricsAdapter(lyricsList);
        lyricsRecycler.setAdapter(lyricsAdapter);
        lyricsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showCoverOrText(true);
            }
        });
        errorView.hide();
    }

    @Override
    public void loadPlayDataError(@Nullable String errorMsg) {
    }

    /**
     * 页面上报标题
     *
     * @return String
     */
    @Override
    public String fillReportTitle() {
        return "播放页";
    }

    /**
     * 注册监听事件
     */
    private void registerEventListeners() {
        // These six ids must stay the same as the ones in unregisterEventListeners, or the
        // listener would stay registered after destroy.
        EventCenterManager.addEventListener(PlayerEventMessageData.EVENT_STATUS_CHANGED, this);
        EventCenterManager.addEventListener(PlayerEventMessageData.EVENT_NETWORK_AVAILABLE, this);
        EventCenterManager.addEventListener(PlayerEventMessageData.EVENT_NETWORK_LOST, this);
        EventCenterManager.addEventListener(PlayerEventMessageData.EVENT_MOBILE_NETWORK, this);
        EventCenterManager.addEventListener(80005, this);
        EventCenterManager.addEventListener(80006, this);
    }

    /**
     * 解除事件监听
     */
    private void unregisterEventListeners() {
        EventCenterManager.deleteEventListener(PlayerEventMessageData.EVENT_STATUS_CHANGED, this);
        EventCenterManager.deleteEventListener(PlayerEventMessageData.EVENT_NETWORK_AVAILABLE, this);
        EventCenterManager.deleteEventListener(PlayerEventMessageData.EVENT_NETWORK_LOST, this);
        EventCenterManager.deleteEventListener(PlayerEventMessageData.EVENT_MOBILE_NETWORK, this);
        EventCenterManager.deleteEventListener(80005, this);
        EventCenterManager.deleteEventListener(80006, this);
    }

    /**
     * 播放当前音频
     */
    private void playCurrentAudio() {
        // Falls back to the manager's audio when the field is empty and does nothing if both are
        // null.
        if (audioInfo == null) {
            audioInfo = MediaPlayerManager.getInstance().getAudioInfo();
        }
        if (audioInfo == null) {
            return;
        }
        // The spinner starts before startPlay, and onPrepared clears it. refreshPlayerState then
        // loads the title, cover and lyrics for the URL being played.
        setLoading(true);
        MediaPlayerManager.getInstance().startPlay(audioInfo.getListenUrl());
        refreshPlayerState();
    }

    /**
     * 展示网络错误弹框
     */
    private void showNetWorkErrorDialog() {
        // The dialog is built once and reused, and it is shown only if not already visible. The
        // exposure event is still reported on every call.
        if (netErrorDialog == null) {
            netErrorDialog = MiddleDialog.getSingleAlertDialog(this,
                    getString(R.string.player_net_work_error),
                    getString(R.string.player_no_connection_hint), null, null, true);
            netErrorDialog.setPositiveText("好的");
            netErrorDialog.setGravityBySelf(true);
        }
        if (!netErrorDialog.isShowing()) {
            netErrorDialog.show();
        }
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_Expo(getString(R.string.player_sensors_net_error));
    }

    /**
     * 展示移动网络提示
     */
    private void showMobileNetworkToast() {
        // When not on mobile data the toast is built with empty text, and it is shown in both
        // cases.
        boolean showToast = NetworkUtils.isUsingMobileNetwork(this);
        YQZYToast.getCustomToast(showToast ? "当前为移动网络" : "", true).show();
    }

    /**
     * 切歌
     *
     * @param isLast 是否上一首
     */
    private void skipTrack(boolean isLast) {
        // Both directions refresh after the manager moves, so the page reads the new current audio
        // from it.
        if (isLast) {
            MediaPlayerManager.getInstance().playLast();
            refreshPlayerState();
        } else {
            MediaPlayerManager.getInstance().playNext();
            refreshPlayerState();
        }
    }

    /**
     * 展示反馈
     */
    private void showFeedback() {
        // Plays the entry frames, sums their durations (10 frames of 50 ms give 500 ms) and then
        // switches to the remain animation, while the banner scales and slides in over 500 ms.
        durationFeedbackLayout.setVisibility(View.VISIBLE);
        tobyLayout.setVisibility(View.VISIBLE);
        tobyImage.setImageResource(R.drawable.student_player_tobit_in);
        tobyAnimation = (AnimationDrawable) tobyImage.getDrawable();
        tobyAnimation.start();
        int totalDuration = 0;
        for (int i = 0; i < tobyAnimation.getNumberOfFrames(); i++) {
            totalDuration += tobyAnimation.getDuration(i);
        }
        // The delayed switch runs through a Handler made on the calling thread, so the view
        // changes happen on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFeedbackRemain();
            }
        }, totalDuration);
        animateFeedback(0, 20, 0, -20, 500, true, durationFeedbackLayout);
    }

    /**
     * 收起反馈
     */
    private void hideFeedback() {
        // Both views stay visible while the exit frames play and become invisible only after the
        // summed frame time.
        durationFeedbackLayout.setVisibility(View.VISIBLE);
        tobyLayout.setVisibility(View.VISIBLE);
        tobyImage.setImageResource(R.drawable.student_player_tobit_out);
        tobyAnimation = (AnimationDrawable) tobyImage.getDrawable();
        tobyAnimation.start();
        int totalDuration = 0;
        for (int i = 0; i < tobyAnimation.getNumberOfFrames(); i++) {
            totalDuration += tobyAnimation.getDuration(i);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                durationFeedbackLayout.setVisibility(View.INVISIBLE);
                tobyLayout.setVisibility(View.INVISIBLE);
            }
        }, totalDuration);
        // The reverse of showFeedback: scales from 1 to 0 while sliding from (20, -20) back to the
        // origin.
        animateFeedback(20, 0, -20, 0, 500, false, durationFeedbackLayout);
    }

    /**
     * 保留反馈
     */
    private void showFeedbackRemain() {
        // Replaces the entry frames with the remain drawable once showFeedback's delay has passed.
        durationFeedbackLayout.setVisibility(View.VISIBLE);
        tobyLayout.setVisibility(View.VISIBLE);
        tobyImage.setImageResource(R.drawable.student_player_tobit_remain);
        tobyAnimation = (AnimationDrawable) tobyImage.getDrawable();
        tobyAnimation.start();
    }

    /**
     * 判断是否展示反馈
     */
    private void showFeedbackIfNeeded() {
        // The banner is shown only when the data asks for it and neither the quit nor the lock
        // flag is set for this user. No flag is written here, so it reappears on each resume until
        // locked.
        String feedbackUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        boolean feedbackManualLock = SharedPreferencesManager.getBoolean("shared_preferences_set", feedbackUserId + "_manual_lock", false);
        boolean feedbackManualQuit = SharedPreferencesManager.getBoolean("shared_preferences_set", feedbackUserId + "_manual_quit", false);
        FeedbackData feedbackData = FeedbackInfoManager.getInstance().getFeedbackData();
        if (feedbackData != null && feedbackData.isShow() && !feedbackManualQuit & !feedbackManualLock) {
            showFeedback();
            String html = buildFeedbackHtml(feedbackData.getPositiveFeedbackPrefix(), feedbackData.getPositiveFeedbackText());
            durationFeedbackText.setText(Html.fromHtml(html));
            expandTouchArea(durationFeedbackClose);
        }
    }

    /**
     * 更新播放界面播放状态
     */
    private void refreshPlayerState() {
        // Returns early for callbacks that arrive after the activity has started finishing, before
        // any view is touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Always re-reads the manager's audio instead of trusting the field, then requests lyrics
        // for it before updating the views.
        AudioInfo toBeRefreshedAudioInfo = MediaPlayerManager.getInstance().getAudioInfo();
        audioInfo = toBeRefreshedAudioInfo;
        if (audioInfo == null) {
            return;
        }
        // 请求播放数据
        presenter.getPlayerData(audioInfo.getId(), audioInfo.getSourceType());
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        titleView.setText(audioInfo.getName() + "");
        loadCover(audioInfo.getCover());
        // Resets the bar to zero until the next onProgress call sets the real position.
        progressBar.setProgress(0);
        if (MediaPlayerManager.getInstance().playStatus == 0) {
            playButton.setImageResource(R.drawable.icon_stop_big);
        } else {
            playButton.setImageResource(R.drawable.icon_play_big);
        }
        new PlayerNotification(this).refreshNotification();
    }

    private void expandTouchArea(View view) {
        // Uses the same 20 dp margin, converted to pixels, on all four sides.
        ViewUtils.addDefaultScreenArea(view, Utils.dip2px(20.0F),
                Utils.dip2px(20.0F), Utils.dip2px(20.0F), Utils.dip2px(20.0F));
    }

    /**
     * 执行动画
     *
     * @param fromX         开始X坐标
     * @param toX           结束X坐标
     * @param fromY         开始Y坐标
     * @param toY           结束Y坐标
     * @param animationTime 动画时间
     * @param isShow        是否显示
     * @param view          视图
     */
    private void animateFeedback(float fromX, float toX, float fromY, float toY, long animationTime, boolean isShow, View view) {
        // Offsets are in pixels relative to the view: showing moves from (0, 0) to (20, -20) while
        // scaling from 0 to 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY); //平移、缩放动画
        translateAnimation.setDuration(animationTime); //动画持续时间
        Animation scaleAnimation;
        if (isShow) {
            scaleAnimation = new ScaleAnimation(0, 1, 0, 1, -1, 0.5f, -1, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(1, 0, 1, 0, -1, 0.5f, -1, 0.5f);
        }
        scaleAnimation.setDuration(animationTime);
        // With false, each child keeps its own interpolator. fillAfter keeps the last frame, so a
        // hidden banner stays at scale 0 until the next animation starts.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 展示封面或文本
     *
     * @param showCover 是否展示封面
     */
    private void showCoverOrText(boolean showCover) {
        // The cover and the text panel with its shadow never show together; one boolean sets all
        // three views.
        coverLayout.setVisibility(showCover ? View.VISIBLE : View.GONE);
        shadowView.setVisibility(showCover ? View.GONE : View.VISIBLE);
        lyricsRecycler.setVisibility(showCover ? View.GONE : View.VISIBLE);
        if (showCover) {
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_show_cover), audioInfo.getSourceTypeName());
        } else {
            // The hint is hidden when the text is first opened and is not shown again when going
            // back to the cover.
            lookText.setVisibility(View.INVISIBLE);
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_player_page), getString(R.string.player_sensors_show_text), audioInfo.getSourceTypeName());
        }
    }

    /**
     * 设置是否加载中
     *
     * @param loading 是否加载中
     */
    private void setLoading(boolean loading) {
        // isRunning checks stop a second start from restarting the spin. The seek bar is disabled
        // while loading so the user cannot seek before the audio is prepared.
        if (loading) {
            if (!loadingAnimator.isRunning()) {
                loadingAnimator.start();
            }
            loadingButton.setVisibility(View.VISIBLE);
            progressBar.setEnabled(false);
        } else {
            if (loadingAnimator.isRunning()) {
                loadingAnimator.cancel();
            }
            loadingButton.setVisibility(View.GONE);
            progressBar.setEnabled(true);
        }
    }

    /**
     * 构建反馈Html文本
     *
     * @param positiveFeedbackPrefix 展示前缀
     * @param positiveFeedbackText   反馈展示文本
     * @return String Html文本
     */
    private String buildFeedbackHtml(String positiveFeedbackPrefix, String positiveFeedbackText) {
        // The prefix is plain grey and the feedback text is bold blue, joined in one paragraph for
        // Html.fromHtml.
        return "<p><font size=\"24\" color=\"#444444\">" + positiveFeedbackPrefix + "</font><b><font size=\"24\" color=\"#0599F6\">" + positiveFeedbackText + "</font></b></p>";
    }

    /**
     * 加载课本封面
     *
     * @param url String
     */
    private void loadCover(String url) {
        // A null or empty URL shows the local book placeholder on a rounded grey background.
        // Otherwise the background is cleared and the image loads with 6-pixel rounded corners.
        if (TextUtils.isEmpty(url)) {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            coverImage.setBackground(getResources().getDrawable(R.drawable.player_shape_corners_6_ededed));
            coverImage.setImageResource(R.drawable.icon_player_book_img);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            coverImage.setBackground(null);
            ImageLoader.with(this).url(url).rectRoundCorner(6).into(coverImage);
        }
    }

}
