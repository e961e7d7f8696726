/*
 * Draws a horizontal dashed line through the vertical middle of the view, with the stroke as thick
 * as the view is tall. Dashes and gaps are both interval pixels long, and each setter redraws the
 * view.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class DashedLineView extends View {

    private float interval;
    private int color;

    private Paint paint;

    public DashedLineView(Context context) {
        super(context);
        interval = 1;
        color = Color.BLACK;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Stroke width and dash effect are set again on every draw, so the latest height and
        // interval always apply; the default interval of 1 gives dashes and gaps of 1 pixel each.
        paint.setColor(color);
        paint.setStrokeWidth((float)height);
        paint.setPathEffect(new DashPathEffect(new float[]{interval, interval, interval, interval}, 1));

        Path path = new Path();
        path.moveTo(0, height/2);
        path.lineTo(width, height/2);
        canvas.drawPath(path, paint);
    }

    public void setColor(int color){
        this.color = color;
        this.invalidate();
    }

    public void setInterval(float interval){
        this.interval = interval;
        this.invalidate();
    }

}
