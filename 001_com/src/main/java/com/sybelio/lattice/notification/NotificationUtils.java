/*
 * Builds and posts one app notification whose tap either opens an activity or sends a broadcast.
 * On API 26 and above it uses a channel-based framework builder; below that it uses the compat
 * builder. sendNotification is the entry point: it registers the channel first on 26+, builds with
 * the matching method, then posts through the lazily cached NotificationManager. cancelById
 * removes a posted notification using the same ID.
 */
package com.sybelio.lattice.notification;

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
     * Null until getNotificationManager first runs, then reused for every later post and cancel.
     */
    private NotificationManager notificationManager;

    /**
     * The builder on API 26+ must name the same ID the channel was created with, or the
     * notification targets a channel that does not exist.
     */
    public static final String CHANNEL_ID = "lattice_pen_middle";
    public static final String CHANNEL_NAME = "智慧学习笔服务";

    private static final String DEFAULT_MODE = "default";

    public NotificationUtils(Context base) {
        super(base);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Recreating an existing channel keeps its original importance, so calling this on every
        // send only matters the first time.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager().createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotificationAbove26(Context context, String msg, Intent intent, String silenceMode,boolean openActivityImmediate) {

        PendingIntent pendingIntent = null;
        // Each PendingIntent gets its own request code, so FLAG_UPDATE_CURRENT does not overwrite
        // another notification's extras. For example, an uptime of 123456 ms gives requestCode
        // 123456. Two sends in the same millisecond would share one.
        int requestCode = (int) SystemClock.uptimeMillis();
        // True starts the activity directly on tap; false delivers the intent as a broadcast for a
        // receiver to handle.
        if (openActivityImmediate) {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.student_ic_logo_notification)
                .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.student_ic_logo_notification)).getBitmap())
                .setAutoCancel(false)
                .setContentTitle(context.getResources().getString(R.string.student_app_name))
                .setContentText(msg)
                .setContentIntent(pendingIntent);
        // Sound defaults are added only when silenceMode matches DEFAULT_MODE. Any other value
        // posts without them.
        if (Utils.isStringEquals(silenceMode, DEFAULT_MODE)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder;
    }

    public NotificationCompat.Builder getNotificationBelow26(Context context, String msg, Intent intent, String silenceMode,boolean openActivityImmediate) {

        PendingIntent pendingIntent = null;
        int requestCode = (int) SystemClock.uptimeMillis();
        if (openActivityImmediate) {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // No channel ID is passed, and the builder takes this wrapper's application context rather
        // than the context argument.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.student_ic_logo_notification)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.student_app_name))
                .setContentText(msg)
                .setContentIntent(pendingIntent);
        if (Utils.isStringEquals(silenceMode, DEFAULT_MODE)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder;
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    /**
     * 高版本发送的是channelNotification 低版本是普通的notification
     *
     * @param notificationID
     * @param msg
     * @param intent
     */
    public void sendNotification(Context context, int notificationID, String msg, Intent intent, String silenceMode, int subType, boolean openActivityImmediate) {
        Notification notification = null;
        // The channel must exist before a channel-based notification is posted, so creation comes
        // ahead of building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification.Builder builder = getNotificationAbove26(context, msg, intent, silenceMode, openActivityImmediate);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = getNotificationBelow26(context, msg, intent, silenceMode, openActivityImmediate);
            notification = builder.build();
        }
        // Posting with an ID that is already shown replaces that notification instead of adding a
        // second one.
        getNotificationManager().notify(notificationID, notification);
    }

    /**
     * Must be the same ID passed to sendNotification to remove that notification.
     */
    public void cancelById(int notificationId) {
        getNotificationManager().cancel(notificationId);
    }
}
