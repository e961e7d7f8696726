/*
 * Drives one sentence row of a dubbing exercise: it shows the English and Chinese text, a score
 * image and a duration, plus three buttons for the original audio, recording and playback of the
 * user's recording. Clicks pass a 500 ms debounce and a static flag in DubbingAnswerAdapter that
 * every row shares; an accepted action sends an EventCenterManager event and the row changes its
 * icons only when a matching event for its position comes back. While recording, a java.util.Timer
 * ticks every 16 ms, a Handler moves the results onto the view's thread to fill the progress bar,
 * and it stops the recording at 100. Call setCurrentNum before initContentData, and call
 * initContentData only after the layout children exist; event listeners live between attach and
 * detach.
 */
package com.sybelio.middle.student.dubbing.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.cloud.permission.library.checker.DoubleChecker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.adapter.DubbingAnswerAdapter;
import com.sybelio.middle.student.dubbing.bean.DubbingSentence;
import com.sybelio.middle.student.dubbing.config.DubbingEventMessageData;
import com.sybelio.middle.student.dubbing.core.utils.ScreenUtil;
import com.sybelio.middle.student.dubbing.core.view.MiddleDialog;
import com.sybelio.middle.student.dubbing.core.view.MiddleNormalDialog;
import com.sybelio.middle.student.dubbing.manager.CommonAudioNewManager;
import com.sybelio.middle.student.dubbing.manager.CommonScoreManager;
import com.sybelio.middle.student.dubbing.utils.CommonDubStringUtil;
import com.sybelio.middle.student.dubbing.utils.LogUtils;
import com.sybelio.middle.student.dubbing.utils.ScoreImgHelper;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class DubbingRecordItemView extends RelativeLayout implements EventCenterManager.OnHandleEventListener, View.OnClickListener {
    /**
     * Message code posted by MyTimerTask with the progress value in arg1.
     */
    public static final int HANDLE_WHAT_TYPE_PROGRESS = 1001;
    /**
     * Message code that asks the audio manager to stop recording, sent 50 ms after progress
     * reaches 100.
     */
    public static final int HANDLE_WHAT_TYPE_STOP_RECORD = 1003;
    /**
     * Serves both as the Timer period in milliseconds and as the amount added to
     * mCurrentRecordTime on each tick, so the counter tracks elapsed time.
     */
    public static final int HANDLE_TIMER_TIME = 16;

    /**
     * 点击提示音
     */
    public static final String TIP_SOUNDS_PATH = "file:///android_asset/record_begin_listen.mp3";
    /**
     * Zero-based index of this row; events carry it so that only the matching row reacts.
     */
    private int mCurrentPosition = 0;
    private Context mContext;//上下文
    private DubbingSentence sentenceInfo;
    private RelativeLayout rlRecordTool, rlProgress;
    private LinearLayout llContent;
    private TextView tvTotalTime, ivNum;
    private DefineTextLineView tvContentEnglish, tvContentChinese;
    private ProgressBar pbProgress;
    public CustomAnimationList ivPlayAudio, ivRecordPlay;
    public CircleProgressBar ivRecord;
    private ImageView ivScore;
    private MiddleNormalDialog mDialog;
    private String actId;


    /**
     * Copied in from initContentData; nothing in this view reads it.
     */
    public String mCurrentDudingId;
    /**
     * 本地录音地址
     */
    public String mCurrentLocalRecordUrl;

    private AtomicInteger currentRecordSum;

    public int mCurrentRecordTime = 0;//录音时间
    public int mCurrentRecordLimitTime;//录音总时间

    /**
     * Set together with mCurrentProgressTimer, so resetTimer can cancel the task whenever the
     * timer is non-null.
     */
    private MyTimerTask mCurrentProgressTimerTask;

    private int mCurrentNum = 0;
    private double mCurrentScore = 0;

    /**
     * Time of the last accepted click, used by onClick's 500 ms debounce.
     */
    public long mStartClickTime;

    /**
     * The three state flags below track recording, record playback and original playback; onClick
     * checks them to choose an action and REAL_BEGIN checks them in that order of priority.
     */
    public boolean mCurrentIsRecord = false;
    protected boolean mCurrentIsRecordPlay = false;
    private boolean mCurrentOriginPlayIng = false;

    private Timer mCurrentProgressTimer;

    private final int MAX_RECORD_COUNT = 10;

    /**
     * Set by the pause event and cleared by resume; while true, the delayed stop and
     * updateRecordUI(true) have no effect.
     */
    public boolean isOnPause = false;

    private Animation animation;

    private final DoubleChecker doubleChecker = new DoubleChecker();

    public DubbingRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DubbingRecordItemView(Context context) {
        super(context);
    }

    /**
     * 初始化所有数据
     */
    public void initContentData(Context context, int position, boolean showRecordView, DubbingSentence sentenceInfo, String dubbingId, String actId) {
        // Must run after the child views are present, because initView looks them up on this view.
        // The row keeps and shows its data only when sentenceInfo is non-null; showRecordView
        // picks the active style (white background, tools and counter shown) or the greyed
        // inactive style with the tools hidden.
        this.actId = actId;
        this.sentenceInfo = sentenceInfo;
        mContext = context;
        mCurrentDudingId = dubbingId;
        mCurrentPosition = position;
        this.currentRecordSum = new AtomicInteger(0);

        // Binds the child views before any of the content methods below touch them.
        initView(context);

        if (this.sentenceInfo != null) {
            initBaseContent();
            if (showRecordView) {
                llContent.setBackgroundColor(this.getResources().getColor(R.color.base_white));
                rlRecordTool.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);

                ivNum.setVisibility(View.VISIBLE);
                // Uses mCurrentNum, so setCurrentNum must be called first or the counter reads
                // "n/0".
                showAnswerNum();//显示序号
                tvContentEnglish.setTextColor(this.getResources().getColor(R.color.color_595959));
                tvContentChinese.setTextColor(this.getResources().getColor(R.color.color_595959));
                // Sets the bar full when a recording already exists and empty when not.
                initAudioProgress();
            } else {
                llContent.setBackgroundColor(this.getResources().getColor(R.color.color_FAFAFA));
                rlRecordTool.setVisibility(View.GONE);
                rlProgress.setVisibility(View.GONE);

                ivNum.setVisibility(View.GONE);
                tvContentEnglish.setTextColor(this.getResources().getColor(R.color.color_AAAAAA));
                tvContentChinese.setTextColor(this.getResources().getColor(R.color.color_AAAAAA));
            }

        }
    }

    /**
     * Clears any earlier timer, resets the bar, zeroes the elapsed counter, then starts a new
     * timer with no delay that fires every HANDLE_TIMER_TIME ms.
     */
    private void initTimerProgress() {
        resetTimer();
        initAudioProgress();
        mCurrentProgressTimer = new Timer();
        mCurrentProgressTimerTask = new MyTimerTask();
        mCurrentRecordTime = 0;
        mCurrentProgressTimer.schedule(mCurrentProgressTimerTask, 0L, HANDLE_TIMER_TIME);
    }

    /**
     * Safe to call repeatedly: after the first call the timer field is null, so later calls do
     * nothing. Cancelling the Timer and its task does not remove progress messages already queued
     * on the handler.
     */
    private void resetTimer() {
        if (mCurrentProgressTimer != null) {
            mCurrentProgressTimer.cancel();
            mCurrentProgressTimer.purge();
            mCurrentProgressTimer = null;
            mCurrentProgressTimerTask.cancel();
        }
    }

    /**
     * An empty bar means there is no recording yet; a full bar means a recording is present.
     */
    private void initAudioProgress() {
        if (Utils.isStringEmpty(mCurrentLocalRecordUrl)) {
            pbProgress.setProgress(0);
        } else {
            pbProgress.setProgress(100);
        }
    }

    /**
     * Starts the progress timer only; the audio engine itself is started in updateRecordUI(true).
     */
    public void startRecord() {
        initTimerProgress();
    }

    /**
     * Styles the circular record button and sets this view as the click listener of the three
     * buttons; the countdown listener only logs.
     */
    private void initView(Context context) {
        View itemView = this;
        llContent = (LinearLayout) itemView.findViewById(R.id.ll_dubbing_answer_content);
        ivNum = (TextView) itemView.findViewById(R.id.tv_dubbing_answer_num);
        ivScore = (ImageView) itemView.findViewById(R.id.iv_dubbing_answer_score);
        tvContentEnglish = (DefineTextLineView) itemView.findViewById(R.id.tv_dubbing_answer_content_english);
        tvContentChinese = (DefineTextLineView) itemView.findViewById(R.id.tv_dubbing_answer_content_chinese);

        rlRecordTool = (RelativeLayout) itemView.findViewById(R.id.dubbing_record_tool_layout);
        rlProgress = (RelativeLayout) itemView.findViewById(R.id.rl_dubbing_record_progress);
        tvTotalTime = (TextView) itemView.findViewById(R.id.tv_dubbing_record_total_time);
        pbProgress = (ProgressBar) itemView.findViewById(R.id.pb_dubbing_record_progress_bar);
        ivPlayAudio = (CustomAnimationList) itemView.findViewById(R.id.iv_dubbing_answer_play_audio);
        ivRecordPlay = (CustomAnimationList) itemView.findViewById(R.id.iv_dubbing_answer_play_record);
        ivRecord = (CircleProgressBar) itemView.findViewById(R.id.iv_dubbing_answer_record);

        /**
         * 设置进度条颜色
         */
        ivRecord.setProgressColor(context.getResources().getColor(R.color.color_0599F6));
        ivRecord.setProgressLineWidth(ScreenUtil.dp2px(context, 2));
        // The countdown callback only writes the remaining seconds to the log.
        ivRecord.setCountdownProgressListener(0, (progress, countDownSec) -> {
            LogUtils.i("dubbing", countDownSec + "");
        });
        ivRecord.setProgressType(CircleProgressBar.ProgressType.COUNT);
        ivPlayAudio.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        ivRecordPlay.setOnClickListener(this);
    }

    /**
     * 初始化基础数据
     */
    public void initBaseContent() {
        // The recording limit is the sentence's end time minus its start time, after both are
        // converted by getTimerToMs.
        int startTimerMs = CommonDubStringUtil.getTimerToMs(sentenceInfo.voiceStart);
        int endTimerMs = CommonDubStringUtil.getTimerToMs(sentenceInfo.voiceEnd);
        // The result is treated as milliseconds: the display below divides it by 1000, and
        // MyTimerTask counts up to it in 16 ms steps.
        mCurrentRecordLimitTime = endTimerMs - startTimerMs;
        tvContentEnglish.setText(sentenceInfo.englishText);//英文文本
        tvContentEnglish.clear();
        tvContentChinese.setText(sentenceInfo.chineseText);//中文文本
        //总时间
        float total_time = mCurrentRecordLimitTime / 1000f;
        // Rounds the seconds to one decimal, half up; for example a limit of 3250 gives 3.25,
        // which shows as "3.3S".
        BigDecimal totalTimeDecimal = new BigDecimal(total_time).setScale(1, BigDecimal.ROUND_HALF_UP);
        tvTotalTime.setText(totalTimeDecimal + "S");

        //设置分数
        showRecordScore(sentenceInfo);

        //录音状态
        updateRecordUI(false);

        //引擎加载
        updateEngineLoading(false);
        //原音播放
        updateOriginPlayUI(false);
    }

    /**
     * Builds "position+1/total"; for example position 2 with setCurrentNum(10) gives "3/10".
     */
    private void showAnswerNum() {
        String num = (mCurrentPosition + 1) + "";
        String spe = "/";
        String sum = mCurrentNum + "";
        String text = num + spe + sum;
        ivNum.setText(text);
    }


    /**
     * 点击题目录音
     */
    public void clickRecord() {
        //跟读录音
        if (isOriginPlaying()) {//原音播放
            // Stops the original audio or the record playback first, so that neither plays over
            // the tip sound or the recording.
            updateOriginPlay(false);
        }
        //录音回放
        if (isRecordPlaying()) {
            updateRecordPlay(false);
        }
        //点击开始录音提示音
        AudioPlayManager.getInstance().play(TIP_SOUNDS_PATH);
    }

    /**
     * 文本染色
     */
    public void dyeingTextView(DubbingSentence sentence) {
        // Colours words only after a recording exists. Tokens are joined with nothing between
        // them, so any spacing comes only from the word texts.
        if (sentence != null && !TextUtils.isEmpty(sentence.recordFilePath)) {
            List<DubbingSentence.WordsBean> words = sentence.words;
            if (words != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // A token is a word when it is made only of ASCII letters, digits, hyphens or
                // apostrophes; anything else, such as punctuation, is copied uncoloured.
                Pattern wordPattern = Pattern.compile("^[A-Za-z0-9\\-']+$");
                for (DubbingSentence.WordsBean word : words) {
                    boolean isWord = wordPattern.matcher(word.text).find();
                    //匹配标点符号
                    if (!isWord) {
                        stringBuilder.append(word.text);
                    } else if (word.score >= 7) {
                        // Score 7 or more turns the word green and score 1 or less turns it red;
                        // for example "Hello"(8) is green, "world"(1) is red, and "nice"(4) stays
                        // plain.
                        stringBuilder.append("<font color='#14B857'>").append(word.text).append("</font>");
                    } else if (word.score <= 1) {
                        stringBuilder.append("<font color='#ff0000'>").append(word.text).append("</font>");
                    } else {
                        stringBuilder.append(word.text);
                    }
                }
                // The HTML is set straight onto the English view, replacing the plain text set by
                // initBaseContent.
                tvContentEnglish.setText(Html.fromHtml(stringBuilder.toString()));
            }

        }
    }

    /**
     * 录音进度
     */
    public class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, so it only advances the counter and posts to the
         * handler, which updates the views.
         */
        @Override
        public void run() {
            Message message = new Message();
            int progress = 0;
            // While the counter is within the limit it reports getNumProgress and adds 16 ms; once
            // it passes the limit it reports 100. With a 3000 limit, the tick at 2992 raises it to
            // 3008 and the next tick sends 100.
            if (mCurrentRecordTime <= mCurrentRecordLimitTime) {
                progress = StringUtil.getNumProgress(mCurrentRecordTime, mCurrentRecordLimitTime);
                mCurrentRecordTime = mCurrentRecordTime + HANDLE_TIMER_TIME;
            } else {
                progress = 100;
            }
            message.what = HANDLE_WHAT_TYPE_PROGRESS;
            message.arg1 = progress;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for the four events handled in onHandleEvent; onDetachedFromWindow removes the
        // same four.
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PLAY_END_REFRESH, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_REAL_BEGIN, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PAUSE_ACTIVITY, this);
        EventCenterManager.addEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RESUME_ACTIVITY, this);
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the view and
     * handles messages there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLE_WHAT_TYPE_PROGRESS:
                    int progress = msg.arg1;
                    pbProgress.setProgress(progress);
                    // At 100 the timer is stopped first, so no further ticks arrive, and the stop
                    // request follows 50 ms later.
                    if (progress == 100) {
                        resetTimer();
                        handler.sendEmptyMessageDelayed(HANDLE_WHAT_TYPE_STOP_RECORD, 50);
                    }
                    break;
                case HANDLE_WHAT_TYPE_STOP_RECORD:
                    // After a pause the recording has already been cancelled, so the delayed stop
                    // must not also run.
                    if (!isOnPause) {
                        CommonAudioNewManager.getInstance().clickRecordStop();
                    }
                    break;
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public synchronized void onClick(View v) {
        // A click within 500 ms of the last accepted one is dropped. Every early return still
        // reports the click to the Sensors helper.
        if(System.currentTimeMillis()-mStartClickTime<=500){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The flag is shared by all rows, so while one row waits for its REAL_BEGIN event, clicks
        // on every row are ignored.
        if (DubbingAnswerAdapter.IS_REJECT_OPERATOR) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Once set, the flag stays true until REAL_BEGIN, a denied permission, resume, or a branch
        // below that takes no action clears it.
        DubbingAnswerAdapter.IS_REJECT_OPERATOR = true;
        mStartClickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.iv_dubbing_answer_record) {//请说话
            LogUtils.i("xxxxxx","record ------- " + getTag());
            // A tap while recording does nothing, so a recording cannot be stopped from this
            // button.
            if (isRecording()) {
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            } else {
                /**
                 * 权限判断
                 */
                MixPermission.with(mContext.getApplicationContext())
                        .runtime()
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // Marked as recording before clickRecord, so that REAL_BEGIN for
                                // this position starts the engine through updateRecordUI(true).
                                setRecordStatus(true);
                                // The playback button is clickable only when a recording exists,
                                // so this labels the action as a re-record or a first recording.
                                if (ivRecordPlay.isClickable()) {
                                    SensorUtil.onlineEn_Dubbing_ClickFunction("重录", actId);
                                } else {
                                    SensorUtil.onlineEn_Dubbing_ClickFunction("录音", actId);
                                }
                                clickRecord();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                YQZYToast.getCustomToast(R.string.dubbing_reocrd_premiss).show();
                                // The flag is released here because no REAL_BEGIN will arrive to
                                // release it.
                                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
                                setRecordStatus(false);
                            }
                        })
                        .start();
            }
        } else if (id == R.id.iv_dubbing_answer_play_record) {//录音回放
            LogUtils.i("xxxxxx","play_record ------- " + getTag());
            // Playback is refused while recording or when there is no local recording, and a
            // second tap on an active playback stops it.
            if (isRecording()) {//是否正在录音
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            } else if (Utils.isStringEmpty(mCurrentLocalRecordUrl)) {
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            } else if (isRecordPlaying()) {
                updateRecordPlay(false);
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            } else {
                // The flag is set before playback starts so that REAL_BEGIN takes the playback
                // branch; the original audio is stopped so that the two never play together.
                setPlayRecordStatus(true);
                if (isOriginPlaying()) {//原音播放
                    updateOriginPlay(false);
                }
                updateRecordPlay(true);
                SensorUtil.onlineEn_Dubbing_ClickFunction("回放", actId);
            }
        } else if (id == R.id.iv_dubbing_answer_play_audio) {
            LogUtils.i("xxxxxx","play ------- " + getTag());
            if (isRecording()) {//录音中不处理
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
            } else {
                if (isOriginPlaying()) {
                    updateOriginPlay(false);
                    DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
                } else {
                    // The same toggle for the original audio: a tap while it plays stops it,
                    // otherwise the original-play flag is set, playback is stopped and the
                    // original starts.
                    setOriginPlayStatus(true);
                    if (isRecordPlaying()) {//录音回放
                        updateRecordPlay(false);
                    }
                    updateOriginPlay(true);
                    SensorUtil.onlineEn_Dubbing_ClickFunction("播放原声", actId);
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * 显示录音分数
     */
    public void showRecordScore(DubbingSentence sentenceInfo) {
        // The URL must be stored before the two UI calls below, because both branch on whether it
        // is empty.
        mCurrentScore = sentenceInfo.questionScore;
        setRecordUrl(sentenceInfo.recordFilePath);
        updateRecordScoreUI();
        updateRecordPlayUI(false);
        dyeingTextView(sentenceInfo);
    }

    public void setRecordClickUI(boolean isRecord) {
        // While recording, both playback buttons are disabled; afterwards the record-play button's
        // state is derived from the URL and the original-audio button is enabled again.
        if (isRecord) {
            ivRecordPlay.setClickable(false);
            ivRecordPlay.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_disable);
            ivPlayAudio.setClickable(false);
            ivPlayAudio.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_disable);
        } else {
            updateRecordPlayUI(false);
            ivPlayAudio.setClickable(true);
            ivPlayAudio.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_enable);
        }
    }

    public boolean isRecording() {
        return mCurrentIsRecord;
    }

    public void setRecordStatus(boolean status) {
        mCurrentIsRecord = status;
    }

    public boolean isRecordPlaying() {
        return mCurrentIsRecordPlay;
    }

    public boolean isOriginPlaying() {
        return mCurrentOriginPlayIng;
    }

    public void setOriginPlayStatus(boolean status) {
        mCurrentOriginPlayIng = status;
    }

    public void setPlayRecordStatus(boolean status) {
        mCurrentIsRecordPlay = status;
    }


    /**
     * An empty or null URL means no recording; the score image, the bar, the playback button and
     * the word colouring all depend on this.
     */
    public void setRecordUrl(String url) {
        mCurrentLocalRecordUrl = url;
    }

    public void setCurrentNum(int currentNum) {
        this.mCurrentNum = currentNum;
    }

    /**
     * Clears all three state flags together without touching the views.
     */
    public void initRecordStatusParams() {
        setRecordStatus(false);
        setPlayRecordStatus(false);
        setOriginPlayStatus(false);
    }


    public void updateOriginPlay(boolean isPlay) {
        // Starting only pauses other audio and asks, by position, for the original to play; the
        // playing animation is shown only when REAL_BEGIN comes back for this position.
        if (isPlay) {
            AudioPlayManager.getInstance().pauseAllAudio();
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_BEGIN, mCurrentPosition));
        } else {
            // Stopping resets the icon and the flag here at once, because no event returns for a
            // stop.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP, mCurrentPosition));
            updateOriginPlayUI(false);
            setOriginPlayStatus(false);
        }
    }

    public void updateOriginPlayUI(boolean isPlay) {
        if (isPlay) {
            ivPlayAudio.setImageResource(R.drawable.dubbing_homework_video_detail_item_play_anim);
            ivPlayAudio.startLoading();
        } else {
            ivPlayAudio.setImageResource(R.drawable.dubing_homework_video_item_play_0001);
            ivPlayAudio.stopLoading();
        }
    }

    public void updateRecordPlay(boolean isPlay) {
        if (isPlay) {
            // The no-volume play event carries the position; the stop event below carries none.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_NO_VOLUME_PLAY_BEGIN, mCurrentPosition));
            AudioPlayManager.getInstance().pauseAllAudio();
            CommonAudioNewManager.getInstance()
                    .clickRecordPlayStart(mCurrentLocalRecordUrl);
        } else {
            // Stop passes false to clickStopPlayback, then tells listeners to stop the video and
            // resets this row's button.
            CommonAudioNewManager.getInstance().clickStopPlayback(false);
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_CLICK_VIDEO_STOP));
            updateRecordPlayUI(false);
            setPlayRecordStatus(false);
        }
    }

    public void updateRecordPlayUI(boolean isPlay) {
        if (isPlay) {
            ivRecordPlay.setImageResource(R.drawable.dubing_homework_video_item_play_record_pause);
        } else {
            ivRecordPlay.setImageResource(R.drawable.dubing_homework_video_item_play_record_0001);
            // The idle state disables the button when there is no recording; otherwise it enables
            // it and its background follows the score.
            if (Utils.isStringEmpty(mCurrentLocalRecordUrl)) {
                ivRecordPlay.setClickable(false);
                ivRecordPlay.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_disable);
            } else {
                ivRecordPlay.setClickable(true);
                ScoreImgHelper.showViewBgByEightScore(mCurrentScore, ivRecordPlay, CommonScoreManager.getInstance().isCurrentIsSong());
            }
        }
    }

    public void updateRecordScoreUI() {
        // Hides the score image when no recording exists.
        if (!TextUtils.isEmpty(mCurrentLocalRecordUrl)) {
            ScoreImgHelper.showImgByEightScore(mCurrentScore, ivScore, CommonScoreManager.getInstance().isCurrentIsSong());
        } else {
            ivScore.setVisibility(View.GONE);
        }
    }

    public void updateRecordUI(boolean isRecord) {
        if (isRecord) {
            // A paused row does not start the engine; the recording starts with the sentence's
            // voiceText.
            if (!isOnPause) {
                ivRecord.setImageResource(R.drawable.dubing_homework_video_item_record_blue);
                ivRecord.setBackgroundResource(R.drawable.dubbing_shape_answer_record_bg);
                CommonAudioNewManager.getInstance().clickRecordStart(sentenceInfo.voiceText);
            }
        } else {
            // Leaving the recording state always stops the progress timer as well.
            resetTimer();
            ivRecord.setImageResource(R.drawable.dubing_homework_video_item_record_0000);
            ivRecord.setBackgroundResource(R.drawable.dubbing_shape_answer_bg_enable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PLAY_END_REFRESH, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_REAL_BEGIN, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PAUSE_ACTIVITY, this);
        EventCenterManager.deleteEventListener(DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RESUME_ACTIVITY, this);
        // Stops the timer and drops every queued message, so no progress update or delayed stop
        // reaches a detached view.
        resetTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if (null != message) {
            switch (message.mEvent) {
                case DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PLAY_END_REFRESH://原音播放结束
                    try {
                        // Reacts only when the event's object is this row's position; a wrong
                        // object type is caught and only printed.
                        if (message.mObject != null && (int) message.mObject == mCurrentPosition) {
                            setOriginPlayStatus(false);
                            updateOriginPlayUI(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.i("xxxxxx","EVENT_MESSAGE_DUB_VIDEO_PLAY_END_REFRESH ");
                    break;
                case DubbingEventMessageData.EVENT_MESSAGE_DUB_REAL_BEGIN:
                    LogUtils.i("xxxxxx","receive dubbingrecorditem  start------- " + System.currentTimeMillis());
                    if (message.mObject != null) {
                        int index = (int) message.mObject;
                        // A negative index is treated as 0, so the first row handles it.
                        if (index < 0) {
                            index = 0;
                        }
                        // Only the matching row acts: recording takes priority, then record
                        // playback, and otherwise the original audio is marked as playing. The
                        // shared click flag is released in every case.
                        if (index == mCurrentPosition) {
                            if (isRecording()) {
                                updateRecordUI(true);
                                LogUtils.i("xxxxxx","receive dubbingrecorditem   updateRecordUI ");
                            } else if (isRecordPlaying()) {
                                updateRecordPlayUI(true);
                                LogUtils.i("xxxxxx","receive dubbingrecorditem   updateRecordPlayUI ");
                            } else {
                                setOriginPlayStatus(true);
                                updateOriginPlayUI(true);
                                LogUtils.i("xxxxxx","receive dubbingrecorditem   updateOriginPlayUI ");
                            }
                            DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
                        }
                    }
                    break;
                case DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_PAUSE_ACTIVITY://暂停：停止录音及播放
                    // Pause drops queued progress messages and cancels the recording in the
                    // engine, then stops any playback; isOnPause blocks the delayed stop.
                    isOnPause = true;
                    if (isRecording()) {
                        handler.removeMessages(HANDLE_WHAT_TYPE_PROGRESS);
                        CommonAudioNewManager.getInstance().clickRecordCancel();
                    }
                    if (isRecordPlaying()) {//录音回放
                        updateRecordPlay(false);
                    }
                    if (isOriginPlaying()) {//原音播放
                        updateOriginPlay(false);
                    }
                    break;
                case DubbingEventMessageData.EVENT_MESSAGE_DUB_VIDEO_RESUME_ACTIVITY://恢复：重置录音状态
                    // Resume puts the row back to idle: buttons enabled, icons reset, all flags
                    // cleared and the shared click flag released.
                    isOnPause = false;
                    setRecordClickUI(false);
                    updateRecordUI(false);
                    updateEngineLoading(false);
                    updateOriginPlayUI(false);
                    setRecordStatus(false);
                    setOriginPlayStatus(false);
                    setPlayRecordStatus(false);
                    DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
                    break;
            }
        }
    }

    public void showTimeOut() {
        // A new dialog is built only when none is showing, so repeated timeouts do not stack
        // dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = MiddleDialog.getMiddleAlertDialog(mContext, mContext.getResources()
                    .getString(R.string.dubbing_answer_request_time_out), "", () -> {
                // The retry button repeats the record path of onClick, but checks the permission
                // synchronously through an Activity with request code 10000; mContext must
                // therefore be an Activity.
                DubbingAnswerAdapter.IS_REJECT_OPERATOR = true;
                if (isRecording()) {
                    DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
                } else {
                    setRecordStatus(true);
                    boolean permiss = PermissionUtils.checkAndApplyfPermissionActivity((Activity) mContext, new String[]{Manifest.permission.RECORD_AUDIO}, 10000);
                    if (permiss) {
                        if (ivRecordPlay.isClickable()) {
                            SensorUtil.onlineEn_Dubbing_ClickFunction("重录", actId);
                        } else {
                            SensorUtil.onlineEn_Dubbing_ClickFunction("录音", actId);
                        }
                        clickRecord();
                    } else {
                        DubbingAnswerAdapter.IS_REJECT_OPERATOR = false;
                        setRecordStatus(false);
                    }
                }
            }, () -> mDialog.dismiss(), false, mContext.getResources().getString(R.string.dubbing_tray_again), mContext.getResources()
                    .getString(R.string.cancel));
            mDialog.show();
        }
    }

    /**
     * The loading animation is loaded once and reused on later calls; stopping clears it and
     * restores the idle record icon.
     */
    public void updateEngineLoading(boolean isLoading) {
        if (isLoading) {
            ivRecord.setImageResource(R.drawable.icon_dubbing_record_loading);
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_dubbing_record_loading);
            }
            ivRecord.startAnimation(animation);
        } else {
            ivRecord.clearAnimation();
            ivRecord.setImageResource(R.drawable.dubing_homework_video_item_record_0000);
        }

    }

    public boolean isExitByText(String text, String key) {
        // Returns whether key occurs in text, ignoring case, and returns false when either string
        // is empty by Utils.isStringEmpty.
        if (Utils.isStringEmpty(text) || Utils.isStringEmpty(key)) {
            return false;
        }
        return text.toLowerCase().contains(key.toLowerCase());
    }

}
