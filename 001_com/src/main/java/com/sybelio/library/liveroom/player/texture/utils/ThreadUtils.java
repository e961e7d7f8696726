package com.sybelio.library.liveroom.player.texture.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread.
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Through the activity when there is one (dropped once it is finishing), otherwise posted to
     * the main looper. Already on the UI thread the runnable runs at once.
     */
    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(runnable);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
