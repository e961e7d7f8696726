/*
 * Records audio without scoring it, then uploads the finished file to the configured bucket and
 * catalog and reports the outcome through the base class callbacks. startRecordEngine checks the
 * network, the bucket, the catalog and whether a recording is already running, then calls
 * startLocalRecord. That method registers this object on RecordResource for volume and PCM
 * callbacks and starts recording with an observer. When the recording completes, the observer
 * renames the file, stores its path in mCurrentFile and hands it to uploadRecordFile, whose result
 * comes back through requestSuccess or requestError. releaseLocalEngine clears the inherited
 * bucket and catalog, so they must be set again before the next start.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.engine.IRecordResultListener;
import com.sybelio.library.engine.utils.Utils;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.library.recordengine.record.RecordAsyncTask;
import com.sybelio.library.recordengine.record.RecordResource;
import com.sybelio.network.NetworkUtils;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.NativeUtil;

import java.io.File;

import org.json.JSONObject;

// 需要录音，并且录音没有得分的录音引擎
public class AudioRecordSimple extends AbstractAudioRecordEngine implements IRecordResultListener, IRecordCallBack, CommonAliUploadNewManager.AliCallbackListener {

    /**
     * Absolute path of the last completed recording after the ".mp3" rename; requestSuccess and
     * requestError read it to delete the file when the Activity is gone.
     */
    private String mCurrentFile;

    public AudioRecordSimple(Activity context, IEngineCallBack engineCallBack) {
        super(context, engineCallBack);
        init();
    }

    public AudioRecordSimple(Activity context, Fragment currentFrament, IEngineCallBack engineCallBack) {
        super(context, currentFrament, engineCallBack);
        init();
    }

    public AudioRecordSimple(Activity context, IEngineCallBack engineCallBack, IEngineExtraCallBack engineExtraCallBack) {
        super(context, engineCallBack, engineExtraCallBack);
        init();
    }

    public AudioRecordSimple(Activity context, Fragment currentFrament, IEngineCallBack engineCallBack, IEngineExtraCallBack engineExtraCallBack) {
        super(context, currentFrament, engineCallBack, engineExtraCallBack);
        init();
    }

    /**
     * Each constructor calls this after super; "Simple" is the same string RecordEngineFactory
     * matches to build this class.
     */
    protected void init() {
        mEngineMode = "Simple";
    }

    /**
     * Each failing check reports a RecordError and returns before anything is recorded, so at most
     * one error is reported per call.
     */
    @Override
    protected void startRecordEngine() {
        // 判断网络情况
        if (!NetworkUtils.isNetworkAvailable()) {
            onCallBackRecordError("", AudioRecordStatus.RecordError, -101);
            return;
        }
        if (Utils.isStringEmpty(mBucketName)) {
            onCallBackRecordError("请先设置Bucket", AudioRecordStatus.RecordError, -202);
            return;
        }
        if (Utils.isStringEmpty(mCatalogName)) {
            onCallBackRecordError("请先设置Catalog", AudioRecordStatus.RecordError, -202);
            return;
        }
        // The status comes from the RecordResource.getInstance() object, so a recording already in
        // Start status there blocks this start whoever began it.
        if (RecordAsyncTask.RecordStatus.Start == RecordResource.getInstance().getRecordStatus()) {
            onCallBackRecordError("", AudioRecordStatus.RecordError, 33010);
            return;
        }

        startLocalRecord();
    }

    /**
     * Does nothing unless a recording is running; the finished file arrives later through the
     * observer set in startLocalRecord.
     */
    @Override
    public void stopRecordEngine() {
        //停止录音
        if (RecordResource.getInstance().getRecordStatus() == RecordAsyncTask.RecordStatus.Start) {
            RecordResource.getInstance().stopRecord();
        }
    }

    /**
     * Upload-success callback; scoreId is not used because this engine produces no score.
     */
    @Override
    public void requestSuccess(String scoreId, String filepath) {
        // With no live Activity there is nobody to notify, so the engine is released and the
        // uploaded local file is deleted instead.
        if (mContext == null || mContext.isFinishing()) {
            releaseLocalEngine();
            if (!Utils.isStringEmpty(mCurrentFile)) {
                FileUtils.delFile(mCurrentFile);
            }
            return;
        }
        // The stop callback gets the fixed JSON string {"result":"success"} in place of a scoring
        // result.
        JSONObject json = new JSONObject();
        try {
            json.put("result", "success");
            String httpResult = json.toString();
            onCallBackRecordStop("", filepath, httpResult, AudioRecordStatus.RecordStop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload-failure callback; the manager's msg is passed on as the error text and what is
     * ignored.
     */
    @Override
    public void requestError(int what, String msg) {
        if (mContext == null || mContext.isFinishing()) {
            releaseLocalEngine();
            if (!Utils.isStringEmpty(mCurrentFile)) {
                FileUtils.delFile(mCurrentFile);
            }
            return;
        }
        onCallBackRecordError(msg, AudioRecordStatus.RecordError, -202);
    }

    @Override
    public void requestOnProgress(int progress) {
    }

    @Override
    public void onCancel() {
        onCallBackRecordCancel();
    }

    /**
     * Cancelling clears the bucket and catalog and resets the shared recorder.
     */
    @Override
    public void onClickRecordCancel() {
        releaseLocalEngine();
    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordBegin() {
        //录音开始
        onCallBackRecordStart(mRecordId);
    }

    @Override
    public void onBufferData(byte[] data) {

    }

    /**
     * The time is stored when recording ends, before the end callback is reported.
     */
    @Override
    public void onRecordEnd() {
        mVoiceScoreStartTime = System.currentTimeMillis();
        onCallBackRecordEnd();
    }

    @Override
    public void onVolumeChanged(int volumeDb) {
        onCallBackAudioVolum(volumeDb);
    }

    @Override
    public void onError(int errorCode) {

    }

    /**
     * Raw PCM goes to mYZSOutputStream only when one has been set; otherwise the data is dropped.
     */
    @Override
    public void pcmCallBack(byte[] data, int offset, int len) {
        if (mYZSOutputStream != null) {
            mYZSOutputStream.write(data, offset, len);
        }
    }

    @Override
    public void opusCallBack(byte[] data, int offset, int len) {

    }

    @Override
    public void onResults(String analysisResult) {
       // 识别结果
    }

    @Override
    public void releaseEngine() {
        releaseLocalEngine();
    }

    /**
     * After this, startRecordEngine fails the bucket check until mBucketName is set again.
     */
    private void releaseLocalEngine() {
        mBucketName = "";
        mCatalogName = "";
        RecordResource.getInstance().reset();
    }

    /**
     * The start callback is reported before the recorder is asked to start.
     */
    private void startLocalRecord() {
        onRecordBegin();
        RecordResource.getInstance().setIRecordCallBack(this);
        RecordResource.getInstance().startRecord(new GetResourcesObserver() {
            @Override
            public void onResourcesCompleted(String id, CompletedResource resource) {
                //录音结束
                File completedFile = resource.getCompleteFile();
                // Appends ".mp3" to the full name, for example "/cache/rec" becomes
                // "/cache/rec.mp3".
                File newFile = new File(completedFile.getAbsolutePath() + ".mp3");
                completedFile.renameTo(newFile);
                mCurrentFile = newFile.getAbsolutePath();
                // If the Activity went away while recording, the file is deleted and nothing is
                // uploaded.
                if (mContext == null || mContext.isFinishing()) {
                    FileUtils.delFile(mCurrentFile);
                    releaseLocalEngine();
                    return;
                }
                //录音结束后将录音文件上传到阿里云的bucket指定目录中。
                uploadRecordFile(newFile);
            }

            // A recording failure is reported and the engine released, which also clears bucket
            // and catalog.
            @Override
            public void onResourcesError(String id, StatusMessage msg) {
                onCallBackRecordError("", AudioRecordStatus.RecordError, -101);
                releaseLocalEngine();
            }

            @Override
            public void onProgress(int progress, String msg) {

            }
        });
    }

    /**
     * All the setters run before requestAliUploadParams(mBucketName), which is the only call given
     * the bucket. The upload id is the MD5 of the file path, the directory is mCatalogName and the
     * file name keeps the ".mp3" suffix.
     */
    private void uploadRecordFile(File newFile) {
        CommonAliUploadNewManager.getInstance().initUploadParams(newFile.getAbsolutePath());
        CommonAliUploadNewManager.getInstance().setCurrentId(NativeUtil.md5(newFile.getAbsolutePath()));
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(this);
        CommonAliUploadNewManager.getInstance().setUploadALiDir(mCatalogName);
        CommonAliUploadNewManager.getInstance().setUploadFileName(newFile.getName());
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(mBucketName);
    }
}
