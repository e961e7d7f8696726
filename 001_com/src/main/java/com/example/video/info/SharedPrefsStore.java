package com.example.video.info;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the title of each video put into the download cache, keyed by its url, so the cache list
 * can show titles. downloadUserName is the user the download manager keeps its list for.
 */
public class SharedPrefsStore {

    private static final String PREFS_NAME = "ssz_video_cache_info";

    public static String downloadUserName = "ssz_video";

    public static void saveVideoInfo(Context context, VideoInfo info) {
        if (context == null || info == null || info.getUrl() == null) {
            return;
        }
        getPrefs(context).edit().putString(info.getUrl(), info.getTitle()).apply();
    }

    public static VideoInfo getVideoInfo(Context context, String url) {
        if (context == null || url == null) {
            return null;
        }
        String title = getPrefs(context).getString(url, null);
        return title == null ? null : new VideoInfo(title, url);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
