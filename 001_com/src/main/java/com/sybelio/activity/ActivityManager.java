/*
 * Keeps one process-wide record of the live activities, the activity currently resumed, and
 * whether the app counts as being in the background. Base activities report their lifecycle steps
 * here: create adds to the list, finish or destroy removes from it, resume sets the top activity
 * and pause clears it, and stop may mark the app as in the background. Registered callbacks hear
 * every pause, but only the first resume after the app was marked as in the background.
 */
package com.sybelio.activity;

import android.app.Activity;
import android.content.Context;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理类. Activity栈是由一个链表实现的. 可以调用activityManager.finishAllActivities()
 * 关闭所有的Activity.可以做一些类似注销的操作. 调用getTopActivity() 获得栈中最上层的Activity
 */
public class ActivityManager {
    private static ActivityManager instance = new ActivityManager();
    private static Activity topActivity = null;
    private static List<Activity> activities = new LinkedList<Activity>();
    private static List<Callback> callbacks = new LinkedList<Callback>();
    /**
     * Starts true so the first resume after launch counts as coming to the foreground and notifies
     * the callbacks.
     */
    private boolean inBackground = true;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void finishAllActivities() {
        // A fresh list is swapped in before iterating, because each finish() in the base
        // activities calls onFinishOrDestroy, which would otherwise remove entries from the list
        // being walked.
        List<Activity> oldActivities = activities;
        activities = new LinkedList<Activity>();
        for (Activity act : oldActivities) {
            if (!act.isFinishing()) {
                act.finish();
            }
        }
    }

    public List<Activity> getActivities() {
        // This is the live list; finishAllActivities replaces it, so a reference held from before
        // then goes stale.
        return activities;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * The context is not read; the answer comes only from the flag set by onResume and onStop.
     */
    public boolean isAppOnForeground(Context context) {
        return !inBackground;
    }

    public void onCreate(Activity activity) {
        activities.add(activity);
    }

    public void onFinishOrDestroy(Activity activity) {
        activities.remove(activity);
    }

    public void onPause(Activity activity) {
        topActivity = null;
        for (Callback callback : callbacks) {
            callback.onActivityPause(activity);
        }
    }

    public void onResume(Activity activity) {
        topActivity = activity;
        if (inBackground) {
            inBackground = false;
            for (Callback callback : callbacks) {
                callback.onActivityResume(activity);
            }
        }
    }

    public void onStop(Activity activity) {
        // When log upload is off, every stop marks the app as in the background; otherwise it is
        // marked only when Utils.isRunningForeground reports false.
        if (!LogHandlerManager.mCanUploadLog) {
            inBackground = true;
            return;
        }
        if (!Utils.isRunningForeground(activity.getApplicationContext())) {
            inBackground = true;
        }
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public static interface Callback {
        public void onActivityPause(Activity activity);

        public void onActivityResume(Activity activity);
    }
}
