/*
 * Runs the dubbing answer screen: it plays the dubbing video, shows one card per sentence in a
 * list, plays the chosen sentence's time span, and sends the recorded audio to the presenter to be
 * merged into an MP4. The presenter is built from the intent extras and loads the data, then calls
 * back showVideo, which fills the adapter and plays the first sentence. A card click or the next
 * button goes through onClickItem and smoothMoveToPosition, which posts a click-begin event that
 * onHandleEvent turns into startPlayVideo. A 16 ms timer and AnswerHandler then pause playback
 * once the sentence's end time is reached. State is shared through the JCMediaManager player
 * singleton, the adapter's static IS_REJECT_OPERATOR flag and mIsScrollAndSwitch, which
 * record-begin and record-end events set to false and true.
 */
package com.sybelio.middle.student.dubbing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.exoplayer.JCErrorAction;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserAction;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.adapter.DubbingAnswerAdapter;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingSentence;
import com.sybelio.middle.student.dubbing.bean.DubbingVideo;
import com.sybelio.middle.student.dubbing.config.DubbingEventMessageData;
import com.sybelio.middle.student.dubbing.core.activity.MyBaseFragmentActivity;
import com.sybelio.middle.student.dubbing.core.view.CustomErrorView;
import com.sybelio.middle.student.dubbing.core.view.MiddleDialog;
import com.sybelio.middle.student.dubbing.manager.CommonAudioNewManager;
import com.sybelio.middle.student.dubbing.manager.CommonScoreManager;
import com.sybelio.middle.student.dubbing.manager.DubbingAudioManager;
import com.sybelio.middle.student.dubbing.manager.DubbingInfoManager;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingAnswerContract;
import com.sybelio.middle.student.dubbing.mvp.presenter.DubbingAnswerPresenter;
import com.sybelio.middle.student.dubbing.utils.CommonDubStringUtil;
import com.sybelio.middle.student.dubbing.utils.DubbingStorageUtils;
import com.sybelio.middle.student.dubbing.utils.LogUtils;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.middle.student.dubbing.view.ChangeTouchRecyclerView;
import com.sybelio.middle.student.dubbing.view.DubVideoPlayView;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 配音答题页
 */
public class DubbingAnswerActivity extends MyBaseFragmentActivity implements View.OnClickListener, JCUserAction, DubbingAnswerContract.View, JCErrorAction {
    /**
     * Message "what" that MyTimerTask posts on every tick; AnswerHandler acts only on messages
     * carrying this value.
     */
    public static final int HANDLE_WHAT_TYPE_PROGRESS = 1001;
    /**
     * Timer period in milliseconds for the end-of-sentence check, so the check runs about 62 times
     * a second (1000 / 16 = 62.5).
     */
    public static final int HANDLE_TIMER_TIME = 16;
    /**
     * Created during field initialisation, so it is bound to the main looper; timer-thread ticks
     * reach the UI through it.
     */
    private final Handler handler = new AnswerHandler(this);
    /**
     * onActivityResult matches this code, and a RESULT_OK result for it closes this screen.
     */
    public static final int REQUEST_CODE_OPEN_RESULT = 100;
    /**
     * Matched in onRequestPermissionsResult to pick out the record-audio permission answer.
     */
    public static final int PERMISSION_REQUEST_RESULT_CODE = 10000; // 权限检测结果返回
    private String actId;
    /**
     * True only when the "act_id" extra is non-empty; it is passed to the merge and completion
     * calls and decides whether RESULT_OK is set before finishing.
     */
    private boolean isActive;
    private DubVideoPlayView dvpvVideo;
    private ChangeTouchRecyclerView rvTopic;
    private View cvNext;
    private TextView tvSubmit;
    private View llSubmit;
    private CustomErrorView errorView;

    /**
     * Read from the "data" extra; initDataForFont dereferences it at once, so that extra must be
     * present.
     */
    private DubbingInfo dubbingInfo;

    private LinearLayoutManager layoutManager;
    private HeadsetPlugReceiver noisyAudioReceiver;

    /**
     * Exists together with progressTimerTask: initTimerProgress sets both, and initResetTimer
     * cancels both and sets both back to null.
     */
    private Timer progressTimer;
    private MyTimerTask progressTimerTask;

    /**
     * One dialog slot shared by the storage-full dialog and both merge-error dialogs, so at most
     * one of them is tracked at a time.
     */
    private Dialog mDialog;
    private Dialog mMergeDialog;
    /**
     * Time of the last accepted submit click, used for a one-second debounce; onResume also sets
     * it, so a click right after returning is ignored.
     */
    private long lastClickTime;

    private DubbingAnswerAdapter adapter;
    private DubbingAnswerContract.Presenter mPresenter;

