/*
 * A circular progress ring that draws a full background circle, then an arc starting at 12 o'clock
 * whose sweep is percent × 360 × animatedFraction. startAnimator replays a 2-second animation in
 * which the fraction goes 0 → 1.2 → 0.8 → 1, so the arc overshoots, pulls back and settles on the
 * true percent. The setters store their value and invalidate.
 */
package com.galvevio.student.main.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class SimpleRingView extends View {

    /**
     * Stroke width in pixels. It is also subtracted from the radius so the ring stays inside the
     * view.
     */
    private float circleWide = 30;//像素

    private int circleProgressColor = Color.RED;
    private int circleBackgroundColor = 0xFFF5F7F6;


    /**
     * A fraction of the full circle: 0.5 is half a ring.
     */
    private float percent = 0.5f;
    /**
     * Stays at 1.0 when no animation has run, so the static arc shows the true percent.
     */
    private float animatedFraction = 1.0f;

    private Paint paint = new Paint();

    private ValueAnimator animator;

    public SimpleRingView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The fixed 30 here is replaced by circleWide on every onDraw.
        paint.setStrokeWidth(30);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator = ValueAnimator.ofFloat(0.0f, 1.2f, 0.8f, 1.0f);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public int getCircleBackgroundColor() {
        return circleBackgroundColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public float getCircleWide() {
        return circleWide;
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        float radiusX = width / 2f;
        float radiusY = height / 2f;
        // Example: in a 200x100 view with circleWide 30, radius = min(100, 50) - 15 = 35, centred
        // at (100, 50).
        float radius = Math.min(radiusX, radiusY) - circleWide / 2;
        RectF range = new RectF(radiusX - radius, radiusY - radius, radiusX + radius, radiusY + radius);

        paint.setStrokeWidth(this.circleWide);

        //drawBgCircle
        paint.setColor(circleBackgroundColor);
        canvas.drawArc(range, 0, 360, false, paint);

        paint.setStrokeWidth(this.circleWide);
        paint.setColor(circleProgressColor);
        //drawProgressCircle
        canvas.drawArc(range, -90, percent * 360 * animatedFraction, false, paint);
    }

    public void setCircleBackgroundColor(int circleBackgroundColor) {
        this.circleBackgroundColor = circleBackgroundColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    public void setCircleWide(float circleWide) {
        this.circleWide = circleWide;
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void startAnimator() {
        // Cancelling first makes a second call restart from 0 instead of being ignored while
        // running.
        animator.cancel();
        animator.start();
    }
}
