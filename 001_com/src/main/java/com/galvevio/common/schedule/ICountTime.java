/*
 * Callbacks and controls for a countdown: tick, finish, start and reset.
 */
package com.galvevio.common.schedule;

public interface ICountTime {
    void onTimeFinish();

    void onTimeTick(long millisUntilFinished);

    void reset();

    void start();
}
