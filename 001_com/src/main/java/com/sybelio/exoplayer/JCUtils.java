package com.sybelio.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Formatter;
import java.util.Locale;

/**
 * Helpers of the player views: time text, Wi-Fi check, the activity behind a context and the
 * saved play position of each url.
 */
public class JCUtils {

    private static final String PROGRESS_PREFERENCES = "JCVD_PROGRESS";

    /**
     * Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on; a negative or too large value
     * gives "00:00".
     */
    public static String stringForTime(int timeMs) {
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The activity a (wrapped) context belongs to, or null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void saveProgress(Context context, String url, int progress) {
        SharedPreferences preferences = context.getSharedPreferences(PROGRESS_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putInt(url, progress).apply();
    }

    public static int getSavedProgress(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(PROGRESS_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getInt(url, 0);
    }

    /**
     * An empty url clears the saved positions of all urls.
     */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(PROGRESS_PREFERENCES, Context.MODE_PRIVATE);
        if (url == null || url.length() == 0) {
            preferences.edit().clear().apply();
        } else {
            preferences.edit().putInt(url, 0).apply();
        }
    }
}
