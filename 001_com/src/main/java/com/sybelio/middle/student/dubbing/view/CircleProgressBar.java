/*
 * Draws a round-capped arc that starts at the top (-90 degrees) and runs clockwise, with a sweep
 * of progress percent of a full circle. It animates that progress by reposting a Runnable on the
 * view's own message queue. The type sets the direction: COUNT climbs from 0 to 100 and COUNT_BACK
 * falls from 100 to 0. resetProgress sets the matching start value when the type changes, on stop
 * and before each start. setTimeMillis sets the total run time and also the step size, and the
 * task reports each in-range step to the listener along with the id given with it.
 */
package com.sybelio.middle.student.dubbing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.sybelio.library.views.CustomAnimationList;

/**
 * 圆形进度条
 *
 */
public class CircleProgressBar extends CustomAnimationList {
    /**
     * 进度条类型
     */
    public static enum ProgressType {
        COUNT, COUNT_BACK
    }


    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 圆弧的外轮廓矩形区域
     */
    private RectF mArcRect;
    /**
     * 进度条颜色
     */
    private int progressLineColor;
    /**
     * 进度条宽度
     */
    private int progressLineWidth;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 默认进度条类型
     */
    private ProgressType mProgressType;
    /**
     * 进度走完的总时长
     */
    private long timeMillis;
    /**
     * 控件可画区域
     */
    final Rect bounds = new Rect();
    /**
     * 圆弧向内缩进的距离（线宽的一半）
     */
    private int deleteWidth;
    /**
     * Id passed back unchanged in every onProgress call, so one listener can tell several bars
     * apart.
     */
    private int listenerWhat=0;

    /**
     * Percent added or removed on each tick: 2 when the total time is 1600 ms or less, otherwise
     * 1; set only by setTimeMillis.
     */
    private int foot = 1;

    private OnCountdownProgressListener mCountdownProgressListener;

    private boolean isFirstDraw;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressLineColor = Color.BLUE;
        progressLineWidth = 8;

        mPaint = new Paint();
        mArcRect = new RectF();

        progress = 100;
        mProgressType = ProgressType.COUNT_BACK;
        timeMillis = 0;
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Clamps to 0..100, for example 120 becomes 100 and -5 becomes 0.
     */
    private int validateProgress(int p) {
        if (p > 100) {
            p = 100;
        } else if (p < 0) {
            p = 0;
        }
        return p;
    }

    /**
     * 复原初始进度
     */
    private void resetProgress() {
        switch (mProgressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }

    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取进度条类型
     */
    public ProgressType getProgressType() {
        return mProgressType;
    }

    /**
     * 获取进度总时长
     */
    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sweep in degrees is progress*36/10 in integer math, so 50 gives 180 and 33 gives 118
        // (1188/10 truncated).
        canvas.drawArc(mArcRect, -90.0f, progress * 36 / 10, false, mPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getDrawingRect(bounds);
        // Insets the arc by half the stroke width so the thick stroke stays inside the drawing
        // rect; deleteWidth stays 0 until setProgressLineWidth sets it.
        mArcRect.set(bounds.left + deleteWidth, bounds.top + deleteWidth, bounds.right - deleteWidth,
                bounds.bottom - deleteWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 重新开始
     */
    public void reStart() {
        resetProgress();
        start();
    }

    /**
     * 设置进度监听
     *
     * @param what
     * @param listener
     */
    public void setCountdownProgressListener(int what,OnCountdownProgressListener listener) {
        this.listenerWhat=what;
        mCountdownProgressListener = listener;
    }

    /**
     * 设置进度
     *
     * @param p
     */
    public void setProgress(int p) {
        progress = validateProgress(p);
        invalidate();
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setProgressColor(@ColorInt int color) {
        progressLineColor = color;
        mPaint.setColor(color);
    }

    /**
     * 设置线条宽度
     *
     * @param lineWidth
     */
    public void setProgressLineWidth(int lineWidth) {
        progressLineWidth = lineWidth;
        mPaint.setStrokeWidth(lineWidth);
        deleteWidth = lineWidth / 2;
    }

    /**
     * 设置进度动画类型
     *
     * @param type
     */
    public void setProgressType(ProgressType type) {
        mProgressType = type;
        resetProgress();
    }

    /**
     * 设置进度总时长
     *
     * @param millis
     */
    public void setTimeMillis(long millis) {
        timeMillis = millis;
        // With foot 2 the bar moves in 50 ticks instead of 100, so each tick keeps a usable delay
        // at short run times.
        if(millis<=1600) {
            foot=2;
        }else{
            foot=1;
        }
        invalidate();
    }

    /**
     * 开始执行
     */
    public void start() {
        // Removes any pending tick first, so repeated start calls never leave two chains of the
        // same Runnable running.
        stop();
        post(progressChangeTask);
    }

    /**
     * 停止运行
     */
    public void stop() {
        removeCallbacks(progressChangeTask);
        // Resets the value but does not invalidate, so the last drawn arc stays on screen until
        // the next redraw.
        resetProgress();
    }

    private Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending post of this task so only the repost below keeps the loop
            // alive.
            removeCallbacks(this);
            switch (mProgressType) {
                case COUNT:
                    progress += foot;
                    break;
                case COUNT_BACK:
                    progress -= foot;
                    break;
                default:
                    break;
            }
            // The first tick runs at once on post, so COUNT_BACK with foot 1 reports 99 first, not
            // 100.
            if (progress >= 0 && progress <= 100) {
                if(mCountdownProgressListener!=null) {
                    mCountdownProgressListener.onProgress(listenerWhat,progress);
                }
                invalidate();
                // Delay per tick is timeMillis*foot/100. For example, 3000 ms with foot 1 gives 30
                // ms over 100 ticks, and 1600 ms with foot 2 gives 32 ms over 50 ticks. A
                // timeMillis of 0 makes the ticks run back to back.
                postDelayed(this, timeMillis*foot/100);

            } else {
                // The first step past either end stops the loop because nothing is reposted. The
                // value is clamped back to 0 or 100, but that last value is neither reported nor
                // redrawn.
                progress = validateProgress(progress);
            }
        }
    };
}
