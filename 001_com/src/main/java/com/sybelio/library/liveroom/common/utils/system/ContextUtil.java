/*
 * Static helpers that an Android live-room screen calls to inspect the app package, network state,
 * display geometry, notch and navigation bar, environment flags and activity lifecycle. Most
 * methods read fresh system data on each call. Only isAllScreenDevice keeps state, in two volatile
 * flags that fix its answer after the first call. The display helpers build on each other: pixel
 * sizes and display metrics give inch sizes, which feed isPad. getScreenSize then combines isPad,
 * hasNotchScreen and the navigation bar checks to pick a size with the long side first. Vendor
 * checks use reflection or system features and fall back to false or zero when they fail.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ContextUtil {

    /**
     * Set at the start of the first isAllScreenDevice call, before the ratio is computed. Once it
     * is true, that method never reads the display again.
     */
    private static volatile boolean mHasCheckAllScreen;
    /**
     * Cached answer of isAllScreenDevice. It means something only once mHasCheckAllScreen is true.
     */
    private static volatile boolean mIsAllScreenDevice;

    //清理activity子视图
    public static void clearSubViews(ViewGroup viewGroup){
        // A null group, or one with no children, is left as it is. Otherwise every child is
        // detached in one call.
        if (viewGroup == null || viewGroup.getChildCount() <= 0){
            return;
        }
        viewGroup.removeAllViews();
    }

    /**
     * 获取当前应用名称
     */
    public synchronized static String getAppName() {
        // Resolves the manifest label through its resource id from the application context. Any
        // failure, such as a label that is not a resource, is printed and leaves null as the
        // result.
        String appName = null;
        try {
            PackageInfo packageInfo = ContextProvider.getApplicationContext().getPackageManager().getPackageInfo(ContextProvider.getApplicationContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = ContextProvider.getApplicationContext().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static boolean hasCamera(Activity activity){
        PackageManager packageManager = activity.getPackageManager();

        // Returns false only when all four tests agree: no back camera feature, no front camera
        // feature, an API level of at least 9, and a camera count of zero. On older API levels the
        // count is never read and the method returns true.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD &&
                Camera.getNumberOfCameras() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Packs the dot-separated versionName into one number, reading the segments from the right. A
     * missing package or a non-numeric segment returns 0. Segments to the left of the last four
     * are ignored.
     */
    public static long getVersionCode() {
        long versionCode = 0;
        try {
            PackageInfo packageInfo = ContextProvider.getApplicationContext().getPackageManager().getPackageInfo(ContextProvider.getApplicationContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            String[] versionNames = versionName.split("\\.");
            int size = versionNames.length;
            int major = size > 0 ? Integer.parseInt(versionNames[size - 1]) : 0;
            int medium = size > 1 ? Integer.parseInt(versionNames[size - 2]) : 0;
            int small = size > 2 ? Integer.parseInt(versionNames[size - 3]) : 0;
            int reserved = size > 3 ? Integer.parseInt(versionNames[size - 4]) : 0;
            // The last segment becomes the four-digit low part, and the three before it take two
            // digits each. For "1.2.3" the parts are major 3, medium 2, small 1 and reserved 0,
            // giving "0001020003" and 1020003.
            String versionStr = String.format("%02d%02d%02d%04d", reserved, small, medium, major);
            versionCode = Long.parseLong(versionStr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取当前版本名称
     */
    public synchronized static String getVersionName() {
        // Starts as empty, so a missing package yields "". A manifest without a versionName still
        // yields null.
        String versionName = "";
        try {
            PackageInfo packageInfo = ContextProvider.getApplicationContext().getPackageManager().getPackageInfo(ContextProvider.getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 判断是否已连接
    public static boolean isNetworkConnected(Activity activity) {
        // True only when an active network exists and reports itself available. A null activity
        // gives false.
        boolean bRet = false;
        if (activity != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                boolean isConnection = activeNetwork.isAvailable();
                if (isConnection) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    // 判断是WiFi是否连接
    public boolean isWifiConnected(Activity activity) {
        // An instance method, unlike its neighbours, so it needs a ContextUtil object. It looks up
        // the Wi-Fi network by type and returns true only if that network exists and reports
        // itself available.
        if (activity != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                boolean isConnection = wifiInfo.isAvailable();
                if (isConnection) {
                    return true;
                }
            }
        }
        return false;

    }

    // 判断是移动网络是否连接
    public boolean isMobileConnected(Activity activity) {
        // Same pattern as isWifiConnected, for the mobile network type. The local name wifiInfo
        // holds the mobile network here.
        if (activity != null) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifiInfo != null) {
                boolean isConnection = wifiInfo.isAvailable();
                if (isConnection) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Usable size from Display.getSize, which can leave out system decorations such as a
     * navigation bar. getRealWidth gives the full physical width.
     */
    public static int getWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        return pt.x;
    }

    private static int getRealWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int realWidth = 0;
        // The full physical width is chosen by API level. Below 13 it comes from plain getWidth.
        // At exactly 13 it comes from a getRawWidth method found by reflection, and later levels
        // use getRealSize through reflection. A failed reflective lookup leaves 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            realWidth = display.getWidth();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                realWidth = (Integer) mGetRawW.invoke(display);
            } catch (Exception e) {
            }
        } else {
            Point point = new Point();
            try {
                Method method = Display.class.getMethod("getRealSize", Point.class);
                method.invoke(display, point);
                realWidth = point.x;
            } catch (Exception e) {

            }
        }
        return realWidth;
    }

    private static int getHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        return pt.y;
    }

    /**
     * Same three-way API split as getRealWidth, returning the height, or 0 when reflection fails.
     */
    private static int getRealHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int realHeight = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            realHeight = display.getHeight();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {

            }
        } else {
            Point point = new Point();
            try {
                Method method = Display.class.getMethod("getRealSize", Point.class);
                method.invoke(display, point);
                realHeight = point.y;
            } catch (Exception e) {
            }
        }
        return realHeight;
    }

    /**
     * Returns a point with x as the long side and y as the short side, whatever the current
     * orientation. Each width and height pair is first split into its larger and smaller value, so
     * rotation does not change the result.
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Logging only. These calls repeat the navigation bar checks used further down.
        Log.e("getScreenSize", display.toString());
        Log.e("getScreenSize", "NavigationBarHeight:" + ContextUtil.getNavigationBarHeight(activity));
        Log.e("getScreenSize", "hasNavigationBar:" + ContextUtil.hasNavigationBar(activity));

        int width = getWidth(activity);
        int height = getHeight(activity);

        int realWidth = getRealWidth(activity);
        int realHeight = getRealHeight(activity);
        Log.e("getScreenSize", "width:" + width + " height:" + height + " realWidth:" + realWidth + " realHeight:" + realHeight);

        int bigValue = width > height ? width : height;
        int smallValue = width > height ? height : width;

        int bigRealValue = realWidth > realHeight ? realWidth : realHeight;
        int smallRealValue = realWidth > realHeight ? realHeight : realWidth;

        // On a notched device that is not a pad, x is the long usable side and y is the larger of
        // the usable and real short sides. A notched pad falls through to the general rule below.
        if (hasNotchScreen(activity)) {
            if (isPad(activity)) {
            } else {
                point.x = bigValue;
                point.y = smallValue <= smallRealValue ? smallRealValue : smallValue;
                return point;
            }
        }

        // x takes the larger of the usable and real long side. Example: a phone with a usable 2030
        // x 1080 and a real 2160 x 1080 gets x 2160 and y 1080.
        point.x = bigValue <= bigRealValue ? bigRealValue : bigValue;
        if (isPad(activity)) {
            point.y = smallValue;
            // On a pad, y is the usable short side. It is reduced by the navigation bar height
            // when RomUtil.isEmui() holds and a bar is reported.
            if (RomUtil.isEmui() && hasNavigationBar(activity)) {
                point.y = smallValue - getNavigationBarHeight(activity);
            }

        } else {
            point.y = smallRealValue;
        }
        return point;
    }


    /**
     * Reads the platform dimension named navigation_bar_height, first through the application
     * context, then through the activity if that throws. Returns 0 when both fail. The value is
     * the resource size and does not show whether a bar is displayed, so callers pair it with
     * hasNavigationBar.
     */
    public static int getNavigationBarHeight(Activity activity) {
        int height = 0;
        try {
            Resources resources = ContextProvider.getApplicationContext().getResources();
            height = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        } catch (Throwable e) {
            try {
                Resources resources = activity.getResources();
                height = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
                Log.e("navigation bar>>>", "height:" + height);
            } catch (Throwable error) {
            }
        }
        return height;
    }

    /**
     * Asks AndroidWorkaround with the application context, then retries with the activity if that
     * throws. A second failure leaves false.
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        try {
            hasNavigationBar = AndroidWorkaround.checkDeviceHasNavigationBar(ContextProvider.getApplicationContext());
        } catch (Throwable e) {
            try {
                hasNavigationBar = AndroidWorkaround.checkDeviceHasNavigationBar(activity);
            } catch (Throwable e1) {
            }
        }
        return hasNavigationBar;
    }

    private static float getScreenDensity(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }

    private static float getWidthPpi(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.xdpi;
    }

    /**
     * Converts real pixels to density-independent pixels. For example, 1080 px at density 3.0 is
     * 360 dp.
     */
    private static float getRealWidthDp(Activity activity) {
        return getRealWidth(activity) / getScreenDensity(activity);
    }

    private static float getHeightPpi(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.ydpi;
    }

    private static float getRealHeightDp(Activity activity) {
        return getRealHeight(activity) / getScreenDensity(activity);
    }

    /**
     * Physical width in inches, as real pixels over horizontal dots per inch. For example, 1080 px
     * at 400 dpi is 2.7 inches. getHeightInch does the same with the vertical dpi.
     */
    public static float getWidthInch(Activity activity) {
        return getRealWidth(activity) / getWidthPpi(activity);
    }

    public static float getHeightInch(Activity activity) {
        return getRealHeight(activity) / getHeightPpi(activity);
    }

    /**
     * Computes the diagonal by Pythagoras over the two inch sizes. Sides of 3 and 4 inches give 5.
     */
    public static float getScreenInch(Activity activity) {
        return (float) Math.sqrt(Math.pow(getWidthInch(activity), 2f) + Math.pow(getHeightInch(activity), 2f));
    }

    public static boolean isMoreThan6Inch(Activity activity) {
        return getScreenInch(activity) >= 6f;
    }

    /**
     * Masks out the size bits of screenLayout and accepts large and xlarge.
     */
    public static boolean isScreenSizeLarge(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A pad needs a real diagonal of at least 6 inches and a configuration size class of large or
     * above. A big phone with a normal size class is therefore not a pad.
     */
    public static boolean isPad(Activity activity) {
        return isMoreThan6Inch(activity) && isScreenSizeLarge(activity);
    }


    /**
     * Scans the installed packages for an exact name match and stops at the first hit. A null pkg
     * never matches. Only packages that getInstalledPackages returns to this app are seen.
     */
    public static boolean isPackageAvailable(Context context, String pkg) {
        boolean isAvailable = false;
        PackageManager pm = context.getPackageManager();
        List <PackageInfo> packageList = pm.getInstalledPackages(0);
        if (packageList != null) {
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo pi = packageList.get(i);
                if (pi.packageName.equals(pkg)) {
                    isAvailable = true;
                    break;
                }
            }
        }
        return isAvailable;
    }

    /**
     * Compares the configured server type exactly with "prod". isStagingEnv works the same way,
     * while isTestEnv reads its flag from BaseAppInfoConfig directly.
     */
    public static boolean isProdEnv() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "prod");
    }

    public static boolean isStagingEnv() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "staging");
    }

    public static boolean isTestEnv() {
        return BaseAppInfoConfig.isTestEnv();
    }

    public static boolean isXiaomi() {
        // Exact, case-sensitive match on Build.MANUFACTURER.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Reads an integer system property by reflection on android.os.SystemProperties, with 0 as the
     * default. The read happens only when isXiaomi() is true. On other devices, or when any
     * reflective step fails, the method returns 0.
     */
    public static int getInt(String key, Activity activity) {
        int value = 0;
        if (isXiaomi()) {
            try {
                ClassLoader cl = activity.getClassLoader();
                @SuppressWarnings("rawtypes")
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                @SuppressWarnings("rawtypes")
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method get = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                valueArgs[1] = new Integer(0);
                // The class object is passed as the receiver, which reflection ignores for a
                // static method.
                value = (Integer) get.invoke(SystemProperties, valueArgs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static boolean hasNotchScreen(Activity activity) {
        // The checks run in order and stop at the first true result: the property ro.miui.notch
        // equal to 1, then hasNotchAtHuawei, hasNotchAtOPPO and hasNotchAtVivo.
        return getInt("ro.miui.notch", activity) == 1 || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity) || hasNotchAtVivo(activity);
    }

    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            // Calls a static hasNotchInScreen on a class loaded by name through the context's
            // class loader. Missing classes, missing methods and other exceptions are logged, and
            // any remaining Throwable, such as a linkage error, is swallowed. Every failure path
            // returns false.
            ClassLoader classLoader = context.getClassLoader();
            Class < ?> HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LiveRoomLog.e("hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LiveRoomLog.e("hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            LiveRoomLog.e("hasNotchAtHuawei Exception");
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // Only a declared system feature counts here; no reflection is used.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    // 接口说明：
    // 1. FtFeature.isFeatureSupport(0x00000020);//是否有凹槽
    // 2. FtFeature.isFeatureSupport(0x00000008);//是否有圆角
    public static final int VIVO_NOTCH = 0x00000020;//是否有凹槽
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            // Same reflective pattern as hasNotchAtHuawei, passing VIVO_NOTCH to isFeatureSupport.
            // VIVO_FILLET is not queried here.
            ClassLoader classLoader = context.getClassLoader();
            Class < ?> FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            LiveRoomLog.e("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LiveRoomLog.e("hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            LiveRoomLog.e("hasNotchAtVivo Exception");
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns true for null and for any context that is not an Activity, so an application context
     * is always treated as unusable. Only an activity that is neither finishing nor destroyed
     * gives false.
     */
    public static boolean isContextInviladate(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            return isActivityInviladate ((Activity) context);
        }
        return true;
    }

    public static boolean isActivityInviladate(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        // isDestroyed exists from API 17. Below that level only isFinishing is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }


    public static boolean isActivityDestroyed(Activity activity) {
        // Below API 17 this always returns false. Unlike isActivityInviladate, it ignores
        // isFinishing and expects a non-null activity.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * 当scrrenHeightRatio >= 1.97认为是全面屏 (全面屏一般是 2160 / 1080)
     */
    public static boolean isAllScreenDevice(Activity activity) {
        // The first call decides the answer for the whole process. Later calls return the cached
        // flag even for another activity or a rotated screen.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;

        try {
            // 低于 API 21的，都不会是全面屏
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before API 21 the cached answer stays false.
                return false;
            }

            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display d = windowManager.getDefaultDisplay();

                Point point = new Point();
                d.getRealSize(point);

                float width;
                float height;
                // Orders the real size so that height is the long side. For example, 1920 x 1080
                // gives a ratio of 1.78 and does not count, while 2160 x 1080 gives 2.0 and does.
                if (point.x < point.y) {
                    width = point.x;
                    height = point.y;
                } else {
                    width = point.y;
                    height = point.x;
                }
                if (height / width >= 1.97f) {
                    mIsAllScreenDevice = true;
                }
            }
        } catch (Exception e) {
            // A failure is printed and leaves the cached false in place.
            e.printStackTrace();
        }
        return mIsAllScreenDevice;
    }

}
