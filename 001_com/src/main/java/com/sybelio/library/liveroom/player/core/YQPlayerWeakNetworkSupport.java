/*
 * Runs tasks on a dedicated background HandlerThread once one has been started, and on the
 * caller's thread otherwise. supportWeakNetwork creates a fresh thread and Handler, and any
 * earlier ones are released first. inject routes each Runnable to one or the other and catches its
 * Throwables. releaseSupportWeakNetwork stops the thread and drops queued tasks, after which
 * inject runs tasks inline again. All of this state is static and shared across the process.
 */
package com.sybelio.library.liveroom.player.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * @Description 弱网支持
 */
public class YQPlayerWeakNetworkSupport {


    private static HandlerThread handlerThread;
    private static Handler handler;

    public static void inject(final Runnable runnable) {
        try {
            // With no handler the task runs synchronously, and the outer try catches its
            // exceptions.
            if (handler == null) {
                runnable.run();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runnable.run();
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void releaseSupportWeakNetwork() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        if (handler != null) {

            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    public static void supportWeakNetwork() {
        releaseSupportWeakNetwork();
        handlerThread = new HandlerThread("YQPlayerAnrInterceptor");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }
}
