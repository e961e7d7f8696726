/*
 * Static helpers for runtime permissions: whether permissions are held, whether a rationale is
 * due, and whether a grant-result array means success. Checks go through PermissionChecker, with
 * two exceptions. A name that PermissionTestFactory claims is answered by that factory. A name
 * listed in MIN_SDK_PERMISSIONS counts as held below its minimum SDK.
 */
package com.sybelio.library.liveroom.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.sybelio.library.liveroom.support.app.Fragment;
import com.sybelio.library.liveroom.support.content.PermissionChecker;
import com.sybelio.library.liveroom.support.permission.test.PermissionTestFactory;
import com.sybelio.library.liveroom.support.util.SimpleArrayMap;

public final class PermissionUtils {

    /**
     * Maps a permission name to the lowest SDK level at which permissionExists treats it as
     * present; names not listed are treated as present on every level.
     */
    private static final SimpleArrayMap<String, Integer> MIN_SDK_PERMISSIONS;
    static {
        MIN_SDK_PERMISSIONS = new SimpleArrayMap<String, Integer>(4);
        MIN_SDK_PERMISSIONS.put("android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.JELLY_BEAN); // = 16
        MIN_SDK_PERMISSIONS.put("android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.JELLY_BEAN); // = 16
        MIN_SDK_PERMISSIONS.put("android.permission.CAMERA", Build.VERSION_CODES.M); // = 23
        MIN_SDK_PERMISSIONS.put("android.permission.RECORD_AUDIO", Build.VERSION_CODES.M); // = 23
    }

    private PermissionUtils() {
    }

    public static String getAllLocalPermission(String pageName, String permission, String actionName) {
        // Joins with dots; getPermission("CAMERA") goes through getLocalPermission to
        // getAllLocalPermission("android", "permission", "CAMERA") and yields
        // "android.permission.CAMERA".
        return pageName + "." + permission + "." + actionName;
    }

    private static String getLocalPermission(String permission, String actionName) {
        return getAllLocalPermission("android", permission, actionName);
    }

    private static String getPermission(String actionName) {
        return getLocalPermission("permission", actionName);
    }

    private static boolean hasSelfPermission(Context context, String permission) {
        try {
            // Any RuntimeException from the check is treated as not granted.
            return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException t) {
            return false;
        }
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // The first permission that PermissionTestFactory will check decides the whole result;
            // permissions after it are not examined.
            if (null != permission && PermissionTestFactory.willcheck(permission)) {
                return PermissionTestFactory.check(context, permission);
            }
            // A permission that cannot exist at this SDK level is skipped as if granted; CAMERA on
            // SDK 22 is below its minimum of 23, so it never makes this return false.
            if (permissionExists(permission) && !hasSelfPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean permissionExists(String permission) {
        // Check if the permission could potentially be missing on this device
        Integer minSdk = MIN_SDK_PERMISSIONS.get(permission);
        if (minSdk != null) {
            // If the permission doesn't exist on this device, return false
            if (Build.VERSION.SDK_INT < minSdk) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity target, String... permissions) {
        for (String permission : permissions) {
            // True as soon as any one permission needs a rationale; an empty list gives false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean verifyPermissions(int... grantResults) {
        // An empty result array counts as not granted, so success needs at least one entry and
        // every entry granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment target, String... permissions) {
        for (String permission : permissions) {
            if (target.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

}
