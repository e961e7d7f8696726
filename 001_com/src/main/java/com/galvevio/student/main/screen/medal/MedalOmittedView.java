/*
 * Draws a light grey filled circle with a count label such as "12枚" centered over it. setCount
 * rebuilds the label and its measured width, onMeasure derives the radius, and onDraw uses both.
 */
package com.galvevio.student.main.screen.medal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MedalOmittedView extends View {
    private Paint fillPaint;
    private Paint textPaint;
    private String countText;
    private float radius;
    private float textWidth;

    public MedalOmittedView(Context context) {
        this(context, null);
    }

    public MedalOmittedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        int filledColor = Color.parseColor("#F4F4F4");
        int textColor = Color.parseColor("#AAAAAA");
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(filledColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // 15dp converted to pixels with 0.5 added before the int cast: at density 2 this gives
        // 30.5, cut to 30.
        float textSize = getContext().getResources().getDisplayMetrics().density * 15 + 0.5f;
        textPaint.setTextSize((int) textSize);
        // Default label; it is set last because setCount needs textPaint already sized to measure
        // the text.
        setCount(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(radius, radius, radius, fillPaint);
        float startX = (getWidth() - textWidth) / 2;
        // A baseline that centers the glyphs vertically: with height 100, ascent -28 and descent
        // 7, this gives 50 + (28 - 7)/2 = 60.5.
        float startY = getHeight() / 2
                + (Math.abs(textPaint.getFontMetrics().ascent)
                - textPaint.getFontMetrics().descent) / 2;
        canvas.drawText(countText, startX, startY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius is half the larger measured side, and the circle's center is drawn at
        // (radius, radius).
        int size = Math.max(getMeasuredHeight(), getMeasuredWidth());
        radius = size / 2.0f;
    }

    public void setCount(int count) {
        countText = count + "枚";
        textWidth = textPaint.measureText(countText);
        // postInvalidate lets this be called from any thread.
        postInvalidate();
    }
}
