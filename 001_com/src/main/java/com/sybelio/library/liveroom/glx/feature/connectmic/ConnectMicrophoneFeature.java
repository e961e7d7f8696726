/*
 * Drives the student's on-stage microphone and camera flow in a live class. It shows a
 * ConnectMicrophoneView, publishes the local stream through the shared video worker, and tears
 * everything down again. Show methods build a fresh view and pass their stageId to it. The RTC
 * methods create a small local preview inside the parent layout and enable audio and video for the
 * current user. releaseVideo is the single teardown path: dismiss, background, local-status and
 * feature-release callbacks all reach it. The feature shares state with LiveCourseGlxConfig,
 * reading course and live info from it and clearing its small-stove p2p entry on every release.
 */
package com.sybelio.library.liveroom.glx.feature.connectmic;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.RtcItemInfo;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.connectmic.observer.ConnectMicrophoneFeatureObserver;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.socket.kodec.STREAM_TYPE;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.glx.webrtc.LiveVideoWorkerFactory;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLocalStatusChangeObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.support.permission.PermissionUtils;

public class ConnectMicrophoneFeature extends AbstractFeature implements ConnectMicrophoneView.OpenClassConnectMirophoneViewListener, CourseActivityEnterbackgroundObserver, CourseLocalStatusChangeObserver {

    /**
     * The view currently owned by this feature, or null when none is shown. Every show method
     * drops the previous one first, so at most one exists at a time.
     */
    private ConnectMicrophoneView connectMicrophoneView;
    /**
     * Local RTC preview created by the video worker; it is non-null only between a successful
     * create and releaseVideo.
     */
    private View surfaceV;
    /**
     * Identity of the local user passed to every enable and disable call, so that the worker
     * toggles this user's own stream.
     */
    private RtcItemInfo liveItemInfo;

    public ConnectMicrophoneFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public void initialFeature(ViewGroup viewGroup) {
        super.initialFeature(viewGroup);
        // The same course user id serves as both the user id and the channel user id, because the
        // stream published here is the student's own.
        liveItemInfo = new RtcItemInfo();
        liveItemInfo.setUserId(LiveCourseGlxConfig.COURSE_DATA.userId);
        liveItemInfo.setChannelUserId(LiveCourseGlxConfig.COURSE_DATA.userId);
        bingingObserverHandler(new ConnectMicrophoneFeatureObserver(this));
        //注册通用的observer
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        // Hands these three features to the base class's exclusivity handling, alongside this
        // microphone board.
        exclusiveFeature(FeatureEnum.VOICE_READ_BOARD, FeatureEnum.VOICE_SCORE_BOARD,FeatureEnum.STAR_ANSWER_LINE_BOARD);
    }

    /**
     * Shows the invitation prompt with an empty stageId. init leaves the state at WAIT_CONFITM, so
     * once it has run, the view switches straight to the waiting-for-teacher display.
     */
    public void confirmStageUp() {
        connectMicrophoneView = new ConnectMicrophoneView(parent.getContext(),"");
        connectMicrophoneView.setOpenClassConnectMirophoneViewListener(this);
        addView(connectMicrophoneView);
        connectMicrophoneView.updateViewLayout();
        if (ConnectMicrophoneView.ConnectMicrophone.WAIT_CONFITM.equals(connectMicrophoneView.connectMicrophone)) {
            connectMicrophoneView.waitingForTheTeacherInvitation();
        }
    }

    public void showConnectMicroPhoneView(String stageId) {
        // Clearing first also releases any running preview, so re-showing never stacks two views
        // or two streams.
        dismissView();
        connectMicrophoneView = new ConnectMicrophoneView(parent.getContext(), stageId);
        addView(connectMicrophoneView);
        connectMicrophoneView.updateViewLayout();
        connectMicrophoneView.setOpenClassConnectMirophoneViewListener(this);

    }

    /**
     * The view built here is never added to the layout. It only runs the permission check and
     * keeps the stageId that smallStoveGiveAuthReq reads later.
     */
    public void checkPermission(String stageId) {
        dismissView();
        connectMicrophoneView = new ConnectMicrophoneView(parent.getContext(),stageId);
        connectMicrophoneView.checkPermission();
    }

