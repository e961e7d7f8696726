/*
 * Process-wide singleton that reports whether the app may post notifications. init must supply a
 * Context before isNotificationEnable runs on API 18 or later, because that method reads it. On
 * API 18 it asks NotificationManagerCompat. From API 19 it calls AppOpsManager.checkOpNoThrow
 * through reflection for the post-notification op. Below API 18, or when a reflection exception is
 * caught, it answers true.
 */
package com.galvevio.student.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionManager {
    private static PermissionManager sInstance = null;
    private Context context = null;

    public static PermissionManager instance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    /**
     * Kept and reused by every later check for as long as the singleton lives.
     */
    public void init(Context context) {
        this.context = context;
    }

    public final boolean isNotificationEnable() {
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (sdkInt == 18)
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            else {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class appOpsClass;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // checkOpNoThrow(int op, int uid, String pkg) and the static
                    // OP_POST_NOTIFICATION field are both looked up by reflection; because the
                    // field is static, the argument passed to get is ignored.
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    int value = (int) opPostNotificationValue.get(Integer.class);
                    // Only MODE_ALLOWED counts as enabled; any other mode returns false.
                    return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached below API 18 and after any caught reflection exception, so both cases default to
        // enabled.
        return true;
    }
}
