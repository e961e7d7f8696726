/*
 * After a delay, launches the default activity of a package named in the start intent, then stops
 * itself.
 */
package com.galvevio.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    private Handler handler = new Handler();
    /**
     * Static, so the last value read is shared by every instance.
     */
    private static long delayMillis = 2000L;
    private String packageName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra falls back to 2000 ms. The Handler, created with the service, runs the
        // launch on that thread's looper.
        delayMillis = intent.getLongExtra("Delayed",2000);
        packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(intent);
                stopSelf();
            }
        }, delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
