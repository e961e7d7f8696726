// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
// Listener wrappers hand every callback to the main thread.
package com.torvalia.adsdk.lib.provider.listener;

import android.os.Handler;
import android.os.Looper;

import com.torvalia.adsdk.lib.model.AdError;

public abstract class BaseListenerOnMainWrapper {
    private static Handler sMainHandler;

    protected static synchronized void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }

    public abstract void onError(AdError adError);
}
