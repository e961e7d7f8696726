package com.minobex.blepenlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings of the TSD pen library (the last pen, for reconnecting after an update).
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "ble_pen_lib";
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public void putSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored under key.
     */
    public String getSP(String key) {
        return sp.getString(key, "");
    }
}
