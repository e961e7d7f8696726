/*
 * Shows a preview of one dubbing exercise and lets the student move on to record it. The exercise
 * arrives in the launching intent and is handed to a presenter, which loads details, checks
 * storage and prepares a local video. The presenter reports back through the view-contract
 * callbacks: text fields, the knowledge grid, the hint overlay, the submit button state and the
 * storage dialog. Playback uses a shared ExoPlayer held by JCMediaManager, so each pause clears
 * playWhenReady on that player. An event-center listener and a broadcast receiver are registered
 * in initDataForFont and removed in onDestroy.
 */
package com.sybelio.middle.student.dubbing.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sybelio.exoplayer.JCErrorAction;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserAction;
import com.sybelio.exoplayer.JCUtils;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.JCVideoPlayerManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.adapter.DubbingKnowledgeAdapter;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.core.activity.MyBaseFragmentActivity;
import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;
import com.sybelio.middle.student.dubbing.core.view.CustomErrorView;
import com.sybelio.middle.student.dubbing.core.view.MiddleDialog;
import com.sybelio.middle.student.dubbing.interfaces.imp.MediaControllerListenerImpl;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingPreviewContract;
import com.sybelio.middle.student.dubbing.mvp.presenter.DubbingPreviewPresenter;
import com.sybelio.middle.student.dubbing.utils.LogUtils;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.middle.student.dubbing.view.DubVideoPlayView;
import com.sybelio.middle.student.dubbing.view.expandTextView.ExpandableTextView;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 配音预览页
 *
 */
public class DubbingPreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener, DubbingPreviewContract.View, JCUserAction, JCErrorAction {

    /**
     * Passed when opening the answer screen; onActivityResult matches it before deciding whether
     * to close this page.
     */
    private static final int REQUEST_CODE_OPEN_ANSWER = 1001;

    private DubVideoPlayView mVideoView;
    private CustomErrorView errorView;
    private TextView tvTitle;
    private TextView tvDifficult;
    private TextView tvSpeed;
    private TextView tvType;
    private TextView tvSubject;
    private TextView tvSubmit;
    private ExpandableTextView eptvDes;

    private RecyclerView rvKnowledge;

    private DubbingPreviewContract.Presenter mPresenter;

    private HeadsetPlugReceiver noisyAudioReceiver;
    /**
     * Set in onPause and cleared in onResume; while it is true, showVideoView prepares the video
     * but does not start it.
     */
    private boolean isBackstage;//是否在后台
    /**
     * Set just before the answer screen opens; event 108 resets the player UI only while this is
     * set, then clears it, so the reset runs at most once per submit.
     */
    private boolean goTry;
    /**
     * True only when the intent carried a non-empty act_id; only then does a successful answer
     * result close this page with RESULT_OK.
     */
    private boolean isActive;

    private DubbingInfo dubbingInfo;
    /**
     * Local video path received through showVideoView; while it is empty, initVideoResumeStatus
     * does nothing.
     */
    private String mDubbingLocalUrl = "";

    private String actId;
    /**
     * Read from section_num with -1 when absent, and passed unchanged to the answer screen.
     */
    private int section;
    /**
     * Kept so showSDFullDialog can tell whether a storage dialog is already on screen.
     */
    private Dialog mDialog;
    /**
     * Reset in onResume, so a tap within one second of returning to the page is also ignored.
     */
    private long lastClickTime; //上次点击时间


    /**
     * 结束事件监听
     */
    private void destroyEvent() {
        // Undoes both registrations made in registerEvent; the receiver is unregistered only if it
        // was created.
        EventCenterManager.deleteEventListener(87001, this);
        if (noisyAudioReceiver != null) {
            unregisterReceiver(noisyAudioReceiver);
        }
    }

