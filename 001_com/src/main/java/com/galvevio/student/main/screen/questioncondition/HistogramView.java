/*
 * Draws a single solid bar rising from the bottom edge, with its height a fraction (percent) of
 * the view's height; setColor and setPercent both redraw.
 */
package com.galvevio.student.main.screen.questioncondition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class HistogramView extends View {

    private Paint paint;
    private float percent;
    private int color;

    public HistogramView(Context context) {
        super(context);

        color = Color.GREEN;
        percent = 0.5f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = canvas.getWidth();
        float h = canvas.getHeight();

        // For example, a canvas 200px high at percent 0.5 fills from y=100 down to y=200; percent
        // is used as given.
        float currentHeight = h * percent;
        paint.setColor(color);
        canvas.drawRect(new RectF(0, h - currentHeight, w, h), paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }
}
