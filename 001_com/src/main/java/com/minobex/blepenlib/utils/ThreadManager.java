package com.minobex.blepenlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the TSD pen library (firmware check and download).
 */
public class ThreadManager {

    private static ThreadPollProxy threadPollProxy;

    public static synchronized ThreadPollProxy getThreadPollProxy() {
        if (threadPollProxy == null) {
            threadPollProxy = new ThreadPollProxy(3);
        }
        return threadPollProxy;
    }

    /**
     * A fixed pool of worker threads.
     */
    public static class ThreadPollProxy {
        private final ExecutorService executor;

        private ThreadPollProxy(int threads) {
            executor = Executors.newFixedThreadPool(threads);
        }

        public void execute(Runnable runnable) {
            if (runnable != null) {
                executor.execute(runnable);
            }
        }
    }
}