    /**
     * Pauses the shared player without releasing it and leaves full screen, so the page comes back
     * in normal layout. Returns early while finishing or after onDestroy has cleared the view; the
     * UI update runs only when a player instance exists.
     */
    private void initVideoOnPauseVideo() {
        if (isFinishing()) {
            return;
        }

        if (null == mVideoView) {
            return;
        }

        SimpleExoPlayer mediaPlayer = JCMediaManager.getInstance().simpleExoPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.getPlayWhenReady()) {
                mediaPlayer.setPlayWhenReady(false);
            }
            if (!mVideoView.isNormalScreen()) {
                mVideoView.quitFullScreen();
            }
            mVideoView.setUiWitStateAndScreen(5);
        }
    }

    /**
     * Runs when event 87001 arrives; re-prepares the view from the stored local path and restarts
     * it with the bottom controls shown.
     */
    private void initVideoResumeStatus() {
        LogUtils.i("dubvideoplayerview", "initVideoResumeStatus");
        if (Utils.isStringEmpty(mDubbingLocalUrl)) {
            return;
        }
        mVideoView.setUp(mDubbingLocalUrl, 0, "");
        mVideoView.setShowBottomOperator(true);
        mVideoView.start();
    }

    private void initVideoView() {
        // Full-screen and normal-screen switches are reported to analytics with the activity id.
        mVideoView.setVideoListener(new MediaControllerListenerImpl() {
            @Override
            public void onFullScreen() {
                super.onFullScreen();
                SensorUtil.onlineEn_Dubbing_ClickFunction("预览全屏播放", actId);

            }

            @Override
            public void onNormalScreen() {
                super.onNormalScreen();
                SensorUtil.onlineEn_Dubbing_ClickFunction("预览播放", actId);

            }

            @Override
            public void onClickHintOperator(String operatorTxt) {
                // The branch compares the displayed button text with the localized reload string,
                // so the hint must carry exactly that string to trigger a storage recheck; any
                // other text starts the download.
                if (TextUtils.equals(operatorTxt, getResources().getString(R.string.dubbing_reload))) {  //点击重新检测
                    mPresenter.checkSDCardStatus(dubbingInfo.video.videoUrl);
                } else {//点击去下载
                    mPresenter.initDownVideo(dubbingInfo.video.videoUrl);
                }
            }
        });
        // Fixes a 16:9 height from the screen width; for example, 1080 pixels wide gives 1080 * 9
        // / 16 = 607 after integer division.
        mVideoView.getLayoutParams().height = ScreenUtil.getScreenW(this) * 9 / 16;
    }

    /**
     * Must be paired with destroyEvent; one receiver handles both the headset-plug and the
     * becoming-noisy broadcasts.
     */
    private void registerEvent() {
        EventCenterManager.addEventListener(87001, this);
        noisyAudioReceiver = new HeadsetPlugReceiver(this);
        //监听拔出耳机
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(noisyAudioReceiver, intentFilter);
    }

    /**
     * showVideoView calls this with true once a video is ready and with false otherwise, so the
     * button is only clickable after preparation succeeds.
     */
    public void changeSubmitUI(boolean canSubmit) {
        if (canSubmit) {
            tvSubmit.setClickable(true);
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.dubbing_shape_submit_bg));
            tvSubmit.setTextColor(getResources().getColor(R.color.base_white));
        } else {
            tvSubmit.setClickable(false);
            tvSubmit.setTextColor(getResources().getColor(R.color.color_AAAAAA));
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.dubbing_shape_submit_bg_disable));
        }
    }

    @Override
    public String fillReportTitle() {
        return DubbingPreviewActivity.class.getSimpleName();
    }

    @Override
    public void finish() {
        // Clearing saved progress for the local path makes the next preview start from zero; the
        // user-action callback is detached before the activity goes.
        JCVideoPlayer.clearSavedProgress(getApplicationContext(), mDubbingLocalUrl);
        JCVideoPlayer.releaseAllVideos();
        if (null != mVideoView) {
            mVideoView.setJcUserAction(null);
        }
        super.finish();
    }

    @Override
    public void hideVideoInfo() {
        mVideoView.hideHint();
    }

    @Override
    protected void initDataForFont(Intent intent) {
        // initView and loadData both read the info and presenter set here.
        dubbingInfo = (DubbingInfo) intent.getSerializableExtra("data");
        actId = intent.getStringExtra("act_id");
        section = intent.getIntExtra("section_num", -1);
        isActive = !TextUtils.isEmpty(actId);
        mPresenter = new DubbingPreviewPresenter(this);
        registerEvent();
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    protected void initView() {
        // Keeps the screen on for the whole preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dubbing_preview);
        mVideoView = findViewById(R.id.dvpv_dubbing_preview_video);
        errorView = findViewById(R.id.cev_dubbing_preview);

        tvTitle = findViewById(R.id.tv_dubbing_preview_title);
        tvDifficult = findViewById(R.id.tv_dubbing_preview_difficult);
        tvSpeed = findViewById(R.id.tv_dubbing_preview_speed);
        tvType = findViewById(R.id.tv_dubbing_preview_type);
        tvSubject = findViewById(R.id.tv_dubbing_preview_subject);
        eptvDes = findViewById(R.id.tv_dubbing_preview_des);
        rvKnowledge = findViewById(R.id.rv_dubbing_knowledge);
        tvSubmit = findViewById(R.id.tv_dubbing_preview_submit);

        // Status 1 shows the continue label; any other status, or missing info, shows the start
        // label. onClick uses the same check for its analytics label.
        if (dubbingInfo != null && dubbingInfo.status == 1) {
            tvSubmit.setText(getString(R.string.dubbing_continue_dubbing));
        } else {
            tvSubmit.setText(getString(R.string.dubbing_start_dubbing));
        }

        initVideoView();
    }

    @Override
    protected void loadData() {
        mPresenter.loadData(dubbingInfo);
        SensorUtil.onlineEn_Dubbing_pageLoad_stu("预览页", actId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the answer screen, and only when isActive, is passed up; in every
        // other case the preview stays open.
        if (requestCode == REQUEST_CODE_OPEN_ANSWER) {
            if (resultCode == RESULT_OK) {
                if (isActive) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves full screen, and a second one finishes.
        if (mVideoView != null && !mVideoView.isNormalScreen()) {
            mVideoView.quitFullScreen();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dubbing_preview_submit) {
            if (dubbingInfo == null) {
                return;
            }
            // Debounce: if the last accepted tap was at 4400 ms, a tap at 5000 ms gives 600 ≤ 1000
            // and is ignored, while a tap at 5600 ms gives 1200, passes and becomes the new
            // lastClickTime.
            long now = System.currentTimeMillis();
            if (now - lastClickTime <= 1000) {
                return;
            }
            lastClickTime = now;
            if (dubbingInfo.status == 1) {
                SensorUtil.onlineEn_Dubbing_dubbingProcess("继续配音", dubbingInfo.isFeeSelfStudy ? "自学" : "非自学", actId);
            } else {
                SensorUtil.onlineEn_Dubbing_dubbingProcess("开始配音", dubbingInfo.isFeeSelfStudy ? "自学" : "非自学", actId);
            }
            // Playback is paused and every player released before leaving; any exception is
            // swallowed, so navigation still happens.
            try {
                SimpleExoPlayer musicPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                if (musicPlayer != null && musicPlayer.getPlayWhenReady()) {
                    musicPlayer.setPlayWhenReady(false);
                }

                JCVideoPlayer.releaseAllVideos();
            } catch (Exception e) {
            }

            goTry = true;
            // Opened for a result so that onActivityResult can close this page after a successful
            // answer.
            new OpenAssist().openDubbingAnswerActivity(this, dubbingInfo, actId, section, REQUEST_CODE_OPEN_ANSWER);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the view reference makes later receiver callbacks and onHandleEvent return
        // early instead of touching a destroyed view.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mVideoView != null) {
            mVideoView.cancelProgressTimer();
            mVideoView.cancelDismissControlViewTimer();
            mVideoView = null;
        }
        destroyEvent();
    }

    @Override
    public void onError(String action, String paramsString, Throwable paramsThrowable) {
        // Sends the player error, with a message taken from the throwable, to statistics; if
        // building that report throws, a short fallback event is sent instead.
        try {
            StudentStatisticsManager.onEventInfo("dubbing", "preview", action, paramsString, Utils.getMessageInfoFromThrowable(paramsThrowable));
        } catch (Exception e) {
            StudentStatisticsManager.onEventInfo("dubbing", "preview", "onError exception");
        }
    }

    @Override
    public void onEvent(int identity, final String message, final int code, Object... pas) {
        switch (identity) {
            case 103:
                // finish is posted through runOnUiThread, so it runs on the main thread whatever
                // thread delivered the event.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                });
                break;
            case 108:
                // Only after a submit: pauses the player and resets the progress bar and time text
                // to zero. Exceptions are swallowed, and goTry is cleared either way.
                if (goTry) {
                    try {
                        SimpleExoPlayer musicPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                        if (musicPlayer != null && musicPlayer.getPlayWhenReady()) {
                            musicPlayer.setPlayWhenReady(false);
                        }
                        if (mVideoView != null) {
                            mVideoView.progressBar.setProgress(0);
                            mVideoView.currentTimeTextView.setText(JCUtils.stringForTime(0));
                            mVideoView.setUiWitStateAndScreen(5);
                        }
                    } catch (Exception e) {
                    }
                    goTry = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        LogUtils.i("init", "------sss-" + isFinishing());
        // Ignored while finishing, after onDestroy, or for a null event.
        if (isFinishing()) {
            return;
        }
        if (null == mVideoView) {
            return;
        }
        if (null == event) {
            return;
        }
        switch (event.mEvent) {
            case 87001:
                // finish detaches the user-action callback, so it is attached again before
                // playback restarts.
                mVideoView.setJcUserAction(this);
                initVideoResumeStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBackstage = true;
        // Pausing, then cancelling both timers, stops progress updates and control auto-hide while
        // the page is in the background.
        initVideoOnPauseVideo();
        if (null != mVideoView) {
            mVideoView.cancelProgressTimer();
            mVideoView.cancelDismissControlViewTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBackstage = false;
        lastClickTime = System.currentTimeMillis();
        if (mVideoView != null) {
            // The error callback is attached again on each resume so player errors keep reaching
            // onError.
            mVideoView.setJcErrorAction(this);
        }
    }

    @Override
    protected void setListener() {
        tvSubmit.setOnClickListener(this);
        mVideoView.setJcUserAction(this);
        mVideoView.setJcErrorAction(this);
    }

    /**
     * The presenter is created directly in initDataForFont, so this contract setter stores
     * nothing.
     */
    @Override
    public void setPresenter(DubbingPreviewContract.Presenter presenter) {
    }

    @Override
    public void setVideoViewInfo(String title, int type, String operator) {
        mVideoView.showHint(title, type, operator);
    }

    @Override
    public void showKnowledge(final List<DubbingKnowledge> knowledge) {
        DubbingKnowledgeAdapter dubbingKnowledgeAdapter = new DubbingKnowledgeAdapter(this, knowledge);
        // Two columns; each item's spanSize sets whether it takes one column or a full row of two.
        // Nested scrolling is off, so the grid moves with the page instead of scrolling by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvKnowledge.setLayoutManager(gridLayoutManager);
        rvKnowledge.setHasFixedSize(true);
        rvKnowledge.setNestedScrollingEnabled(false);
        dubbingKnowledgeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return knowledge.get(position).spanSize;
            }
        });
        rvKnowledge.setAdapter(dubbingKnowledgeAdapter);
    }

    @Override
    public void showSDFullDialog() {
        // Returns while a dialog is already showing, so repeated storage failures do not stack
        // dialogs; both buttons only dismiss it, and each shown dialog is logged.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = MiddleDialog.getSingleAlertDialog(this, getString(R.string.dubbing_check_sd_full), "",
                () -> mDialog.dismiss(), () -> mDialog.dismiss(), false);
        mDialog.show();
        SensorUtil.onlineEn_Dubbing_Technology("预览存储空间不足");
    }

    @Override
    public void showToast(String content) {
        YQZYToast.getCustomToast(content).show();
    }

    @Override
    public void showToast(int resId) {
        YQZYToast.getCustomToast(resId).show();
    }

    @Override
    public void showVideoView(String url, boolean showVideo) {
        // A non-empty URL replaces the stored path and re-prepares the view; an empty one keeps
        // the earlier setup but still starts it. The start is skipped while in the background, yet
        // submit is enabled either way.
        if (showVideo) {
            if (!Utils.isStringEmpty(url)) {
                mDubbingLocalUrl = url;
                mVideoView.setUp(mDubbingLocalUrl, 0, "");
            }
            if (!isBackstage) {
                mVideoView.start();
            }
            changeSubmitUI(true);
        } else {
            changeSubmitUI(false);
        }
    }

    @Override
    public void showView(DubbingInfo data) {
        tvTitle.setText(data.videoName);
        tvDifficult.setText(data.gradeName);
        tvSpeed.setText(data.videoSpeakTempoTypeName);
        tvType.setText(data.categoryParentName);
        tvSubject.setText(data.themeNames);
        eptvDes.setContent(data.videoSummary);
        mVideoView.setCover(data.cover_url_16_9);
        mVideoView.setTitle(data.videoName);
    }

    /**
     * Holds the activity weakly so the registered receiver does not keep a destroyed activity
     * reachable.
     */
    private static class HeadsetPlugReceiver extends BroadcastReceiver {
        private final WeakReference<DubbingPreviewActivity> mActivity;

        public HeadsetPlugReceiver(DubbingPreviewActivity dubbingActivity) {
            mActivity = new WeakReference<>(dubbingActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing once the activity has been collected or its video view has been cleared
            // in onDestroy.
            if (intent != null && mActivity.get() != null) {
                if (mActivity.get().mVideoView == null) {
                    return;
                }
                // 监听拔出耳机事件（有线监听）
                if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    // For this standard broadcast, state 0 means the wired headset was unplugged;
                    // plugging in falls to the default branch and leaves playback running.
                    int state = intent.getIntExtra("state", -1);
                    switch (state) {
                        case 0: // 拔出耳机
                            // 拔出耳机后暂停播放
                            SimpleExoPlayer musicPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                            if (mActivity.get() == null) {
                                return;
                            }
                            if (musicPlayer != null && musicPlayer.getPlayWhenReady()) {
                                DubVideoPlayView dubVideoPlayView = mActivity.get().mVideoView;

                                musicPlayer.setPlayWhenReady(false);
                                dubVideoPlayView.setUiWitStateAndScreen(5);
                                // The second-floor player, if any, gets the same UI state, so both
                                // views match the paused shared player.
                                JCVideoPlayer dubVideoPlayView2 = JCVideoPlayerManager.getSecondFloor();
                                if (dubVideoPlayView2 != null) {
                                    dubVideoPlayView2.setUiWitStateAndScreen(5);
                                }
                            }
                            break;
                        default:

                            break;
                    }
                } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    // 音频输出即将切换到外放时暂停播放
                    SimpleExoPlayer musicPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                    if (mActivity.get() == null) {
                        return;
                    }
                    // Same pause as the unplug case, for any output change that the system reports
                    // as becoming noisy.
                    if (musicPlayer != null && musicPlayer.getPlayWhenReady()) {
                        DubVideoPlayView dubVideoPlayView = mActivity.get().mVideoView;

                        musicPlayer.setPlayWhenReady(false);
                        dubVideoPlayView.setUiWitStateAndScreen(5);
                        JCVideoPlayer dubVideoPlayView2 = JCVideoPlayerManager.getSecondFloor();
                        if (dubVideoPlayView2 != null) {
                            dubVideoPlayView2.setUiWitStateAndScreen(5);
                        }
                    }
                }
            }
        }
    }
}
