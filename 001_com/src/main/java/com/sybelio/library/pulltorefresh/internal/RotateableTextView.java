/*
 * A text view that can draw itself turned 90 degrees clockwise. For POSITIVE_90 it measures with
 * the width and height specs swapped, swaps the result back, and rotates the canvas to fit that
 * box. A null Degrees falls back to DEFAULT_0.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * 可竖排(旋转 90 度)显示的文字，用于横向拉动时的提示
 */
public class RotateableTextView extends TextView {

    public enum Degrees {
        DEFAULT_0, POSITIVE_90
    }

    private final Degrees degrees;

    public RotateableTextView(Context context, Degrees degrees) {
        super(context);
        this.degrees = degrees == null ? Degrees.DEFAULT_0 : degrees;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (degrees == Degrees.POSITIVE_90) {
            // The text is laid out as if the height were the width, so text measuring 120x30
            // reports 30x120.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (degrees == Degrees.POSITIVE_90) {
            canvas.save();
            // Moving the origin to the right edge and then rotating places the top of the text
            // along that edge, with lines reading downward.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
