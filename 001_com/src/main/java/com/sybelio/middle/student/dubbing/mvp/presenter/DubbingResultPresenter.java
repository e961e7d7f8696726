/*
 * Runs the result screen of a dubbing exercise: it shows the finished dubbing, fetches its video
 * for playback, and submits the learner's work to the server. loadData must come first, since it
 * records the question id and dubbing id that later submit and cache-clearing steps read.
 * Submission goes from commitData through an optional audio upload in uploadAudio into
 * commitVideoHomework, whose response is handled by one of two observers depending on whether an
 * activity id was given. Every network and download callback checks that the view still exists,
 * because onDestroy clears the view, model and failure counter.
 */
package com.sybelio.middle.student.dubbing.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.sybelio.download.CacheResource;
import com.sybelio.library.net.interceptor.Transformer;
import com.sybelio.library.net.observer.CommonObserver;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.bean.DubbingShareLink;
import com.sybelio.middle.student.dubbing.bean.DubbingSubmitForActive;
import com.sybelio.middle.student.dubbing.bean.DubbingVideo;
import com.sybelio.middle.student.dubbing.bean.ResultData;
import com.sybelio.middle.student.dubbing.config.DubbingEventMessageData;
import com.sybelio.middle.student.dubbing.manager.CommonDownVideoManager;
import com.sybelio.middle.student.dubbing.manager.DubbingAudioManager;
import com.sybelio.middle.student.dubbing.manager.DubbingFileUtil;
import com.sybelio.middle.student.dubbing.manager.DubbingInfoManager;
import com.sybelio.middle.student.dubbing.mutual.OpenAssist;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingResultContract;
import com.sybelio.middle.student.dubbing.mvp.model.DubbingResultModel;
import com.sybelio.middle.student.dubbing.utils.CommonFileUtil;
import com.sybelio.middle.student.dubbing.utils.DubbingInfoUtils;
import com.sybelio.middle.student.dubbing.utils.DubbingStorageUtils;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.mix.library.video.CommonMergeCollectManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配音结果
 */
public class DubbingResultPresenter implements DubbingResultContract.Presenter {

    /**
     * Also used as an Activity for resources, network checks and starting screens, so the view
     * passed in must be an Activity; set to null by onDestroy.
     */
    private DubbingResultContract.View mView;

    private DubbingResultContract.Model mModel;

    /**
     * True when a non-empty activity id was passed in; it picks the activity submit endpoint and
     * observer, and hides the keyword and score panels in loadData.
     */
    private final boolean isActive;
    private final String actId;
    private final int section;

    /**
     * Counts audio upload failures in a row; updateCommitFailedCountShowDialog resets it on
     * success and falls back to a submit without audio once it reaches 3.
     */
    private AtomicInteger mSubmitFailedCount; //提交失败次数

    /**
     * Key of the current question inside the cut result JSON; set in loadData and read in
     * commitVideoHomework when the merged audio URL is added.
     */
    private String questionId;

    /**
     * Set in loadData; names the merge audio folder and the cached homework entry that
     * deleteLocalCache removes.
     */
    private String dubbingId;

    public DubbingResultPresenter(DubbingResultContract.View view, String actId, int section) {
        mView = view;
        mModel = new DubbingResultModel();
        mSubmitFailedCount = new AtomicInteger(0);

        this.isActive = !TextUtils.isEmpty(actId);
        this.actId = actId;
        this.section = section;
    }

    /**
     * Only a live connection that is not Wi-Fi pauses the download: the view gets a notice with a
     * continue button (flag 1) and nothing is fetched yet. On Wi-Fi, or with no network at all,
     * initDownVideo starts at once and reports any failure itself.
     */
    private void checkDownWifiStatus(String url) {
        if (NetworkUtils.isNetworkAvailable() && !Utils.isStringEquals("wifi", NetworkUtils.getCurrentNetType((Activity) mView))) {//非wifi
            mView.setVideoViewInfo(((Activity) mView).getResources().getString(R.string.dubbing_network_load),
                    1, ((Activity) mView).getResources().getString(R.string.dubbing_continue_load));
            StudentStatisticsManager.onEventInfo("dubbing","result_view","非Wi-Fi下载视频");
        } else {//wifi
            initDownVideo(url);
        }
    }

