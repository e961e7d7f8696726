/*
 * Countdown timer driven by a Handler. start posts START; handling it records the end time against
 * elapsedRealtime, fires onTick with the full duration and schedules MSG one interval later. Each
 * MSG recomputes the time left: at zero or below it calls onFinish, otherwise onTick, then
 * schedules the next MSG minus the callback's own run time. cancel sets a flag and drops queued
 * MSG messages. The flag is read under the object's lock, so a tick already dequeued still stops.
 */
package com.sybelio.library.liveroom.support.os;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public abstract class CountDownTimerCopyFromAPI26AndFixs {

    /**
     * Total duration in milliseconds; zero or less makes start call onFinish at once.
     */
    private final long mMillisInFuture;

    private final long mCountdownInterval;

    /**
     * End time on the elapsedRealtime clock, which wall-clock changes do not move; set by
     * countDownStart.
     */
    private long mStopTimeInFuture;

    /**
     * what code for per-tick messages; cancel removes only this code, not START.
     */
    private static final int MSG = 2;

    private static final int START = 1;

    /**
     * Checked inside countDown because a MSG already being handled cannot be removed from the
     * queue.
     */
    private boolean mCancelled = false;

    /**
     * The handler binds to the Looper of the thread that builds the timer, so onTick and onFinish
     * run on that thread and it must have a Looper.
     */
    private CountDownTimerHandler mHandler = new CountDownTimerHandler(this);

    private String TAG = "CountDownTimer-26";

    public CountDownTimerCopyFromAPI26AndFixs(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();


    /**
     * Cancel the countdown.
     *
     */
    public final synchronized void cancel() {
        // A START still queued is not removed, so it runs countDownStart and its first onTick; the
        // MSG it schedules then stops on this flag.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerCopyFromAPI26AndFixs start() {
        mCancelled = false;
        // onFinish runs synchronously on the caller's thread, with no onTick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // The first tick is deferred to the handler's thread rather than run inside start.
        mHandler.sendMessage(mHandler.obtainMessage(START));
        return this;
    }

    private void countDownStart() {
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;

        onTick(mMillisInFuture);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mCountdownInterval);
    }

    /**
     * Shares the instance lock with start and cancel, so a cancel cannot land halfway through a
     * tick.
     */
    private void countDown() {
        synchronized (CountDownTimerCopyFromAPI26AndFixs.this) {
            // 即使cancel了，只是从倒计时期间停止了。但已经进入handler消息队列中了，还是会去处理，这里通过标识提前停止了。
            if (mCancelled) {
                return;
            }

            // 因为延时了，我们以开机时间为基准，算出剩余时间
            // mStopTimeInFuture是以开机时间为基准的结束时间
            final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

            // 剩余时间小于0，说明计时完成
            if (millisLeft <= 0) {
                // No further MSG is sent, so onFinish fires once per run.
                onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();

                // 回调onTick
                onTick(millisLeft);
                long currTime = SystemClock.elapsedRealtime();
                // 计算耗时，当时时间 - 更新UI之前的时间 = 耗时
                long lastTickDuration = currTime - lastTickStart;

                // 计算出下一次倒计时的时间
                long delay = 0;
                // For example, interval 1000, 400 ms left and a 30 ms onTick give a delay of 370,
                // and the next MSG then finishes.
                if (millisLeft < mCountdownInterval) {
                    // 剩余时间不到间隔时长时，倒计时的时间 = 剩余时间 - 耗时
                    long delay1 = (millisLeft - lastTickDuration);
                    // 防止 millisLeft - lastTickDuration < 0，不足以"减"，因为时间上下一次循环已经到 0s 了
                    delay = delay1 < 0 ? 0 : delay1;
                } else {
                    // 正常时候，时间 = 间隔时间 - 耗时
                    long delay1 = (mCountdownInterval - lastTickDuration);

                    // 耗时超过间隔时，跳过错过的间隔
                    while (delay1 < 0) {
                        // For example, interval 1000 and a 2500 ms onTick give -1500, then -500,
                        // then 500, skipping the missed ticks.
                        delay1 += mCountdownInterval;
                    }

                    delay = delay1;
                }

                // 再次发消息进入倒计时
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), delay);
            }
        }
    }

    /**
     * Queued messages reference only this handler, which reaches the timer through a weak
     * reference. A timer nobody else holds can therefore be collected, and its pending messages
     * then do nothing.
     */
    private static class CountDownTimerHandler extends Handler {

        private WeakReference<CountDownTimerCopyFromAPI26AndFixs> weakReference;

        public CountDownTimerHandler(CountDownTimerCopyFromAPI26AndFixs OyBackgroundLocationHandler) {
            weakReference = new WeakReference<>(OyBackgroundLocationHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CountDownTimerCopyFromAPI26AndFixs countDownTimerCopyFromAPI26AndFixs = weakReference.get();
            // After the timer is collected, messages are silently ignored.
            if (null != countDownTimerCopyFromAPI26AndFixs) {
                switch (msg.what) {
                    case START:
                        countDownTimerCopyFromAPI26AndFixs.countDownStart();
                        break;
                    case MSG:
                        countDownTimerCopyFromAPI26AndFixs.countDown();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
