/*
 * Both checkAndApply forms share missing, which filters the requested list down to permissions not
 * yet granted in the given context. An empty result returns true without asking; otherwise only
 * the missing permissions are requested. The checkPermissions overloads are aliases for them.
 * checkNotificationPermission only reports whether the app's notifications are enabled and
 * requests nothing.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. The checkAndApply forms return true when every permission is
 * granted; otherwise they ask for the missing ones with the request code and return false, and
 * the answer comes to the caller's onRequestPermissionsResult.
 */
public final class PermissionUtils {

    private PermissionUtils() {

    }

    /**
     * A null array yields an empty result, which callers treat as all granted; order is preserved
     * and duplicates are kept.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    public static boolean checkAndApplyfPermissionActivity(Activity activity, String[] permissions, int requestCode) {
        // A null activity returns false without a request, the same value as a pending request.
        if (activity == null) {
            return false;
        }
        String[] need = missing(activity, permissions);
        if (need.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, need, requestCode);
        return false;
    }

    public static boolean checkAndApplyfPermissionFragment(Fragment fragment, String[] permissions, int requestCode) {
        // A fragment without a context returns false with no request; Fragment.requestPermissions
        // routes the answer to the fragment's own callback.
        if (fragment == null || fragment.getContext() == null) {
            return false;
        }
        String[] need = missing(fragment.getContext(), permissions);
        if (need.length == 0) {
            return true;
        }
        fragment.requestPermissions(need, requestCode);
        return false;
    }

    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        return checkAndApplyfPermissionActivity(activity, permissions, requestCode);
    }

    public static boolean checkPermissions(Fragment fragment, String[] permissions, int requestCode) {
        return checkAndApplyfPermissionFragment(fragment, permissions, requestCode);
    }

    public static boolean checkNotificationPermission(Context context) {
        // A null context counts as notifications disabled.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
