/*
 * Runs a replayed course: it registers its board, interaction and status features when the content
 * view is built, asks for file permission once startup finishes, and starts course loading whether
 * that permission is granted or refused. Loading callbacks pick fullscreen from the stored chat
 * count, reset two playback counters, or close the screen with a toast. Playback time tracking is
 * set up when loading starts and released in onActivityFinish, together with all line probes. A
 * restart swaps in new course data and loads again.
 */
package com.sybelio.library.liveroom.glx.activity;

import android.content.Intent;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.info.InfoFeature;
import com.sybelio.library.liveroom.glx.feature.preview.PreviewFeature;
import com.sybelio.library.liveroom.glx.feature.preview.playback.probe.PlaybackLineProbe;
import com.sybelio.library.liveroom.glx.feature.recommend.RecommendFeature;
import com.sybelio.library.liveroom.glx.feature.triplescreen.TripeScreenNavFeature;
import com.sybelio.library.liveroom.glx.feature.voiceread.VoiceReadFeature;
import com.sybelio.library.liveroom.glx.feature.vote.VoteFeature;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.manager.playbacktime.PlaybackVideoTimeSupport;
import com.sybelio.library.liveroom.glx.support.activity.BasePermissionActivity;
import com.sybelio.library.liveroom.kvo.session.CourseAskExitRoomObserver;
import com.sybelio.library.liveroom.kvo.session.CourseAskImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CoursePlayerInitFailObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRestartObserver;
import com.sybelio.library.liveroom.loading.CourseLoadingListener;
import com.sybelio.library.liveroom.manager.feature.CourseFeatureManager;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionState;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionsDispatcher;
import com.sybelio.view.toast.YQZYToast;

import java.util.Objects;

public class PlaybackOpenClassActivity extends BasePermissionActivity implements CourseLoadingListener,CourseAskExitRoomObserver,CourseAskImmersiveObserver,CoursePlayerInitFailObserver,CourseRestartObserver {

    @Override
    protected void onInitActivityContentView() {
        // Each registerFeatures call groups features under the FeatureEnum container passed to
        // their constructors: board features, then interaction board features, then the status
        // board navigation.
        CourseFeatureManager.with(this).registerFeatures(new PreviewFeature(this, FeatureEnum.CONTAINER_BOARD),new InfoFeature(this, FeatureEnum.CONTAINER_BOARD),new RecommendFeature(this, FeatureEnum.CONTAINER_BOARD)).registerFeatures(new VoteFeature(this, FeatureEnum.CONTAINER_INTERACTION_BOARD),new VoiceReadFeature(this, FeatureEnum.CONTAINER_INTERACTION_BOARD)).registerFeatures(new TripeScreenNavFeature(this, FeatureEnum.STATUS_BOARD));
    }
    
    @Override
    protected void onActivityStartLancher() {
        // The launch start event is sent asynchronously with false as its payload.
        CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.COURSE_LANCHER_START, false);
    }
    
    /**
     * Returns 0 when no data helper is available, so a missing database is treated the same as a
     * course with no chat.
     */
    private static long chatCount() {
        CourseInfoDataHelper courseInfoHelper = CourseInfoDataManager.getDataHelper();
        if (courseInfoHelper != null) {
            return courseInfoHelper.countChat();
        } else {
            return 0;
        }
    }
    
    @Override
    public void courseLoadingSuccess() {
        super.courseLoadingSuccess();
        // Fullscreen is on only when there are no stored chat messages: a count of 0 gives true, a
        // count of 3 gives false.
        LiveCourseGlxConfig.switchFullscrean(chatCount() == 0);
        // Both playback counters are reset to 0 on every successful load, including loads started
        // again by onRestart.
        LiveCourseGlxConfig.SHARED_REFERENCES.putLong("playback_open_mouth_duration",0);
        LiveCourseGlxConfig.SHARED_REFERENCES.putLong("playback_open_mouth_count",0);
    }
    
    @Override
    public void courseLoadingFail(Exception exception) {
        // The loading dialog is closed before the activity finishes, and then a toast reports that
        // playback is not possible.
        dismessLoadingDialog();
        finish();
        YQZYToast.getCustomToast("无法进行回看").show();
    }
    
    @Override
    protected void onActivityStartFinished() {
        // The result comes back through onActivityPremissionSuccess or onActivityPremissionFail,
        // and both of them continue to onPlaybackInit.
        OpenClassPermissionsDispatcher.checkWithPermission(this, OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE);
    }
    
    @Override
    public void onActivityPremissionSuccess(OpenClassPermissionState permissionState) {
        if (OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE.equals(permissionState)) {
            onPlaybackInit();
        }
    }
    
    @Override
    public void onActivityPremissionFail(OpenClassPermissionState permissionState) {
        // A refused permission still starts loading, so playback goes ahead either way; callbacks
        // for any other permission state are ignored.
        if (OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE.equals(permissionState)) {
            onPlaybackInit();
        }
    }
    
    private void onPlaybackInit() {
        startLoading();
    }
    
    @Override
    public void onActivityFinish() {
        // Undoes the PlaybackVideoTimeSupport.init done in onStartCourseLoading and stops every
        // playback line probe.
        PlaybackVideoTimeSupport.onDestroy(this);
        PlaybackLineProbe.stopAll();
        System.gc();
    }
    
    /**
     * Left empty, so confirming a back action does nothing on this screen.
     */
    @Override
    public void onActivityConfirmBackAction() {
    
    }
    
    @Override
    public void onActivityDestory() {
        super.onActivityDestory();
    }
    
    @Override
    public void onStartCourseLoading() {
        PlaybackVideoTimeSupport.init(this);
    }
    
    @Override
    public void onAskExitRoom() {
        onActivityBackAction();
    }
    
    @Override
    public void onAskImmersive() {
        LiveCourseGlxConfig.switchImmersive(true);
    }
    
    @Override
    public void onPlayerInitFail() {
        // Shows a toast advising the user to free memory or reinstall, then closes the screen.
        YQZYToast.getCustomToast("播放器启动失败，请清理手机内存或者重装软件后重试").show();
        finish();
    }
    
    @Override
    public void onRestart(LoginCourseData loginCourseData) {
        // A null argument keeps the current course data, but reinit still receives the argument
        // exactly as passed, null included.
        if (Objects.nonNull(loginCourseData)) {
            this.loginCourseData = loginCourseData;
        }
        LiveCourseGlxConfig.reinit(loginCourseData);
        startLoading();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LiveLog.d("permissionState:" + requestCode);
        // The request code is mapped to a permission state. Any code that maps to a state re-runs
        // the file permission check, whatever that state is, and codes that map to nothing are
        // ignored.
        OpenClassPermissionState permissionState = OpenClassPermissionState.permission(requestCode);
        LiveLog.d("permissionState:" + permissionState);
        if(Objects.nonNull(permissionState)){
            OpenClassPermissionsDispatcher.checkWithPermission(this, OpenClassPermissionState.FILE_IN_ACTIVITY_CREATE);
        }
    }
}
