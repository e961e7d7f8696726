package com.galvevio.student.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * App facts: version, channel and the User-Agent the math module sends to its server and web
 * pages.
 */
public class AppUtil {

    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static final String USER_AGENT_APP_NAME = "SszStudent";

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The channel from the manifest meta-data, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object channel = appInfo.metaData.get(CHANNEL_META_KEY);
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * User-Agent of the module's HTTP requests, e.g.
     * "SszStudent/6.4.11 (Android 10; Pixel 3) channel/official".
     */
    public static String getUserAgent(Context context) {
        String userAgent = USER_AGENT_APP_NAME + "/" + getAppVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")"
                + " channel/" + getChannel(context);
        return filterAbnormalChar(userAgent);
    }

    /**
     * Appends the app name, version and channel to a web view's User-Agent so pages can tell they
     * run inside the app.
     */
    public static String appendUserAgentExtraParameter(Context context, String userAgent) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.append(userAgent).append(' ');
        }
        builder.append(USER_AGENT_APP_NAME).append('/').append(getAppVersionName(context));
        builder.append(" channel/").append(getChannel(context));
        return filterAbnormalChar(builder.toString());
    }

    /**
     * Drops every character an HTTP header may not carry (controls and non-ASCII), e.g. a device
     * model with Chinese characters.
     */
    public static String filterAbnormalChar(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
