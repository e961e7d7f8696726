/*
 * A progress bar view that draws a rounded grey track, then fills a part of it proportional to
 * progress / max. When the fill is narrower than the corner radius it traces the track's left
 * circular end column by column instead of drawing a round rect, so a thin fill follows the curve.
 * Every setter invalidates to trigger a redraw.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SimpleProgressBar extends View {

    private int progressColor = 0xFF6DC898;
    private int bgColor = 0xFFE6E6E6;

    private float progress = 0;
    /**
     * At 0, only the track is drawn, which avoids dividing by zero.
     */
    private float max = 0;

    private float radiusX = -1;
    private float radiusY = -1;

    private Paint paint = new Paint();

    public SimpleProgressBar(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // -1 means half the height, using integer division: a height of 21 gives 10.
        float radiusX = this.radiusX == -1 ? height / 2 : this.radiusX;
        float radiusY = this.radiusY == -1 ? height / 2 : this.radiusY;

        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radiusX, radiusY, paint);

        if (Float.compare(max, 0) == 0) {
            return;
        }

        paint.setColor(progressColor);

        // Example: width 300, progress 25, max 100 gives a fill width of 75px. Progress above max
        // would make the fill wider than the track.
        float progressWidth = width * (progress / max);

        // With a height of 20 the radius is 10, so a fill width of 6 takes the arc branch.
        if (Float.compare(progressWidth, radiusX) < 0) {
            //进度宽度小于圆角半径时,沿圆弧绘制左端
            List<Point> topPoints = new ArrayList<>();
            List<Point> bottomPoints = new ArrayList<>();

            Path path = new Path();

            for (int i = 0; i <= (int) progressWidth; i++) {
                // The arc is a circle of radius radiusX centred at (radiusX, radiusY), and y is
                // half the chord height at column i. Example: radius 10 and i = 6 give sqrt(100 -
                // 16) ≈ 9.17, truncated to 9, so the column spans y from 1 to 19.
                float y = (int) Math.sqrt(Math.pow(radiusX, 2) - Math.pow(i - radiusX, 2));

                Point top = new Point(i, (int) (radiusY - y));
                Point bottom = new Point(i, (int) (radiusY + y));

                topPoints.add(top);
                bottomPoints.add(bottom);
            }

            // Trace the top edge from left to right, then the bottom edge from right to left, so
            // the path outlines the filled sliver.
            for (int i = 0; i < topPoints.size(); i++) {
                Point point = topPoints.get(i);

                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }

            for (int i = bottomPoints.size() - 1; i >= 0; i--) {
                Point point = bottomPoints.get(i);
                path.lineTo(point.x, point.y);
            }

            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        } else {
            // Once the fill is at least one radius wide, a plain rounded rect already matches the
            // track's left end.
            canvas.drawRoundRect(new RectF(0, 0, progressWidth, height), radiusX, radiusY, paint);
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}
