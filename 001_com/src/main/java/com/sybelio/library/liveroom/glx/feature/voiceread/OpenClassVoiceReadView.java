/*
 * A read-aloud panel for the live room. A start broadcast fills in the sentence and the time
 * limit, the record button records audio under a countdown, and the submit button uploads the file
 * and sends the result over the socket. One buttonType value drives the flow NO_START → RECORDING
 * → RECOR_FINISHED → SUBMITING. It ends in SUBMITING_ERROR, or in SUBMITING_FINISHED when
 * uploadFinished is called from outside. Each state change is followed by updateBtn, which sets
 * visibility and labels from that value. The views found in init must exist before
 * showReadSentenceView or startReadSentence runs, since both use them.
 */
package com.sybelio.library.liveroom.glx.feature.voiceread;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.manager.countdown.LiveCountDownManager;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.listener.FloatViewListener;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionState;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionsDispatcher;
import com.sybelio.library.liveroom.support.widget.CircleTextProgressbar;
import com.sybelio.library.liveroom.support.widget.GifImageView;
import com.sybelio.library.liveroom.support.widget.common.LiveCommonDialog;
import com.sybelio.library.liveroom.support.widget.common.LiveCommonToast;
import com.sybelio.library.liveroom.utils.LiveRecordUtil;
import com.sybelio.network.NetworkUtils;
import com.sybelio.statuscode.StatusMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClassVoiceReadView extends BaseObserverView {

    private LiveRecordUtil mLiveRecordUtil = new LiveRecordUtil();
    /**
     * Wall-clock times taken when recording starts and stops. recordTime is their difference in
     * milliseconds and is the duration sent with the submission.
     */
    private long mMotionEvenDownTime = 0;
    private long mMotionEvenUpTime = 0;
    private long recordTime = 0;
    /**
     * Value returned by stopRecoding. stopRecord rejects 0, 400 and 401 as too short.
     */
    private int mRecordVoiceLength;
    /**
     * Path of the last recorded file, which the submit click uploads.
     */
    private String mRecordVoicePath;
    private TextView recordTextView;
    private Button btnRecord;
    private GifImageView ivGif;
    private LinearLayout llReadSentenceSubmit;
    /**
     * Time limit from the broadcast in milliseconds. While recording it is shown on the button as
     * whole seconds, and with 400 added it is the countdown length.
     */
    private long millisInFuture;
    private LiveCountDownManager countDownManager;


    private RelativeLayout live_fl_read_sentence_control;
    private LinearLayout open_class_text_area;
    private TextView recordCountdown;
    private TextView live_txt_record_right, live_txt_record_fail;

    private LinearLayout live_ll_read_sentence_upload;
    private TextView mSubmitVoiceBtn;
    private CircleTextProgressbar circleTextProgressbar;
    private RelativeLayout flReadSentenceRecord;

    /**
     * Broadcast for the current question. Its question_id and text are sent back with the
     * submission.
     */
    private ResponseMessage.ReadSentenceStartBroadcast readSentenceStartBroadcast;
    private String readSenterceTeacherId;
    private String readingQuestionId;//答题卡Id

    /**
     * States of the record/submit flow. updateBtn maps each one to what is shown.
     */
    enum ButtonType {
        NO_START, RECORDING, RECOR_FINISHED, SUBMITING, SUBMITING_FINISHED, SUBMITING_ERROR,
    }

    /**
     * Starts at NO_START, so the first record click begins a recording.
     */
    private ButtonType buttonType = ButtonType.NO_START;
    /**
     * Told when the close button is pressed.
     */
    private FloatViewListener readViewListener;

    public OpenClassVoiceReadView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Inflates the layout straight into this view (attachToRoot true), so the findViewById
        // calls below resolve against it.
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_glx_read_sentence, this, true);
        llReadSentenceSubmit = (LinearLayout) findViewById(R.id.live_ll_read_sentence_submit);
        flReadSentenceRecord = (RelativeLayout) findViewById(R.id.live_fl_read_sentence_record);
        ivGif = (GifImageView) findViewById(R.id.iv_gif);
        live_fl_read_sentence_control = (RelativeLayout) findViewById(R.id.live_fl_read_sentence_control);
        open_class_text_area = (LinearLayout) findViewById(R.id.open_class_text_area);
        recordCountdown = (TextView) findViewById(R.id.live_txt_record_countdown);
        live_txt_record_right = (TextView) findViewById(R.id.live_txt_record_right);
        live_txt_record_fail = (TextView) findViewById(R.id.live_txt_record_fail);
        live_ll_read_sentence_upload = (LinearLayout) findViewById(R.id.live_ll_read_sentence_upload);
        circleTextProgressbar = (CircleTextProgressbar) findViewById(R.id.tv_upload);
        mSubmitVoiceBtn = (TextView) findViewById(R.id.live_btn_read_sentence_submit);

        // Count style, so the ring fills up as upload progress rises from the "0%" shown at first.
        circleTextProgressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT);// 设置倒计时风格
        circleTextProgressbar.setProgressColor(Color.WHITE);// 设置圆环的颜色
        circleTextProgressbar.setOutLineColor(Color.TRANSPARENT);// 设置圆环内部背景颜色
        circleTextProgressbar.setText("0%");
        findViewById(R.id.live_im_voice_view_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close logs the close event with the current question id, notifies the listener,
                // then runs cancelReadSentenceDialog.
                LiveLogReportManager.reportReportLog(LiveLogReportType.READING_QUES_CLOSE, readingQuestionId);
                if (readViewListener != null) {
                    readViewListener.onClose();
                }
                cancelReadSentenceDialog();
            }
        });

        findViewById(R.id.live_btn_repetition).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry returns to NO_START, which hides the submit row and shows the record area
                // again with its "tap to record" label.
                buttonType = ButtonType.NO_START;
                updateBtn();
            }
        });
        btnRecord = (Button) findViewById(R.id.live_btn_record);
        recordTextView = (TextView) findViewById(R.id.live_tv_record_text);

        // The wave animation is loaded but kept paused and hidden until the RECORDING state plays
        // it.
        ivGif.setGifResource(R.drawable.liveroom_glx_live_record_wave);
        ivGif.pause();
        ivGif.setVisibility(INVISIBLE);
    }

    private void updateBtn() {
        // The record area is hidden once a recording exists or is being submitted. The submit row
        // shows only after recording or a failed submit, so a failed upload can be sent again.
        // Example: SUBMITING_ERROR hides the record area and upload progress and shows the submit
        // row.
        flReadSentenceRecord.setVisibility((buttonType.equals(ButtonType.RECOR_FINISHED) || buttonType.equals(ButtonType.SUBMITING) || buttonType.equals(ButtonType.SUBMITING_ERROR)) ? View.GONE
                : View.VISIBLE);
        llReadSentenceSubmit.setVisibility((buttonType.equals(ButtonType.RECOR_FINISHED) || buttonType.equals(ButtonType.SUBMITING_ERROR)) ? View.VISIBLE
                : View.GONE);
        live_txt_record_right.setVisibility(buttonType.equals(ButtonType.SUBMITING_FINISHED) ? View.VISIBLE
                : View.GONE);
        live_ll_read_sentence_upload.setVisibility(buttonType.equals(ButtonType.SUBMITING) ? View.VISIBLE
                : View.GONE);
        // The switch only changes the button, its label and the animation. SUBMITING_ERROR has no
        // case, so those keep whatever the previous state set.
        switch (buttonType) {
            case SUBMITING_FINISHED:
                ImageSupport.setBackgroundResource(btnRecord, R.drawable.liveroom_glx_voice_btn_cycle);
                btnRecord.setText("");
                recordCountdown.setText("上传成功");
                break;
            case RECOR_FINISHED:
                ivGif.setVisibility(INVISIBLE);
                ivGif.pause();
                break;
            case RECORDING:
                ImageSupport.setBackgroundResource(btnRecord, R.drawable.liveroom_glx_voice_btn_record_submit);
                recordCountdown.setText("点击停止录音");
                // Example: a 15000 ms limit shows "15s" when recording starts.
                btnRecord.setText(millisInFuture / 1000 + "s");
                ivGif.setVisibility(VISIBLE);
                ivGif.play();
                break;
            case SUBMITING:
                // While living, the ring starts at 0 and endSendVoice's onProgress moves it
                // forward. Otherwise no upload is started, so the ring is set to 99%.
                if (LiveCourseGlxConfig.isLiving()) {
                    circleTextProgressbar.setProgress(0);
                } else {
                    circleTextProgressbar.setProgress(99);
                    circleTextProgressbar.setText("99%");
                }
                break;
            case NO_START:
                ivGif.setVisibility(INVISIBLE);
                ivGif.pause();
                recordCountdown.setText("点击录音");
                btnRecord.setText("");
                ImageSupport.setBackgroundResource(btnRecord, R.drawable.liveroom_glx_voice_btn_record_selector);
                break;
        }
    }

    @Override
    public boolean isShowInModel() {
        return true;
    }

    private LiveCommonDialog getMICPermssionDialog() {
        // Single-button dialog: both confirm and cancel ask again for the voice-read audio
        // permission through the dispatcher, then dismiss.
        final Activity activity = getActivity();
        LiveCommonDialog permssionDialog = new LiveCommonDialog(activity,
                R.style.dialog, activity.getResources().getString(R.string.liveroom_glx_mic_permission_text),
                new LiveCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        OpenClassPermissionsDispatcher.checkWithPermission(activity, OpenClassPermissionState.AUDIO_IN_VOICE_READ);
                        dialog.dismiss();
                    }
                });
        permssionDialog.setPositiveButton("好的");
        permssionDialog.setIsSingleBtn(true);
        permssionDialog.setBtnVisiable(0, View.GONE);
        return permssionDialog;
    }

    public void setReadViewListener(FloatViewListener readViewListener) {
        this.readViewListener = readViewListener;
    }

    public void cancelReadSentenceDialog() {

    }

    /**
     * Prepares the panel for a question: stores the time limit, shows the sentence, and binds the
     * submit and record clicks. Each call replaces both listeners.
     */
    public void showReadSentenceView(String text, long millisInFuture) {
        this.millisInFuture = millisInFuture;
        mSubmitVoiceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline goes straight to SUBMITING_ERROR with a toast and no upload. Online but
                // not living enters SUBMITING without starting an upload.
                if (NetworkUtils.isNetworkAvailable()) {
                    // 上传语音文件，需要服务器返回音频地址
                    buttonType = ButtonType.SUBMITING;
                    updateBtn();
                    if (LiveCourseGlxConfig.isLiving()) {
                        endSendVoice(mRecordVoicePath, recordTime);
                    }

                } else {
                    showVoiceErrorToast("提交失败", "请检查网络");
                    buttonType = ButtonType.SUBMITING_ERROR;
                    updateBtn();
                }
            }
        });
        final Activity activity = getActivity();
        recordTextView.setText(text);
        btnRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record click per state: NO_START starts recording, RECORDING stops it,
                // SUBMITING_ERROR resets to NO_START, and the other states do nothing.
                if (buttonType.equals(ButtonType.NO_START)) {
                    // The permission check runs before the sdcard check. If either fails, the
                    // state stays NO_START, so the next click tries again.
                    if (!OpenClassPermissionsDispatcher.hasSelfPermissions(activity)) {
                        getMICPermssionDialog().show();
                        return;
                    }
                    if (!LiveRecordUtil.isExitsSdcard()) {
                        showVoiceErrorToast("录音失败",
                                "录音需要sdcard支持");
                        return;
                    }
                    // The timer runs 400 ms past the limit, e.g. a 10000 ms limit gives a 10400 ms
                    // timer. When it ends it stops recording itself. Unlike the manual stop below,
                    // this path sets RECOR_FINISHED whatever stopRecord returns.
                    countDownManager = new LiveCountDownManager(btnRecord, millisInFuture + 400, new LiveCountDownManager.OnCountDownFinishLinstener() {
                        @Override
                        public void onCountDownFinish() {
                            Log.e("onCountDownFinish", "onCountDownFinish");

                            mMotionEvenUpTime = System.currentTimeMillis();
                            recordTime = mMotionEvenUpTime - mMotionEvenDownTime;
                            buttonType = ButtonType.RECOR_FINISHED;
                            updateBtn();
                            stopRecord();
                        }
                    });
                    countDownManager.startTimer();
                    buttonType = ButtonType.RECORDING;
                    updateBtn();
                    // The start time is taken just before recording begins and is paired with
                    // mMotionEvenUpTime to get recordTime.
                    mMotionEvenDownTime = System.currentTimeMillis();
                    mLiveRecordUtil.startRecording(activity,
                            LiveCourseGlxConfig.COURSE_DATA.userId);
                } else if (buttonType.equals(ButtonType.RECORDING)) {
                    // Manual stop: the timer is cancelled first so its finish callback cannot stop
                    // the recording a second time. A rejected recording goes back to NO_START for
                    // another try.
                    countDownManager.CancelTimer();
                    mMotionEvenUpTime = System.currentTimeMillis();
                    Log.e("stopRecord", "RECORDING");
                    if (stopRecord()) {
                        // Example: start at 1000 and stop at 6500 gives recordTime 5500 ms.
                        recordTime = mMotionEvenUpTime - mMotionEvenDownTime;
                        buttonType = ButtonType.RECOR_FINISHED;
                        Log.e("stopRecord", "RECOR_FINISHED");

                        updateBtn();
                    } else {
                        buttonType = ButtonType.NO_START;
                        updateBtn();
                    }
                } else if (buttonType.equals(ButtonType.SUBMITING_ERROR)) {
                    buttonType = ButtonType.NO_START;
                    updateBtn();
                } else if (buttonType.equals(ButtonType.SUBMITING)) {

                }
            }
        });
    }

    public void showVoiceErrorToast(String mainStr, String extraStr) {
        final Activity activity = getActivity();
        // No toast once the activity is gone or finishing. The two messages are joined as two
        // lines.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LiveCommonToast.getCustomToast(activity,
                R.drawable.live_voice_permission_denied,
                mainStr + "\n" + extraStr, Toast.LENGTH_LONG, true).show();
    }

    /**
     * Stores the broadcast and question id, logs the show event, and sets up the panel with the
     * broadcast text and max_record_time. If the audio permission is missing it then prompts for
     * it, so the user sees the request before pressing record.
     */
    public void startReadSentence(ResponseMessage.ReadSentenceStartBroadcast broadcast) {
        readSentenceStartBroadcast = broadcast;
        readingQuestionId = broadcast.question_id;
        LiveLogReportManager.reportReportLog(LiveLogReportType.READING_QUES_SHOW, readingQuestionId);
        showReadSentenceView(broadcast.text, broadcast.max_record_time);
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!OpenClassPermissionsDispatcher.hasSelfPermissions(activity, OpenClassPermissionState.AUDIO_IN_VOICE_READ)) {
            getMICPermssionDialog().show();
        }
    }

    /**
     * Stops the recorder and stores its length and file path. Playback always accepts. Otherwise
     * 0, 400 or 401 shows a toast and returns false. A positive length also swaps the record area
     * for the submit row directly. Other negative values return true without changing views.
     */
    public boolean stopRecord() {
        mRecordVoiceLength = mLiveRecordUtil.stopRecoding();
        mRecordVoicePath = mLiveRecordUtil.getVoiceFilePath();
        if (LiveCourseGlxConfig.isPlayback()) {
            return true;
        }
        Log.e("mRecordVoiceLength", "mRecordVoiceLength :" + mRecordVoiceLength);
        // 0、400、401 视为录音无效
        if (mRecordVoiceLength == 0 || mRecordVoiceLength == 400 || mRecordVoiceLength == 401) {
            showVoiceErrorToast("录音时间过短",
                    "请完整朗读");
            Log.e("stopRecord", "false");
            return false;
        }
        if (mRecordVoiceLength > 0) {
            flReadSentenceRecord.setVisibility(View.GONE);
            llReadSentenceSubmit.setVisibility(View.VISIBLE);
        }
        Log.e("stopRecord", "true");
        return true;
    }

    /**
     * Uploads the recorded file through the socket manager. Progress drives the ring. On
     * completion the JSON reply is checked. Success leaves buttonType at SUBMITING;
     * SUBMITING_FINISHED comes only from uploadFinished.
     */
    public void endSendVoice(String mRecordSoundFilePath, final long recordTime) {
        LiveSocketManager.INSTANCE.uploadAudio(mRecordSoundFilePath, new GetResourcesObserver() {
            @Override
            public void onProgress(int progress, String resourceId) {
                Log.e("onProgress", "i:" + progress + "   s3:" + resourceId);
                // Progress is clamped to 0..100 before display, e.g. 120 shows as 100%.
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 100) {
                    progress = 100;
                }
                circleTextProgressbar.setProgress(progress);
                circleTextProgressbar.setText(progress + "%");
            }

            @Override
            public void onResourcesCompleted(String resourceId, CompletedResource completedResource) {
                JSONObject jsonObject = null;
                Log.e("<ding>", "s1:" + resourceId + "   completedResource:" + completedResource.getData());
                try {
                    jsonObject = new JSONObject(completedResource.getData());
                    int code = jsonObject.optInt("code");
                    // Code 0 while living logs the submit and sends question id, text, duration
                    // and the uploaded uri from data. A non-zero code shows the server msg and
                    // allows resubmitting through SUBMITING_ERROR.
                    if (code == 0) {
                        if (LiveCourseGlxConfig.isLiving()) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String url = data.optString("uri");
                            LiveLogReportManager.reportReportLog(LiveLogReportType.READING_QUES_SUBMIT, readingQuestionId);
                            LiveSocketManager.INSTANCE.submitReadSentence(readSentenceStartBroadcast.question_id, readSentenceStartBroadcast.text, recordTime, url, readSenterceTeacherId, code, "");
                        } else if (LiveCourseGlxConfig.isPlayback()) {
                        }
                    } else {
                        showVoiceErrorToast("提交失败", jsonObject.optString("msg"));
                        buttonType = ButtonType.SUBMITING_ERROR;
                        updateBtn();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showVoiceErrorToast("提交失败", jsonObject != null ? jsonObject.optString("msg") : "");
                    buttonType = ButtonType.SUBMITING_ERROR;
                    updateBtn();
                }
            }

            @Override
            public void onResourcesError(String resourceId, StatusMessage statusMessage) {
                Log.e("<ding>", "s2:" + resourceId + "   statusMessage:" + statusMessage.getStatusMessage());
                showVoiceErrorToast("提交失败", statusMessage.getStatusMessage());
                buttonType = ButtonType.SUBMITING_ERROR;
                updateBtn();
            }
        });
    }

    /**
     * Called from outside when the submission is confirmed. It shows the success label and the
     * finished button drawable.
     */
    public void uploadFinished() {
        buttonType = ButtonType.SUBMITING_FINISHED;
        updateBtn();
    }

    @Override
    public void updateViewLayout() {
        // Landscape layout: the panel fills the width, takes its height from a dimension and sits
        // at the parent bottom with side margins. The bottom margin is half the side margin, e.g.
        // 20 px gives 10 px.
        int width = (int) getResources().getDimension(R.dimen.liveroom_glx_read_pad_landscape_height);
        int margin = (int) getResources().getDimension(R.dimen.liveroom_glx_read_pad_landscape_padding);
        int bottom = margin / 2;

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, width);
        lp.setMargins(margin, 0, margin, bottom);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(lp);

        getResources().getDimension(R.dimen.liveroom_glx_voice_control_portrait_height);
        int lWidth = (int) getResources().getDimension(R.dimen.liveroom_glx_voice_control_landscape_width);
        LayoutParams flParams = (LayoutParams) live_fl_read_sentence_control.getLayoutParams();
        flParams.width = lWidth;
        flParams.height = LayoutParams.MATCH_PARENT;
        // addRule with 0 removes the rule. The control block leaves the bottom and pins right with
        // a fixed width.
        flParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        flParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        live_fl_read_sentence_control.setLayoutParams(flParams);

        int submitLeft = (int) getResources().getDimension(R.dimen.liveroom_glx_voice_submit_landscape_left_margin);
        LinearLayout.LayoutParams submitLP = (LinearLayout.LayoutParams) mSubmitVoiceBtn.getLayoutParams();
        submitLP.setMargins(submitLeft, 0, 0, 0);

        RelativeLayout.LayoutParams recordCountdownLp = (RelativeLayout.LayoutParams) flReadSentenceRecord.getLayoutParams();
        recordCountdownLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flReadSentenceRecord.setLayoutParams(recordCountdownLp);

        RelativeLayout.LayoutParams openClassLP = (RelativeLayout.LayoutParams) open_class_text_area.getLayoutParams();
        // The text area is no longer placed above the control block but to its left, so the two
        // sit side by side.
        openClassLP.addRule(RelativeLayout.ABOVE, 0);
        openClassLP.addRule(RelativeLayout.LEFT_OF, live_fl_read_sentence_control.getId());
        open_class_text_area.setLayoutParams(openClassLP);

        int textSize = (int) getResources().getDimension(R.dimen.liveroom_glx_voice_text_info_landscape_lsize);
        // Text sizes come from dimensions already in pixels, hence COMPLEX_UNIT_PX.
        recordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int btnSize = (int) getResources().getDimension(R.dimen.liveroom_glx_voice_button_info_landscape_lsize);
        recordCountdown.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize);
    }

    @Override
    public void releaseView() {
        // Runs onDestroy, then drops the record button's background drawable.
        this.onDestroy();
        if (btnRecord != null) {
            btnRecord.setBackground(null);
        }
    }
}
