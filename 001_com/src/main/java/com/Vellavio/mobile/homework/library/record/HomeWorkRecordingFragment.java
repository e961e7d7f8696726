/*
 * Records one audio answer, lets the user play it back, and uploads it, while a subclass supplies
 * the views and the dialogs. onCreate reads the fragment arguments and registers for player
 * callbacks and for event 5000. Record-button clicks branch on the shared RecordResource status:
 * Null checks the microphone permission and starts recording, Start stops it, and Stop toggles
 * playback. The recorder's callbacks store the file path and length and reject clips shorter than
 * the minimum. uploadRecording sends the file and, on success, broadcasts event 5001 with the
 * server data; backing out without an upload broadcasts 5001 with empty data and zero time.
 */
package com.Vellavio.mobile.homework.library.record;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.StudentFileInfo;
import com.Vellavio.mobile.homework.library.takeimage.StudentUploadPicReturnData;
import com.Vellavio.mobile.homework.library.takeimage.UploadPicApiParameter;
import com.Vellavio.mobile.homework.library.takeimage.UploadRequestManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.library.recordengine.record.RecordAsyncTask;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must create and assign the protected view fields before any UI method runs, because
 * most of them are dereferenced without null checks. Only hintView, animationLayout and
 * leftWaveAnimation are checked for null. Subclasses must also implement setRecordState, the
 * cancel confirmation and the failure dialog.
 */
