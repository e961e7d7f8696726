/*
 * Reads the window style through reflection and applies the workaround only on API 26.
 * isTranslucentOrFloating fetches the internal Window styleable array and passes it to
 * ActivityInfo's isTranslucentOrFloating. fixActivityOrientation then rewrites the orientation
 * stored in the activity's mActivityInfo field.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a
 * translucent or floating activity with a fixed orientation. For such activities on 8.0 the
 * orientation is reset to unspecified before onCreate, and later requests are skipped.
 */
public final class OrientationFix {

    private OrientationFix() {

    }

    public static boolean isFixTranslucentOrFloatingActivity(Activity activity) {
        // True only when SDK_INT equals O (26); API 27 and later are left alone.
        return activity != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating(activity);
    }

    public static void fixActivityOrientation(Activity activity) {
        if (!isFixTranslucentOrFloatingActivity(activity)) {
            return;
        }
        try {
            // Hidden field read by reflection; any failure is printed and the orientation stays as
            // declared.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        try {
            // Any reflection failure returns false, so the workaround is skipped rather than
            // crashing; the method is invoked with a null target because it is static.
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            TypedArray ta = activity.obtainStyledAttributes(styleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            boolean result = (boolean) method.invoke(null, ta);
            ta.recycle();
            return result;
        } catch (Exception e) {
            return false;
        }
    }
}
