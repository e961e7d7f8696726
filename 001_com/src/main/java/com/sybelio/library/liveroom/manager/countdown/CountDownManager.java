/*
 * Counts down from a total time in fixed steps on an Android Handler. startCountDown posts the
 * first message. Each handled message reports the remaining time to OnTickListener, fires
 * OnFinishListener when the time is exactly zero, subtracts the step and reposts itself after one
 * step of delay. onDestroy removes pending messages and drops the handler and listeners, so it
 * must come last; startCountDown needs the handler still set.
 */
package com.sybelio.library.liveroom.manager.countdown;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;

/**
 * 倒计时。
 */
public class CountDownManager {
    private OnTickListener onTickListener;
    private OnFinishListener onFinishListener;
    private static final int TICK = 100;
    private long tempTime;
    private long repeatTime;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TICK) {
                // With a total of 3000 and a step of 1000, ticks report 3000, 2000, 1000 and 0,
                // and finish fires at 0. One more message then finds -1000 and ends the loop. A
                // total that is not a multiple of the step never reaches 0, so finish does not
                // fire.
                if (tempTime >= 0) {
                    if (onTickListener != null) {
                        onTickListener.onTick(tempTime);
                    }

                    if (tempTime == 0 && onFinishListener != null) {
                        onFinishListener.onFinish();
                    }

                    tempTime = tempTime - repeatTime;

                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(TICK, repeatTime);
                    }
                }
            }
        }
    };

    public CountDownManager(long totalTime) {
        this(totalTime, 1000);
    }

    public CountDownManager(long totalTime, long repeatTime) {
        this.tempTime = totalTime;
        this.repeatTime = repeatTime;
    }

    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        onFinishListener = null;
        onTickListener = null;
        LiveLog.d(CountDownManager.class.getSimpleName() + " onDestroy~~~~");
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    public void startCountDown() {
        handler.sendEmptyMessage(TICK);
    }

    public interface OnTickListener {
        void onTick(long mill);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