public abstract class HomeWorkRecordingFragment extends Fragment implements View.OnClickListener, OnAudioPlayListener,
        EventCenterManager.OnHandleEventListener {
    /**
     * Passed to the permission helper in onRecordButtonClick and matched again in
     * onRequestPermissionsResult, so both places must use the same value.
     */
    private static final int recordAudioRequestCode = 10002;
    /**
     * State codes passed to the subclass's setRecordState: idle from resetRecordingUi,
     * ready-to-play from updatePlayUi, recording from showRecordingState and playing from
     * showPlayingState.
     */
    protected static final int stateIdle = 1;
    protected static final int statePlayReady = 2;
    protected static final int stateRecording = 3;
    protected static final int statePlaying = 4;

    private static final int reserveRequestCode = 30101;

    /**
     * Fallback limits in milliseconds, used when the arguments omit audio_size_min or
     * audio_size_max; the 300000 ms default becomes 300 seconds in maxRecordSeconds.
     */
    public static final long defaultMinRecordMs = 2000;
    public static final long defaultMaxRecordMs = 300000;

    /**
     * Allowed values for the skip_from argument, which is sent unchanged with the upload; the
     * secondary value is the default.
     */
    public static final int skipFromPrimary = 1;
    public static final int skipFromSecondary = 2;

    // 录音相关
    protected int maxRecordSeconds = 0;
    /**
     * Minimum clip length in milliseconds, compared directly against recordTimeMs when a recording
     * completes.
     */
    private int minRecordMs = 0;
    /**
     * Set when progress reaches the maximum length and cleared by the next updatePlayUi call.
     */
    private boolean reachedMaxDuration = false;
    /**
     * An empty string means there is no recording to upload. The value also filters player
     * callbacks, which arrive keyed by file path.
     */
    private String recordFilePath = "";
    /**
     * Elapsed recording time in milliseconds, taken from the recorder's progress callback; it is
     * reported with the upload and reset to 0 on restart.
     */
    private int recordTimeMs;
    /**
     * Per-upload file metadata, cleared at the start of every upload so that it always holds
     * exactly one entry.
     */
    private List<StudentFileInfo> fileInfoList = new ArrayList<>();
    private int skipFrom = 2; // 上传时携带的来源标志

    //帮助信息
    private String helpIntentUri;
    /**
     * Sent as the load_url extra of the help intent in skipToHelp.
     */
    public String helpLoadUrl;

    // 播放相关
    private boolean isPlaying = false;

    // 弹出对话框
    public AlertDialog alertDialog;
    protected BaseDialog baseDialog;
    private Dialog loadingDialog;

    // 布局相关
    protected LinearLayout animationLayout;
    protected TextView hintView;
    protected TextView timeText;
    protected TextView sizeTipText;
    protected TextView statusText;
    protected ImageView recordButton;
    protected ImageView iconLeft;
    protected ImageView iconRight;
    protected CustomAnimationList leftWaveAnimation;
    protected CustomAnimationList rightWaveAnimation;
    protected CustomAnimationList playAnimation;
    protected TextView playButton;
    protected TextView submitButton;

    /**
     * Fields read from the arguments: recordId tags the broadcast result, and the URL and
     * parameter string configure the upload request.
     */
    private String recordId;
    private String uploadRequestUrl;
    private String uploadRequestParameter;
    /**
     * When true, onBackPress skips the cancel broadcast, because a success message has already
     * been sent.
     */
    protected boolean uploadSuccess = false;
    /**
     * When true, onDestroyView also finishes the hosting activity.
     */
    protected boolean finishActivity = false;

    /**
     * 设置录音状态与按钮显示
     * <p>
     * 当前状态
     * 1: 未录音
     * 2: 录音完成, 可播放
     * 3: 正在录音
     * 4: 正在播放
     */
    protected abstract void setRecordState(int state);

    /**
     * 弹出框二次确认
     */
    protected abstract void handleCancelConfirm(boolean isModifyRecord);

    /**
     * 重设失败次数
     */
    public abstract void reSetCurrentFailNum();

    /**
     * 上传失败时弹出提示对话框
     */
    public abstract void showFailedDailog(String errorMessage, int statuscode);


    /**
     * Requires an arguments bundle, because getArguments() is dereferenced directly. The maximum
     * is converted from milliseconds to whole seconds with truncation, so audio_size_max 90500
     * gives 90. The minimum stays in milliseconds.
     */
    private void initData() {
        uploadRequestUrl = getArguments().getString("upload_request_url");
        uploadRequestParameter = getArguments().getString("upload_request_parameter");
        recordId = getArguments().getString("record_id");
        maxRecordSeconds = (int) (getArguments().getLong("audio_size_max", defaultMaxRecordMs) / 1000);
        minRecordMs = (int) getArguments().getLong("audio_size_min", defaultMinRecordMs);
        skipFrom = getArguments().getInt("skip_from",skipFromSecondary);
        helpIntentUri = getArguments().getString("help_intent_uri");
        helpLoadUrl = getArguments().getString("help_load_url");
        finishActivity = getArguments().getBoolean("needFinishActivity", false);
    }

    /**
     * Any dialog already showing is dismissed before a new one replaces it, so two loading dialogs
     * never stack. The dialog is not cancelable, so it stays up until a result or event 5000
     * dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = StudentDialog.getLoadingDialog(getActivity(), getString(R.string.student_upload_record_loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Passing an empty string only closes the dialog without a toast, which is how onHandleEvent
     * uses it.
     */
    private void dismissLoadingWithMessage(String message) {
        if (!Utils.isStringEmpty(message)) {
            YQZYToast.getCustomToast("" + message).show();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * initData must run before the listeners are registered so that limits and IDs are set before
     * any callback arrives. The player listener is removed in onBackPress; the event-5000 listener
     * is removed in onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        AudioPlayManager.getInstance().registerListener(this);
        // 注册事件监听器
        EventCenterManager.addEventListener(5000, this);
        StudentStatisticsManager.onEvent("recording_component", "record_add_begin");
    }

    /**
     * Nothing is sent when no recording exists; the user gets a toast instead.
     */
    protected void uploadRecording() {
        if (Utils.isStringEmpty(recordFilePath)) {
            YQZYToast.getCustomToast(R.string.student_no_record_tips).show();
            return;
        }
        showLoadingDialog();
        fileInfoList.clear();
        long fileSize;
        // If the size lookup throws IllegalArgumentException, the upload continues and reports
        // size 0.
        try {
            fileSize = FileUtils.sizeOf(new File(recordFilePath));
        } catch (IllegalArgumentException e) {
            fileSize = 0;
        }


        StudentFileInfo fileInfoIndex = new StudentFileInfo();
        fileInfoIndex.setType(UploadSuccessMessageData.AUDIO_TYPE);
        fileInfoIndex.setSize(fileSize);
        fileInfoList.add(fileInfoIndex);

        List<String> file = new ArrayList<>();
        file.add(recordFilePath);
        // The file list and the JSON-serialised metadata go together in one request parameter
        // object, along with the source flag.
        UploadPicApiParameter uploadPicApiParameter = new UploadPicApiParameter(
                uploadRequestParameter, file, new Gson().toJson(fileInfoList), skipFrom);
        StudentStatisticsManager.onEvent("recording_component", "record_submit_begin");
        UploadRequestManager.request(uploadPicApiParameter, new GetResourcesObserver() {

            @Override
            public void onProgress(int percent, String tickTime) {

            }

            @Override
            public void onResourcesCompleted(String url, CompletedResource completedResource) {
                // On success the loading dialog is left showing; it is dismissed by onHandleEvent
                // when event 5000 arrives. uploadSuccess keeps onBackPress from also sending a
                // cancel message.
                if (completedResource != null) {
                    try {
                        StudentUploadPicReturnData studentUploadPicReturnData = new Gson().fromJson(completedResource.getData(), StudentUploadPicReturnData.class);
                        if ("success".equals(studentUploadPicReturnData.getResult())) {
                            UploadSuccessMessageData uploadSuccessMessage = new UploadSuccessMessageData();
                            uploadSuccessMessage.setJsonData(completedResource.getData());
                            uploadSuccessMessage.setId(recordId);
                            // The reported duration is clamped to at least one second: 600 ms is
                            // sent as 1000, while 2500 ms is sent as 2500.
                            if (recordTimeMs < 1000) {
                                uploadSuccessMessage.setRecordTime(1000l);
                            } else {
                                uploadSuccessMessage.setRecordTime(recordTimeMs);
                            }
                            uploadSuccessMessage.setType(UploadSuccessMessageData.AUDIO_TYPE);
                            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                                    5001, uploadSuccessMessage));
                            uploadSuccess = true;
                        } else {
                            String message = studentUploadPicReturnData.getMessage();
                            logRecordEvent("server_returns_exception", "error_message=" + completedResource.getData());
                            dismissLoadingWithMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        logRecordEvent("server_returns_exception", "error_message=" + e.getMessage());
                        dismissLoadingWithMessage(getString(R.string.student_upload_record_failed));
                    }

                } else {
                    logRecordEvent("server_returns_exception", "error_message=completedResource为空");
                    dismissLoadingWithMessage(getString(R.string.student_upload_record_failed));
                }
                // The request is logged as completed whatever the server's result was, and the
                // subclass's failure counter is reset only on this path, not on errors.
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(url, "", true);
                reSetCurrentFailNum();
            }

            @Override
            public void onResourcesError(String url, StatusMessage errorMessage) {
                String message = getUploadErrorMessage(errorMessage.getStatusCode(),url);
                dismissLoadingWithMessage(message);
                RequestAndLoadUrlLogUtil.uploadRequestUploadInfo(url, errorMessage.getStatusMessage(), false);
            }
        }, uploadRequestUrl);
    }

    /**
     * 返回或重新录制
     *
     * @param goBack true为返回，false为重新录制
     */
    public void finishOrRestartRecord(boolean goBack) {
        // The restart path stops playback before deleting the file, then clears the path and
        // duration so that uploadRecording and the player filters treat the fragment as empty.
        if (goBack) {//确定返回
            onBackPress();
        } else { // 重新录制
            StudentStatisticsManager.onEvent("recording_component", "record_add_restart");
            if (isPlaying) {
                AudioPlayManager.getInstance().stop(recordFilePath);
                isPlaying = false;
            }
            FileUtils.delFile(recordFilePath);
            recordFilePath = "";
            recordTimeMs = 0;
            RecordResource.getInstance().reset();
            resetRecordingUi();
        }
    }

    /**
     * Leaving without a successful upload broadcasts a cancel message first. Playback is stopped,
     * the player listener is removed and the shared recorder is reset so the next screen starts
     * clean. The back stack is popped only when it has entries, and any exception is printed and
     * swallowed.
     */
    public void onBackPress() {
        try {
            if(!uploadSuccess){
                sendCancelRecordEvent();
            }
            AudioPlayManager.getInstance().stop(recordFilePath);
            isPlaying = false;
            AudioPlayManager.getInstance().unregisterListener(this);
            RecordResource.getInstance().reset();
            // 弹出这条记录
            if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same event 5001 as a successful upload but with empty JSON data and a zero
     * duration, which is how receivers can tell a cancel from a result.
     */
    private void sendCancelRecordEvent() {
        StudentStatisticsManager.onEvent("recording_component", "cancel_record");
        UploadSuccessMessageData uploadSuccessMessage = new UploadSuccessMessageData();
        uploadSuccessMessage.setJsonData("");
        uploadSuccessMessage.setId(recordId);
        uploadSuccessMessage.setRecordTime(0L);
        uploadSuccessMessage.setType(UploadSuccessMessageData.AUDIO_TYPE);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                5001,uploadSuccessMessage));
    }


    @Override
    public void onPlayProgress(String url, int progress, int duration) {
        // Progress is in milliseconds and truncated to seconds for display; 65400 shows as second
        // 65.
        if (timeText != null && Utils.isStringEquals(url, recordFilePath)) {
            timeText.setText(DateUtil.showRecordTime((int) (progress / 1000)));
        }
    }

    @Override
    public void onPlayState(String url, AudioPlayStatus playStatus) {
        YrLogger.e("subject", "" + playStatus);
        // The player is a shared singleton, so callbacks for other files are ignored.
        if (!Utils.isStringEquals(url, recordFilePath)) {
            return;
        }
        // Complete restores the ready-to-play UI quietly, while both error states pass true so
        // updatePlayUi shows the play-failed toast. Other statuses are ignored.
        switch (playStatus) {
            case Complete:
                isPlaying = false;
                updatePlayUi(false);
                playAnimation.stopLoading();
                StudentStatisticsManager.onEvent("recording_component", "record_add_play");
                break;
            case PlayError:
            case PlayErrorNoFile:
                isPlaying = false;
                updatePlayUi(true);
                playAnimation.stopLoading();
        }
    }

    @Override
    public void onBufferProgress(String url, int progress) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denied RECORD_AUDIO result for this fragment's request code goes to the
        // no-permission hook. Every other result, including other request codes, falls through and
        // starts recording.
        if (requestCode == recordAudioRequestCode && permissions.length > 0 &&
                Utils.isStringEquals(permissions[0], permission.RECORD_AUDIO) &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            onNoRecordPermission();
            return;
        }
        startRecord();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a recording in progress and any playback when the fragment leaves the foreground,
        // and resets the play UI to ready.
        if (RecordResource.getInstance().getRecordStatus() == RecordAsyncTask.RecordStatus.Start) {
            RecordResource.getInstance().stopRecord();
        }
        if (isPlaying) {
            AudioPlayManager.getInstance().stop(recordFilePath);
            isPlaying = false;
            playAnimation.stopLoading();
            updatePlayUi(false);
        }
    }

    /**
     * The recording UI is shown before the recorder starts, so it already shows 0 when the first
     * progress callback arrives.
     */
    private void startRecord() {
        showRecordingState();
        RecordResource.getInstance().startRecord(new GetResourcesObserver() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onProgress(int percent, String tickTime) {
                // The percent argument is treated as elapsed milliseconds, as the division by 1000
                // shows.
                recordTimeMs = percent;
                timeText.setText(DateUtil.showRecordTime(recordTimeMs / 1000));
                // With a 300-second limit, progress 300000 gives 300 >= 300, so the recording is
                // stopped and a toast is shown. A limit of 300 uses the whole-minutes text with 5;
                // a limit of 90 uses the minutes-and-seconds text with 1 and 30; a limit of 60 or
                // less uses the seconds text.
                if (maxRecordSeconds <= recordTimeMs / 1000) {
                    reachedMaxDuration = true;
                    String showString = "";
                    if (maxRecordSeconds > 60) {
                        if (((int) (maxRecordSeconds % 60)) == 0) {
                            showString = getString(R.string.student_record_tip22_text, (int) (maxRecordSeconds / 60));
                        } else {
                            showString = getString(R.string.student_record_tip2_text, (int) (maxRecordSeconds / 60), (int) (maxRecordSeconds % 60));
                        }
                    } else {
                        showString = getString(R.string.student_record_tip222_text, maxRecordSeconds);
                    }
                    YQZYToast.getCustomToast(showString).show();
                    RecordResource.getInstance().stopRecord();
                    StudentStatisticsManager.onEvent("recording_component", "record_time_long");
                }
            }

            @Override
            public void onResourcesCompleted(String url, CompletedResource completedResource) {
                YrLogger.e("ljfth", "onResourcesCompleted : " + url);
                YrLogger.e("ljfth", "onResourcesCompleted : " + url);
                // The path is stored before the length check, so the ready UI appears briefly even
                // for a clip that is then rejected.
                recordFilePath = completedResource.getCompleteFile().getAbsoluteFile().toString();
                updatePlayUi(false);
                // With the default 2000 ms minimum, a 1500 ms clip is rejected: the recorder is
                // reset, the UI returns to idle and the file is deleted.
                if (recordTimeMs < minRecordMs) {
                    YQZYToast.getCustomToast(getString(R.string.student_record_time_short_tip)).show();
                    RecordResource.getInstance().reset();
                    resetRecordingUi();
                    FileUtils.delFile(recordFilePath);
                    StudentStatisticsManager.onEvent("recording_component", "record_time_short");
                } else {
                    StudentStatisticsManager.onEvent("recording_component", "record_add_stop");
                }
                // If the fragment has already detached, the file is deleted because nothing will
                // upload it.
                if(!isAdded()) {
                    FileUtils.delFile(recordFilePath);
                }
            }

            @Override
            public void onResourcesError(String url, StatusMessage errorMessage) {
                try {
                    YrLogger.e("ljfth", "onResourcesError : " + url);
                    YrLogger.e("ljfth", "errorMessage : " + errorMessage.getStatusCode());
                    // The status code and message are logged together as a JSON error_message
                    // field, such as "15_" followed by the message.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error_message", errorMessage.getStatusCode() + "_" + errorMessage.getStatusMessage());
                    StudentStatisticsManager.onEvent("recording_component", "subjective_record_error", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status 14 goes to the no-permission hook, 15 shows a microphone-check toast, and
                // any other code shows a generic retry toast. In every case the recorder and UI
                // return to idle.
                if (errorMessage.getStatusCode() == 14) {
                    onNoRecordPermission();
                } else if (errorMessage.getStatusCode() == 15) {
                    YQZYToast.getCustomToast("录音失败，请检查麦克风后重试").show();
                } else {
                    YQZYToast.getCustomToast("录音失败，请重试").show();
                }
                RecordResource.getInstance().reset();
                resetRecordingUi();
            }
        });
    }


    //无录音权限
    protected void onNoRecordPermission() {
        StudentStatisticsManager.onEvent("recording_component", "no_record_right");
    }

    /**
     * Does nothing once the fragment is detached, because the views and resources are unavailable.
     * The size tip is hidden in both branches; the only difference is that the max-duration flag
     * is cleared.
     */
    protected void updatePlayUi(boolean isError) {
        if (!isAdded()) {
            return;
        }
        if (reachedMaxDuration) {
            sizeTipText.setVisibility(View.GONE);
            reachedMaxDuration = false;
        } else {
            sizeTipText.setVisibility(View.GONE);
        }
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setOnClickListener(this);
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        // The icon and wave fields are used only when leftWaveAnimation exists; the stopped waves
        // are swapped for the static icons.
        if (leftWaveAnimation != null) {
            iconLeft.setVisibility(View.VISIBLE);
            iconRight.setVisibility(View.VISIBLE);
            leftWaveAnimation.setVisibility(View.GONE);
            rightWaveAnimation.setVisibility(View.GONE);
            leftWaveAnimation.stopLoading();
            rightWaveAnimation.stopLoading();
        }
        submitButton.setTextColor(getResources().getColor(R.color.student_record_upload_btn_color));
        playButton.setTextColor(getResources().getColor(R.color.student_common_dialog_title));
        submitButton.setEnabled(true);
        playButton.setEnabled(true);
        setRecordState(statePlayReady);
        // Shows the stored recording length rather than the playback position, e.g. 65400 ms shows
        // as 65 seconds.
        timeText.setText(DateUtil.showRecordTime(recordTimeMs / 1000));
        statusText.setText(getString(R.string.student_start_play_tip));
        if (isError) {
            YQZYToast.getCustomToast(getString(R.string.student_play_failed_tips)).show();
        }
    }

    /**
     * Disables submit and play while recording and removes the record button's click listener. The
     * size tip text is prepared for the current limit but left hidden.
     */
    @SuppressLint("StringFormatMatches")
    protected void showRecordingState() {
        if (!isAdded()) {
            return;
        }
        recordButton.setVisibility(View.INVISIBLE);
        recordButton.setOnClickListener(null);
        timeText.setVisibility(View.VISIBLE);
        if (hintView != null) {
            hintView.setVisibility(View.INVISIBLE);
        }
        if (animationLayout != null) {
            animationLayout.setVisibility(View.VISIBLE);
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.GONE);
            leftWaveAnimation.setVisibility(View.VISIBLE);
            rightWaveAnimation.setVisibility(View.VISIBLE);
            leftWaveAnimation.startLoading();
            rightWaveAnimation.startLoading();
        }
        sizeTipText.setVisibility(View.GONE);
        // Chooses the limit text the same way as the max-length toast: whole minutes, minutes plus
        // seconds, or seconds when the limit is 60 or less.
        if (maxRecordSeconds > 60) {
            if (((int) (maxRecordSeconds % 60)) == 0) {
                sizeTipText.setText(getString(R.string.student_record_tip11_text, (int) (maxRecordSeconds / 60)));
            } else {
                sizeTipText.setText(getString(R.string.student_record_tip1_text, (int) (maxRecordSeconds / 60), (int) (maxRecordSeconds % 60)));
            }
        } else {
            sizeTipText.setText(getString(R.string.student_record_tip111_text, maxRecordSeconds));
        }
        sizeTipText.setTextColor(getResources().getColor(R.color.student_record_size_tip_color));
        submitButton.setTextColor(getResources().getColor(R.color.student_record_upload_btn_enable_color));
        playButton.setTextColor(getResources().getColor(R.color.student_record_upload_btn_enable_color));
        submitButton.setEnabled(false);
        playButton.setEnabled(false);
        setRecordState(stateRecording);
        timeText.setText(DateUtil.showRecordTime(0));
        statusText.setText(getString(R.string.student_stop_record_tip));
    }

    /**
     * The timer starts at 0 and is then advanced by onPlayProgress callbacks for this file.
     */
    protected void showPlayingState() {
        if (!isAdded()) {
            return;
        }
        sizeTipText.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        if (animationLayout != null) {
            animationLayout.setVisibility(View.VISIBLE);
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.GONE);
            leftWaveAnimation.setVisibility(View.VISIBLE);
            rightWaveAnimation.setVisibility(View.VISIBLE);
            leftWaveAnimation.startLoading();
            rightWaveAnimation.startLoading();
        }
        setRecordState(statePlaying);
        playAnimation.startLoading();
        timeText.setText(DateUtil.showRecordTime(0));
        statusText.setText(getString(R.string.student_stop_play_tip));
    }

    /**
     * 点击播放按钮
     */
    private void togglePlayback() {
        if (!isAdded()) {
            return;
        }
        // isPlaying is set before playback starts, so a state callback that arrives at once finds
        // the flag already true.
        if (isPlaying) { // 正在播放
            AudioPlayManager.getInstance().stop(recordFilePath);
            isPlaying = false;
            playAnimation.stopLoading();
            updatePlayUi(false);
        } else { // 播放
            isPlaying = true;
            showPlayingState();
            AudioPlayManager.getInstance().playAndPausePre(recordFilePath);
        }
    }

    /**
     * 点击录音按钮
     */
    protected void onRecordButtonClick() {
        // One button serves three roles depending on the shared recorder status: it stops an
        // active recording, starts a new one, or toggles playback of a finished clip.
        switch (RecordResource.getInstance().getRecordStatus()) {
            case Start:
                RecordResource.getInstance().stopRecord();
                break;
            case Null:
                StudentStatisticsManager.onEvent("recording_component", "record_add_start");
                // The permission helper returns true only when recording can start right away;
                // otherwise the result arrives later in onRequestPermissionsResult.
                if (PermissionUtils.checkAndApplyfPermissionFragment(HomeWorkRecordingFragment.this, new String[]{permission.RECORD_AUDIO},
                        recordAudioRequestCode)) {
                    startRecord();
                }
                break;
            case Stop:
                togglePlayback();
                break;
        }
    }

    /**
     * 点击取消按钮
     */
    protected void onCancelClicked() {
        StudentStatisticsManager.onEvent("recording_component", "record_add_concel");
        // If a recording is in progress or finished, the subclass is asked to confirm before
        // discarding it; with nothing recorded, the fragment leaves directly.
        switch (RecordResource.getInstance().getRecordStatus()) {
            case Start:
            case Stop:
                handleCancelConfirm(true);
                break;
            case Null:
                onBackPress();
                break;
        }
    }


    /**
     * Returns the screen to idle with submit disabled. The size tip is visible so the limit is
     * shown before recording starts.
     */
    private void resetRecordingUi() {
        if (!isAdded()) {
            return;
        }
        recordButton.setVisibility(View.INVISIBLE);
        recordButton.setOnClickListener(null);
        sizeTipText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
        if (animationLayout != null) {
            animationLayout.setVisibility(View.GONE);
            iconLeft.setVisibility(View.GONE);
            iconRight.setVisibility(View.GONE);
            leftWaveAnimation.setVisibility(View.GONE);
            rightWaveAnimation.setVisibility(View.GONE);
            leftWaveAnimation.stopLoading();
            rightWaveAnimation.stopLoading();
        }
        if (hintView != null) {
            hintView.setVisibility(View.INVISIBLE);
        }
        setRecordState(stateIdle);
        submitButton.setTextColor(getResources().getColor(R.color.student_record_upload_btn_enable_color));
        submitButton.setEnabled(false);
        playButton.setEnabled(true);
        timeText.setText(DateUtil.showRecordTime(0));
        statusText.setText(getString(R.string.student_start_record_tips));
    }

    /**
     * 跳转至录音使用帮助详情
     */
    public void skipToHelp() {
        // Builds a VIEW intent from the help URI in the arguments and passes helpLoadUrl as the
        // load_url extra.
        Intent helpIntent = new Intent("android.intent.action.VIEW");
        helpIntent.setData(Uri.parse(helpIntentUri));
        helpIntent.putExtra("load_url", helpLoadUrl);
        startActivity(helpIntent);
    }

    /**
     * Starts from the generic upload-failed text and replaces it for codes 1003, 4002, 5004 and
     * 5007. Codes 4002 and 5004 only log and return the text; every other code also opens the
     * failure dialog, with the URL passed as its message argument. For example, 5007 returns the
     * network-connect text and shows the dialog.
     */
    private String getUploadErrorMessage(int errorCode, String url) {
        String errorMessage = getString(R.string.student_upload_record_failed);
        switch (errorCode) {
            case 1003:
                errorMessage = getString(R.string.student_error_no_network);
                logRecordEvent("network_not_connected", "error_message=" + errorCode + "_" + errorMessage);
                showFailedDailog(url,errorCode);
                break;
            case 4002:
                errorMessage = getString(R.string.student_error_no_sdcard);
                logRecordEvent("record_submit_fail", "error_message=" + errorCode + "_" + errorMessage);
                break;
            case 5004:
                errorMessage = getString(R.string.student_error_file_not_found_record);
                logRecordEvent("file_missing", "error_message=" + errorCode + "_" + errorMessage);
                break;
            case 5007:
                errorMessage = getString(R.string.student_error_network_connect);
                logRecordEvent("network_anomaly", "error_message=" + errorCode + "_" + errorMessage);
                showFailedDailog(url,errorCode);
                break;
            case 3001:
            case 3002:
            case 3003:
            case 3004:
                logRecordEvent("record_submit_fail", "error_message=" + errorCode + "_" + errorMessage);
                showFailedDailog(url, errorCode);
                break;
            default:
                showFailedDailog(url, errorCode);
                logRecordEvent("record_submit_fail", "error_message=" + errorCode + "_" + errorMessage);
                break;
        }
        return errorMessage;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void logRecordEvent(String eventId, String extra) {
        StudentStatisticsManager.onEvent("recording_component", eventId, extra);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Event 5000 is handled only while the fragment is attached to an activity: it closes the
     * loading dialog without a toast and leaves through onBackPress.
     */
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        if (isAdded() && getActivity() != null) {
            if (msg.mEvent == 5000) {
                dismissLoadingWithMessage("");
                onBackPress();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the event listener added in onCreate, then finishes the activity if the
        // needFinishActivity argument asked for that.
        EventCenterManager.deleteEventListener(5000, this);
        if (finishActivity) {
            getActivity().finish();
        }
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
