/*
 * Six lifecycle callbacks, each given the Activity, that LifecycleObserverDisaptch forwards to its
 * bound observers.
 */
package com.sybelio.library.liveroom.support.lifecycle;

import android.app.Activity;

/**
 * 生命周期监听
 * 这里并未使用google提供jetpack android开发中生命周期类相关
 */
public interface LifecycleObserver {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
