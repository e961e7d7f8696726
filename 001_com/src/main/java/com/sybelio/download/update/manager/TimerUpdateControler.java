package com.sybelio.download.update.manager;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The update service's check timer: once started it tells the listener the current time (as
 * "yyyy-MM-dd HH:mm:ss") every hour, and the service asks for a new version then. Starting it
 * again restarts the hour.
 */
public final class TimerUpdateControler {

    public interface OnChangeTimeLinter {
        void getCurrentTime(String time);
    }

    private static final long PERIOD = 60 * 60 * 1000L;

    private static TimerUpdateControler sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnChangeTimeLinter mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                mListener.getCurrentTime(time);
            }
            mHandler.postDelayed(this, PERIOD);
        }
    };

    private TimerUpdateControler() {

    }

    public static synchronized TimerUpdateControler getInstance() {
        if (sInstance == null) {
            sInstance = new TimerUpdateControler();
        }
        return sInstance;
    }

    public void setOnChangeDurationLinter(OnChangeTimeLinter listener) {
        mListener = listener;
    }

    public void getUpdateTimeStart() {
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, PERIOD);
    }
}
