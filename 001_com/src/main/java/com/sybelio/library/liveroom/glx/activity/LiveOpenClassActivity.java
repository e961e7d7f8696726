/*
 * Hosts the open-class live room. On content setup it registers feature modules into their boards
 * and then asks for the launch video. When start finishes it runs a file-permission check, and the
 * success callback either starts or restarts course loading. Session events such as kick,
 * unauthorized, player failure and back/front switches mostly show a toast and finish, or change
 * shared state in LiveCourseGlxConfig. After loading succeeds it sets the download limit and may
 * add the study pet. Permission results also drive stage and microphone joining. A warning
 * dialog's show and close are logged, along with how long it stayed open.
 */
package com.sybelio.library.liveroom.glx.activity;

import android.content.Intent;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseUrlUtils;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.activity.observer.LiveClassActivityTagObserver;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.connectmic.ConnectMicrophoneFeature;
import com.sybelio.library.liveroom.glx.feature.continueright.ContinueRightFeature;
import com.sybelio.library.liveroom.glx.feature.info.InfoFeature;
import com.sybelio.library.liveroom.glx.feature.notice.NoticeFeature;
import com.sybelio.library.liveroom.glx.feature.preview.PreviewFeature;
import com.sybelio.library.liveroom.glx.feature.recommend.RecommendFeature;
import com.sybelio.library.liveroom.glx.feature.studypet.StudyPetFeature;
import com.sybelio.library.liveroom.glx.feature.triplescreen.TripeScreenNavFeature;
import com.sybelio.library.liveroom.glx.feature.voiceread.VoiceReadFeature;
import com.sybelio.library.liveroom.glx.feature.vote.VoteFeature;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.manager.loading.CourseLoadingManger;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.support.activity.BasePermissionActivity;
import com.sybelio.library.liveroom.glx.webrtc.LiveVideoWorkerFactory;
import com.sybelio.library.liveroom.http.DownloadTools;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterFrontandObserver;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseAskExitRoomObserver;
import com.sybelio.library.liveroom.kvo.session.CourseAskImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CourseFrontBackSwitchObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopHideObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopShowObserver;
import com.sybelio.library.liveroom.kvo.session.CoursePlayerInitFailObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.kvo.session.CourseUserKickObserver;
import com.sybelio.library.liveroom.kvo.session.CourseUserUnauthorizedObserver;
import com.sybelio.library.liveroom.loading.CourseLoadingListener;
import com.sybelio.library.liveroom.manager.feature.CourseFeatureManager;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionState;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionsDispatcher;
import com.sybelio.library.liveroom.support.permission.PermissionUtils;
import com.sybelio.library.liveroom.support.widget.CourseSwitchTipDialog;
import com.sybelio.view.toast.YQZYToast;

