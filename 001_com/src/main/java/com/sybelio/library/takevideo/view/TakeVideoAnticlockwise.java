/*
 * An mm:ss countdown shown in a TextView and driven by a main-looper Handler that reposts a single
 * Runnable each second while running is true. remainTime counts down toward 0 and elapsed counts
 * up, with both changed only inside that Runnable. Detaching the view from its window stops the
 * ticks.
 */
package com.sybelio.library.takevideo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 录像倒计时: initTime 设定最长时长(秒)并显示，start 后每秒减一，到 0 自动停止。
 * getDuration 返回上次 start 以来已经录制的秒数: YQTakeVideoActivity 停止录像时先 initTime 复位显示，
 * 再读 getDuration，所以复位不清零这个计数。
 */
public class TakeVideoAnticlockwise extends TextView {

    /**
     * Uses the main looper so tick runs on the UI thread, where setText is allowed, whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalTime = 0;
    private long remainTime = 0;
    private boolean running = false;
    private long elapsed = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Drops a tick that runs after stop has cleared running.
            if (!running) {
                return;
            }
            if (remainTime > 0) {
                remainTime--;
                elapsed++;
                updateText();
            }
            // Stops without reposting once the count reaches 0. Example: initTime(3) then start
            // shows 00:02, 00:01 and 00:00, and elapsed ends at 3.
            if (remainTime <= 0) {
                running = false;
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public TakeVideoAnticlockwise(Context context) {
        super(context);
    }

    public TakeVideoAnticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeVideoAnticlockwise(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param totalTime 最长时长，秒
     */
    public void initTime(long totalTime) {
        stop();
        // Negative input is clamped to 0 and shows 00:00; a later start posts one tick that sees
        // remainTime 0 and stops.
        this.totalTime = Math.max(0, totalTime);
        this.remainTime = this.totalTime;
        updateText();
    }

    public void start() {
        // A second start while running is ignored, so only one tick chain exists and elapsed is
        // not reset.
        if (running) {
            return;
        }
        running = true;
        // elapsed is reset only here, not by initTime or stop.
        elapsed = 0;
        // The first decrement comes one second after start, not immediately.
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * 已经计时的秒数
     */
    public long getDuration() {
        return elapsed;
    }

    private void updateText() {
        // Example: 125 seconds gives 02:05; at 100 minutes or more the minutes field grows past
        // two digits.
        long minutes = remainTime / 60;
        long seconds = remainTime % 60;
        setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so the Handler stops posting once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