    /**
     * Local video path from setLocalPath; while it is empty, initVideoResumeStatus does not set up
     * the player view.
     */
    private String mDubbingLocalUrl = "";
    private String mDubbingCoverUrl = "";
    /**
     * Last non-zero volume, saved when playback is muted and restored when sound is wanted again;
     * while it is 0 nothing is restored.
     */
    private float mCurrentVolume = (float) 0;

    /**
     * Index of the sentence card that is selected and played; it is sent with the begin,
     * real-begin and play-end events.
     */
    private int mCurrentPosition = 0;
    /**
     * End time in ms of the sentence being played; MyTimerTask reads it on the timer thread to
     * decide when to stop.
     */
    public int mCurrentEndTime;
    /**
     * False while a recording is in progress; in that state card switching, list scrolling, back,
     * next and submit are all refused.
     */
    private boolean mIsScrollAndSwitch = true;
    /**
     * Whether the current playback should be audible; the prepare branch in onEvent applies it
     * once a player exists.
     */
    private boolean isHaveVolume = true;
    /**
     * True from onPause until onResume; initVideoOnPauseVideo returns early while it is set.
     */
    private boolean isPause;

    @Override
    protected void initImmersionBar() {
    }

    /**
     * Reads the extras, sets the song flag when dubbingType equals "SING" (case-insensitive) and
     * builds the presenter that loadData uses later; "section_num" falls back to -1 when absent.
     */
    @Override
    protected void initDataForFont(Intent intent) {
        dubbingInfo = (DubbingInfo) intent.getSerializableExtra("data");
        actId = intent.getStringExtra("act_id");
        int sectionNum = intent.getIntExtra("section_num", -1);
        isActive = !TextUtils.isEmpty(actId);

        CommonScoreManager.getInstance().setCurrentIsSong("SING".equalsIgnoreCase(dubbingInfo.dubbingType));

        mPresenter = new DubbingAnswerPresenter(this, actId, sectionNum);
        // Clearing the shared player means startPlayVideo sees no player and takes the
        // dvpvVideo.start() path instead of seeking a player left from an earlier screen.
        JCMediaManager.getInstance().simpleExoPlayer = null;
    }

    @Override
    protected void initView() {
        // Keeps the screen on for as long as this window is shown, including during playback and
        // recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dubbing_answer);
        dvpvVideo = findViewById(R.id.dvpv_dubbing_answer_video);
        dvpvVideo.setNeedShowOperator(false);
        rvTopic = findViewById(R.id.ctrv_dubbing_answer_topic);
        cvNext = findViewById(R.id.cv_dubbing_answer_next);
        tvSubmit = findViewById(R.id.tv_dubbing_answer_submit);
        llSubmit = findViewById(R.id.ll_dubbing_answer_submit);
        errorView = findViewById(R.id.cev_dubbing_answer);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTopic.setLayoutManager(layoutManager);
        adapter = new DubbingAnswerAdapter(this, actId);
        rvTopic.setAdapter(adapter);

        // The list stays hidden until showVideo has filled the adapter.
        rvTopic.setVisibility(View.GONE);
        // This touches rvTopic, so it has to run after findViewById has assigned it.
        setScrollAndSwitchStatus(true);
        adapter.setOnRecyclerItemClickListener((view, position) -> {
            // Clicks on the card that is already selected, or clicks made while a recording blocks
            // switching, are ignored.
            if (mCurrentPosition != position && isScrollAndSwitch()) {
                //统计
                SensorUtil.onlineEn_Dubbing_ClickFunction("卡片点击", actId);

                onClickItem(position);
            }
        });
    }

    /**
     * @param position 点击播放
     */
    private synchronized void onClickItem(int position) {
        // Refuses to start another switch while finishing, while recording, or while an earlier
        // switch still holds the shared reject flag; synchronized keeps two calls from both
        // passing this check.
        if (isFinishing() || adapter.isRecording() || DubbingAnswerAdapter.IS_REJECT_OPERATOR) {
            return;
        }
        // This file clears the flag only for a negative index below and in onDestroy, so a second
        // click cannot start another switch while this one scrolls and plays.
        DubbingAnswerAdapter.IS_REJECT_OPERATOR = true;
        CommonAudioNewManager.getInstance().clickStopPlayback(false);
        initVideoOnPauseVideo();
        mCurrentPosition = position;
        adapter.changeItemUIPostion(position);
        // Posting lets the highlight change be laid out before the scroll measures child
        // positions.
        rvTopic.post(() -> {
            if (mCurrentPosition >= 0) {
                smoothMoveToPosition(mCurrentPosition);
            } else {
                // A negative index starts no scroll or playback, so the flag is released here to
                // keep later clicks from being blocked.
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            }
        });
    }