    /**
     * On success the counter goes back to 0. On failure it is incremented: the 1st and 2nd
     * failures show a retry dialog tagged "uploadTry", and from the 3rd on the work is submitted
     * with an empty audio URL and no merge. For example, three failed uploads in a row end in
     * commitVideoHomework("", false, ...).
     */
    private void updateCommitFailedCountShowDialog(boolean result, String param, String dubbingId) {
        if (result) {//成功
            mSubmitFailedCount.set(0);
        } else {//失败
            int count = mSubmitFailedCount.incrementAndGet();
            if (count >= 3) {//音频文件3次都上传失败，放弃上传音频，走无音频提交流程
                commitVideoHomework("", false, param, dubbingId);
            } else {
                if (mView != null) {
                    //音频合成失败，并且未达上传3次，显示合成失败界面
                    mView.uploadOrSubmitErrorDialogShow(((Activity) mView).getResources().getString(R.string.dubbing_commit_fail_try_again), "uploadTry");
                }
            }
            SensorUtil.onlineEn_Dubbing_Technology("结果提交音频失败");
        }
    }

    @Override
    public void start() {

    }

    /**
     * Drops the references so a late callback cannot touch a destroyed screen; the callbacks below
     * test mView for null for this reason.
     */
    @Override
    public void onDestroy() {
        mView = null;
        mModel = null;
        mSubmitFailedCount = null;
    }

    /**
     * Checks storage before any download; if the app storage needs clearing, the view shows a
     * storage-full dialog and the video is not fetched.
     */
    @Override
    public void checkSDStatusDialog(final String videoUrl) {
        if (DubbingStorageUtils.IsNeedAppStorgeClear()) {
            mView.showSDFullDialog();
            StudentStatisticsManager.onEventInfo("dubbing","result_view","sd卡空间不足");
        } else {
            checkDownWifiStatus(videoUrl);
        }
    }

    /**
     * Shows the loading dialog, then takes one of three paths: submit without audio, upload the
     * merged audio first, or reuse a merged audio URL that an earlier upload stored on the video.
     * Does nothing if the view is already gone.
     */
    @Override
    public void commitData(DubbingInfo dubbingInfo, boolean toComposite, String cutResultJson) {
        StudentStatisticsManager.onEventInfo("dubbing", "result_submit", "commitData","mergeStatus:" + toComposite);

        if (mView == null) {
            return;
        }
        mView.showCommitLoadingDialog();
        if (!toComposite) {//不需要合成，直接提交
            commitVideoHomework("", false, cutResultJson, dubbingInfo.id);
        } else {//需要合成，先获取合成音频地址
            // Empty here means no upload has succeeded yet; uploadAudio saves the returned URL
            // into this field, so a retry after a failed submit skips the upload.
            if (Utils.isStringEmpty(dubbingInfo.video.videoMergedUrl)) {
                //上传合成文件
                uploadAudio(dubbingInfo, cutResultJson, dubbingInfo.id);
            } else {
                commitVideoHomework(dubbingInfo.video.videoMergedUrl, true, cutResultJson, dubbingInfo.id);
            }
        }
    }

