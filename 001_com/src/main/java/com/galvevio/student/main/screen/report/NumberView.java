/*
 * Draws a number with a 1dp outline and can animate it counting between two integers. A second
 * TextView, built from the same attributes, gets a stroke paint and an outline color. Layout and
 * draw are passed on to it after the outer view, so the outline is painted over the filled text.
 * Measure copies the outer text into it whenever the two differ. start() ignores new requests
 * while a count is running.
 */
package com.galvevio.student.main.screen.report;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;

@SuppressLint("AppCompatCustomView")
public class NumberView extends TextView {

    private int fromValue;
    private int toValue;

    /**
     * Set by start() and cleared only when an animation frame lands exactly on toValue.
     */
    private boolean running = false;
    private long durationMs;

    private TextView innerTextView = null;

    public NumberView(Context context) {
        this(context, null, 0);
    }

    private void startCountAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromValue, toValue);
        valueAnimator.setDuration(durationMs);
        valueAnimator.addUpdateListener(
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated float is truncated toward zero, so counting 100 to 150 shows
                    // 100 until the value reaches 101.0. The last frame yields exactly toValue,
                    // which clears running.
                    int value = (int) Float.parseFloat(animation.getAnimatedValue().toString());

                    if (value == toValue) {
                        running = false;
                    }

                    // Both views get the text directly, so the outline and the fill stay in step
                    // without waiting for the next measure.
                    innerTextView.setText(String.valueOf(value));
                    NumberView.this.setText(String.valueOf(value));
                }
            }
        );

        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        innerTextView.draw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Gives the inner view the same size as this view so its outline lines up with the filled
        // glyphs.
        innerTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence cs = innerTextView.getText();

        // Text set on the outer view through setText() is mirrored into the outline view here, and
        // a redraw is posted so the outline catches up.
        if (cs == null || !cs.equals(getText())) {
            innerTextView.setText(getText());
            postInvalidate();
        }

        innerTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerTextView.setLayoutParams(params);
    }

    /**
     * Overlapping counts are rejected: while one runs, a new call returns without changing the
     * range or duration.
     */
    public void start(int from, int to, long durationMs) {

        if (!running) {
            running = true;
        } else {
            return;
        }

        this.fromValue = from;
        this.toValue = to;
        this.durationMs = durationMs;
        startCountAnimation();
    }

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built from the same attrs so it takes the same text size, font and gravity as the outer
        // view; the outline styling is applied on top afterwards.
        innerTextView = new TextView(context, attrs, defStyleAttr);
        initOutline();
    }

    private void initOutline() {
        TextPaint paint = innerTextView.getPaint();
        // Stroke style makes the inner view paint only the outlines of the glyphs, 1dp wide, over
        // the fill drawn by super.onDraw().
        paint.setStrokeWidth(ResourcesManager.instance().dipToPx(1));
        paint.setStyle(Paint.Style.STROKE);
        innerTextView.setTextColor(Color.parseColor("#6D5438"));

        innerTextView.setGravity(getGravity());
    }
}