    public void dismissView() {
        if (connectMicrophoneView != null) {
            releaseVideo();
            connectMicrophoneView.releaseView();
            removeView(connectMicrophoneView);
            connectMicrophoneView = null;
        }
    }

    /**
     * Unlike dismissView, leaves the RTC stream and preview running, so the view can be closed
     * while the student stays published.
     */
    public void dismissWaitView() {
        if (connectMicrophoneView != null) {
            connectMicrophoneView.releaseView();
            removeView(connectMicrophoneView);
            connectMicrophoneView = null;
        }
    }

    public void showUnCheckedUser() {
        if (connectMicrophoneView != null) {
            connectMicrophoneView.unCheckedUser();
        }
    }

    /**
     * Publishes the local stream for a small-stove connection and then tells the server the
     * student agreed. When the live info is flagged stageOnlyAudio, audio is enabled and video
     * disabled. Audio and video calls run even if createRtcView returned null, in which case no
     * preview is added and no publish logs are sent. Nothing happens without a video worker.
     */
    public void smallStoveRtc() {
        if (LiveVideoWorkerFactory.getVideoWorker() != null) {
            LiveVideoWorkerFactory.getVideoWorker().setBroadCaster();
            surfaceV = LiveVideoWorkerFactory.getVideoWorker().createRtcView(null);
            if (surfaceV != null) {
                buildSurfaceView();
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_LOCAL_STREAM, LiveCourseGlxConfig.LIVE_INFO.stage_id);
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_PUBLISH, LiveCourseGlxConfig.LIVE_INFO.stage_id);
            }
            LiveVideoWorkerFactory.getVideoWorker().enableAudio(liveItemInfo, surfaceV);
            if (LiveCourseGlxConfig.LIVE_INFO.stageOnlyAudio) {
                LiveVideoWorkerFactory.getVideoWorker().disabledVideo(liveItemInfo, surfaceV);
            } else {
                LiveVideoWorkerFactory.getVideoWorker().enableVideo(liveItemInfo, surfaceV);
            }
            String channelId = LiveCourseGlxConfig.LIVE_INFO.channelId;
            String userId = LiveCourseGlxConfig.COURSE_DATA.userId;
            String headUrl = LiveCourseGlxConfig.COURSE_DATA.avatarUrl;
            String nickName = LiveCourseGlxConfig.COURSE_DATA.nickname;
            String stageId = LiveCourseGlxConfig.LIVE_INFO.stage_id;
            String channelTeacherId = LiveCourseGlxConfig.LIVE_INFO.channel_teacher_id;
            LiveSocketManager.INSTANCE.smallStoveAgreeConnectReq(channelId, userId, headUrl, nickName, stageId, channelTeacherId);
        }
    }

    /**
     * Same publish sequence as smallStoveRtc, but it always enables video and sends no socket
     * request.
     */
    public void stageUpRtc() {
        if (LiveVideoWorkerFactory.getVideoWorker() != null) {
            LiveVideoWorkerFactory.getVideoWorker().setBroadCaster();
            surfaceV = LiveVideoWorkerFactory.getVideoWorker().createRtcView(null);
            if (surfaceV != null) {
                buildSurfaceView();
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_LOCAL_STREAM, LiveCourseGlxConfig.LIVE_INFO.stage_id);
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_PUBLISH, LiveCourseGlxConfig.LIVE_INFO.stage_id);
            }
            LiveVideoWorkerFactory.getVideoWorker().enableAudio(liveItemInfo, surfaceV);
            LiveVideoWorkerFactory.getVideoWorker().enableVideo(liveItemInfo, surfaceV);
        }
    }

    /**
     * Places the preview at 106×80 dp in the parent's bottom-right corner, 63 dp above the bottom.
     * It starts GONE, so adding it does not show it yet; parent must be a RelativeLayout for these
     * rules to apply.
     */
    private void buildSurfaceView() {
        parent.addView(surfaceV);
        RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(parent.getContext(), 106), ScreenUtils.dp2px(parent.getContext(), 80));
        paramsTwo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsTwo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsTwo.bottomMargin = ScreenUtils.dp2px(parent.getContext(), 63);
        surfaceV.setLayoutParams(paramsTwo);
        surfaceV.setVisibility(View.GONE);
    }

    @Override
    public String feature() {
        return FeatureEnum.CONNECT_MIC_BOARD.name();
    }


    public void stopSmallStoveConnectMicP2p() {
        releaseVideo();
    }


    /**
     * Requires connectMicrophoneView to be set, normally by checkPermission, because the stageId
     * comes from it. The stream type is VIDEO_AUDIO only when both camera and audio permissions
     * are granted. For example, camera denied with microphone granted sends AUDIO_ONLY and logs
     * "only_audio".
     */
    public void smallStoveGiveAuthReq() {
        boolean hasCameraPermission = PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA);
        boolean hasRecordAudioPermission = PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.RECORD_AUDIO);
        String headUrl = LiveCourseGlxConfig.COURSE_DATA.avatarUrl;
        String nickName = LiveCourseGlxConfig.COURSE_DATA.nickname;
        LiveSocketManager.INSTANCE.smallStoveGiveAuthReq(connectMicrophoneView.stageId, hasCameraPermission && hasRecordAudioPermission ? STREAM_TYPE.VIDEO_AUDIO : STREAM_TYPE.AUDIO_ONLY, headUrl, nickName);
        LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_USER_STAGE_UP, connectMicrophoneView.stageId, hasCameraPermission && hasRecordAudioPermission ? "audio_video":"only_audio");
    }


    public void stopPickHandsUpUserToStageP2p() {
        releaseVideo();
    }


    @Override
    public void close() {
        dismissView();
    }

    @Override
    public void dismissFeatureView(boolean destroySdk) {
        // Video is released before dismissView. If a view exists, dismissView runs releaseVideo
        // again, finding surfaceV already null, so it only leaves the room and clears the p2p info
        // a second time.
        releaseVideo();
        dismissView();

        super.dismissFeatureView(destroySdk);
    }

    @Override
    public void onActivityEnterBackground(CourseActivityLayoutData data) {
        // Only stops the stream while a view is present; the view itself stays attached.
        if (connectMicrophoneView != null) {
            releaseVideo();
        }
    }

    @Override
    public void onCourseLocalStatusChange() {
        dismissView();
    }

    @Override
    public void releaseFeature() {
        super.releaseFeature();
        stopPickHandsUpUserToStageP2p();
    }


    /**
     * Leaves the worker's third room on every call, even when no preview exists. The finally block
     * clears the small-stove p2p student even if a worker call throws, so later logic never sees a
     * stale connection.
     */
    public void releaseVideo() {

        if (LiveVideoWorkerFactory.getVideoWorker() != null) {
            LiveVideoWorkerFactory.getVideoWorker().leaveThirdRoom();
        }
        try {
            if (surfaceV != null) {
                if (LiveVideoWorkerFactory.getVideoWorker() != null) {
                    LiveVideoWorkerFactory.getVideoWorker().disabledAudio(liveItemInfo, surfaceV);
                    LiveVideoWorkerFactory.getVideoWorker().disabledVideo(liveItemInfo, surfaceV);
                    LiveVideoWorkerFactory.getVideoWorker().releaseRtcView(surfaceV);
                }
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_UNPUBLISH, LiveCourseGlxConfig.LIVE_INFO.stage_id);
                if (parent != null) {
                    // Removes the preview only if it is still a direct child of parent, so an
                    // already detached view is skipped.
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildAt(i).equals(surfaceV)) {
                            parent.removeView(surfaceV);
                            break;
                        }
                    }
                }
                surfaceV = null;
            }
        } finally {
            LiveCourseGlxConfig.LIVE_INFO.setSmallStoveConnectStudentP2p(null);
        }
        System.gc();
    }
}
