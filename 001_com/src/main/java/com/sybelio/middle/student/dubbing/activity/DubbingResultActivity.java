/*
 * Shows the result of a dubbing exercise: it plays the merged dubbed video, shows a score image or
 * star rating, shows a knowledge grid, and shows action buttons. Which buttons appear depends on
 * whether the work is being committed, whether an act id was passed, and whether it is self-study.
 * initDataForFont reads the intent extras and creates the presenter, which loadData then calls.
 * The presenter drives the page back through the contract methods (showPath, showView,
 * showFraction, showKnowledge, refreshActiveUI and the dialog methods). Buttons and dialogs send
 * the user's choices back to it through commitData, redo, uploadAudio and commitVideoHomework.
 * Playback goes through the player held by the JCMediaManager singleton, and every pause path here
 * stops it with setPlayWhenReady(false).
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.exoplayer.JCErrorAction;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserAction;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.exoplayer.JCVideoPlayerManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.share.YQShareManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.adapter.DubbingKnowledgeAdapter;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.bean.DubbingSubmitForActive;
import com.sybelio.middle.student.dubbing.core.activity.MyBaseFragmentActivity;
import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;
import com.sybelio.middle.student.dubbing.core.view.MiddleDialog;
import com.sybelio.middle.student.dubbing.core.view.MiddleNormalDialog;
import com.sybelio.middle.student.dubbing.core.view.MiddleSingleAlertDialog;
import com.sybelio.middle.student.dubbing.interfaces.imp.MediaControllerListenerImpl;
import com.sybelio.middle.student.dubbing.manager.DubbingFileUtil;
import com.sybelio.middle.student.dubbing.manager.DubbingInfoManager;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingResultContract;
import com.sybelio.middle.student.dubbing.mvp.presenter.DubbingResultPresenter;
import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;
import com.sybelio.middle.student.dubbing.utils.LogUtils;
import com.sybelio.middle.student.dubbing.utils.ScoreImgHelper;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.middle.student.dubbing.view.DubVideoPlayView;
import com.sybelio.middle.student.dubbing.view.RatingBar;
import com.sybelio.middle.student.dubbing.view.dialog.DubbingScoringRuleDialog;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Serves as the contract view for DubbingResultPresenter and as the listener for its own buttons
 * and for the player's user and error events; shareResult and setPresenter have empty bodies.
 */
public class DubbingResultActivity extends MyBaseFragmentActivity implements View.OnClickListener, JCUserAction, DubbingResultContract.View, YQShareManager.OnShareSuccessLinsenter, JCErrorAction {
    private DubVideoPlayView mVideoView;
    private TextView tvScoringRules;
    private TextView tvResultTitle;
    private RatingBar rbScore;
    private TextView tvScore;
    private TextView tvReassign;
    private TextView tvSubmit;
    private View llOperator;
    private View llOperatorShare;
    private TextView tvOperatorReassign;
    private View llOperatorActive;
    private TextView tvBack;
    private View vSplit;
    private TextView tvNext;

    private Dialog mLoadingDialog;
    /**
     * Reused for both the quit confirmation and the upload or submit error dialog, so the showing
     * check in showDelConfirmDialog sees either one.
     */
    private MiddleNormalDialog mDialog;
    private MiddleSingleAlertDialog mSDDialog;
    private MiddleSingleAlertDialog mSubmitDialog;
    private HeadsetPlugReceiver noisyAudioReceiver;
    /**
     * True from onPause until the next onResume; showPath reads it so a path that arrives while
     * hidden is set up but not started.
     */
    private boolean isBackstage;

    private DubbingResultContract.Presenter mPresenter;
    private DubbingInfo dubbingInfo;
    private String saveParam;
    /**
     * True when the passed DubbingInfo has a status other than 2, and false when no info was
     * passed; it selects between the commit and view layouts and the back-press behaviour.
     */
    private boolean isCommit;
    /**
     * Comes from the intent with a default of 0; it is used for the hundred-point score image and
     * the stars only while committing.
     */
    private double averageScore;
    /**
     * Empty until showPath receives a non-empty path; saveProgress receives this value.
     */
    private String mDubbingLocalUrl = "";
    private boolean mergeStatus;
    private boolean isExpiry;
    private String actId;
    private int section;
    /**
     * True whenever a non-empty act_id extra was passed; it switches the page to the star-rating
     * layout.
     */
    private boolean isActive;
    private String nextActId;
    private int nextSection;
    /**
     * Set only by refreshActiveUI; once true, back in the active flow returns to the map without
     * asking.
     */
    private boolean isCommitFinish;
    private boolean isStudentApp;
    private RecyclerView rvKnowledge;
    private ImageView ivFraction;

