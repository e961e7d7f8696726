/*
 * Drives the dubbing answer screen: loadData checks storage, and initVideoDown downloads the
 * background audio on a worker task and copies it into the dubbing folder. The MP3 is then decoded
 * to PCM by either the hardware decoder or the libmad software decoder, chosen by the soft-decode
 * flag in DubbingSoftEncodeManager. If the hardware decoder fails, the flag is turned on and the
 * software decoder runs instead. If the software decoder or the download fails, an error view is
 * shown, and its url argument tells tryAgain what to redo. After recording, mergeAudioToMp4 mixes
 * the recorded sentences with the background PCM into an MP4, and on success openDubbingComplete
 * builds the scoring JSON and opens the result screen. Callbacks post view updates through
 * runOnUiThread and first check again that the view is still set and not finishing, because
 * onDestroy clears it.
 */
package com.sybelio.middle.student.dubbing.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.sybelio.download.CacheResource;
import com.sybelio.logger.YrLogger;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingQuestion;
import com.sybelio.middle.student.dubbing.bean.DubbingSentence;
import com.sybelio.middle.student.dubbing.bean.DubbingVideo;
import com.sybelio.middle.student.dubbing.manager.CommonDownVideoManager;
import com.sybelio.middle.student.dubbing.manager.CommonScoreManager;
import com.sybelio.middle.student.dubbing.manager.DubbingAudioManager;
import com.sybelio.middle.student.dubbing.manager.DubbingFileUtil;
import com.sybelio.middle.student.dubbing.manager.DubbingSoftEncodeManager;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingAnswerContract;
import com.sybelio.middle.student.dubbing.utils.CommonDubStringUtil;
import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;
import com.sybelio.middle.student.dubbing.utils.DubbingStorageUtils;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.mix.library.video.CommonAudioCodecMp3ToPcm;
import com.sybelio.mix.library.video.CommonMergeCollectManager;
import com.sybelio.mix.library.video.CommonlibmadMp3ToPcm;
import com.sybelio.network.NetworkUtils;
import com.sybelio.task.TaskHelperEx;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view passed in is cast to Activity throughout, so it must be an Activity that implements the
 * contract's View.
 */
public class DubbingAnswerPresenter implements DubbingAnswerContract.Presenter {
    /**
     * Set to null by onDestroy. Each asynchronous callback checks it again before touching the UI.
     */
    DubbingAnswerContract.View mView;
    /**
     * Both section and actId are only passed on to the result screen in openDubbingComplete.
     */
    private final int section;
    private final String actId;
    /**
     * Counts merge failures for the life of the presenter, so the count carries over between
     * retries. It is nulled in onDestroy, which is why the UI runnable in composeFail checks it.
     */
    private AtomicInteger mErrorNum = new AtomicInteger(0);
    /**
     * Wall-clock time when loadData ran. Together with mRecordEndTime, taken when merging starts,
     * it gives the session span used for the saved duration.
     */
    private long mRecordBeginTime;
    private long mRecordEndTime;
    /**
     * Mean hundred-point score written by getDubbingSaveParam and handed to the result screen. It
     * stays 0 if building the params throws partway.
     */
    private double mCurrentAverageScore;

    public DubbingAnswerPresenter(DubbingAnswerContract.View mView, String actId, int section) {
        this.mView = mView;
        this.actId = actId;
        this.section = section;
    }

    @Override
    public void start() {

    }

