/*
 * Relaunches the app. It sets a one-shot alarm that opens the package's launch activity
 * delayMillis from now, then finishes the given activity and kills its own process. The process is
 * killed even when no launch intent or alarm manager is found, so in that case the app closes and
 * does not come back.
 */
package com.galvevio.common.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app: schedules its launcher activity after a delay and ends the current process.
 */
public class RestartUtil {

    public static void restartAPP(Activity activity, long delayMillis) {
        // Null when the package declares no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // A new, cleared task makes the relaunch start from an empty back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
            // FLAG_ONE_SHOT lets the intent fire once.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // RTC uses wall-clock time and does not wake the device, so a sleeping device
                // relaunches when it next wakes.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pendingIntent);
            }
        }
        activity.finish();
        // Killing the process drops all in-memory state, so the relaunch starts a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
