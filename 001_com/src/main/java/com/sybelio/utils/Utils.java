/*
 * Static helpers for the rest of the library, grouped by section: string and collection checks,
 * JSON and text encoding, time stamps, dp/sp/px conversion, app and device queries, storage space,
 * MD5, URL handling, images, picked-file URIs and two small dialogs. Many of them return a neutral
 * value ("", 0, false or null) on null input or on a caught exception instead of throwing, so
 * callers test the result rather than catch. The helpers call each other in a few chains: MD5File
 * feeds getInputStreamMd5, which uses toHex, and isSameMD5 builds on MD5File; getData resolves a
 * URI through getImageAbsolutePath and getDataColumn; dip2px and px2dip share getDensity. Apart
 * from constants, no state is kept between calls.
 */
package com.sybelio.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Common helpers of the base library: string checks, unit conversion, app and device facts,
 * MD5, storage space, URIs and small dialogs.
 */
public final class Utils {

    /**
     * Log tag for the warnings written by checkUrl and filterNoHttps17Zuoye.
     */
    private static final String TAG = "Utils";

    /**
     * Lowercase digits, so every hex string built by toHex, and so each MD5 result, is lowercase.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Private so the class, which holds only static helpers, cannot be instantiated.
     */
    private Utils() {

    }

    // ---------------------------------------------------------------- strings

    public static boolean isStringEmpty(String str) {
        // Only null and "" count as empty; a string of blanks such as " " is not empty here,
        // unlike isStrValid.
        return str == null || str.length() == 0;
    }

    public static boolean isStringNotEmpty(String str) {
        return !isStringEmpty(str);
    }

    /**
     * A string is valid when it holds something besides blanks.
     */
    public static boolean isStrValid(String str) {
        // trim() drops leading and trailing characters up to U+0020, so "  \t " is invalid and " a
        // " is valid.
        return str != null && str.trim().length() > 0;
    }

