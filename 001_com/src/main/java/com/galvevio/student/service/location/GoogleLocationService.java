package com.galvevio.student.service.location;

import android.content.Context;

/**
 * Location service of the math module. It keeps the application context that
 * FetchAddressIntentService lookups are started from.
 */
public class GoogleLocationService {

    private static GoogleLocationService instance;

    private final Context context;

    private GoogleLocationService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call counts.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new GoogleLocationService(context);
        }
    }
}