    /**
     * Brings the target card to the top in one of three ways, depending on where it sits relative
     * to the visible cards. For example, if cards 3–7 are visible and the target is 5, the child
     * at index 2 is scrolled by its top offset; a target of 10 jumps without animation; a target
     * of 2 uses smoothScrollToPosition.
     */
    private void smoothMoveToPosition(int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rvTopic.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int movePosition = position - firstItem;
            // getChildAt counts from the first visible child, not from the adapter start, which is
            // why firstItem is subtracted.
            int top = rvTopic.getChildAt(movePosition).getTop();
            rvTopic.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvTopic.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }

        // Sent right away without waiting for the scroll to end; this activity listens for the
        // event itself, and onHandleEvent turns it into startPlayVideo for mCurrentPosition.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_BEGIN, mCurrentPosition));
    }

    @Override
    protected void setListener() {
        dvpvVideo.setJcUserAction(this);
        dvpvVideo.setJcErrorAction(this);
        cvNext.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        // Registers the event listeners and the headset receiver; destroyEvent in onDestroy undoes
        // every registration made here.
        registerEvent();
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) {
            mPresenter.loadData(dubbingInfo);
            // Only the page-load analytics label depends on the application id; the data load is
            // the same in both branches.
            if (TextUtils.equals(APPLICATION_ID, "com.galvevio.student")) {
                SensorUtil.onlineEn_Dubbing_pageLoad_stu("答题页", actId);
            } else {
                SensorUtil.onlineEn_Dubbing_pageLoad("体验答题页", actId);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Submit is debounced: a click within 1000 ms of the last accepted click or of onResume is
        // only tracked. For example, after a resume at t=0, a click at 600 ms is ignored and one
        // at 1200 ms runs the storage check.
        if (v.getId() == R.id.tv_dubbing_answer_submit) {
            //统计
            SensorUtil.onlineEn_Dubbing_dubbingProcess("预览配音", dubbingInfo.isFeeSelfStudy ? "自学" : "非自学", actId);

            long nowTime = System.currentTimeMillis();
            if (nowTime - lastClickTime > 1000) {
                lastClickTime = nowTime;
                checkSDStatusDialog(true);
            } else {
                // The early return skips the tracking call at the end, so the tracking call is
                // made here as well.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        } else if (v.getId() == R.id.cv_dubbing_answer_next) {
            //统计
            SensorUtil.onlineEn_Dubbing_ClickFunction("下一句", actId);

            checkSDStatusDialog(false);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkSDStatusDialog(boolean isSubmit) {
        // Submit and next both check storage first; when it is full only the dialog appears and no
        // merge or switch happens.
        if (DubbingStorageUtils.IsNeedAppStorgeClear()) {
            showSDFullDialog();
        } else {
            checkRecordComplete(isSubmit);
        }
    }

    /**
     * Does nothing while recording. On submit it shows the blocking merge dialog and passes the
     * adapter's PCM paths, time gaps, timestamps and sentences to the presenter, whose failures
     * come back through mergeAudioFail. Otherwise it moves to the adapter's first unrecorded
     * sentence through onClickItem.
     */
    public void checkRecordComplete(boolean isSubmit) {
        if (isScrollAndSwitch()) {
            if (adapter != null) {
                if (isSubmit) {
                    showMergeLoadingDialog();
                    mPresenter.mergeAudioToMp4(dubbingInfo, adapter.getPcmLocalPaths(), adapter.getTimeDistance()
                            , adapter.getDataTimeMs(), adapter.getDubSentenceInfos(), isActive);
                } else {
                    onClickItem(adapter.mCurrentNoRecordPosition);
                }
            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("xxxxxx", "answer onStop");

        // Tells listeners the screen is stopping and cancels the player view's own progress and
        // control-hiding timers.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PAUSE_ACTIVITY));

        if (dvpvVideo != null) {
            dvpvVideo.cancelProgressTimer();
            dvpvVideo.cancelDismissControlViewTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("xxxxxx", "answer onpause");

        //界面不可见的时候暂停视频
        initVideoOnPauseVideo();

        isPause = true;
        // Stopping the progress timer keeps a tick from pausing the video and sending a play-end
        // event while the screen is in the background.
        initResetTimer();
    }

    /**
     * 暂停正在播放的视频
     */
    private void initVideoOnPauseVideo() {
        // Pauses only when the player is actually set to play; once paused by onPause, repeated
        // calls do nothing until onResume clears isPause.
        if (isFinishing() || dvpvVideo == null) {
            return;
        }
        if (isPause) {
            return;
        }
        SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
        if (simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()) {
            LogUtils.i("xxxxxx", "initVideoOnPauseVideo setPlayWhenReady");
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("xxxxxx", "answer onResume");

        isPause = false;
        // Resetting the click time makes submit ignore clicks for one second after returning to
        // the screen.
        lastClickTime = System.currentTimeMillis();
        if (dvpvVideo != null) {
            // Sets the video up again from the saved path and cover, and re-attaches both
            // callbacks, since exit clears the user-action callback.
            initVideoResumeStatus();

            dvpvVideo.setJcUserAction(this);
            dvpvVideo.setJcErrorAction(this);
        }
    }

    private void initVideoResumeStatus() {
        if (!Utils.isStringEmpty(mDubbingLocalUrl) && dvpvVideo != null) {
            LogUtils.i("xxxxxx", "initVideoResumeStatus");

            // With an empty path this is skipped, so before showVideo has run a resume leaves the
            // player view as it was.
            dvpvVideo.setUp(mDubbingLocalUrl, 0, "");
            dvpvVideo.setCover(mDubbingCoverUrl);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("xxxxxx", "answer onRestart");

        // Sends the resume event, then unlocks switching and enables submit, so a return to the
        // screen starts unlocked whatever the state was before the stop.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RESUME_ACTIVITY));
        setScrollAndSwitchStatus(true);
        changeBtnUI(true);
    }

    /**
     * Keeps the switch flag and the list's touch blocking in step: when switching is not allowed
     * the list also ignores scroll gestures.
     */
    private void setScrollAndSwitchStatus(boolean isCan) {
        mIsScrollAndSwitch = isCan;
        rvTopic.setStopTouchScroll(!isCan);
    }

    private boolean isScrollAndSwitch() {
        return mIsScrollAndSwitch;
    }

    /**
     * Listens for five dubbing events, handled in onHandleEvent, and for the noisy-audio and
     * headset-plug broadcasts, handled by HeadsetPlugReceiver.
     */
    private void registerEvent() {
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_BEGIN, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_BEGIN_REFRESH, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_NO_VOLUME_PLAY_BEGIN, this);

        noisyAudioReceiver = new HeadsetPlugReceiver(this);
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(noisyAudioReceiver, intentFilter);
    }

    private void destroyEvent() {
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_BEGIN, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_BEGIN_REFRESH, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_NO_VOLUME_PLAY_BEGIN, this);
        if (noisyAudioReceiver != null) {
            unregisterReceiver(noisyAudioReceiver);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onBackPressed so the recording check applies; other keys take the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, back only shows a toast and the screen stays open.
        if (isScrollAndSwitch()) {
            exit();
        } else {
            YQZYToast.getCustomToast("正在录音中，请稍后返回").show();
        }
    }

    /**
     * Stops the progress timer, releases all videos and the audio manager, and sends event 87001,
     * then finishes after a 100 ms delay instead of at once.
     */
    private void exit() {
        initResetTimer();
        initVideoCloseOrDestroy();
        CommonAudioNewManager.getInstance().release();

        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(87001));

        TaskHelperEx.runUIRunableDelayed(new Runnable() {
            @Override
            public void run() {
                DubbingAnswerActivity.this.finish();
            }
        }, 100);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the result screen closes this one; RESULT_OK is passed on only
        // when an act id was given.
        if (requestCode == REQUEST_CODE_OPEN_RESULT && resultCode == RESULT_OK) {
            CommonAudioNewManager.getInstance().release();
            if (isActive) {
                setResult(RESULT_OK);
            }
            finish();

        }
    }

    @Override
    public void setLocalPath(String localPath) {
        mDubbingLocalUrl = localPath;
    }

    /**
     * Player callbacks. Code 103 leaves the screen under the same recording check as back; code
     * 108 applies the saved mute choice and, 50 ms later, sends the real-begin event and starts
     * the end-of-sentence timer; every other code is only logged.
     */
    @Override
    public void onEvent(int what, String message, int arg, Object... data) {
        if (what == 103) {
            if (isScrollAndSwitch()) {
                runOnUiThread(() -> exit());
            } else {
                YQZYToast.getCustomToast("正在录音中，请稍后返回").show();
            }
        } else if (what == 107) {
            LogUtils.i("xxxxxx", "onEvent  ON_PLAY_MIDDLE_BUFF");
        } else if (what == 108) {
            LogUtils.i("xxxxxx", "onEvent ON_PLAY_PREPARE_COMPLATE");
            SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
            // Mute example: at volume 1.0 a muted request saves 1.0 and sets 0; a later audible
            // request finds 0 and restores 1.0. If the volume was already 0 when muting, nothing
            // is saved.
            if (!isHaveVolume) {
                if (simpleExoPlayer != null) {
                    float curVolume = simpleExoPlayer.getVolume();
                    if (curVolume > (float) 0) {
                        mCurrentVolume = curVolume;
                    }
                    simpleExoPlayer.setVolume((float) 0);
                }
            } else {
                if (simpleExoPlayer != null && simpleExoPlayer.getVolume() <= (float) 0 && mCurrentVolume != (float) 0) {
                    simpleExoPlayer.setVolume(mCurrentVolume);
                }
            }

            // The 50 ms delay gives the prepared player time before the timer starts comparing
            // positions to mCurrentEndTime.
            TaskHelperEx.runUIRunableDelayed(new Runnable() {
                @Override
                public void run() {
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_REAL_BEGIN, mCurrentPosition));
                    initTimerProgress();
                }
            }, 50);


        } else {
            LogUtils.i("xxxxxx", "onEvent" + what);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        LogUtils.i("init", "------sss-" + isFinishing());
        // Events that arrive while finishing, or after onDestroy has set dvpvVideo to null, are
        // dropped.
        if (isFinishing()) {
            return;
        }

        if (event == null || dvpvVideo == null) {
            return;
        }
        if (event.mEvent == DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_BEGIN) {
            LogUtils.i("xxxxxx", "receive onHandleEvent  start------- " + System.currentTimeMillis());
            // The event has to carry an Integer; a negative value asks for playback from the start
            // of the first sentence, any other value seeks to that sentence.
            int position = (int) event.mObject;

            if (adapter != null) {
                if (position < 0) {
                    if (adapter.getDubSentenceInfos() != null && adapter.getDubSentenceInfos().size() > 0) {
                        DubbingSentence dubbingSentence = adapter.getDubSentenceInfos().get(0);
                        startPlayVideo(dubbingSentence, true, true, 0);
                    }
                } else {
                    // An index past the sentence list is ignored instead of failing.
                    if (adapter.getDubSentenceInfos() != null && adapter.getDubSentenceInfos().size() > position) {
                        DubbingSentence dubbingSentence = adapter.getDubSentenceInfos().get(position);
                        startPlayVideo(dubbingSentence, false, true, position);
                    }
                }
            }
            LogUtils.i("xxxxxx", "receive onHandleEvent  end------- " + System.currentTimeMillis());
        } else if (event.mEvent == DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP) {
            // Stopping playback from an event also stops the timer, so no play-end event follows.
            initResetTimer();
            initVideoOnPauseVideo();
        } else if (event.mEvent == DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_BEGIN_REFRESH) {
            // Recording began: switching is locked and submit is greyed out until the record-end
            // event arrives.
            setScrollAndSwitchStatus(false);
            changeBtnUI(false);
        } else if (event.mEvent == DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RECORD_END_CHANGE_SCORLL_REFRESH) {
            setScrollAndSwitchStatus(true);
            changeBtnUI(true);
            // Record end also refreshes which button shows, since the last recording may have
            // completed all sentences.
            showBtnUI();
        } else if (event.mEvent == DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_NO_VOLUME_PLAY_BEGIN) {
            // Plays the given sentence muted, for example while recording over it; a bad index or
            // payload type is caught and only printed.
            initResetTimer();
            try {
                int currentPosition = (int) event.mObject;
                if (adapter != null && adapter.getDubSentenceInfos() != null && adapter.getDubSentenceInfos().size() > 0) {
                    DubbingSentence dubbingSentence = adapter.getDubSentenceInfos().get(currentPosition);
                    startPlayVideo(dubbingSentence, false, false, currentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 所有答题完成后改变按钮
     */
    private void showBtnUI() {
        // With every sentence recorded, the submit container replaces the next button; otherwise
        // next shows. When the adapter is null nothing changes.
        if (adapter != null && adapter.isAllReadEnd()) {
            //全部读完加下一句文案
            llSubmit.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.VISIBLE);

            cvNext.setVisibility(View.GONE);
        } else if (adapter != null) {
            llSubmit.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            cvNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or disables submit and gives it the matching background and text colour; only
     * clickability gates it, the button stays visible.
     */
    private void changeBtnUI(boolean isReady) {
        if (isReady) {
            tvSubmit.setClickable(true);
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.dubbing_shape_submit_bg));
            tvSubmit.setTextColor(getResources().getColor(R.color.base_white));
        } else {
            tvSubmit.setClickable(false);
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.dubbing_shape_submit_bg_disable));
            tvSubmit.setTextColor(getResources().getColor(R.color.color_AAAAAA));
        }
    }

    // 权限检测结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the answer is checked; if record-audio was denied a toast
        // explains why, and nothing is retried.
        if (requestCode == PERMISSION_REQUEST_RESULT_CODE) {
            if (permissions.length > 0) {
                if (Utils.isStringEquals(permissions[0], Manifest.permission.RECORD_AUDIO)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showToast(R.string.dubbing_reocrd_premiss);
                    }
                }
            }
        }
    }

    /**
     * Converts the sentence's voiceStart and voiceEnd to milliseconds and stores the end for the
     * timer. From zero, the video is set up again, and it either starts at the sentence or jumps
     * to the first unrecorded card. Otherwise it seeks the live player. For example, a start of
     * 12000 and end of 15500 seek to 12000, and the timer stops playback once the position reaches
     * 15500.
     */
    public void startPlayVideo(DubbingSentence dubbingSentence, boolean isFromZero, boolean isHaveVolume, int position) {
        if (dubbingSentence == null || dvpvVideo == null) {
            return;
        }
        //开始时间
        int startTime = CommonDubStringUtil.getTimerToMs(dubbingSentence.voiceStart);

        mCurrentEndTime = CommonDubStringUtil.getTimerToMs(dubbingSentence.voiceEnd);
        if (isFromZero) {
            this.isHaveVolume = isHaveVolume;
            initVideoResumeStatus();
            // Before all sentences are read, a from-zero request goes to the first unrecorded
            // card, which comes back here through onClickItem and the click-begin event.
            if (adapter.isAllReadEnd()) {
                dvpvVideo.seekToInAdvance = startTime;
                dvpvVideo.start();
            } else {
                onClickItem(adapter.mCurrentNoRecordPosition);
            }
        } else {
            SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
            if (simpleExoPlayer != null) {
                LogUtils.i("xxxxxx", "startPlayVide oseekTo");

                simpleExoPlayer.seekTo(startTime);
                simpleExoPlayer.setPlayWhenReady(true);
                // With a player present, the timer starts after a 200 ms delay here; the 108
                // prepare callback is not relied on for this path.
                dvpvVideo.setUiWitStateAndScreen(2);
                TaskHelperEx.runUIRunableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_REAL_BEGIN, mCurrentPosition));
                        initTimerProgress();
                    }
                }, 200);
            } else {
                LogUtils.i("xxxxxx", "startPlayVideo simpleexoplayer is empty");
                // With no player, the view starts playback at the offset, and the timer starts
                // later from the 108 prepare callback.
                dvpvVideo.seekToInAdvance = startTime;
                dvpvVideo.start();
            }
            // The flag is kept so that the 108 "prepared" event can apply the same mute once a
            // player exists. It is updated on both the seek path and the from-zero path.
            this.isHaveVolume = isHaveVolume;
            if (!isHaveVolume) {
                if (simpleExoPlayer != null) {
                    float curVolume = simpleExoPlayer.getVolume();
                    if (curVolume > (float) 0) {
                        mCurrentVolume = curVolume;
                    }
                    simpleExoPlayer.setVolume((float) 0);
                }
            } else {
                if (simpleExoPlayer != null && simpleExoPlayer.getVolume() <= (float) 0 && mCurrentVolume != (float) 0) {
                    simpleExoPlayer.setVolume(mCurrentVolume);
                }
            }
        }
    }

    public void initTimerProgress() {
        // Any running timer is cancelled first, so only one task posts progress at a time; the
        // schedule starts at once and repeats every 16 ms.
        initResetTimer();
        progressTimer = new Timer();
        progressTimerTask = new MyTimerTask();
        progressTimer.schedule(progressTimerTask, 0, HANDLE_TIMER_TIME);
    }

    /**
     * Cancels the timer and its task and removes progress messages already queued, so a tick
     * posted just before cancelling cannot still pause playback. It does nothing when no timer is
     * running.
     */
    public void initResetTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge(); // 计数器可能有很多TimerTask标记为取消; root记录指向一个TimerTask
            progressTimer = null;

            progressTimerTask.cancel();
            progressTimerTask = null;
            handler.removeMessages(HANDLE_WHAT_TYPE_PROGRESS);
        }
    }

    //视频关闭和销毁
    private void initVideoCloseOrDestroy() {
        // Releases every video player and detaches this activity's user-action callback; onResume
        // attaches it again.
        JCVideoPlayer.releaseAllVideos();
        if (dvpvVideo != null) {
            dvpvVideo.setJcUserAction(null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends event 88089 only when the info manager returns a non-empty homework entry for this
        // dubbing's id.
        if (dubbingInfo != null && !TextUtils.isEmpty(DubbingInfoManager.getInstance().getHomeworkByDubbingId(dubbingInfo.id))) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(88089));
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (dvpvVideo != null) {
            dvpvVideo.cancelProgressTimer();
            dvpvVideo.cancelDismissControlViewTimer();
            dvpvVideo = null;
        }
        if (adapter != null) {
            // The reject flag is static and shared, so it is reset here; otherwise the next answer
            // screen would refuse every card click.
            DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            adapter.release();
            adapter = null;
        }

        destroyEvent();
    }

    @Override
    public void showToast(int toastStrId) {
        YQZYToast.getCustomToast(toastStrId).show();
    }

    @Override
    public void showToast(String toastMsg) {
        YQZYToast.getCustomToast(toastMsg).show();
    }

    /**
     * Sends the error with the throwable's message to statistics; if building that report throws,
     * a fixed fallback event is sent instead.
     */
    @Override
    public void onError(String what, String extra, Throwable throwable) {
        try {
            StudentStatisticsManager.onEventInfo("dubbing", "answer", what, extra, Utils.getMessageInfoFromThrowable(throwable));
        } catch (Exception e) {
            StudentStatisticsManager.onEventInfo("dubbing", "answer", "onError exception");
        }
    }

    @Override
    public void setPresenter(DubbingAnswerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showView(DubbingInfo dubbingInfo) {
        DubbingVideo dubbingVideo = dubbingInfo.video;
        if (dubbingVideo != null) {
            List<DubbingSentence> dubbingSentences = dubbingVideo.sentences;
            // The adapter is filled only when the video has a non-empty sentence list; otherwise
            // the list stays empty.
            if (adapter != null && dubbingSentences != null && !dubbingSentences.isEmpty()) {
                adapter.setDubDetail(dubbingSentences);
                adapter.setDubbingId(dubbingInfo.id);
                adapter.addItemLocalPath();
                // Highlights the current card, which is index 0 unless a card was picked earlier.
                adapter.changeItemUIPostion(mCurrentPosition);
            }
        }
    }

    @Override
    public void showVideo() {
        // Takes the local video path from the audio manager before showing the list, so the
        // from-zero playback below has a path to set up.
        setLocalPath(DubbingAudioManager.getCurrentVideoAssignPath());
        showView(dubbingInfo);
        rvTopic.setVisibility(View.VISIBLE);
        showBtnUI();

        //播放第一句
        TaskHelperEx.runUIRunableDelayed(new Runnable() {
            @Override
            public void run() {
                // The 50 ms delay lets the list and buttons appear first; the first sentence then
                // plays from zero with sound.
                if (adapter != null && adapter.getDubSentenceInfos() != null && adapter.getDubSentenceInfos().size() > 0) {
                    DubbingSentence dubbingSentence = adapter.getDubSentenceInfos().get(0);
                    startPlayVideo(dubbingSentence, true, true, 0);
                }
            }
        }, 50);
    }

    @Override
    public void showCover(String cover) {
        // 设置视频封面
        mDubbingCoverUrl = cover;
        dvpvVideo.setCover(cover);
        dvpvVideo.hideHint();
    }

    @Override
    public void showSDFullDialog() {
        // Does nothing if the shared dialog is already showing, so repeated taps do not stack
        // dialogs; both buttons only dismiss it.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = MiddleDialog.getSingleAlertDialog(this, getString(R.string.dubbing_check_sd_full), "",
                () -> mDialog.dismiss(), () -> mDialog.dismiss(), false);
        mDialog.show();
        SensorUtil.onlineEn_Dubbing_Technology("答题存储空间不足");
    }

    @Override
    public void showLoadingView() {
        errorView.show(1);
    }

    @Override
    public void showErrorView(int state, String hint, String sensorUrl, String api) {
        errorView.show(state, hint);
        errorView.setRetryBtnOnClickListen(v -> {
            // Retry hands the presenter the same url and api that came with the failed state.
            mPresenter.tryAgain(sensorUrl, api);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void dismissLoadingView() {
        errorView.hide();
    }

    private void showMergeLoadingDialog() {
        // Replaces any merge dialog still showing; the new one cannot be cancelled, so back cannot
        // close it while the merge runs.
        if (mMergeDialog != null && mMergeDialog.isShowing()) {
            mMergeDialog.dismiss();
            mMergeDialog = null;
        }
        mMergeDialog = MiddleDialog.getLottieTextDialog(this, getString(R.string.dubbing_synthesizing), "lottie_dubbing_merge_loading.json", "images");
        mMergeDialog.setCancelable(false);
        mMergeDialog.show();
    }

    @Override
    public void dismissMergeLoadingDialog() {
        if (mMergeDialog != null) {
            mMergeDialog.dismiss();
        }
    }

    @Override
    public void mergeAudioFail(boolean outError) {
        dismissMergeLoadingDialog();
        // outError chooses the dialog that offers to submit without the merged video; otherwise
        // the dialog offers to merge again.
        if (outError) {
            showErrorDialogSkip();
        } else {
            showErrorDialogTryAgain();
        }
    }

    @Override
    public String fillReportTitle() {
        return DubbingAnswerActivity.class.getSimpleName();
    }

    public void showErrorDialogSkip() {
        // If another dialog is already showing, this dismisses it and returns without showing the
        // new one.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            return;
        }
        mDialog = MiddleDialog.getMiddleAlertDialog(this, getString(R.string.dubbing_merge_audio_fail_submit_work), "", () -> {
            //统计
            SensorUtil.onlineEn_Dubbing_Expection("继续提交", actId);
            mDialog.dismiss();
            // Continuing submits through the presenter with false and empty strings in place of
            // the merged output, using the adapter's sentences.
            mPresenter.openDubbingComplete(false, "", "", adapter.getDubSentenceInfos(), dubbingInfo, isActive);
        }, () -> {
            //统计
            SensorUtil.onlineEn_Dubbing_Expection("取消预览", actId);

            mDialog.dismiss();
        }, false, getString(R.string.dubbing_continue), getString(R.string.cancel));
        mDialog.show();
    }

    private void showErrorDialogTryAgain() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            return;
        }
        mDialog = MiddleDialog.getMiddleAlertDialog(this, getString(R.string.dubbing_merge_audio_fail), "", () -> {
            // Retry goes back through the storage check before starting a new merge.
            checkSDStatusDialog(true);
            mDialog.dismiss();
        }, () -> mDialog.dismiss(), false, getString(R.string.dubbing_tray_again), getString(R.string.cancel));
        mDialog.show();
    }

    private static class HeadsetPlugReceiver extends BroadcastReceiver {
        /**
         * The weak reference keeps the registered receiver from holding the activity in memory.
         */
        private final WeakReference<DubbingAnswerActivity> mActivity;

        public HeadsetPlugReceiver(DubbingAnswerActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {

                // 耳机拔出时暂停播放
                int intParam = intent.getIntExtra("state", -1);
                // A state of 0 means the headset was unplugged; playing audio is paused and the
                // player view's UI state is set to match.
                if (intParam == 0) {
                    SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                    if (mActivity.get() != null && simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()) {
                        JCVideoPlayer videoPlayer = mActivity.get().dvpvVideo;
                        simpleExoPlayer.setPlayWhenReady(false);
                        videoPlayer.setUiWitStateAndScreen(5);
                    }
                }


            } else {
                // The noisy-audio branch returns early once the activity is gone or onDestroy has
                // cleared the player view.
                if (mActivity.get() == null || mActivity.get().dvpvVideo == null) {
                    return;
                }

                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
                    if (mActivity.get() != null && simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()) {
                        JCVideoPlayer videoPlayer = mActivity.get().dvpvVideo;
                        simpleExoPlayer.setPlayWhenReady(false);
                        videoPlayer.setUiWitStateAndScreen(5);
                    }
                }

            }
        }
    }

    private static class AnswerHandler extends Handler {
        private final WeakReference<Activity> activityWeakReference;

        public AnswerHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected, is finishing or has lost its
            // player view are dropped.
            DubbingAnswerActivity activity = (DubbingAnswerActivity) activityWeakReference.get();

            if (activity == null || activity.isFinishing() || activity.dvpvVideo == null) {
                return;
            }
            if (msg.what == HANDLE_WHAT_TYPE_PROGRESS) {
                // arg1 of 100 means the sentence end was reached: playback pauses, the timer stops
                // and the play-end event carries the current index.
                if (msg.arg1 == 100) {
                    LogUtils.i("xxxxxx", "handleMessage HANDLE_WHAT_TYPE_PROGRESS");
                    activity.initVideoOnPauseVideo();

                    activity.initResetTimer();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PLAY_END_REFRESH, activity.mCurrentPosition));
                }
            }
        }
    }

    //创建定时器进度展示
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message nMessage = new Message();
            SimpleExoPlayer simpleExoPlayer = JCMediaManager.getInstance().simpleExoPlayer;
            int progress = 0;
            if (simpleExoPlayer != null) {
                try {
                    int position = (int) simpleExoPlayer.getCurrentPosition();
                    int duration = (int) simpleExoPlayer.getDuration();
                    // Progress is 100 once the position reaches the sentence end or the media end
                    // (position equals duration and is above 0). For example, with an end of
                    // 15500, 15480 gives 0 and 15510 gives 100.
                    if (position >= mCurrentEndTime || (position == duration && position > 0)) {
                        progress = 100;
                    }
                } catch (Exception e) {
                    // A failure while reading the player counts as not finished, so the next tick
                    // tries again.
                    progress = 0;
                }
            }
            nMessage.what = HANDLE_WHAT_TYPE_PROGRESS;
            nMessage.arg1 = progress;
            handler.sendMessage(nMessage);
        }
    }
}