    public static boolean isStringEquals(String str1, String str2) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null string.
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    public static boolean isStringContains(String str, String sub) {
        // False when either side is null instead of throwing; a non-null sub of "" is contained in
        // any non-null string.
        return str != null && sub != null && str.contains(sub);
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static String quote(String str) {
        // Delegates to org.json, which wraps the string in double quotes and escapes quotes,
        // backslashes and control characters, so the result can be pasted into JSON text.
        return JSONObject.quote(str);
    }

    public static Object wrap(Object o) {
        // Delegates to org.json, which turns collections, maps and arrays into their JSON forms so
        // the value can be put into a JSONObject or JSONArray.
        return JSONObject.wrap(o);
    }

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int len = source.length();
        // Checks UTF-16 code units one by one, so the first unit outside the allowed ranges ends
        // the scan with true.
        for (int i = 0; i < len; i++) {
            char c = source.charAt(i);
            if (!isNotEmojiCharacter(c)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNotEmojiCharacter(char c) {
        // Allowed units are NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Any surrogate
        // (0xD800 to 0xDFFF) fails, so every character beyond the Basic Multilingual Plane counts
        // as emoji, as do other control characters such as 0x01.
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD);
    }

    public static String base64Encode(String str) {
        if (str == null) {
            return null;
        }
        try {
            // NO_WRAP leaves out line breaks, so the result fits on one line, e.g. in a header or
            // query value; any encoding error yields null.
            return android.util.Base64.encodeToString(str.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            // Reads as UTF-8 line by line; readLine drops each line ending, so CRLF becomes LF and
            // a final newline is lost.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                // A newline is added only between lines, so "a\nb\n" comes back as "a\nb".
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } catch (Exception e) {
            // On a read error the text read so far is still returned, not an empty string.
            e.printStackTrace();
        } finally {
            try {
                // The stream is always closed here, so callers must not reuse it afterwards.
                is.close();
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }

    public static byte[] GZipCompress(String str) {
        if (str == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            // close() must come before toByteArray: it flushes the deflater and writes the gzip
            // trailer, without which the bytes would not decompress.
            gzip.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getMessageInfoFromThrowable(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Writes the throwable's own trace first; the loop then appends the full trace of each
        // cause in turn down the chain.
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return writer.toString();
    }

    // ---------------------------------------------------------------- time

    public static String now() {
        // Epoch milliseconds as a decimal string, independent of locale and time zone.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimeAsString() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; all four time
        // helpers use the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    public static String getTimeAsSecondString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String getHourAndMinAsString() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    // ---------------------------------------------------------------- units and screen

    private static float getDensity(Context context) {
        // Density falls back from the given context, to the application context, to DeviceInfo's
        // value when it is positive, and finally to 1.
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        if (context == null) {
            return DeviceInfo.getScreenDensity() > 0 ? DeviceInfo.getScreenDensity() : 1f;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for positive values, e.g. 10.3 dp at
        // density 1.5 gives 15.45 + 0.5 = 15.95, which truncates to 15.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dip2px(ContextProvider.getApplicationContext(), dpValue);
    }

    public static int px2dip(float pxValue) {
        // Inverse of dip2px with the same rounding, e.g. 45 px at density 2.0 gives 22.5 + 0.5 =
        // 23.
        return (int) (pxValue / getDensity(null) + 0.5f);
    }

    public static int sp2px(float spValue) {
        Context context = ContextProvider.getApplicationContext();
        // scaledDensity includes the user's font scale, so sp sizes follow the system text size
        // setting; with no context the value is left at 1.
        float scale = context != null ? context.getResources().getDisplayMetrics().scaledDensity : 1f;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getStatusBarHeight() {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return 0;
        }
        // Looks up the framework's own status_bar_height dimension by name; 0 when there is no
        // context or the resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void adjustRenderMode(View view, int layerType) {
        if (view != null) {
            // A null Paint makes the view use default paint for the chosen layer type.
            view.setLayerType(layerType, null);
        }
    }

    /**
     * Whether web views should draw in software. No device is listed as needing it.
     */
    public static boolean isCloseHardwareAccelerator() {
        // Always false, so callers keep hardware drawing on every device.
        return false;
    }

    // ---------------------------------------------------------------- app facts

    public static String getVersionName(Context context) {
        try {
            // Both version helpers read this app's own package info; any failure, including a null
            // context, gives "" or 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Uses the int versionCode field, which holds only the lower 32 bits of the long
            // version code.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getMetaData(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.get keeps the stored type, and toString turns a number or boolean entry
                // into text, e.g. an integer 123 becomes "123".
                Object value = info.metaData.get(key);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The channel from the UMENG_CHANNEL meta-data, or the given default when there is none.
     */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = getMetaData(context, "UMENG_CHANNEL");
        // The default is used both when the key is missing and when its value is empty.
        return isStringEmpty(channel) ? defaultChannel : channel;
    }

    public static String getAppInfo(Context context) {
        if (context == null) {
            return "";
        }
        // Gives "package/versionName", with an empty version part when it cannot be read.
        return context.getPackageName() + "/" + getVersionName(context);
    }

    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || isStringEmpty(packageName)) {
            return false;
        }
        try {
            // Only the lookup matters; NameNotFoundException is the single expected failure and
            // means the package is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the process whose name equals the package name, so only the app's main
            // process is checked, and only at foreground importance.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppForeground(Context context) {
        return isRunningForeground(context);
    }

    public static boolean isScreenLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode reports true while the keyguard restricts input, which is
        // taken here as the screen being locked.
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    /**
     * Whether notifications are drawn on a dark background, so text on them must be light.
     */
    public static boolean isDarkNotificationTheme(Context context) {
        if (context == null) {
            return false;
        }
        // Masks out the night bits of uiMode, so the answer follows the system dark theme and
        // nothing else.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void install(File apkFile) {
        Context context = ContextProvider.getApplicationContext();
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, file URIs cannot be shared with other apps, so a content URI is
            // used; the authority package name + ".fileProvider" must match the provider declared
            // in the manifest, and the read grant lets the installer open it.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Installs through "pm install -r", which only works with system rights; true on success.
     */
    public static boolean quietInstallApk(String apkPath) {
        if (isStringEmpty(apkPath)) {
            return false;
        }
        Process process = null;
        try {
            // Error output is merged into standard output, so the "Success" check below sees both
            // streams.
            process = new ProcessBuilder("pm", "install", "-r", apkPath).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so a full pipe cannot block the
            // process; success needs exit code 0 and "Success" in the output.
            String result = convertStreamToString(process.getInputStream());
            return process.waitFor() == 0 && result.contains("Success");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                // The process is destroyed on every path, including after a failure.
                process.destroy();
            }
        }
    }

    // ---------------------------------------------------------------- device facts

    public static String getCpuArchitecture() {
        // The JVM's os.arch property, or "" when it is not set.
        return System.getProperty("os.arch", "");
    }

    @SuppressWarnings("deprecation")
    public static String getCpuAbi() {
        // SUPPORTED_ABIS lists the preferred ABI first; the older CPU_ABI field is only a fallback
        // when the list is empty.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI == null ? "" : Build.CPU_ABI;
    }

    public static int getCpuNumCores() {
        File dir = new File("/sys/devices/system/cpu/");
        // Counts entries named cpu followed by digits, e.g. cpu0 and cpu7, while cpufreq and
        // cpuidle do not match; the core count is read from sysfs and is not limited to online
        // cores.
        File[] files = dir.listFiles(file -> Pattern.matches("cpu[0-9]+", file.getName()));
        if (files == null || files.length == 0) {
            // Falls back to the runtime's processor count when the directory cannot be listed or
            // holds no matching entry.
            return Runtime.getRuntime().availableProcessors();
        }
        return files.length;
    }

    public static String getMaxCpuFreq() {
        // Both frequency helpers read the first core's value from sysfs as text, without
        // converting units.
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public static String getMinCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    private static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            // "N/A" stands for an empty file here and for an unreadable one in the catch below.
            return line == null ? "N/A" : line.trim();
        } catch (Exception e) {
            return "N/A";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place; totalMem and availMem are in bytes.
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getAvailMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static String getWifiInfo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // The application context is used for the Wi-Fi service; any failure, a missing
            // service or no connection info gives "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return "";
            }
            WifiInfo info = wm.getConnectionInfo();
            if (info == null) {
                return "";
            }
            JSONObject json = new JSONObject();
            // Builds a JSON object with four keys, ssid, bssid, rssi and link_speed, taken
            // straight from the connection info.
            json.put("ssid", info.getSSID());
            json.put("bssid", info.getBSSID());
            json.put("rssi", info.getRssi());
            json.put("link_speed", info.getLinkSpeed());
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isHarmonyOS() {
        try {
            // The class is loaded by reflection so the code runs on devices without it; a missing
            // class or method lands in the catch and gives false.
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            // The method is static, so the Class object passed as receiver is ignored; only the
            // exact brand "harmony" yields true.
            return "harmony".equals(method.invoke(clz));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVesion() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            // Reads a system property through the platform's hidden SystemProperties.get, reached
            // by reflection; "" on any failure.
            Object value = method.invoke(clz, "hw_sc.build.platform.version");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- storage

    @SuppressWarnings("deprecation")
    public static long getSDCARDAvailableSize() {
        try {
            // Returns 0 unless external storage is mounted, so callers see no space rather than an
            // error.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return 0;
            }
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free bytes are blocks available to the app times block size, e.g. 1000 blocks of
            // 4096 bytes is 4,096,000; both storage helpers return 0 on failure.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSystemAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- md5

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0x0f undoes sign extension: byte 0xAB is -85, and -85 >> 4 is -6 (0x...FA),
            // masked to 0xA, so the pair becomes "ab".
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is hashed as UTF-8 and gives 32 lowercase hex characters; "" for null or
            // any failure.
            return toHex(digest.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getInputStreamMd5(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KiB chunks so files of any size are hashed without loading them whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            try {
                // The stream is always closed, even when hashing fails.
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static String MD5File(String path) {
        if (isStringEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // A directory or a missing file gives "" rather than an exception.
        if (!file.isFile()) {
            return "";
        }
        try {
            return getInputStreamMd5(new FileInputStream(file));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isSameMD5(String path, String md5) {
        if (isStringEmpty(md5)) {
            return false;
        }
        String fileMd5 = MD5File(path);
        // A file that cannot be hashed never matches, and the compare ignores case, so an
        // uppercase expected digest also matches.
        return !isStringEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5);
    }

    // ---------------------------------------------------------------- urls

    public static boolean isValidUrl(String url) {
        // Uses the platform's WEB_URL pattern over the whole string, so text around a URL makes it
        // fail.
        return !isStringEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getHost(String url) {
        if (isStringEmpty(url)) {
            return "";
        }
        try {
            // Uri.parse does not validate, so a string with no host yields "".
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The scheme and host of the url, the form cookie managers take for a site.
     */
    public static String getCurrentDomain(String url) {
        if (isStringEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                // A URL without a scheme or host, such as a relative path, comes back unchanged.
                return url;
            }
            return uri.getScheme() + "://" + uri.getHost();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Logs a page address that is loaded over plain http.
     */
    public static void checkUrl(String url) {
        // Lowercasing first means "HTTP:" is caught as well; the check only logs and never blocks
        // the load.
        if (url != null && url.toLowerCase(Locale.getDefault()).startsWith("http:")) {
            Log.w(TAG, "load url without https: " + url);
        }
    }

    /**
     * Logs a load of one of the app's own pages over plain http.
     */
    public static void filterNoHttps17Zuoye(String url) {
        if (url == null) {
            return;
        }
        String lower = url.toLowerCase(Locale.getDefault());
        // Only plain-http URLs that contain the marker are logged; nothing is changed or blocked.
        if (lower.startsWith("http:") && lower.contains("17zuoye")) {
            Log.w(TAG, "17zuoye url without https: " + url);
        }
    }

    /**
     * The address a web view loads for the url in the current environment. Pages are served
     * from the host they name, so the url is kept.
     */
    public static String changeWebviewHost(String url) {
        // Returns the input unchanged, null included.
        return url;
    }

    /**
     * Adds the app's version and client type to the url's query unless it already has them.
     */
    public static String buildUrlByDefaultParams(String url) {
        if (isStringEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Context context = ContextProvider.getApplicationContext();
            // A key that is present, even with an empty value, is left alone; app_version is added
            // only when an application context exists.
            if (uri.getQueryParameter("app_version") == null && context != null) {
                builder.appendQueryParameter("app_version", getVersionName(context));
            }
            if (uri.getQueryParameter("client_type") == null) {
                builder.appendQueryParameter("client_type", "android");
            }
            return builder.build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    public static Bitmap getNetWorkBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 10 seconds; a timeout, an HTTP error or a bad
            // URL lands in the catch and returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            // decodeStream returns null when the data is not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // The connection is released whether the decode succeeded or not.
                connection.disconnect();
            }
        }
    }

    // ---------------------------------------------------------------- media

    public static Bitmap decodeBitmap(String path) {
        if (isStringEmpty(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The retry decodes at half width and half height, a quarter of the pixels; a second
            // OutOfMemoryError gives null.
            options.inSampleSize = 2;
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
    }

    /**
     * Volume of 16-bit little-endian PCM in decibels (0 for silence).
     */
    public static int getVolume(byte[] buffer, int length) {
        if (buffer == null || length < 2) {
            return 0;
        }
        long sum = 0;
        int samples = 0;
        // Stops at the shorter of length and the buffer, stepping two bytes per sample, so a
        // trailing odd byte is ignored.
        for (int i = 0; i + 1 < length && i + 1 < buffer.length; i += 2) {
            // The low byte is masked to stay unsigned, and the high byte keeps its sign, e.g.
            // bytes 0x10, 0x00 give 16.
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            // A long sum avoids overflow: one full-scale sample squares to about 1.07e9.
            sum += (long) sample * sample;
            samples++;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double mean = sum / (double) samples;
        // Mean power in dB, e.g. all samples at 16 give 256 and 10 × log10(256) ≈ 24.08, so 24;
        // full scale gives about 90.
        return (int) (10 * Math.log10(mean));
    }

    /**
     * A file uri for a picked image when its path can be found, otherwise the uri itself.
     */
    public static Uri getData(Context context, Uri uri) {
        String path = getImageAbsolutePath(context, uri);
        if (!isStringEmpty(path)) {
            // Wraps a resolved path as a file URI; when no path is found, the original URI is
            // returned.
            return Uri.fromFile(new File(path));
        }
        return uri;
    }

    public static Uri getPathFromUri(Context context, Uri uri) {
        return getData(context, uri);
    }

    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        try {
            // Document URIs from the system picker are handled per provider authority; other
            // content URIs are queried directly, and file URIs give their path.
            if (DocumentsContract.isDocumentUri(context, imageUri)) {
                String authority = imageUri.getAuthority();
                String docId = DocumentsContract.getDocumentId(imageUri);
                if ("com.android.externalstorage.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    // A document id such as "primary:DCIM/a.jpg" maps to the external storage root
                    // + "/DCIM/a.jpg"; ids on other volumes fall through to null.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    // The document id must be numeric; otherwise parseLong throws, the catch logs
                    // it and null is returned.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    String[] split = docId.split(":");
                    Uri contentUri = null;
                    // An id such as "image:42" picks the image table and queries the row whose _ID
                    // is 42; unknown types give null.
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null && split.length > 1) {
                        return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                                new String[]{split[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                return getDataColumn(context, imageUri, null, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                return imageUri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        try {
            // Asks only for the DATA column; the selection and its arguments narrow the query when
            // they are given.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row is read; an empty result, a missing column or a failed query
            // gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including when a value is returned.
                cursor.close();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * The "call this number?" dialog: a cancel button and a call button.
     */
    public static Dialog getAlertDialog(Context context, View.OnClickListener cancelListener,
                                        View.OnClickListener okListener) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side, converted with this dialog's own context.
        int padding = dip2px(context, 16);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("是否拨打电话？");
        message.setGravity(Gravity.CENTER);
        // The message spans the dialog's full width and is centered above the button row.
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        // The buttons run only the given listeners and do not dismiss the dialog themselves, so
        // callers must dismiss it.
        cancel.setOnClickListener(cancelListener);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(okListener);
        // A width of 0 with weight 1 for each button splits the row into two equal halves, cancel
        // on the left.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    public static Dialog createSslErrorDialog(Context context, DialogInterface.OnClickListener cancelListener,
                                              DialogInterface.OnClickListener continueListener) {
        // Not cancelable, so back and touches outside do not close it; the user must pick one of
        // the two buttons, and each listener decides what happens next.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("网站的安全证书有问题，是否继续？")
                .setNegativeButton("取消", cancelListener)
                .setPositiveButton("继续", continueListener)
                .setCancelable(false)
                .create();
    }
}
