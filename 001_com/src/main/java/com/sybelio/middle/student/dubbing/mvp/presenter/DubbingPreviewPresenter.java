/*
 * Drives the dubbing preview screen: loadData shows the item, an empty video area and the keyword
 * and grammar knowledge, then starts the video checks. checkSDCardStatus either shows a
 * storage-full dialog or moves on to checkDownWifiStatus, which asks before downloading on a
 * non-Wi-Fi network and otherwise calls initDownVideo. initDownVideo downloads through
 * CommonDownVideoManager, copies the cached file to the dubbing video path and plays it, and
 * reports progress or errors in the video area. The view is always cast to Activity, and callbacks
 * that arrive after onDestroy do nothing.
 */
package com.sybelio.middle.student.dubbing.mvp.presenter;

import android.app.Activity;

import com.sybelio.download.CacheResource;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;
import com.sybelio.middle.student.dubbing.bean.DubbingKnowledge;
import com.sybelio.middle.student.dubbing.bean.DubbingVideo;
import com.sybelio.middle.student.dubbing.manager.CommonDownVideoManager;
import com.sybelio.middle.student.dubbing.manager.DubbingAudioManager;
import com.sybelio.middle.student.dubbing.mvp.contract.DubbingPreviewContract;
import com.sybelio.middle.student.dubbing.utils.DubbingInfoUtils;
import com.sybelio.middle.student.dubbing.utils.DubbingStorageUtils;
import com.sybelio.middle.student.dubbing.utils.SensorUtil;
import com.sybelio.middle.student.dubbing.utils.StudentStatisticsManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * 预览界面
 */
public class DubbingPreviewPresenter implements DubbingPreviewContract.Presenter {

    private DubbingPreviewContract.View mView;

    public DubbingPreviewPresenter(DubbingPreviewContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData(DubbingInfo info) {

        if (info == null) {
            StudentStatisticsManager.onEventInfo("dubbing", "preview", "加载数据dubbingInfo为空");
            return;
        }
        // The video area is first set with a null path and false, so it starts empty until the
        // download finishes.
        mView.showView(info);
        mView.showVideoView(null, false);

        // Knowledge items are built from the item's keywords and grammars with the application
        // context.
        List<DubbingKnowledge> list = DubbingInfoUtils.covertKnowledge(((Activity) mView).getApplicationContext(),
                info.keyWords, info.keyGrammars);
        mView.showKnowledge(list);

        DubbingVideo video = info.video;
        // Without video info the failure is only logged, so no download starts and the video area
        // stays empty.
        if (video != null) {
            checkSDCardStatus(video.videoUrl);
        } else {
            StudentStatisticsManager.onEventInfo("dubbing", "preview", "加载数据video信息为空", "dubbingInfo:" + info.toString());
        }
    }

    @Override
    public void checkSDCardStatus(final String videoUrl) {

        // Storage is checked before the network, so a full disk stops the flow before any network
        // prompt.
        if (DubbingStorageUtils.IsNeedAppStorgeClear()) {
            mView.showSDFullDialog();
            StudentStatisticsManager.onEventInfo("dubbing", "preview", "sd卡空间不足");
        } else {
            checkDownWifiStatus(videoUrl);
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    private void checkDownWifiStatus(final String videoUrl) {
        // The prompt appears only when a network is available and its type is not "wifi"; with no
        // network at all, the flow goes straight to initDownVideo.
        if (NetworkUtils.isNetworkAvailable() && !Utils.isStringEquals("wifi", NetworkUtils.getCurrentNetType((Activity) mView))) {
            StudentStatisticsManager.onEventInfo("dubbing", "preview", "非Wi-Fi下进行下载");
            // second argument: 1 shows the action button, 0 hides it
            mView.setVideoViewInfo(((Activity) mView).getResources().getString(R.string.dubbing_network_load), 1,
                    ((Activity) mView).getResources().getString(R.string.dubbing_continue_load));
        } else {
            initDownVideo(videoUrl);
        }
    }

    @Override
    public void initDownVideo(String videoUrl) {
        StudentStatisticsManager.onEventInfo("dubbing", "preview", "initDownVideo", "videoUrl:" + videoUrl);
        // Each call builds a new manager tagged "preview"; the download begins only when
        // beginCyclyDownVideo is called after the callback is registered.
        CommonDownVideoManager downVideoManager = new CommonDownVideoManager("preview");
        downVideoManager.initCyclyDownVideo((Activity) mView, videoUrl, null, new CommonDownVideoManager.DownVideoCallback() {
            @Override
            public void downCallBack(boolean success, String localUrl, String errorMessage) {
                if (mView == null || ((Activity) mView).isFinishing()) {
                    return;
                }
                // showType stays 1 on every failure path, so the reload button is shown.
                int showType = 1;
                String message = "";
                if (success) {
                    try {
                        // On success the cached path is resolved, the file is copied to the
                        // assigned video path, both file sizes are logged, and the local copy is
                        // played; return skips the failure UI.
                        localUrl = CacheResource.getInstance().getCacheFile(localUrl).getAbsolutePath();
                        DubbingAudioManager.copyOriginFileToAssignPath(localUrl, DubbingAudioManager.DubbingType.DUBBING_TYPE_VIDEO);
                        File localVideoFile = new File(localUrl);
                        File sourceFile = new File(DubbingAudioManager.getCurrentVideoAssignPath());
                        StudentStatisticsManager.onEventInfo("dubbing", "preview", "拷贝视频完成", "localUrl:" + localUrl,
                                "localFileLength:" + (localVideoFile.exists() ? localVideoFile.length() : "0"),
                                "sourceUrl:" + DubbingAudioManager.getCurrentVideoAssignPath(),
                                "sourceFileLength:" + (sourceFile.exists() ? sourceFile.length() : "0")
                        );
                        mView.showVideoView(localUrl, true);
                        mView.hideVideoInfo();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        message = ((Activity) mView).getResources().getString(R.string.dubbing_download_error_full_cache);
                        StudentStatisticsManager.onEventInfo("dubbing", "preview", "拷贝视频失败，显示重新加载");
                    }
                } else {
                    // The failure text depends on whether a network is available when the callback
                    // runs.
                    if (NetworkUtils.isNetworkAvailable()) {
                        message = ((Activity) mView).getResources().getString(R.string.dubbing_download_error_fail_try_again);
                    } else {
                        message = ((Activity) mView).getResources().getString(R.string.dubbing_download_error_connection_fail);
                    }
                    StudentStatisticsManager.onEventInfo("dubbing", "preview", "下载失败，显示重新加载");

                }
                mView.setVideoViewInfo(message, showType, ((Activity) mView).getResources().getString(R.string.dubbing_reload));
                //视频预览加载失败
                SensorUtil.onlineEn_Dubbing_Technology("预览视频加载失败");
            }

            @Override
            public void downMidError(String resultMsg, String sessionMessage) {
                if (mView != null) {
                    // A mid-download error shows the change-host message with showType 0, so no
                    // button appears.
                    mView.setVideoViewInfo(((Activity) mView).getResources().getString(R.string.dubbing_download_error_change_host), 0, "");
                    //视频预览加载失败
                    SensorUtil.onlineEn_Dubbing_Technology("预览视频加载失败");
                }
            }

            @Override
            public void downProgress(int percent, String sessionMessage) {
                if (mView != null) {
                    // Example: percent 40 shows "视频加载40%，请稍候..." with no button.
                    mView.setVideoViewInfo("视频加载" + percent + "%，请稍候...", 0, "");
                }
            }
        });
        // Starts the download only after the callback above is in place.
        downVideoManager.beginCyclyDownVideo();
    }

}