public class LiveOpenClassActivity extends BasePermissionActivity implements CourseLoadingListener, CourseUserKickObserver,
        CourseUserUnauthorizedObserver, CourseAskImmersiveObserver, CourseNetworkBadpopShowObserver, CourseNetworkBadpopHideObserver,
        CourseAskExitRoomObserver, CourseActivityEnterFrontandObserver, CourseActivityEnterbackgroundObserver,
        CourseFrontBackSwitchObserver, CoursePlayerInitFailObserver,CourseRefreshLayoutObserver{

    /**
     * Set in showWarnStudentDialog and read in dissMisDialog, which reports popEndTime -
     * popStartTime; for example, opening at 1000 ms and closing at 4500 ms reports "3500".
     */
    private long popStartTime = 0;

    private long popEndTime = 0;

    @Override
    protected void onInitActivityContentView() {
        LiveLog.d(this.getClass().getName() + " initView");
        bingingObserverHandler(new LiveClassActivityTagObserver(this));
        // Each chained registerFeatures call puts its features under the FeatureEnum board it is
        // given: preview, info and recommend go in the container board, notice in chat, vote,
        // voice-read and connect-mic in the interaction board, and triple-screen navigation in the
        // status board.
        CourseFeatureManager.with(this).registerFeatures(
                new PreviewFeature(this, FeatureEnum.CONTAINER_BOARD),//课件板块
                new InfoFeature(this, FeatureEnum.CONTAINER_BOARD),//课程板块
                new RecommendFeature(this, FeatureEnum.CONTAINER_BOARD)).
                registerFeatures(new NoticeFeature(this, FeatureEnum.CHAT_BOARD)).//聊天板块
                registerFeatures(new VoteFeature(this, FeatureEnum.CONTAINER_INTERACTION_BOARD),//互动板块，投票
                        new VoiceReadFeature(this, FeatureEnum.CONTAINER_INTERACTION_BOARD),//互动板块，语音测评
                        new ConnectMicrophoneFeature(this, FeatureEnum.CONTAINER_INTERACTION_BOARD)).//互动板块，连麦
                registerFeatures(new TripeScreenNavFeature(this, FeatureEnum.STATUS_BOARD));
    }

    @Override
    protected void onActivityStartLancher() {
        //显示启动视频
        CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.COURSE_LANCHER_START, true);
    }

    @Override
    protected void onActivityStartFinished() {
        // Reuses the front-entry path with no layout data, so the first start goes through the
        // same permission check that decides between startLoading and restartLoading.
        onActivityEnterFrontand(null);
    }

    @Override
    public void onUserKickRoom() {
        // Each removal path (kick, unauthorized, player failure) shows its own toast and then
        // finishes the activity.
        YQZYToast.getCustomToast(getString(R.string.liveroom_glx_user_is_kick_tip)).show();
        finish();
    }

    @Override
    public void onUserUnauthorized() {
        YQZYToast.getCustomToast(getString(R.string.liveroom_glx_user_unauthorized)).show();
        finish();
    }

    @Override
    public void onAskImmersive() {
        LiveCourseGlxConfig.switchImmersive(true);
    }

    @Override
    public void onStartCourseLoading() {
    }

    @Override
    public void courseLoadingFail(Exception e) {
        // The loading dialog is dismissed before the toast and finish. A null exception, or one
        // without a message, gets the fixed failure text instead.
        dismessLoadingDialog();
        if (e != null && e.getMessage() != null) {
            YQZYToast.getCustomToast(e.getMessage()).show();
        } else {
            YQZYToast.getCustomToast("加入直播间失败！").show();
        }
        finish();
    }

    @Override
    public void courseLoadingSuccess() {
        // Returns before any work when SystemUtil.isActivityInviladate reports this activity, so
        // the features and messages below are not touched.
        if (SystemUtil.isActivityInviladate(this)) {
            return;
        }
        super.courseLoadingSuccess();

        // 设置下载速度
        DownloadTools.INSTANCE.setLimitSpeed(LiveStatus.LIVE_STATUS_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus) ?
                LiveCourseGlxConfig.COURSE_DATA.speedLimit : 0L);
        if (LiveCourseGlxConfig.LIVE_INFO.petEnable) {
            // The hasFeature guard keeps a repeated success callback, for example after
            // restartLoading, from registering a second pet feature.
            if (!CourseFeatureManager.with(this).hasFeature(FeatureEnum.STUDY_PET)) {
                CourseFeatureManager.with(this).registerFeature(new StudyPetFeature(LiveOpenClassActivity.this, FeatureEnum.CONTAINER_BOARD));
            }

            // The welcome view is shown, and the flag is stored, only when the class has not
            // started yet. If the class has already started, the plain pet view is shown and the
            // flag stays unset, so the welcome can still appear on a later entry before a class
            // starts.
            if (!LiveCourseGlxConfig.SHARED_REFERENCES.getBoolean(LiveCourseGlxConfig.userPetWelcomeViewToken(), false)) {
                if (LiveStatus.LIVE_STATUS_NOT_START.equals(LiveCourseGlxConfig.LIVE_INFO.liveStatus)) {//需要显示欢迎语
                    CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.ABU_WELCOME_VIEW_SHOW, 110);
                    LiveLog.e(" first show abu" + LiveCourseGlxConfig.LIVE_INFO.petType);
                    LiveCourseGlxConfig.SHARED_REFERENCES.putBoolean(LiveCourseGlxConfig.userPetWelcomeViewToken(), true);
                } else {
                    CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.ABU_VIEW_SHOW);
                    LiveLog.e(" second show abu" + LiveCourseGlxConfig.LIVE_INFO.petType);
                }
            } else {
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.ABU_VIEW_SHOW);
            }
        }
    }

    @Override
    public void onNetworkBadStatePopShow() {
        // Both network-pop callbacks do nothing until the first loading has finished; after that,
        // showing the pop clears the P2P students of the small stove.
        if (!LiveCourseGlxConfig.isFirstLoadingFinished()) {
            return;
        }
        LiveCourseGlxConfig.LIVE_INFO.smallStoveConnectStudentsP2P = null;
    }

    @Override
    public void onNetworkBadStatePopCancel() {
        if (!LiveCourseGlxConfig.isFirstLoadingFinished()) {
            return;
        }
    }

    @Override
    public void onAskExitRoom() {
        // An exit request from the session goes through the same onActivityBackAction path as a
        // back action.
        onActivityBackAction();
    }

    @Override
    public void onActivityFinish() {
        System.gc();
    }

    @Override
    public void onActivityConfirmBackAction() {
    }

    /**
     * Opens the URL in a web view after adding landscape and then hide-bar parameters, when
     * StringUtil.isNotEmpty accepts it; the activity finishes either way.
     */
    public void finishAndJump(String url) {
        if (StringUtil.isNotEmpty(url)) {
            SystemUtil.openWebView(this, CourseUrlUtils.addHideBar(CourseUrlUtils.addLandscape(url)), "");
        }
        finish();
    }

    @Override
    public void onActivityEnterFrontand(CourseActivityLayoutData previous) {
        // A non-null courseLoading means loading already ran, so a granted RESUME state calls
        // restartLoading. Otherwise the CREATE state leads to startLoading, and if it is refused
        // the activity finishes.
        if (courseLoading != null) {
            OpenClassPermissionsDispatcher.checkWithPermission(this, OpenClassPermissionState.FILE_IN_ACTIVITY_RESUME);
        } else {
            OpenClassPermissionsDispatcher.checkWithPermission(this, OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE);
        }
    }

    @Override
    public void onActivityDestory() {
        super.onActivityDestory();
    }

    @Override
    public void onActivityEnterBackground(CourseActivityLayoutData currents) {
        // Going to the background pauses the current loading and calls the config's onStop.
        CourseLoadingManger.pauseLoading(courseLoading);
        LiveCourseGlxConfig.onStop();
    }

    @Override
    public void onPlayerInitFail() {
        YQZYToast.getCustomToast("播放器启动失败，请清理手机内存或者重装软件后重试").show();
        finish();
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData currentData, boolean show) {
        // With show false (full screen) nothing is reset; otherwise the continue-right feature is
        // added once and full screen is switched off.
        if(!show){
            //全屏不需要重置
            return;
        }
        if (!CourseFeatureManager.with(this).hasFeature(FeatureEnum.CONTINUE_RIGNT)) {
            CourseFeatureManager.with(this).registerFeature(new ContinueRightFeature(this, FeatureEnum.CONTAINER_INTERACTION_BOARD));
        }
        LiveCourseGlxConfig.switchFullscrean(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the session's background size is above 7, for example 8, any warning dialog is
        // dismissed on resume.
        if (LiveCourseGlxConfig.SESSION_CONFIG.getBackgroundSize() > 7) {
            dissMisDialog();
        }
    }

    /**
     * Null whenever no warning dialog is held; dissMisDialog nulls it, so one dialog produces at
     * most one close report.
     */
    private CourseSwitchTipDialog mDialog;

    public void dissMisDialog() {
        // Reports the close with the open duration, detaches the listener, then dismisses and
        // drops the dialog. With no dialog, or one not showing, it does nothing.
        if (null != mDialog && mDialog.isShowing()) {
            popEndTime = System.currentTimeMillis();
            LiveLogReportManager.reportReportLog(LiveLogReportType.CLOSE_LISTEN_CAREFULLY, LiveCourseGlxConfig.COURSE_DATA.nickname, String.valueOf(popEndTime - popStartTime));
            mDialog.setOnButtonClickListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Records the start time and logs the show event before building the dialog; its OK button
     * closes it through dissMisDialog, which sends the close report.
     */
    public void showWarnStudentDialog() {
        popStartTime = System.currentTimeMillis();
        LiveLogReportManager.reportReportLog(LiveLogReportType.SHOW_LISTEN_CAREFULLY, LiveCourseGlxConfig.COURSE_DATA.nickname);

        mDialog = new CourseSwitchTipDialog.Builder(this).create();
        mDialog.setOnButtonClickListener(new CourseSwitchTipDialog.OnButtonClickListener() {
            @Override
            public void onOkClick() {
                dissMisDialog();
            }
        });
    }

    @Override
    public void onActivityPremissionSuccess(OpenClassPermissionState permissionState) {
        // Full permission for the small-stove class check sets the stage to video (not audio-only)
        // before granting authorization.
        if (OpenClassPermissionState.ALL_IN_SMALL_STOVE_CLASS_CHECK.equals(permissionState)) {
            //黑板就直接连麦
            LiveCourseGlxConfig.LIVE_INFO.setStageOnlyAudio(false);
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.SMALL_STOVE_GIVE_AUTH);
        } else if (OpenClassPermissionState.ALL_SMALL_STOVE_FORCE_CHECK.equals(permissionState) || OpenClassPermissionState.ALL_SMALL_STOVE_FORCE_AUDIO_CHECK.equals(permissionState)) {
            // The pending flag is cleared before joining, so a repeated grant for the same request
            // joins only once; the forced-stage branch below follows the same rule.
            if (LiveCourseGlxConfig.LIVE_INFO.isWillShowSmallStoveConnectMic()) {
                LiveCourseGlxConfig.LIVE_INFO.disableShowSmallStoveConnectMic();
                //黑板就直接连麦
                LiveVideoWorkerFactory.checkWorkerAndJoin(this, LiveCourseGlxConfig.LIVE_INFO.info);
            }
        } else if (OpenClassPermissionState.ALL_IN_ACCEPT_STAGE.equals(permissionState)) {
            // Voice read and voice score grants need no action here; speech recognition gets its
            // own event.
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.PUBLIC_CLASS_START_STAGE_UP_ACCEPT_BROADCAST);
        } else if (OpenClassPermissionState.AUDIO_IN_VOICE_READ.equals(permissionState) || OpenClassPermissionState.AUDIO_IN_VOICE_SCORE.equals(permissionState)) {

        } else if (OpenClassPermissionState.AUDIO_IN_VOICE_SPEEACH_RECOGNIZER.equals(permissionState)) {
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.VOICE_PERMISSION_SPEEC_RECOGNIZER);
        } else if (OpenClassPermissionState.ALL_IN_FOURCE_STAGE.equals(permissionState)) {
            if (LiveCourseGlxConfig.LIVE_INFO.isWillShowPickHandsUpUserToStage()) {
                LiveCourseGlxConfig.LIVE_INFO.disableShowPickHandsUpUserToStage();
                //黑板就直接连麦
                LiveVideoWorkerFactory.checkWorkerAndJoin(this, LiveCourseGlxConfig.LIVE_INFO.info);
            }
        } else if (OpenClassPermissionState.FILE_IN_ACTIVITY_RESUME.equals(permissionState)) {
            // The two file states continue the loading flow chosen in onActivityEnterFrontand.
            restartLoading();
        } else if (OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE.equals(permissionState)) {
            startLoading();
        }
    }

    @Override
    public void onActivityPremissionFail(OpenClassPermissionState permissionState) {
        // The checks are separate ifs, but each compares against a different state, so at most one
        // of them applies per call. Only a refused CREATE state finishes the activity.
        if (OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE.equals(permissionState)) {
            YQZYToast.getCustomToast("发现您未同意部分权限，无法观看直播").show();
            finish();
        }
        if (OpenClassPermissionState.ALL_IN_ACCEPT_STAGE.equals(permissionState)) {
            YQZYToast.getCustomToast("发现您未同意部分权限，无法上台直播").show();
        }
        if (OpenClassPermissionState.ALL_IN_SMALL_STOVE_CLASS_CHECK.equals(permissionState)) {
            // If the microphone permission is still held, the class check falls back to an
            // audio-only stage instead of failing.
            if (PermissionUtils.hasSelfPermissions(this, "android.permission.RECORD_AUDIO")) {
                LiveCourseGlxConfig.LIVE_INFO.setStageOnlyAudio(true);
                CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.SMALL_STOVE_GIVE_AUTH);
            } else {
                YQZYToast.getCustomToast("发现您未同意部分权限，无法完成视频连麦").show();
            }
        }
        if (OpenClassPermissionState.AUDIO_IN_VOICE_READ.equals(permissionState)) {
            YQZYToast.getCustomToast("发现您未同意部分权限，无法发音").show();
        }
        if (OpenClassPermissionState.ALL_IN_FOURCE_STAGE.equals(permissionState)) {
            YQZYToast.getCustomToast("发现您未同意部分权限，无法上台直播").show();
        }
        if (OpenClassPermissionState.ALL_SMALL_STOVE_FORCE_CHECK.equals(permissionState) || OpenClassPermissionState.ALL_SMALL_STOVE_FORCE_AUDIO_CHECK.equals(permissionState)) {
            // A forced small-stove request can still join with the microphone alone, under the
            // same pending-flag rule as the success path.
            if (PermissionUtils.hasSelfPermissions(this, "android.permission.RECORD_AUDIO")) {
                if (LiveCourseGlxConfig.LIVE_INFO.isWillShowSmallStoveConnectMic()) {
                    LiveCourseGlxConfig.LIVE_INFO.disableShowSmallStoveConnectMic();
                    //黑板就直接连麦
                    LiveVideoWorkerFactory.checkWorkerAndJoin(this, LiveCourseGlxConfig.LIVE_INFO.info);
                }
            } else {
                YQZYToast.getCustomToast("发现您未同意部分权限，无法上台直播").show();
            }
        }
    }
}
