/*
 * Drives an ICountTime with an Android CountDownTimer and forwards each tick and the finish to the
 * wrapped delegate. The timer is built once in the constructor, so its duration and interval are
 * fixed for each instance. Both start and reset call the delegate first, then the timer.
 */
package com.galvevio.common.schedule;

import android.os.CountDownTimer;

public class CountTimeDecorator implements ICountTime {

    private ICountTime delegate;

    private CountDownTimer timer;

    /**
     * The default counts 60 seconds in 1-second steps, which gives about one tick per second.
     */
    private static final int DEFAULT_TOTAL_TIME = 60 * 1000;

    private static final int DEFAULT_INTERVAL = 1000;

    private long millisInFuture;
    private long countDownInterval;

    public CountTimeDecorator(ICountTime delegate) {
        this.delegate = delegate;
        this.millisInFuture = DEFAULT_TOTAL_TIME;
        this.countDownInterval = DEFAULT_INTERVAL;
        initTimer();
    }

    public CountTimeDecorator(ICountTime delegate, long millisInFuture, long countDownInterval) {
        this.delegate = delegate;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        initTimer();
    }

    private void initTimer() {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                CountTimeDecorator.this.onTimeFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                CountTimeDecorator.this.onTimeTick(millisUntilFinished);
            }
        };
    }

    @Override
    public void onTimeFinish() {
        this.delegate.onTimeFinish();
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        this.delegate.onTimeTick(millisUntilFinished);
    }

    @Override
    public void reset() {
        this.delegate.reset();
        // Calling onFinish directly delivers a finish to the delegate before the countdown is
        // cancelled, so a reset still ends with onTimeFinish.
        timer.onFinish();
        timer.cancel();
    }

    @Override
    public void start() {
        delegate.start();
        timer.start();
    }
}
