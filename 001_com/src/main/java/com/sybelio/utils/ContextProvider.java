package com.sybelio.utils;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. {@link #init(Context)} is
 * called once at start (BaseLibrary, or a screen that may open before the app is set up).
 */
public final class ContextProvider {

    private static Context sContext;

    private ContextProvider() {

    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Context getContext() {
        return sContext;
    }
}
