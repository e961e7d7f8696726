package com.example.ping.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 类似 AsyncTask 的任务：doInBackground2 在 getExecutor() 给出的线程池中执行，进度和结果回到主线程。
 */
public abstract class LDNetAsyncTaskEx<Params, Progress, Result> {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled = false;
    private volatile Thread worker;

    protected abstract Result doInBackground2(Params... params);

    /** 执行任务的线程池；为空时新开一个线程 */
    protected abstract ThreadPoolExecutor getExecutor();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        boolean wasCancelled = cancelled;
        cancelled = true;
        Thread running = worker;
        if (mayInterruptIfRunning && running != null && running != Thread.currentThread()) {
            running.interrupt();
        }
        return !wasCancelled;
    }

    @SafeVarargs
    public final LDNetAsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                worker = Thread.currentThread();
                Result result = null;
                try {
                    result = doInBackground2(params);
                } finally {
                    worker = null;
                }
                final Result finalResult = result;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(finalResult);
                        }
                    }
                });
            }
        };
        Executor executor = getExecutor();
        if (executor != null) {
            executor.execute(task);
        } else {
            new Thread(task, "LDNetAsyncTaskEx").start();
        }
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        if (cancelled) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }
}
