/*
 * Wraps an optional crash-reporting library behind static hooks that return early unless its class
 * can be loaded, and even then the bodies do nothing.
 */
package com.Vellavio.mobile.homework.library.util;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

/**
 * 空实现
 */
public class BugTagsUtils {
    private static boolean bugtagsAvailable = false;

    static  {
        // Checked once when the class loads; a missing class just leaves the flag false instead of
        // failing.
        try {
            Class.forName("com.bugtags.library.Bugtags");
            bugtagsAvailable = true;
        } catch (ClassNotFoundException e) {
            bugtagsAvailable = false;
        }
    }

    public static void setDumpInfo(String info) {
        if (!bugtagsAvailable) {
            return;
        }

    }

    public static void onPause(Activity activity) {
        if (!bugtagsAvailable) {
            return;
        }
    }

    public static void onResume(Activity activity) {
        if (!bugtagsAvailable) {
            return;
        }
    }

    public static void initBugTags(Application application) {
        if (!bugtagsAvailable) {
            return;
        }
    }

    public static void dispatchTouchEvent(Activity activity, MotionEvent ev) {
        if (!bugtagsAvailable) {
            return;
        }
    }
}
