/*
 * Controls the status bar across API levels. It colors the bar, lets content draw under it,
 * toggles fullscreen, and switches the status bar icons between light and dark. Above KitKat the
 * bar height comes from the framework's "status_bar_height" dimen. Coloring uses
 * Window.setStatusBarColor above Lollipop, and otherwise a colored View added to the content
 * frame. statusBarLightMode tries two reflection paths and then the API 23 flag, and records which
 * one worked in the static lightModeType. statusBarDarkMode reads that value to undo the change
 * the same way, so it depends on an earlier statusBarLightMode call.
 */
package com.galvevio.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemBarCompat {

    /**
     * 0 means nothing was applied, 1 means setMiuiStatusBarDarkMode, 2 means
     * setMeizuStatusBarDarkIcon, and 3 means SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Being static, it is
     * shared by every activity.
     */
    public static int lightModeType = 0;

    private static void applyStatusBarColor(Activity activity, int color) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // The check is strictly greater, so API 21 itself takes the view path below.
        if (currentApiVersion > Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        } else {
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View childAt = contentView.getChildAt(0);
            // Reuses the content frame's first child as the bar when its measured height equals
            // the status bar height. On API 19 and below getStatusBarHeight returns 0, so a child
            // not yet measured also matches.
            if (childAt != null && childAt.getMeasuredHeight() == getStatusBarHeight(activity)) {
                childAt.setBackgroundColor(color);
            } else {
                View view = new View(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                view.setBackgroundColor(color);
                // addView without an index appends the new view after the existing children.
                contentView.addView(view, lp);
            }
        }
    }

    /**
     * Returns false and leaves container untouched on API 19 and below, where
     * getCustomStatusBarView gives null.
     */
    public static boolean addCustomStatusBarView(Context context, ViewGroup container, int color) {

        View customStatusBarView = getCustomStatusBarView(context, color);
        if (customStatusBarView != null) {
            container.addView(customStatusBarView);
            return true;
        } else {
            return false;
        }
    }

    public static View getCustomStatusBarView(Context context, int color) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        View customStatusBarView = null;
        if (currentApiVersion > Build.VERSION_CODES.KITKAT) {
            customStatusBarView = new View(context);
            // The view gets full width and the status bar height in pixels, as LinearLayout
            // parameters.
            customStatusBarView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
            customStatusBarView.setBackgroundColor(color);
        }
        return customStatusBarView;
    }

    /**
     * Returns 0 on API 19 and below without reading resources. If the identifier lookup returns 0,
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {

        int currentApiVersion = Build.VERSION.SDK_INT;
        int statusBarHeight = 0;
        if (currentApiVersion > Build.VERSION_CODES.KITKAT) {
            int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
        }
        return statusBarHeight;
    }

    public static void hideFullscreen(Activity activity) {
        // setFlags changes only the bits in the mask. Here the value has the FLAG_FULLSCREEN bit
        // cleared, so that flag is turned off and all other window flags stay as they were.
        activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 判断当前设备是否支持兼容
     *
     * @return boolean 是否支持兼容
     */
    public static boolean isCompat() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Uses the same threshold (above KitKat) as getStatusBarHeight and getCustomStatusBarView.
        if (currentApiVersion > Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return false;
        }
    }

    public static void resetSystemBar(Activity activity, int color) {
        // Clears every system UI flag, including the layout flags set by
        // setPersistInvadeStatusBar, before recoloring.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        applyStatusBarColor(activity, color);
    }

    public static void setPersistInvadeStatusBar(Activity activity, int color) {

        int currentApiVersion = Build.VERSION.SDK_INT;
        // Android API 19 以上版本可实现沉浸式页面
        if (currentApiVersion > Build.VERSION_CODES.KITKAT) {
            // SYSTEM_UI_FLAG_LAYOUT_STABLE 可以防止 LAYOUT FLAG 改变时的布局抖动
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 可以使 STATUS BAR 变透明，且页面组件可以填充在 STATUS BAR 的空间
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // setSystemUiVisibility replaces the whole flag set, so any light-status-bar flag set
            // earlier is dropped.
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }

        // Runs on every API level. On API 20 and below the color goes through the added-view path.
        applyStatusBarColor(activity, color);

    }

    public static void showFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void statusBarDarkMode(Activity activity) {
        // 撤销 statusBarLightMode 对状态栏字体颜色的修改
        if (lightModeType == 1) {
            setMiuiStatusBarDarkMode(activity, false);
        } else if (lightModeType == 2) {
            setMeizuStatusBarDarkIcon(activity.getWindow(), false);
        } else if (lightModeType == 3) {
            // Resets every system UI flag, not only the light-status-bar bit.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

    }

    public static int statusBarLightMode(Activity activity) {
        // Reset first, so a call in which every attempt fails reports 0 even if an earlier call
        // succeeded.
        lightModeType = 0;
        // Below KitKat no attempt is made. The empty branch only stops the else chain from
        // running.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

        } else if (setMiuiStatusBarDarkMode(activity, true)) {
            lightModeType = 1;
        } else if (setMeizuStatusBarDarkIcon(activity.getWindow(), true)) {
            lightModeType = 2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Also sets LAYOUT_FULLSCREEN so content draws under the bar. This replaces any other
            // visibility flags.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            lightModeType = 3;
        }
        return lightModeType;
    }

    /**
     * Sets or clears a dark-icon bit in a meizuFlags field of the window attributes, found by
     * reflection. If those fields are absent, getDeclaredField throws and false is returned.
     */
    private static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so a null instance is passed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only this bit changes; the other bits in meizuFlags are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the params back is what makes the window apply the changed flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Works in two stages. First it calls setExtraFlags by reflection; any failure there returns
     * false at once. Then, on API 23 and above, it also sets system flags. Errors in that second
     * stage are swallowed and leave result true.
     */
    private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    // setExtraFlags takes a value and a mask. Passing the flag as both sets it,
                    // while 0 with the same mask clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        // The next call replaces this one, so the final flags are LIGHT_STATUS_BAR
                        // | LAYOUT_FULLSCREEN.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                        // The next call replaces this one too, leaving only
                        // SYSTEM_UI_FLAG_VISIBLE, which is 0.
                        activity.getWindow().getDecorView().setSystemUiVisibility(~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }
}
