// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.v;

import android.os.Handler;
import android.os.Looper;

/** A one-shot timer on the main thread. */
public class c {

    public interface a {
        void a();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    /** Runs listener once, delay ms from now (interval is the tick length, unused for one shot). */
    public synchronized void a(final a listener, long delay, long interval) {
        a();
        mTask = new Runnable() {
            @Override
            public void run() {
                synchronized (c.this) {
                    mTask = null;
                }
                if (listener != null) {
                    listener.a();
                }
            }
        };
        mHandler.postDelayed(mTask, Math.max(0L, delay));
    }

    /** Cancels the pending run. */
    public synchronized void a() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}