    /**
     * Every path of the submit flow ends here. The loading dialog is dismissed on the empty-JSON
     * path and by the observers.
     */
    @Override
    public void commitVideoHomework(String audioUrl, boolean toComposite, String cutResultJson, String dubbingId) {
        StudentStatisticsManager.onEventInfo("dubbing", "result_submit", "提交作业","saveParam:" + cutResultJson);
        SensorUtil.onlineEn_Dubbing_dubbingSubmit("提交");

        // Without cut results there is nothing to send, so the dialog is closed and a submit error
        // is shown instead of calling the server.
        if (Utils.isStringEmpty(cutResultJson)) {//切割结果为空
            if (mView != null) {
                mView.dismissCommitLoadingDialog();
                mView.submitErrorDialogShow();
            }
            return;
        }

        //需要自己拼切割结果
        if (!TextUtils.isEmpty(audioUrl)) {
            try {
                JSONObject jsonObject = new JSONObject(cutResultJson);
                //只处理当前题目，多道题目需要遍历
                ((JSONObject) jsonObject.opt(questionId)).put("audio_merged_url", audioUrl);

                cutResultJson = jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Activity mode sends the activity id and section; homework mode sends the homework id
        // from DubbingInfoManager. Each mode has its own observer for the response.
        if (isActive) {
            mModel.commitDubbingForActive(actId, section, cutResultJson).compose(Transformer.switchSchedulers()).subscribe(new CommitForActiveObserver());
        }else {
            mModel.commitDubbing(DubbingInfoManager.getInstance().getHomeworkId(), cutResultJson)
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new CommitObserver());
        }
    }

    /**
     * Called after a successful submit so local merge output and cached progress for this dubbing
     * do not outlive the work; relies on dubbingId set by loadData.
     */
    @Override
    public void deleteLocalCache() {
        //清除所有文件
        String javaAudioPath = DubbingFileUtil.getCommonDubFolderPath("dubbing/mergeAudio", dubbingId);
        CommonFileUtil.deleteDirectory(new File(javaAudioPath));

        //清除本地缓存信息
        DubbingInfoManager.getInstance().clearHomeworkByDubbingId(dubbingId);
    }

    /**
     * Builds a downloader with a callback, then starts it with beginCyclyDownVideo; every callback
     * returns early or checks for null once the view is gone. Flag 1 on setVideoViewInfo comes
     * with a button label, flag 0 with an empty label.
     */
    @Override
    public void initDownVideo(String videoUrl) {
        StudentStatisticsManager.onEventInfo("dubbing","result_view","initDownVideo","videoUrl:" + videoUrl);
        CommonDownVideoManager commonDownVideoManager = new CommonDownVideoManager("result_view");
        commonDownVideoManager.initCyclyDownVideo((Activity) mView, videoUrl, null, new CommonDownVideoManager.DownVideoCallback() {
            @Override
            public void downCallBack(boolean isSuccess, String resultMsg, String sessionMessage) {
                if (mView == null || ((Activity) mView).isFinishing()) {
                    return;
                }
                if (isSuccess) {
                    try {
                        // resultMsg is used as the cache key of the downloaded file. The file is
                        // copied to the assigned video path and the view plays the copy, not the
                        // cache entry.
                        File file = CacheResource.getInstance().getCacheFile(resultMsg);
                        String localUrl = file.getAbsolutePath();
                        String localVideoCopyPath = DubbingAudioManager.copyOriginFileToAssignPath(localUrl, DubbingAudioManager.DubbingType.DUBBING_TYPE_VIDEO);
                        File localFile = new File(localUrl);
                        File sourceFile = new File(DubbingAudioManager.getCurrentVideoAssignPath());
                        // Logs the sizes of the cached file and the assigned copy, or "0" when a
                        // file is missing, to trace copy problems.
                        StudentStatisticsManager.onEventInfo("dubbing","result_view","拷贝视频完成","localUrl:" + localUrl,
                                "localFileLength:" + (localFile.exists() ? localFile.length() : "0"),
                                "sourceUrl:" + DubbingAudioManager.getCurrentVideoAssignPath(),
                                "sourceFileLength:" + (sourceFile.exists() ? sourceFile.length() : "0"));
                        mView.showPath(localVideoCopyPath);
                        mView.hideVideoInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        String showTips = ((Activity) mView).getResources().getString(R.string.dubbing_download_error_full_cache);
                        StudentStatisticsManager.onEventInfo("dubbing","result_view","拷贝视频失败，显示重新加载");
                        mView.setVideoViewInfo(showTips, 1, ((Activity) mView).getResources().getString(R.string.dubbing_reload));
                        return;
                    }
                } else {
                    String showTips = "";
                    // The failure text depends on whether the network is up: with a connection the
                    // learner is told to try again, without one the connection failure is
                    // reported.
                    if (NetworkUtils.isNetworkAvailable()) {
                        showTips = ((Activity) mView).getResources().getString(R.string.dubbing_download_error_fail_try_again);
                    } else {
                        showTips = ((Activity) mView).getResources().getString(R.string.dubbing_download_error_connection_fail);
                    }
                    StudentStatisticsManager.onEventInfo("dubbing","result_view","下载失败，显示重新加载");
                    mView.setVideoViewInfo(showTips, 1, ((Activity) mView).getResources().getString(R.string.dubbing_reload));
                }
            }

            // A failure during the download only updates the status text with flag 0 and no
            // button.
            @Override
            public void downMidError(String resultMsg, String sessionMessage) {
                if (mView != null) {
                    mView.setVideoViewInfo(((Activity) mView).getResources().getString(R.string.dubbing_download_error_change_host), 0, "");
                }
            }

            @Override
            public void downProgress(int progress, String sessionMessage) {
                // Shows progress as "视频加载N%，请稍候...", for example 42 gives "视频加载42%，请稍候...".
                if (mView != null) {
                    mView.setVideoViewInfo("视频加载" + progress + "%，请稍候...", 0, "");
                }
            }
        });
        commonDownVideoManager.beginCyclyDownVideo();
    }

    /**
     * inLocal means the dubbing was made on this device and its output file is played directly;
     * otherwise the merged video is downloaded after the storage and network checks. isExpired
     * shows an expiry notice and skips both, though the view and, in homework mode, the keyword
     * and score panels are still shown.
     */
    @Override
    public void loadData(DubbingInfo dubbingInfo, boolean inLocal, boolean isExpired) {
        // Stored for later: commitVideoHomework needs questionId and deleteLocalCache needs
        // dubbingId, so loadData must run before either.
        questionId = dubbingInfo.question.id;
        dubbingId = dubbingInfo.id;

        mView.showView(dubbingInfo);

        if (isExpired) {
            mView.setVideoViewInfo("视频已过期，不支持播放哦", 0, "");
        }

        // Keyword and grammar knowledge and the score level are shown only for homework, not in
        // activity mode.
        if (!isActive) {
            //关键词语法
            List<DubbingKnowledge> dubbingKnowledges = DubbingInfoUtils.covertKnowledge(((Activity) mView).getApplicationContext(), dubbingInfo.keyWords, dubbingInfo.keyGrammars);
            mView.showKnowledge(dubbingKnowledges);

            mView.showFraction(dubbingInfo.level);
        }

        //过期后不做处理
        if (!isExpired) {
            if (inLocal) {//本地提交作业
                StudentStatisticsManager.onEventInfo("dubbing","result_submit","加载数据","dubbingInfo:" + dubbingInfo.toString());
                mView.showPath(dubbingInfo.outputVideoPath);
            } else {//首次点击
                StudentStatisticsManager.onEventInfo("dubbing","result_view","加载数据","dubbingInfo:" + dubbingInfo.toString());
                DubbingVideo video = dubbingInfo.video;
                // With no video on the dubbing, no download is started.
                if (video != null) {
                    checkSDStatusDialog(video.videoMergedUrl);//走sd卡状态检测，选择wifi下下载或拷贝原视频
                }
            }
        }
    }

    /**
     * Requests a share title, description and link for this question; the same toast is shown for
     * a network error and for a response without data.
     */
    @Override
    public void shareDubbing(DubbingInfo dubbingInfo) {
        mModel.getShareLink(DubbingInfoManager.getInstance().getHomeworkId(), dubbingInfo.question.id)
                .compose(Transformer.<ResultData<DubbingShareLink>>switchSchedulers())
                .subscribe(new CommonObserver<ResultData<DubbingShareLink>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            mView.showToast("分享遇到问题，重新试试吧");
                        }
                    }

                    @Override
                    protected void onSuccess(ResultData<DubbingShareLink> shareLinkResultData) {
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            if (shareLinkResultData != null && shareLinkResultData.data != null) {
                                DubbingShareLink result = shareLinkResultData.data;
                                mView.openShareOperator(result.title, result.desc, result.link);
                            } else {
                                mView.showToast("分享遇到问题，重新试试吧");
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server to reset this homework and, on success, opens the dubbing list with the
     * homework id, activity id and section. A reply with success false shows the server message; a
     * null reply is ignored.
     */
    @Override
    public void redo() {
        mModel.redo(DubbingInfoManager.getInstance().getHomeworkId())
                .compose(Transformer.<ResultData<Object>>switchSchedulers())
                .subscribe(new CommonObserver<ResultData<Object>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            mView.showToast(errorMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(ResultData<Object> objectResultData) {
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            if (objectResultData != null) {
                                if (objectResultData.success) {
                                    OpenAssist openAssist = new OpenAssist();
                                    openAssist.openDubbingListActivity((Activity)mView,DubbingInfoManager.getInstance().getHomeworkId(),actId,section);
                                } else {
                                    mView.showToast(objectResultData.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Takes the merged AAC path from the merge manager and falls back to DubbingAudioManager. If
     * both are empty and the view exists, a toast is shown, the dialog closed and nothing
     * uploaded.
     */
    @Override
    public void uploadAudio(DubbingInfo dubbingInfo, String param, String dubbingId) {
        String javaAudioPath = CommonMergeCollectManager.getInstance().getaacPath();
        StudentStatisticsManager.onEventInfo("dubbing", "result_submit", "uploadAudio","aacPath:" + javaAudioPath);
        if (Utils.isStringEmpty(javaAudioPath)) {
            javaAudioPath = DubbingAudioManager.getMergeAAcPath();
            if (Utils.isStringEmpty(javaAudioPath)) {
                if (mView != null) {
                    mView.showToast(R.string.dubbing_no_audio_file);
                    //执行到这里说明aac合成失败，取消上传
                    mView.dismissCommitLoadingDialog();
                    return;
                }
            }
        }

        File fileAAC = new File(javaAudioPath);
        StudentStatisticsManager.onEventInfo("dubbing","result_submit","开始上传作业","fileSize:" + (fileAAC.exists() ? fileAAC.length() : 0));
        mModel.uploadFiles(javaAudioPath).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only an upload failure seen while the screen is still alive counts
                        // toward the three-attempt limit.
                        StudentStatisticsManager.onEventInfo("dubbing","result_submit","上传作业失败","msg:" + errorMsg);
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            mView.dismissCommitLoadingDialog();
                            updateCommitFailedCountShowDialog(false, param, dubbingId);
                        }
                    }

                    @Override
                    protected void onSuccess(String resultData) {
                        StudentStatisticsManager.onEventInfo("dubbing","result_submit","上传作业成功","resultData:" + resultData);
                        if (mView != null && !((Activity) mView).isFinishing()) {
                            // A good response has result "success" and a URL in
                            // files.AUDIO[0].url. The URL is saved on the video, the homework
                            // submitted with it, and the failure count reset. Any other shape, or
                            // a parse error, falls through below and counts as a failure.
                            if (!TextUtils.isEmpty(resultData)) {
                                try {
                                    JSONObject object = new JSONObject(resultData);
                                    if (TextUtils.equals(object.optString("result"), "success")) {
                                        JSONObject data = object.optJSONObject("files");
                                        if (data != null) {
                                            JSONArray fileaArray = data.optJSONArray("AUDIO");
                                            if (fileaArray != null) {
                                                JSONObject fileContent = fileaArray.getJSONObject(0);
                                                dubbingInfo.video.videoMergedUrl = fileContent.optString("url");
                                                commitVideoHomework(dubbingInfo.video.videoMergedUrl, true, param, dubbingId);
                                                updateCommitFailedCountShowDialog(true, param, dubbingId);
                                                return;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mView.dismissCommitLoadingDialog();
                            updateCommitFailedCountShowDialog(false, param, dubbingId);
                        }
                    }
                });
    }

    /**
     * Handles the homework submit response. On success it posts a dubbing-complete event carrying
     * the dubbing id, clears local files and cache, and opens the dubbing list. A success flag of
     * false shows the submit error dialog.
     */
    private class CommitObserver extends CommonObserver<ResultData<Object>> {

        @Override
        protected void onError(String errorMsg) {
            // A failed submit does not touch the audio upload counter; it closes the dialog and
            // shows the submit error so the learner can retry.
            StudentStatisticsManager.onEventInfo("dubbing","result_submit","提交作业失败","msg:" + errorMsg);
            SensorUtil.onlineEn_Dubbing_dubbingSubmit("失败");
            if (mView != null) {
                mView.dismissCommitLoadingDialog();
                mView.submitErrorDialogShow();
                SensorUtil.onlineEn_Dubbing_Technology("结果提交作业失败");
            }
        }

        @Override
        protected void onSuccess(ResultData<Object> result) {
            StudentStatisticsManager.onEventInfo("dubbing","result_submit","提交作业成功");
            SensorUtil.onlineEn_Dubbing_dubbingSubmit("成功");
            if (mView != null) {
                mView.dismissCommitLoadingDialog();
                if (result.success) {
                    if (isActive) {
                        deleteLocalCache();
                        mView.refreshActiveUI(actId, section, null);
                    } else {
                        // The event is posted before the cache is cleared and the list is opened;
                        // its object is the dubbing id of this result.
                        EventCenterManager.EventMessage message = new EventCenterManager.EventMessage(DubbingEventMessageData.EVENT_MESSAGE_DUB_COMPLETE);
                        message.mObject = dubbingId;

                        EventCenterManager.asynSendEvent(message);

                        deleteLocalCache();

                        OpenAssist openAssist = new OpenAssist();
                        openAssist.openDubbingListActivity((Activity)mView,DubbingInfoManager.getInstance().getHomeworkId(),actId,section);
                    }
                } else {
                    mView.submitErrorDialogShow();
                }
            }
        }
    }

    /**
     * Handles the activity submit response. On success it clears local data and hands the view the
     * next section to move to, or null and 0 when there is none.
     */
    private class CommitForActiveObserver extends CommonObserver<ResultData<DubbingSubmitForActive>> {

        @Override
        protected void onError(String errorMsg) {
            StudentStatisticsManager.onEventInfo("dubbing","result_submit","提交作业失败","msg:" + errorMsg);
            SensorUtil.onlineEn_Dubbing_dubbingSubmit("失败");
            if (mView != null) {
                mView.dismissCommitLoadingDialog();
                mView.submitErrorDialogShow();
                SensorUtil.onlineEn_Dubbing_Technology("结果提交作业失败");
            }
        }

        /**
         * The integral is passed only when has_integral is true, otherwise null. A missing data
         * object means refreshActiveUI(null, 0, null), the same as no next section and no points.
         */
        @Override
        protected void onSuccess(ResultData<DubbingSubmitForActive> result) {
            StudentStatisticsManager.onEventInfo("dubbing","result_submit","提交作业成功");
            SensorUtil.onlineEn_Dubbing_dubbingSubmit("成功");
            if (mView != null) {
                mView.dismissCommitLoadingDialog();
                if (result.success) {
                    deleteLocalCache();
                    DubbingSubmitForActive data = result.data;
                    if (data != null) {
                        if (data.next_section != null) {
                            // The activity id and section of the next step come from the server,
                            // not from the values this presenter was built with.
                            mView.refreshActiveUI(data.next_section.act_id, data.next_section.section,
                                    data.has_integral ? data.integral : null);
                        } else {
                            mView.refreshActiveUI(null, 0, data.has_integral ? data.integral : null);
                        }
                    } else {
                        mView.refreshActiveUI(null, 0, null);
                    }
                } else {
                    mView.submitErrorDialogShow();
                }
            }
        }
    }


}
