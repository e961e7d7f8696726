package com.cloud.permission.library;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Small permission queries.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Whether the user allows this app's notifications.
     */
    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
