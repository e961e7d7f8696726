/*
 * Fans Activity lifecycle events out to registered LifecycleObserver instances, in registration
 * order. Nothing here hooks into the Activity itself, so the host calls each on* method from its
 * own matching lifecycle method. unbingingLifecycleObserver clears the whole list.
 */
package com.sybelio.library.liveroom.support.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleObserverDisaptch {
    private List<LifecycleObserver> lifecycleObservers = new ArrayList<>();

    /**
     * Duplicates are not filtered, so an observer added twice receives every callback twice.
     */
    public final void bingingLifecycleObserver(LifecycleObserver lifecycleObserver) {
        if (null != lifecycleObservers) {
            lifecycleObservers.add(lifecycleObserver);
        }
    }

    /**
     * Removes every observer at once; there is no per-observer removal.
     */
    public final void unbingingLifecycleObserver() {
        if (null != lifecycleObservers) {
            lifecycleObservers.clear();
        }
    }

    public final void onCreate(Activity activity) {
        // The list is iterated directly, so an observer must not bind or unbind during a callback.
        // Changing the list mid-loop throws ConcurrentModificationException.
        for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
            lifecycleObserver.onCreate(activity);
        }
    }

    public final void onStart(Activity activity) {
        for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
            lifecycleObserver.onStart(activity);
        }
    }

    public final void onResume(Activity activity) {
        for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
            lifecycleObserver.onResume(activity);
        }
    }

    public final void onPause(Activity activity) {
        for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
            lifecycleObserver.onPause(activity);
        }
    }

    public final void onStop(Activity activity) {
        for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
            lifecycleObserver.onStop(activity);
        }
    }

    public final void onDestroy(Activity activity) {
        for (LifecycleObserver lifecycleObserver : lifecycleObservers) {
            lifecycleObserver.onDestroy(activity);
        }
    }
}
