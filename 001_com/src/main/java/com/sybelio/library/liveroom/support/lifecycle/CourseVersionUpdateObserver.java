package com.sybelio.library.liveroom.support.lifecycle;

import android.app.Activity;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;

/**
 * Lifecycle observer bound by the course activity next to CourseFrontandBackgroundObserver. It
 * records the live SDK version the course runs with when the course activity is created; the
 * other callbacks do nothing. No version check or update prompt exists in this build.
 */
public class CourseVersionUpdateObserver implements LifecycleObserver {

    @Override
    public void onCreate(Activity activity) {
        LiveLog.d("===Activity===", "live sdk version: " + LiveRoomLibraryConfig.ENV.SDK_VERSION);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
