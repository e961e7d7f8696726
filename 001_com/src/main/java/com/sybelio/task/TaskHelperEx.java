/*
 * Runs background work on one shared bounded pool, and posts work to the Android main thread
 * through a static Handler bound to the main Looper.
 */
package com.sybelio.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public final class TaskHelperEx {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int maxPoolSize = 2 * cpuCount + 1;
    /**
     * With no core threads, one thread drains the queue until 256 tasks are waiting; only then do
     * more start, up to maxPoolSize (9 on 4 CPUs), each exiting as soon as it is idle, and past
     * that the oldest queued task is dropped silently.
     */
    private static final Executor executor = new ThreadPoolExecutor(0, maxPoolSize,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(256),
            Util.threadFactory("taskHelper", true), new ThreadPoolExecutor.DiscardOldestPolicy());

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void exec(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void runUIRunable(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runUIRunableDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

}
