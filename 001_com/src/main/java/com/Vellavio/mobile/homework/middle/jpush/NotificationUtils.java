/*
 * Builds and posts a local notification with the app name as title and the caller's message as
 * text, whose tap either opens an activity or sends a broadcast with the caller's intent.
 * sendNotification is the entry point: on API 26 and later it registers a high-importance channel
 * and builds through the platform Notification.Builder bound to that channel, and on older
 * versions it builds through NotificationCompat.Builder with no channel. Both paths pick the
 * PendingIntent the same way and add the default sound only for the default silence mode. The
 * NotificationManager is looked up on first use and cached on the instance.
 */
package com.Vellavio.mobile.homework.middle.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.utils.Utils;

public class NotificationUtils extends ContextWrapper {

    /**
     * Channel id that both createNotificationChannel and the API 26 builder use, so posted
     * notifications land in the channel created here.
     */
    public static final String CHANNEL_ID = "17middlestudent_id";
    public static final String CHANNEL_NAME = "示例应用";

    /**
     * Filled on the first getNotificationManager call and reused afterwards.
     */
    private android.app.NotificationManager notificationManager;

    /**
     * silenceMode 为此值时使用默认提示音
     */
    private static final String DEFAULT_SILENCE_MODE = "default";

    public NotificationUtils(Context base) {
        super(base);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Runs before every send on API 26 and later; posting for a channel id with no registered
        // channel would not show the notification.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager().createNotificationChannel(channel);
    }

    public NotificationCompat.Builder getNotification(Context context, String msg, Intent intent,
            String silenceMode, boolean openActivityImmediate) {
        // The uptime in milliseconds gives each call its own request code, so FLAG_UPDATE_CURRENT
        // does not overwrite the intent of an earlier, still-pending notification. The int cast
        // keeps only the low 32 bits, so after about 24.8 days of uptime (2^31 ms) the value wraps
        // negative, which still leaves calls distinct.
        int requestCode = (int) SystemClock.uptimeMillis();
        PendingIntent notificationIntent;
        if (openActivityImmediate) {
            notificationIntent = PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            notificationIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Uses the builder with no channel id, which fits the pre-API 26 path where
        // sendNotification calls this method.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.student_ic_logo_notification)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.student_app_name))
                .setContentText(msg)
                .setContentIntent(notificationIntent);

        // Any other silenceMode leaves the defaults unset, so no sound flag is added.
        if (Utils.isStringEquals(silenceMode, DEFAULT_SILENCE_MODE)) {
            mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        return mBuilder;
    }




    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder sendNotificationAbove26(Context context, String msg, Intent intent,
            String silenceMode, boolean openActivityImmediate) {

        int requestCode = (int) SystemClock.uptimeMillis();
        PendingIntent notificationIntent;
        if (openActivityImmediate) {
            notificationIntent = PendingIntent
                    .getActivity(context, requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            notificationIntent = PendingIntent
                    .getBroadcast(context, requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification.Builder mBuilder = new Notification.Builder(context.getApplicationContext(),
                CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_launcher_student_192)
                .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.icon_launcher_student_192)).getBitmap())
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.student_app_name))
                .setContentText(msg)
                .setContentIntent(notificationIntent);

        if (Utils.isStringEquals(silenceMode, DEFAULT_SILENCE_MODE)) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return mBuilder;
    }

    public void sendNotification(Context context, int notificationID, String msg, Intent intent,
            String silenceMode, int subType, boolean openActivityImmediate) {
        Notification notification;
        // Picks the builder by runtime SDK level, since the channel-based Notification.Builder
        // constructor exists only from API 26.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builder = sendNotificationAbove26(context, msg,
                    intent, silenceMode, openActivityImmediate);
            notification = builder.build();
        } else {
            NotificationCompat.Builder notificationCompatBuilder = getNotification(context, msg,
                    intent, silenceMode, openActivityImmediate);
            notification = notificationCompatBuilder.build();
        }
        // Posting again with the same notificationID replaces the notification already shown under
        // that ID.
        getNotificationManager().notify(notificationID, notification);
    }
}
