package com.sybelio.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One app-wide countdown. After start it ticks once a second, telling the listener how many
 * seconds have passed, and calls timeOut when the duration is over. While it is not running it
 * counts as timed out.
 */
public final class TimerControler {

    public interface OnChangeDurationLinter {
        void stop();

        void changeDuration(long duration);

        void timeOut();
    }

    private static final long TICK = 1000L;

    private static TimerControler sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnChangeDurationLinter mListener;
    private long mDuration = 20 * 60 * 1000L;
    private long mElapsed;
    private boolean mTimeOut = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mElapsed += TICK;
            if (mElapsed >= mDuration) {
                mTimeOut = true;
                if (mListener != null) {
                    mListener.timeOut();
                }
                return;
            }
            if (mListener != null) {
                mListener.changeDuration(mElapsed / 1000);
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    private TimerControler() {

    }

    public static synchronized TimerControler getInstance() {
        if (sInstance == null) {
            sInstance = new TimerControler();
        }
        return sInstance;
    }

    public static synchronized void releaseInstance() {
        if (sInstance != null) {
            sInstance.stop();
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setOnChangeDurationLinter(OnChangeDurationLinter listener) {
        mListener = listener;
    }

    /**
     * The length of a run, in milliseconds.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public boolean isTimeOut() {
        return mTimeOut;
    }

    public void start() {
        start(0);
    }

    /**
     * Starts a run after the given delay in milliseconds, replacing a run in progress.
     */
    public void start(long delay) {
        mHandler.removeCallbacks(mTick);
        mElapsed = 0;
        mTimeOut = false;
        mHandler.postDelayed(mTick, Math.max(0, delay) + TICK);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        mTimeOut = true;
        if (mListener != null) {
            mListener.stop();
        }
    }
}