    /**
     * Registers click and player callbacks; mVideoView and the buttons must already be bound by
     * initView, or these calls throw.
     */
    @Override
    protected void setListener() {
        tvSubmit.setOnClickListener(this);
        tvReassign.setOnClickListener(this);
        tvOperatorReassign.setOnClickListener(this);
        tvScoringRules.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        mVideoView.setJcUserAction(this);
        mVideoView.setJcErrorAction(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // In the student app the submit button pauses playback and hands the work to the
        // presenter. Elsewhere it deletes the merged-audio folder and the cached homework for this
        // dubbing id, then finishes with RESULT_OK.
        if (v.getId() == R.id.tv_dubbing_result_submit) {
            if (isStudentApp) {
                SimpleExoPlayer sPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                if (sPlayer != null && sPlayer.getPlayWhenReady()) {
                    sPlayer.setPlayWhenReady(false);
                }
                // Uses UI state 5, the same value every other pause path in this class sets after
                // stopping the shared player.
                mVideoView.setUiWitStateAndScreen(5);
                // mergeStatus and saveParam are passed through unchanged from the intent extras.
                mPresenter.commitData(dubbingInfo, mergeStatus, saveParam);
                // 神策统计
                SensorUtil.onlineEn_Dubbing_dubbingProcess("提交", dubbingInfo.isFeeSelfStudy ? "自学" : "非自学", actId);
            } else {
                SimpleExoPlayer sPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                if (sPlayer != null && sPlayer.getPlayWhenReady()) {
                    sPlayer.setPlayWhenReady(false);
                }
                // Players are released before the merged-audio files under them are deleted.
                JCVideoPlayer.releaseAllVideos();
                if (dubbingInfo != null) {
                    String mergeAudioFolderPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio", dubbingInfo.id);
                    File file = new File(mergeAudioFolderPath);
                    CommonFileUtil.deleteDirectory(file);
                    DubbingInfoManager.getInstance().clearHomeworkByDubbingId(dubbingInfo.id);
                }
                // setResult and finish run on the UI thread after a 100 ms delay, not inline in
                // the click.
                TaskHelperEx.runUIRunableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 100L);
            }
        } else if (v.getId() == R.id.tv_dubbing_result_reassign) {
            SensorUtil.onlineEn_Dubbing_ClickFunction("重配", actId);
            // Leaves without calling setResult, so the caller gets the default cancelled result
            // rather than RESULT_OK.
            exit();
        } else if (v.getId() == R.id.tv_dubbing_result_operator_reassign) {
            // Only the confirm button calls the presenter's redo; the cancel action is an empty
            // lambda.
            MiddleDialog.getMiddleAlertDialog(this, getString(R.string.dubbing_result_redo_title),
                    getString(R.string.dubbing_result_redo_hint),
                    () -> mPresenter.redo(),
                    () -> {
                    },
                    false,
                    getString(R.string.dubbing_result_redo), getString(R.string.cancel))
                    .show();
        } else if (v.getId() == R.id.tv_dubbing_result_scoring_rules) {
            SensorUtil.onlineEn_Dubbing_ClickFunction("打分规则", actId);
            new DubbingScoringRuleDialog(this)
                    .setTitle(getString(R.string.dubbing_result_scoring_rule))
                    .setContent(getString(R.string.dubbing_result_scoring_rule_description))
                    .show();
        } else if (v.getId() == R.id.tv_dubbing_result_active_back) {
            goToActiveMap();
            SensorUtil.activity_Dub_answerresul_buttonClick("返回地图");
        } else if (v.getId() == R.id.tv_dubbing_result_active_next) {
            // Uses the next level stored by refreshActiveUI; that method hides this button when no
            // next act id exists.
            new OpenAssist().openDubbingListActivity(this, null, nextActId, nextSection);
            SensorUtil.activity_Dub_answerresul_buttonClick("下一关");
        }
        // Runs for every click, including ids that match no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets RESULT_OK before exit so the caller can tell a return to the map from a plain exit.
     */
    private void goToActiveMap() {
        this.setResult(RESULT_OK);
        this.exit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isBackstage = false;
        if (mVideoView != null) {
            // The error callback is attached again each time the page returns to the foreground.
            mVideoView.setJcErrorAction(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and its progress saved first; the two timers are then cancelled so
        // they do not fire while the page is hidden.
        initVideoOnPauseVideo();
        isBackstage = true;
        if (mVideoView != null) {
            mVideoView.cancelProgressTimer();
            mVideoView.cancelDismissControlViewTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            // mPresenter is nulled after onDestroy, and the dialog callbacks and
            // onClickHintOperator check for null, so a tap that arrives late does nothing.
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (mVideoView != null) {
            mVideoView.cancelProgressTimer();
            mVideoView.cancelDismissControlViewTimer();
            // Nulling mVideoView makes the headset receiver ignore any broadcast that is still
            // pending.
            mVideoView.cleanAllInfo();
            mVideoView = null;
        }
        destroyEvent();
    }


    @Override
    public void onBackPressed() {
        // Back first leaves full screen. In the student app while committing, it returns to the
        // map only after refreshActiveUI has reported an active result; otherwise it asks for
        // confirmation. In every other case it exits directly.
        if (mVideoView != null && !mVideoView.isNormalScreen()) {
            mVideoView.quitFullScreen();
        } else if (isCommit && isStudentApp) {
            if (isActive && isCommitFinish) {
                goToActiveMap();
            } else {
                showDelConfirmDialog();
            }
        } else {
            exit();
        }
    }

    /**
     * Returns early while mDialog is showing, so repeated back presses never stack dialogs. The
     * first button (submit text) only closes the dialog and keeps the user on the page, while the
     * second (back text) also exits.
     */
    private void showDelConfirmDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = MiddleDialog.getMiddleAlertDialog(this,
                getString(R.string.dubbing_answer_quit_hint_title),
                "",
                () -> mDialog.dismiss(),
                () -> {
                    mDialog.dismiss();
                    exit();
                },
                false,
                getString(R.string.dubbing_answer_do_submit),
                getString(R.string.back));
        mDialog.show();
    }

    /**
     * 页面进入后台时暂停正在播放的视频并保存进度
     */
    private void initVideoOnPauseVideo() {
        // Does nothing once the activity is finishing or the view has been cleared in onDestroy.
        if (isFinishing() || mVideoView == null) {
            return;
        }
        SimpleExoPlayer sPlayer = JCMediaManager.getInstance().simpleExoPlayer;
        // Acts only when the shared player is set to play. It leaves full screen before saving
        // progress against mDubbingLocalUrl and setting the paused UI state.
        if (sPlayer != null && sPlayer.getPlayWhenReady()) {
            sPlayer.setPlayWhenReady(false);
            if (!mVideoView.isNormalScreen()) {
                mVideoView.quitFullScreen();
            }
            mVideoView.saveProgress(mDubbingLocalUrl);
            mVideoView.setUiWitStateAndScreen(5);
        }
    }

    /**
     * Releases every player and detaches the user-action callback before finishing, so player
     * events stop reaching this finishing activity; it sets no result of its own.
     */
    private void exit() {
        JCVideoPlayer.releaseAllVideos();
        if (mVideoView != null) {
            mVideoView.setJcUserAction(null);
        }
        this.finish();
    }

    @Override
    public String fillReportTitle() {
        return DubbingResultActivity.class.getSimpleName();
    }

    @Override
    public void onEvent(int reason, String title, int warningCount, Object... extraMsgs) {
        // Only reason 103 is handled. It is posted to the UI thread as a back press, so it follows
        // the same branching as onBackPressed.
        if (reason == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * One receiver listens for both the audio-becoming-noisy and headset-plug broadcasts. It is
     * registered from initDataForFont and unregistered in destroyEvent during onDestroy.
     */
    private void registerEvent() {
        noisyAudioReceiver = new HeadsetPlugReceiver(this);
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(noisyAudioReceiver, intentFilter);
    }

    private void destroyEvent() {
        if (noisyAudioReceiver != null) {
            unregisterReceiver(noisyAudioReceiver);
        }
    }

    @Override
    public void showPath(String path) {
        LogUtils.i("xxxxxx", "result showPath");
        // An empty path leaves the previous setup in place, but playback is still started unless
        // the page is in the background.
        if (!Utils.isStringEmpty(path)) {
            mDubbingLocalUrl = path;
            mVideoView.setUp(path, 0, "");
        }
        if (isBackstage){
            return;
        }
        mVideoView.start();
    }

    @Override
    public void showCommitLoadingDialog() {
        // Any loading dialog that is still showing is dismissed and replaced, so at most one is
        // visible. It is not cancelable, so back cannot close it while the commit runs.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        mLoadingDialog = MiddleDialog.getLottieTextDialog(this, getString(R.string.dubbing_commit), "lottie_dubbing_merge_loading.json", "images");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void dismissCommitLoadingDialog() {
        // The dialog is dismissed but its reference is kept; the next showCommitLoadingDialog
        // replaces it.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

    }

    @Override
    public void setVideoViewInfo(String content, int textColor, String btnText) {
        // The hint's button text comes back through onClickHintOperator, which compares it to
        // decide between reload and download.
        mVideoView.showHint(content, textColor, btnText);
    }

    @Override
    public void hideVideoInfo() {
        mVideoView.hideHint();
    }

    @Override
    public void showSDFullDialog() {
        // Both buttons only close the dialog; it starts no retry.
        if (mSDDialog != null && mSDDialog.isShowing()) {
            return;
        }
        mSDDialog = MiddleDialog.getSingleAlertDialog(this,
                getString(R.string.dubbing_check_sd_full), "",
                () -> {
                    mSDDialog.dismiss();
                },
                () -> {
                    mSDDialog.dismiss();
                }
                , false);
        mSDDialog.show();
    }

    @Override
    public void submitErrorDialogShow() {
        if (mSubmitDialog != null && mSubmitDialog.isShowing()) {
            return;
        }
        // Its retry button commits with an empty video url and false, the same call the skip case
        // makes in uploadOrSubmitErrorDialogShow.
        mSubmitDialog = MiddleDialog.getSingleAlertDialog(this,
                getString(R.string.dubbing_commit_error_try), "",
                () -> {
                    mSubmitDialog.dismiss();
                    // The presenter may have been released in onDestroy while this dialog was
                    // open.
                    if (mPresenter == null) {
                        return;
                    }
                    mPresenter.commitVideoHomework("", false, saveParam, dubbingInfo.id);
                },
                () -> {
                    mSubmitDialog.dismiss();
                },
                false);
        mSubmitDialog.setPositiveText(getString(R.string.dubbing_submit_again));
        mSubmitDialog.show();
    }

    @Override
    public void shareResult(boolean isShareSuccess, int channel) {

    }

    @Override
    public void uploadOrSubmitErrorDialogShow(String content, String type) {
        // The confirm button shows the loading dialog and then retries by type. uploadTry uploads
        // the audio again, skip commits with an empty url and false, and submitTry commits the
        // merged video url with true.
        mDialog = MiddleDialog.getMiddleAlertDialog(this, "", content, () -> {
            mDialog.dismiss();
            if (mPresenter == null) {
                return;
            }
            showCommitLoadingDialog();
            switch (type) {
                case "uploadTry":
                    mPresenter.uploadAudio(dubbingInfo, saveParam, dubbingInfo.id);
                    break;
                case "skip":
                    mPresenter.commitVideoHomework("", false, saveParam, dubbingInfo.id);
                    break;
                case "submitTry":
                    mPresenter.commitVideoHomework(dubbingInfo.video.videoMergedUrl, true, saveParam, dubbingInfo.id);
                    break;
            }
        }, () -> mDialog.dismiss(), false, getString(R.string.confirm), getString(R.string.cancel));
        if (type == "skip") {
            mDialog.setPositiveText(getResources().getString(R.string.dubbing_jump));
        } else {
            mDialog.setPositiveText(getResources().getString(R.string.dubbing_tray_again));
        }
        // Back and outside taps cannot close the dialog, so the user must choose one of its two
        // buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    protected void initDataForFont(Intent intent) {
        // Missing extras fall back to defaults: averageScore 0, mergeStatus false and section -1.
        dubbingInfo = (DubbingInfo) intent.getSerializableExtra("data");
        saveParam = intent.getStringExtra("saveParam");
        averageScore = intent.getDoubleExtra("averageScore", 0);
        mergeStatus = intent.getBooleanExtra("mergeStatus", false);
        actId = intent.getStringExtra("act_id");
        section = intent.getIntExtra("section_num", -1);
        isActive = !TextUtils.isEmpty(actId);
        if (dubbingInfo != null) {
            // isCommit and isExpiry are read only when data was passed; otherwise both stay false.
            isCommit = dubbingInfo.status != 2;
            isExpiry = dubbingInfo.is_expiry;
        }
        // The build's APPLICATION_ID is compared with one fixed id; the result selects the submit
        // behaviour, the back-press rules and the page-load event.
        isStudentApp = TextUtils.equals(APPLICATION_ID, "com.galvevio.student");
        // The presenter is created here, before loadData calls it; it receives the act id and
        // section used for the active flow.
        mPresenter = new DubbingResultPresenter(this, actId, section);
        registerEvent();
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initView() {
        // The screen stays on while the result video is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dubbing_result);
        mVideoView = findViewById(R.id.dvpv_dubbing_result_video);
        tvScoringRules = findViewById(R.id.tv_dubbing_result_scoring_rules);
        rvKnowledge = findViewById(R.id.rv_dubbing_result_knowledge);
        ivFraction = findViewById(R.id.iv_dubbing_result_fraction);
        tvResultTitle = findViewById(R.id.tv_dubbing_result_title);
        rbScore = findViewById(R.id.rb_dubbing_result_score);
        tvScore = findViewById(R.id.tv_dubbing_result_score);

        tvReassign = findViewById(R.id.tv_dubbing_result_reassign);
        tvSubmit = findViewById(R.id.tv_dubbing_result_submit);
        llOperator = findViewById(R.id.ll_dubbing_result_operator);

        llOperatorShare = findViewById(R.id.ll_dubbing_result_operator_share);
        tvOperatorReassign = findViewById(R.id.tv_dubbing_result_operator_reassign);

        llOperatorActive = findViewById(R.id.ll_dubbing_result_operator_active);
        tvBack = findViewById(R.id.tv_dubbing_result_active_back);
        vSplit = findViewById(R.id.v_dubbing_result_active_split);
        tvNext = findViewById(R.id.tv_dubbing_result_active_next);

        // Runs after mVideoView is bound, because initVideoView sets its listener and height.
        initVideoView();
    }


    @Override
    protected void loadData() {
        // The presenter receives the commit and expiry flags and decides which content to load and
        // show.
        mPresenter.loadData(dubbingInfo, isCommit, isExpiry);

        if (isStudentApp) {
            SensorUtil.onlineEn_Dubbing_pageLoad_stu("结果页", actId);
        } else {
            SensorUtil.onlineEn_Dubbing_pageLoad("结果页", actId);
        }
    }


    private void initVideoView() {
        mVideoView.setVideoListener(new MediaControllerListenerImpl() {

            @Override
            public void onClickHintOperator(String content) {
                if (mPresenter == null) {
                    return;
                }
                // Hint button clicks are ignored for expired work, so no reload or download
                // starts.
                if (isExpiry) {
                    return;
                }
                // The choice is made from the displayed button text. The reload text checks
                // storage first, with the merged url; any other text starts the download directly.
                if (TextUtils.equals(content, getResources().getString(R.string.dubbing_reload))) {
                    mPresenter.checkSDStatusDialog(dubbingInfo.video.videoMergedUrl);
                } else {
                    mPresenter.initDownVideo(dubbingInfo.video.videoMergedUrl);
                }
            }

            @Override
            public void onClickPlay(int playStatus) {
                // Status 2 is logged as the full-screen play event and any other status as a
                // normal play.
                if (playStatus == 2) {
                    SensorUtil.onlineEn_Dubbing_ClickFunction("作品全屏播放", actId);
                } else {
                    SensorUtil.onlineEn_Dubbing_ClickFunction("作品播放", actId);
                }
            }

            @Override
            public void onFullScreen() {
                super.onFullScreen();
                SensorUtil.onlineEn_Dubbing_ClickFunction("作品全屏播放", actId);
            }

            @Override
            public void onNormalScreen() {
                super.onNormalScreen();
            }
        });
        // Sets a 16:9 height from the screen width using integer arithmetic; for example, a width
        // of 1080 gives 1080 * 9 / 16 = 607.
        mVideoView.getLayoutParams().height = ScreenUtil.getScreenW(this) * 9 / 16;
    }

    @Override
    public void showFraction(String result) {
        // While committing, the image comes from averageScore on the hundred-point scale;
        // otherwise it comes from the level string supplied by the presenter.
        if (isCommit) {
            ScoreImgHelper.showImgByHundredScore(averageScore, ivFraction);
        } else {
            ScoreImgHelper.showImgByLevel(result, ivFraction);
        }
    }

    @Override
    public void showView(DubbingInfo dubbingInfo) {
        // There are four layouts: commit with act id, commit without, view with act id, and view
        // without. In the last, self-study work shows the reassign and share row and other work
        // hides all operator rows.
        mVideoView.setCover(dubbingInfo.cover_url_16_9);
        mVideoView.setTitle(dubbingInfo.videoName);
        if (isCommit) {
            llOperator.setVisibility(View.VISIBLE);
            llOperatorShare.setVisibility(View.GONE);
            if (isActive) {
                showActiveUI(dubbingInfo);
            } else {
                llOperatorActive.setVisibility(View.GONE);
                tvScoringRules.setVisibility(View.VISIBLE);
                tvResultTitle.setVisibility(View.VISIBLE);
                rvKnowledge.setVisibility(View.VISIBLE);
                ivFraction.setVisibility(View.VISIBLE);
                rbScore.setVisibility(View.GONE);
                tvScore.setVisibility(View.GONE);
            }
        } else {
            llOperator.setVisibility(View.GONE);
            if (isActive) {
                showActiveUI(dubbingInfo);
            } else {
                if (dubbingInfo.isFeeSelfStudy) {
                    llOperatorActive.setVisibility(View.GONE);
                    tvOperatorReassign.setVisibility(View.VISIBLE);
                    llOperatorShare.setVisibility(View.VISIBLE);
                } else {
                    llOperatorActive.setVisibility(View.GONE);
                    tvOperatorReassign.setVisibility(View.GONE);
                    llOperatorShare.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the regular result widgets and shows stars and a score line. The active row stays
     * hidden until refreshActiveUI reports the outcome.
     */
    public void showActiveUI(DubbingInfo dubbingInfo) {
        llOperatorShare.setVisibility(View.GONE);
        llOperatorActive.setVisibility(View.GONE);
        tvScoringRules.setVisibility(View.GONE);
        rvKnowledge.setVisibility(View.GONE);
        tvResultTitle.setVisibility(View.GONE);
        ivFraction.setVisibility(View.GONE);
        rbScore.setVisibility(View.VISIBLE);
        tvScore.setVisibility(View.VISIBLE);
        float star;
        if (isCommit) {
            star = ScoreImgHelper.getStarByScore(averageScore);
            // Shows the level derived from averageScore and the section; section is -1 when no
            // section extra was passed.
            tvScore.setText(String.format("本次得分：%s | 第%s关", ScoreImgHelper.getLevelByScore(averageScore), section));
            llOperator.setVisibility(View.VISIBLE);
        } else {
            // Without a commit, the stars and the level come from the level stored on the
            // DubbingInfo rather than from averageScore.
            star = ScoreImgHelper.getStarByLevel(dubbingInfo.level);
            tvScore.setText(String.format("本次得分：%s | 第%s关", dubbingInfo.level, section));
            llOperator.setVisibility(View.GONE);
        }
        rbScore.setStar(star);
    }

    @Override
    public void setPresenter(DubbingResultContract.Presenter presenter) {

    }

    @Override
    public void showToast(String msg) {
        YQZYToast.getCustomToast(msg).show();
    }

    @Override
    public void showToast(int resId) {
        YQZYToast.getCustomToast(resId).show();
    }

    @Override
    public void openShareOperator(String title, String content, String path) {
        // Opens the shared web page through the router, passing the title, content and share url
        // as extras.
        YQRouter.getIntance().build("common/web_share")
                .withString("key_title", title)
                .withString("key_content", content)
                .withString("key_share_url", path)
                .navigation(this);
    }

    @Override
    public void showKnowledge(List<DubbingKnowledge> knowledge) {
        // Uses a two-column grid with a per-item span, so an item with spanSize 2 fills a whole
        // row and an item with spanSize 1 takes half of one. Nested scrolling is turned off for
        // the list.
        DubbingKnowledgeAdapter adapter = new DubbingKnowledgeAdapter(this, knowledge);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvKnowledge.setLayoutManager(gridLayoutManager);
        rvKnowledge.setHasFixedSize(true);
        rvKnowledge.setNestedScrollingEnabled(false);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Indexes the same list given to the adapter, so the list must not change without
                // the adapter.
                return knowledge.get(position).spanSize;
            }
        });
        rvKnowledge.setAdapter(adapter);
    }

    @Override
    public void refreshActiveUI(String nextActId, int nextSection, DubbingSubmitForActive.Integral integral) {
        this.nextActId = nextActId;
        this.nextSection = nextSection;
        // With no next act id, the next button and its divider are hidden and only the back-to-map
        // button remains.
        if (TextUtils.isEmpty(nextActId)) {
            tvNext.setVisibility(View.GONE);
            vSplit.setVisibility(View.GONE);
        } else {
            tvNext.setVisibility(View.VISIBLE);
            vSplit.setVisibility(View.VISIBLE);
        }
        llOperatorActive.setVisibility(View.VISIBLE);
        llOperator.setVisibility(View.GONE);
        isCommitFinish = true;
    }

    @Override
    public void onError(String positionCode, String url, Throwable throwable) {
        try {
            String errorInfo = Utils.getMessageInfoFromThrowable(throwable);
            StudentStatisticsManager.onEventInfo("dubbing", isCommit ? "result_submit" : "result_view", positionCode, url, errorInfo);
        } catch (Exception e) {
            StudentStatisticsManager.onEventInfo("dubbing", "result_submit", "onError exception");
        }
    }

    /**
     * Static, and holds the activity only weakly, so a registered receiver does not keep a
     * destroyed activity alive.
     */
    private static class HeadsetPlugReceiver extends BroadcastReceiver {

        private final WeakReference<DubbingResultActivity> mActivity;

        public HeadsetPlugReceiver(DubbingResultActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts once the activity has been collected or onDestroy has nulled its
            // video view.
            if (intent == null || mActivity.get() == null || mActivity.get().mVideoView == null) {
                return;
            }
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // Under the platform headset-plug broadcast, state 0 means unplugged; a missing
                // extra gives -1 and is ignored.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    SimpleExoPlayer sPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                    if (mActivity.get() != null && sPlayer != null && sPlayer.getPlayWhenReady()) {
                        DubVideoPlayView mVideoView = mActivity.get().mVideoView;
                        sPlayer.setPlayWhenReady(false);
                        mVideoView.setUiWitStateAndScreen(5);
                        // Any player returned by getSecondFloor is put into the same paused state
                        // as the page's own view.
                        JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getSecondFloor();
                        if (jcVideoPlayer != null) {
                            jcVideoPlayer.setUiWitStateAndScreen(5);
                        }
                    }
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Audio becoming noisy pauses playback the same way as unplugging, with no state
                // extra to check.
                SimpleExoPlayer sPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                if (mActivity.get() != null && sPlayer != null && sPlayer.getPlayWhenReady()) {
                    DubVideoPlayView mVideoView = mActivity.get().mVideoView;
                    sPlayer.setPlayWhenReady(false);
                    mVideoView.setUiWitStateAndScreen(5);
                    JCVideoPlayer jcVideoPlayer = JCVideoPlayerManager.getSecondFloor();
                    if (jcVideoPlayer != null) {
                        jcVideoPlayer.setUiWitStateAndScreen(5);
                    }
                }
            }
        }
    }
}
