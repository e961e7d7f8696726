/*
 * Remembers when the notification permission was last checked, as a long stored under one key in
 * the preferences named by prefsName.
 */
package com.galvevio.student.service.storage.preferences;

import android.content.Context;

public class PermissionCheckSharedPreferences
{
    private static final String prefsName = "permission_check_";
    private static final String checkTimeKey = "check_time";

    /**
     * timeUnset (0) marks the never-checked state and matches the getter's default; timeNow (-1)
     * is a sentinel that checkNotificationPermission swaps for the current time.
     */
    public static final long timeUnset = 0;
    public static final long timeNow = -1;

    private static final String notificationPrefix = "notification_permission_";
    public static final String notificationPermissionCheckTimeKey = notificationPrefix + checkTimeKey;

    private SharedPreferencesProxy preferences;

    public PermissionCheckSharedPreferences(Context context)
    {
        preferences = new SharedPreferencesProxy(context, prefsName);
    }

    public long getNotificationPermissionCheckTime()
    {
        return preferences.getLong(notificationPermissionCheckTimeKey, 0L);
    }

    public void checkNotificationPermission(long checkTime)
    {
        // Passing timeUnset stores 0, which makes isFirstCheckNotifictionPermission report true
        // again.
        if (checkTime == timeNow)
        {
            checkTime = System.currentTimeMillis();
        }
        preferences.putLong(notificationPermissionCheckTimeKey, checkTime);
    }

    public boolean isFirstCheckNotifictionPermission()
    {
        return getNotificationPermissionCheckTime() == 0;
    }
}