    /**
     * 执行后台配音解码
     */
    final void backgroundHardAudioToPcm(String dubbingId) {
        //mp3路径
        final String currentAudioPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/currentVideo") + File.separator + "current_audio_mp3.mp3";
        //解码pcm路径
        String originAssignPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio" + File.separator + dubbingId) + File.separator + "current_origin_bg_pcm.pcm";
        // Removes any PCM left by an earlier attempt, so the decoder's output at this path comes
        // only from this run.
        CommonFileUtil.deleteFile(originAssignPath);
        CommonAudioCodecMp3ToPcm.getInstance().setIOFilePath(currentAudioPath, originAssignPath);
        StudentStatisticsManager.onEventInfo("dubbing", "answer", "开始硬解码", "audioPath:" + currentAudioPath, "outputPath:" + originAssignPath);
        // The listener is registered before prapare and startAsync below, so this run's outcome is
        // reported here.
        CommonAudioCodecMp3ToPcm.getInstance().setOnCompleteListener(new CommonAudioCodecMp3ToPcm.OnCompleteListener() {
            @Override
            public void composeFail(String msg) {
                //硬解码失败 使用软解码
                StudentStatisticsManager.onEventInfo("dubbing", "answer", "硬解码失败", "msg:" + msg);
                // After onDestroy the view is null, the cast yields null, and the software
                // fallback is skipped.
                final Activity activity = (Activity) mView;
                if (activity != null && !activity.isFinishing()) {
                    // Turns the soft-decode flag on, which initVideoDown reads on later loads. It
                    // also tells the merge manager that the background PCM is soft-decoded.
                    DubbingSoftEncodeManager.setDubbingSoftEncodeStatus(true);
                    CommonMergeCollectManager.getInstance().setSoftDecode(true);
                    //使用软解码
                    backgroundLibmadAudioToPcm(dubbingId);
                    SensorUtil.onlineEn_Dubbing_Technology("答题硬解码失败");
                }
            }

            @Override
            public void composeSuccess() {
                StudentStatisticsManager.onEventInfo("dubbing", "answer", "硬解码成功");
                // Releases the hardware decoder once its output is complete.
                CommonAudioCodecMp3ToPcm.getInstance().release();
                // Checked here and again inside the runnable, because the activity can start
                // finishing between posting and running.
                if (mView != null && !((Activity) mView).isFinishing()) {
                    ((Activity) mView).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null && !((Activity) mView).isFinishing()) {
                                mView.showVideo();
                                mView.dismissLoadingView();
                            }
                        }
                    });
                }

            }
        });
        // prapare is called before startAsync, and the result arrives later through the listener.
        CommonAudioCodecMp3ToPcm.getInstance().prapare();
        CommonAudioCodecMp3ToPcm.getInstance().startAsync();
    }

    /**
     * 执行后台软解码任务
     */
    final void backgroundLibmadAudioToPcm(String dubbingId) {
        //mp3路径
        final String currentAudioPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/currentVideo") + File.separator + "current_audio_mp3.mp3";
        //解码pcm路径
        String originAssignPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio" + File.separator + dubbingId) + File.separator + "current_origin_bg_pcm.pcm";
        CommonFileUtil.deleteFile(originAssignPath);
        CommonlibmadMp3ToPcm.getInstance().setIOFilePath(currentAudioPath, originAssignPath);
        StudentStatisticsManager.onEventInfo("dubbing", "answer", "开始软解码", "audioPath:" + currentAudioPath, "outputPath:" + originAssignPath);
        CommonlibmadMp3ToPcm.getInstance().setOnCompleteListener(new CommonlibmadMp3ToPcm.OnCompleteListener() {
            @Override
            public void composeFail(String msg) {
                StudentStatisticsManager.onEventInfo("dubbing", "answer", "软解码失败", "msg:" + msg);
                // This path has no further fallback. The error view gets "-1" as its url, and
                // tryAgain maps that back to another software decode without downloading.
                final Activity activity = (Activity) mView;
                if (activity != null && !activity.isFinishing()) {
                    {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null && !((Activity) mView).isFinishing()) {
                                    mView.showErrorView(3, "解码失败，请将主页\"我的\"--设置--配音软解码按钮关闭，结束应用进程重新启动尝试", "-1",dubbingId);
                                    SensorUtil.onlineEn_Dubbing_Technology("答题软解码失败");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void composeSuccess() {
                StudentStatisticsManager.onEventInfo("dubbing", "answer", "软解码成功");
                CommonAudioCodecMp3ToPcm.getInstance().release();

                // Same double check as the hardware path: the activity may finish before the
                // posted runnable executes.
                if (mView != null && !((Activity) mView).isFinishing()) {
                    ((Activity) mView).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null && !((Activity) mView).isFinishing()) {
                                mView.showVideo();
                                mView.dismissLoadingView();
                            }
                        }
                    });
                }

            }
        });
        // Unlike the hardware path there is no separate prepare call, and the outcome comes to the
        // listener set above.
        CommonlibmadMp3ToPcm.getInstance().startAsync();
    }

    /**
     * 校验sd卡空间
     */
    private void checkSDStatusDialog(String bgVideoUrl, String dubbingId) {
        // When storage needs clearing, only the dialog is shown and no download is started.
        if (DubbingStorageUtils.IsNeedAppStorgeClear()) {
            mView.showSDFullDialog();
        } else {
            //初始化下载音频
            initVideoDown(bgVideoUrl, dubbingId);
        }

    }

    /**
     * 获取保存内容
     */
    private String getDubbingSaveParam(List<DubbingSentence> dubSentenceInfos, int sentenceSize, DubbingQuestion question) {
        // Stays empty if JSON building throws, so callers get "" in that case, while a null
        // question gives "{}".
        String resultParams = "";
        if (question == null) {
            return "{}";
        }
        try {
            // The recorded span is at least twice the total voiced length. For example, sentences
            // of 3000 ms and 2000 ms give sentenceTime 5000; with a measured span of 8000 ms, 2 ×
            // 5000 = 10000 exceeds it, so recordTime becomes 10000 and duration is written as 10.
            long recordTime = mRecordEndTime - mRecordBeginTime;

            long sentenceTime = 0;
            for (DubbingSentence dubSentenceInfo : dubSentenceInfos) {
                int startTime = CommonDubStringUtil.getTimerToMs(dubSentenceInfo.voiceStart);
                int endTime = CommonDubStringUtil.getTimerToMs(dubSentenceInfo.voiceEnd);
                sentenceTime += endTime - startTime;
            }
            if (sentenceTime * 2 > recordTime) {
                recordTime = sentenceTime * 2;
            }

            JSONObject result = new JSONObject();
            JSONObject valueResult = new JSONObject();
            // Integer division drops partial seconds, so 9999 ms is saved as 9.
            valueResult.put("duration", recordTime / 1000);
            JSONArray subDataList = new JSONArray();
            double averageScore = 0;
            // Reset before the loop, so a failure midway leaves 0 rather than the previous
            // session's value.
            mCurrentAverageScore = 0;
            CommonScoreManager scoreManager = CommonScoreManager.getInstance();
            for (DubbingSentence sentence : dubSentenceInfos) {
                // Each sentence's eight-point score is converted to a hundred-point score and
                // added to the sum. The raw eight-point value and the stored percent score are
                // both written into the item too.
                averageScore += scoreManager.getHundredScoreByEightScore(sentence.questionScore);

                JSONObject item = new JSONObject();
                item.put("user_audio_url", sentence.recordServerUrl);
                item.put("score", sentence.recordPercentScore);
                item.put("eight_score", sentence.questionScore);
                item.put("judge_type", "sentence");
                item.put("fluency", sentence.fluency);
                item.put("integrity", sentence.integrity);
                item.put("pronunciation", sentence.pronunciation);
                // Word-level results are added only when the sentence has them; otherwise the item
                // has no words array.
                if (sentence.words != null) {
                    JSONArray words = new JSONArray();
                    for (DubbingSentence.WordsBean bean : sentence.words) {
                        JSONObject obj = new JSONObject();
                        obj.put("text", bean.text);
                        obj.put("score", bean.score);
                        words.put(obj);
                    }
                    item.put("words", words);
                }
                item.put("engine_score", null);
                item.put("engine_stand_score", null);
                item.put("voice_engine", question.voiceEngineId);
                item.put("version", "");
                subDataList.put(item);
            }

            // sentenceSize is the list size, so this is a plain mean: hundred-point scores of 80
            // and 90 over two sentences give 85.
            averageScore = averageScore / sentenceSize;
            mCurrentAverageScore = averageScore;
            valueResult.put("sub_data_list", subDataList);
            // The payload is keyed by question id, with duration and sub_data_list inside that
            // entry.
            result.put(question.id, valueResult);
            resultParams = result.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            StudentStatisticsManager.onEventInfo("dubbing", "answer", "拼接params失败", "resultParams:" + resultParams, "exception:" + e.getMessage());
        }
        return resultParams;
    }

    @Override
    public void initVideoDown(final String bgVideoUrl, final String dubbingId) {
        // The download runs on a background task, so every view call in the callbacks below is
        // posted to the UI thread.
        TaskHelperEx.exec(() -> {
            StudentStatisticsManager.onEventInfo("dubbing", "answer", "initVideoDown", "bgVideoUrl:" + bgVideoUrl, "dubbingId:" + dubbingId);
            CommonDownVideoManager videoManager = new CommonDownVideoManager("answer");
            // Each callback first checks that the view is alive, and a result arriving after
            // onDestroy is dropped.
            videoManager.initCyclyDownVideo(((Activity) mView), bgVideoUrl, null, new CommonDownVideoManager.DownVideoCallback() {
                @Override
                public void downCallBack(boolean isSuccess, String localPath, String netUrl) {
                    if (mView != null && !((Activity) mView).isFinishing()) {
                        // Default error text. It is replaced by the network message only when the
                        // download failed and no network is available.
                        String showMsg = "音频加载失败";
                        if (isSuccess) {
                            try {
                                // Return values are ignored. These calls are made for the
                                // mergeAudio folder of this dubbing id and the completeAudio
                                // folder before decoding and merging write there.
                                DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio", dubbingId);
                                DubbingFileUtil.getCommonDubFolderPath("dubbing/completeAudio");

                                // Looks up the downloaded MP3 in the download cache by the
                                // callback's local path, then copies it to the assigned audio path
                                // that the decoders read.
                                File mp3File = CacheResource.getInstance().getCacheFile(localPath);
                                String mp3LocalUrl = mp3File.getAbsolutePath();
                                DubbingAudioManager.copyOriginFileToAssignPath(mp3LocalUrl, DubbingAudioManager.DubbingType.DUBBING_TYPE_AUDIO);
                                File localFile = new File(mp3LocalUrl);
                                File sourceFile = new File(DubbingAudioManager.getCurrentAudioAssignPath());
                                StudentStatisticsManager.onEventInfo("dubbing", "answer", "拷贝视频完成", "mp3LocalUrl:" + mp3LocalUrl, "localFileLength:" + ((localFile.exists()) ? localFile.length() : "0"), "sourceUrl:" + DubbingAudioManager.getCurrentAudioAssignPath(), "sourceFileLength:" + ((sourceFile.exists()) ? sourceFile.length() : "0"));

                                // Reads the soft-decode flag, which an earlier hardware-decode or
                                // merge failure may have turned on, and mirrors it onto the merge
                                // manager before picking a decoder.
                                boolean result = DubbingSoftEncodeManager.isDubbingSoftEncodeStatus();
                                CommonMergeCollectManager.getInstance().setSoftDecode(result);
                                if (result) { //软解码
                                    backgroundLibmadAudioToPcm(dubbingId);
                                } else  {
                                    YrLogger.e("DubbingFileUtil","硬解码");
                                    backgroundHardAudioToPcm(dubbingId);
                                }
                                // Returning here skips the error display. Only an exception thrown
                                // during the copy or decoder start falls through to it.
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                StudentStatisticsManager.onEventInfo("dubbing", "answer", "拷贝背景音失败，显示重新加载");
                            }
                        } else {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                showMsg = "网络异常，请检查网络后重试";
                            }
                            StudentStatisticsManager.onEventInfo("dubbing", "answer", "下载失败，显示重新加载");

                        }
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            final String finaShowMsg = showMsg;
                            ((Activity) mView).runOnUiThread(() -> {
                                if (mView != null && !((Activity) mView).isFinishing()) {
                                    // Passing the real bgVideoUrl means tryAgain downloads again
                                    // instead of only decoding.
                                    mView.showErrorView(3, finaShowMsg, bgVideoUrl, dubbingId);
                                }
                            });
                            SensorUtil.onlineEn_Dubbing_Technology("答题音频加载失败");

                        }
                    }
                }

                @Override
                public void downProgress(int progress, String localPath) {

                }

                @Override
                public void downMidError(String errorMessage, String netUrl) {
                    // A mid-download error shows the same reload error with the original url, so a
                    // retry downloads again.
                    if (mView != null && !((Activity) mView).isFinishing()) {
                        ((Activity) mView).runOnUiThread(() -> {
                            if (mView != null && !((Activity) mView).isFinishing()) {
                                mView.showErrorView(3, "音频加载失败", bgVideoUrl, dubbingId);
                                SensorUtil.onlineEn_Dubbing_Technology("答题音频加载失败");
                            }
                        });
                    }
                }
            });
            // Called after initCyclyDownVideo has registered the callback that receives the
            // outcome.
            videoManager.beginCyclyDownVideo();
        });

    }

    @Override
    public void loadData(DubbingInfo dubbingInfo) {
        // Marks the start of the answering session for the duration computed in
        // getDubbingSaveParam.
        mRecordBeginTime = System.currentTimeMillis();
        mView.showLoadingView();

        if (dubbingInfo != null) {
            mView.showCover(dubbingInfo.cover_url_16_9);

            DubbingVideo video = dubbingInfo.video;
            // Continues only when there is at least one sentence. A null info, null video or empty
            // sentence list falls through to error type 2.
            if (video != null && video.sentences != null && !video.sentences.isEmpty()) {
                //检查存储容量
                checkSDStatusDialog(video.backgroundMusic, dubbingInfo.id);
                return;
            }
        }
        StudentStatisticsManager.onEventInfo("dubbing", "answer", "加载数据dubbingInfoe为空");
        mView.showErrorView(2, "", "-1", "");
    }

    @Override
    public void mergeAudioToMp4(final DubbingInfo dubbingInfo, final List<String> sentenceList, List<Integer> voiceTimeList, List<Integer> dataTimeMs, final List<DubbingSentence> dubSentenceInfos, final boolean isActive) {
        StudentStatisticsManager.onEventInfo("dubbing", "answer", "mergeAudioToMp4");
        TaskHelperEx.exec(new Runnable() {
            @Override
            public void run() {
                // The end of the session is taken when merging starts, on the worker thread.
                mRecordEndTime = System.currentTimeMillis();
                //原始背景音pcm路径
                String bgPcmPath = DubbingAudioManager.getOriginAssignPcmPath(dubbingInfo.id);
                //合成的pcm路径
                String mixPath = DubbingAudioManager.getMergeCompletePcmPath(dubbingInfo.id);
                //原始视频
                String videoPath = DubbingAudioManager.getCurrentVideoAssignPath();
                //最终合成视频
                String outputVideoPath = DubbingAudioManager.getMergeCompleteVideoPath(dubbingInfo.id);
                // Removes the old output so that a failed merge cannot leave an earlier video at
                // the path later handed to the result screen.
                CommonFileUtil.deleteFile(outputVideoPath);
                CommonMergeCollectManager.getInstance().initMergeMp4Params(bgPcmPath, sentenceList, voiceTimeList, mixPath, videoPath, outputVideoPath);
                CommonMergeCollectManager.getInstance().setInitDataTimeMs(dataTimeMs);
                StudentStatisticsManager.onEventInfo("dubbing", "answer", "开始合成视频", "bgPcmPath:" + bgPcmPath, "mixPath:" + mixPath, "videoPath:" + videoPath, "outputVideoPath:" + outputVideoPath);
                // The listener is set before mergePcmToMp4, so this merge's outcome is delivered
                // here.
                CommonMergeCollectManager.getInstance().setCommonMergeCollectListener(new CommonMergeCollectManager.CommonMergeCollectInterface() {
                    @Override
                    public void composeFail(String msg) {
                        StudentStatisticsManager.onEventInfo("dubbing", "answer", "合成失败", "msg:" + msg);
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            // Counted only while the view is alive.
                            mErrorNum.incrementAndGet();
                            // A merge failure also turns the soft-decode flag on, so the next load
                            // decodes with libmad.
                            DubbingSoftEncodeManager.setDubbingSoftEncodeStatus(true);
                            ((Activity) mView).runOnUiThread(() -> {
                                if (mView != null && !((Activity) mView).isFinishing() && mErrorNum != null) {
                                    // Passes true once failures exceed three: the first three
                                    // calls pass false, and the fourth passes true.
                                    mView.mergeAudioFail(mErrorNum.get() > 3);
                                    SensorUtil.onlineEn_Dubbing_Technology("答题合成失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void composeSuccess() {
                        StudentStatisticsManager.onEventInfo("dubbing", "answer", "合成成功");
                        // mergeResult is passed as true because only a successful merge reaches
                        // this call.
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            //进入跳转界面
                            openDubbingComplete(true, outputVideoPath, mixPath, dubSentenceInfos, dubbingInfo, isActive);

                        }
                    }
                });
                CommonMergeCollectManager.getInstance().mergePcmToMp4();
            }
        });
    }


    @Override
    public void onDestroy() {
        // After this, every guarded callback does nothing. loadData and tryAgain call the view
        // directly, so they need a live view.
        mView = null;
        mErrorNum = null;
    }

    @Override
    public void openDubbingComplete(final boolean mergeResult, final String outputVideoPath, final String mixPath, final List<DubbingSentence> dubSentenceInfos, final DubbingInfo dubbingInfo, final boolean isActive) {
        // Nothing is opened when there are no sentences, which also keeps the mean in
        // getDubbingSaveParam from dividing by zero.
        if (dubSentenceInfos == null || dubSentenceInfos.isEmpty()) {
            return;
        }
        int size = dubSentenceInfos.size();
        //组合数据
        final String saveParam = getDubbingSaveParam(dubSentenceInfos, size, dubbingInfo.question);
        // Records the merge manager's AAC path in DubbingAudioManager alongside the merged video.
        DubbingAudioManager.setMergeAAcPath(CommonMergeCollectManager.getInstance().getaacPath());
        // The merged video's path travels to the result screen inside dubbingInfo.
        dubbingInfo.outputVideoPath = outputVideoPath;
        if (mView != null && !((Activity) mView).isFinishing()) {
            ((Activity) mView).runOnUiThread(() -> {
                if (mView != null && !((Activity) mView).isFinishing()) {
                    mView.dismissMergeLoadingDialog();
                    // Passes the save JSON, the mean score, the merge result, actId, section and
                    // 100 to the result screen.
                    new OpenAssist().openDubbingResultActivity((Activity) mView, dubbingInfo, saveParam, mCurrentAverageScore, mergeResult, actId, section, 100);
                }
            });
        }

    }


    @Override
    public void tryAgain(String bgVideoUrl, String dubbingId) {
        mView.showLoadingView();
        // "-1" comes from the software-decode error view and reruns libmad on the already copied
        // MP3. "-2" reruns the hardware decoder. Any other value is treated as the background
        // audio url and downloaded again.
        if (TextUtils.equals(bgVideoUrl, "-1")) {
            backgroundLibmadAudioToPcm(dubbingId);
        } else if (TextUtils.equals(bgVideoUrl, "-2")) {
            backgroundHardAudioToPcm(dubbingId);
        } else {
            //初始化下载音频
            initVideoDown(bgVideoUrl, dubbingId);
        }
    }
}
