package com.sybelio.task;

/**
 * A job for {@link TaskHelperEx#exec(Runnable)}: run() does {@link #realJob} on the pool thread.
 */
public abstract class Task<Params, Result> implements Runnable {

    protected abstract Result realJob(Params params);

    @Override
    public void run() {
        realJob(null);
    }
}
