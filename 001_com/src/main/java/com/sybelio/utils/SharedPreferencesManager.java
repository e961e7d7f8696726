/*
 * Every call resolves a context through getPreferences, opens the named file in private mode and
 * reads or writes one key. createInstance sets the context; if it never ran, the first access
 * falls back to ContextProvider and caches that context. With no context at all, getters return
 * the caller's default and every write, hasKey, remove and clear return false. Getters also return
 * the default when the key holds a value of another type.
 */
package com.sybelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to named SharedPreferences files. Writes are committed at once and report
 * whether the commit succeeded.
 */
public final class SharedPreferencesManager {

    /**
     * Set by createInstance or filled lazily from ContextProvider; the application context is
     * stored when available, so no activity is held.
     */
    private static Context sContext;

    private SharedPreferencesManager() {

    }

    /**
     * A null argument is ignored and keeps any earlier context; a later non-null call replaces it.
     */
    public static void createInstance(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    private static SharedPreferences getPreferences(String name) {
        // The createInstance context wins; the fallback is cached only once found, so while
        // neither exists every call retries ContextProvider.
        Context context = sContext != null ? sContext : ContextProvider.getApplicationContext();
        if (context == null) {
            return null;
        }
        if (sContext == null) {
            sContext = context;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        SharedPreferences sp = getPreferences(name);
        if (sp == null) {
            return defValue;
        }
        try {
            // A key holding another type throws ClassCastException, e.g. an int read as a string,
            // and the default is returned instead.
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        SharedPreferences sp = getPreferences(name);
        if (sp == null) {
            return defValue;
        }
        try {
            return sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getInt(String name, String key, int defValue) {
        SharedPreferences sp = getPreferences(name);
        if (sp == null) {
            return defValue;
        }
        try {
            return sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(String name, String key, long defValue) {
        SharedPreferences sp = getPreferences(name);
        if (sp == null) {
            return defValue;
        }
        try {
            return sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean putString(String name, String key, String value) {
        SharedPreferences sp = getPreferences(name);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; false also when no context exists.
        return sp != null && sp.edit().putString(key, value).commit();
    }

    public static boolean putBoolean(String name, String key, boolean value) {
        SharedPreferences sp = getPreferences(name);
        return sp != null && sp.edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(String name, String key, int value) {
        SharedPreferences sp = getPreferences(name);
        return sp != null && sp.edit().putInt(key, value).commit();
    }

    public static boolean putLong(String name, String key, long value) {
        SharedPreferences sp = getPreferences(name);
        return sp != null && sp.edit().putLong(key, value).commit();
    }

    public static boolean hasKey(String name, String key) {
        SharedPreferences sp = getPreferences(name);
        // True whenever the key exists, whatever the stored value's type.
        return sp != null && sp.contains(key);
    }

    public static boolean remove(String name, String key) {
        SharedPreferences sp = getPreferences(name);
        return sp != null && sp.edit().remove(key).commit();
    }

    public static boolean clear(String name) {
        SharedPreferences sp = getPreferences(name);
        return sp != null && sp.edit().clear().commit();
    }
}
