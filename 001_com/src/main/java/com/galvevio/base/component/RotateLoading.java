/*
 * Each onDraw paints two arcs 180 degrees apart, each with a faint shadow copy offset down and
 * right. It then advances their start angles and changes their sweep, and calls invalidate to
 * request the next frame, so the animation keeps running while isStart is true. The rectangles are
 * built in onSizeChanged, so nothing is drawn before the first layout.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: two arcs facing each other that turn round while started. Stopped, it draws
 * nothing.
 */
public class RotateLoading extends View {

    private static final int DEFAULT_WIDTH_DP = 6;
    private static final int DEFAULT_SHADOW_POSITION_DP = 2;
    private static final int DEFAULT_SPEED_OF_DEGREE = 10;

    private final Paint paint;
    private RectF loadingRectF;
    private RectF shadowRectF;

    /**
     * The start angles stay 180 apart and wrap past 360.
     */
    private int topDegree = 10;
    private int bottomDegree = 190;
    /**
     * Sweep in degrees; reset to 10 on each size change.
     */
    private float arc;
    private int width;
    private boolean changeBigger = true;
    private int shadowPosition;
    private boolean isStart = false;
    private int color = Color.WHITE;
    private int speedOfDegree = DEFAULT_SPEED_OF_DEGREE;
    /**
     * A quarter of the turning speed: 2.5 degrees per frame while growing by default, and twice
     * that while shrinking.
     */
    private float speedOfArc;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = dpToPx(context, DEFAULT_WIDTH_DP);
        shadowPosition = dpToPx(context, DEFAULT_SHADOW_POSITION_DP);
        speedOfArc = speedOfDegree / 4f;
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arc = 10;
        // Inset by twice the stroke width so the round caps stay inside the view.
        loadingRectF = new RectF(2 * width, 2 * width, w - 2 * width, h - 2 * width);
        shadowRectF = new RectF(2 * width + shadowPosition, 2 * width + shadowPosition,
                w - 2 * width + shadowPosition, h - 2 * width + shadowPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart || loadingRectF == null) {
            return;
        }

        paint.setColor(Color.parseColor("#1a000000"));
        canvas.drawArc(shadowRectF, topDegree, arc, false, paint);
        canvas.drawArc(shadowRectF, bottomDegree, arc, false, paint);

        // The paint colour is set back after the shadow pass, so setLoadingColor takes effect on
        // the next frame.
        paint.setColor(color);
        canvas.drawArc(loadingRectF, topDegree, arc, false, paint);
        canvas.drawArc(loadingRectF, bottomDegree, arc, false, paint);

        topDegree += speedOfDegree;
        bottomDegree += speedOfDegree;
        // Example: 355 + 10 = 365 wraps to 5.
        if (topDegree > 360) {
            topDegree = topDegree - 360;
        }
        if (bottomDegree > 360) {
            bottomDegree = bottomDegree - 360;
        }

        // The arcs grow to 160 degrees and shrink back to 10 while they turn.
        if (changeBigger) {
            // Growing from 10 by 2.5 per frame reaches 160 after 60 frames; shrinking then takes 5
            // per frame.
            if (arc < 160) {
                arc += speedOfArc;
                invalidate();
            }
        } else {
            // Shrinking stops once the sweep is at or below speedOfDegree, which is 10 by default.
            if (arc > speedOfDegree) {
                arc -= 2 * speedOfArc;
                invalidate();
            }
        }
        // Reversing at either end makes the arcs swing between about 10 and 160 degrees.
        if (arc >= 160 || arc <= 10) {
            changeBigger = !changeBigger;
            invalidate();
        }
    }

    public void setLoadingColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getLoadingColor() {
        return color;
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }

    public boolean isStart() {
        return isStart;
    }

    public int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
