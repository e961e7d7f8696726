/*
 * Finishes the activity once five minutes pass without a call to onActivity. Each onActivity
 * cancels the pending finish and schedules a new one on a single background thread. onPause
 * cancels it and blocks rescheduling until onResume, and shutdown stops the executor so nothing is
 * scheduled again.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码页无操作计时：5 分钟内没有扫到东西（{@link #onActivity()} 没被调用）就关闭页面，
 * 省电。页面在后台时不计时。
 */
public final class MiddleInactivityTimer {

    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    /**
     * A daemon thread does not keep the process alive.
     */
    private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture = null;
    private boolean paused = false;

    public MiddleInactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is built.
        onActivity();
    }

    /**
     * Restarts the countdown.
     */
    public synchronized void onActivity() {
        cancel();
        // The catch covers a shutdown that happens after the isShutdown check.
        if (!paused && !inactivityTimer.isShutdown()) {
            try {
                inactivityFuture = inactivityTimer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the timer thread, not on the activity's main thread.
                        activity.finish();
                    }
                }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
            } catch (java.util.concurrent.RejectedExecutionException e) {
                // the timer is shut down
            }
        }
    }

    public synchronized void onPause() {
        paused = true;
        cancel();
    }

    public synchronized void onResume() {
        paused = false;
        onActivity();
    }

    private synchronized void cancel() {
        if (inactivityFuture != null) {
            // Passing true interrupts the task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        inactivityTimer.shutdown();
    }
}
