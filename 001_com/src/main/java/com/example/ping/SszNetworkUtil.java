package com.example.ping;

import android.app.Application;
import android.content.Context;

/**
 * Network helpers of the diagnosis module. init keeps the application context they use.
 */
public class SszNetworkUtil {

    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }
}
