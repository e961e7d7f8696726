package com.Vellavio.mobile.homework.main.dialog;

import android.app.Activity;

/**
 * Activity state checks for the dialogs of this package.
 */
public class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * True when the activity is finishing or already destroyed, so nothing should be shown on it.
     */
    public static boolean activityIsDead(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
