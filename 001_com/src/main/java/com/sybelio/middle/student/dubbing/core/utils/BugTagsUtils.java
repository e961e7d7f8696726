/*
 * Probes once, when the class is first loaded, whether the class com.bugtags.library.Bugtags can
 * be found, and keeps the answer in a static flag that each hook method checks.
 */
package com.sybelio.middle.student.dubbing.core.utils;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class BugTagsUtils {

    private static boolean isUseBugTag = false;

    static {
        // A ClassNotFoundException only leaves the flag false, so this class still loads and its
        // hooks can be called when that library is absent.
        try {
            Class.forName("com.bugtags.library.Bugtags");
            isUseBugTag = true;
        } catch (ClassNotFoundException e) {
            isUseBugTag = false;
        }
    }

    public static void initBugTags(final Application application) {
        if (isUseBugTag) {
        }
    }

    public static void onPause(final Activity activity) {
        if (isUseBugTag) {
        }
    }

    public static void onResume(final Activity activity) {
        if (isUseBugTag) {
        }
    }

    public static void dispatchTouchEvent(final Activity activity, MotionEvent ev) {
        if (isUseBugTag) {
        }
    }

    public static void setDumpInfo(String data) {
        if (isUseBugTag) {
        }
    }

}
