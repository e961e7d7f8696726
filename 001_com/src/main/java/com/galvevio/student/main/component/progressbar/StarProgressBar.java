/*
 * Custom View that draws a horizontal bar with a half-circle left end and a right end that swells
 * into a full circle holding a five-pointed star. onDraw rebuilds all the geometry from the canvas
 * size and from progress / maxProgress. Point lists trace the outline of the whole bar and of the
 * filled part, and each outline is drawn as a closed path with one shared Paint. The star is drawn
 * last, at the circle's centre. Set maxProgress before progress, because only setProgress asks for
 * a redraw.
 */
package com.galvevio.student.main.component.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StarProgressBar extends View {

    private int bgColor = 0xffe5f4ec;
    private int progressColor = 0xff80dcac;
    private int starColor = 0xffcbe5d7;
    private int fullStarColor = 0xffffe583;
    private float progress;
    /**
     * Stays 0 until setMaxProgress runs. If progress is also 0, then 0f/0f is NaN, the int cast
     * turns it into 0, and isFull is true.
     */
    private float maxProgress;
    private Paint paint;

    public StarProgressBar(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int centerY = height / 2;
        float r = (float) height / 2;
        // z = r/√2, which is half the bar's thickness; for height 40, r = 20 and z ≈ 14.14.
        float z = (float) (r * Math.sqrt(2) / 2);  // 左端半圆的半径
        List<Point> roundTopPointList = new ArrayList<>();     // 背景的上边缘点
        List<Point> roundBottomPointList = new ArrayList<>();    // 背景的下边缘点
        List<Point> roundTopPointListGreen = new ArrayList<>();     // 进度部分的上边缘点
        List<Point> roundBottomPointListGreen = new ArrayList<>();    // 进度部分的下边缘点
        // This is where the right circle (centre end, radius r) is exactly 2z tall, because √(r² −
        // z²) = z. For width 300 and height 40: (int)(300 − 20 − 14.14) = 265.
        int startOfRect = (int) (width - r - r / Math.sqrt(2));
        // A full bar fills only up to startOfRect and never into the star circle; 50 of 100 with
        // startOfRect 265 gives 132. Only exact float equality counts as full.
        int greenOfLength = (int) (startOfRect * progress / maxProgress);
        boolean isFull = Float.compare(progress, maxProgress) == 0;
        Path bgPath = new Path();
        // Traces a half circle of radius z centred at (z, centerY); points with i up to
        // greenOfLength also bound the fill.
        for (int i = 0; i <= z; i++) {
            int h = (int) Math.sqrt(Math.pow(z, 2) - Math.pow(i - z, 2));
            Point roundTopPoint = new Point(i, centerY - h);
            Point roundBottomPoint = new Point(i, centerY + h);
            roundTopPointList.add(roundTopPoint);
            roundBottomPointList.add(roundBottomPoint);
            if (i <= greenOfLength) {
                roundTopPointListGreen.add(roundTopPoint);
                roundBottomPointListGreen.add(roundBottomPoint);
            }
        }
        // Past the cap, the fill ends in a vertical edge at greenOfLength. Below z the fill is a
        // slice of the cap, and at 0 it is a single point that fills nothing.
        if (greenOfLength > z) {
            roundTopPointListGreen.add(new Point(greenOfLength, (int) (centerY - z)));
            roundBottomPointListGreen.add(new Point(greenOfLength, (int) (centerY + z)));
        }
        int end = (int) (width - r);
        // h starts at z here, so the lineTo from the last cap point draws the bar's straight top
        // and bottom edges.
        for (int i = startOfRect; i <= width; i++) {
            int h = (int) Math.sqrt(Math.pow(r, 2) - Math.pow(i - end, 2));
            roundTopPointList.add(new Point(i, centerY - h));
            roundBottomPointList.add(new Point(i, centerY + h));
        }
        for (int i = 0; i < roundTopPointList.size(); i++) {
            Point p = roundTopPointList.get(i);
            if (i == 0) {
                bgPath.moveTo(p.x, p.y);
            } else {
                bgPath.lineTo(p.x, p.y);
            }
        }
        // Bottom points are walked backwards so the outline goes round the shape without crossing
        // itself.
        for (int i = roundBottomPointList.size() - 1; i >= 0; i--) {
            Point p = roundBottomPointList.get(i);
            bgPath.lineTo(p.x, p.y);
        }
        // When full, the whole outline takes the progress colour and the separate fill is skipped.
        if (isFull) {
            paint.setColor(progressColor);
        } else {
            paint.setColor(bgColor);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(bgPath, paint);

        if (!isFull) {
            Path greenPath = new Path();
            for (int i = 0; i < roundTopPointListGreen.size(); i++) {
                Point p = roundTopPointListGreen.get(i);
                if (i == 0) {
                    greenPath.moveTo(p.x, p.y);
                } else {
                    greenPath.lineTo(p.x, p.y);
                }
            }
            for (int i = roundBottomPointListGreen.size() - 1; i >= 0; i--) {
                Point p = roundBottomPointListGreen.get(i);
                greenPath.lineTo(p.x, p.y);
            }
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(greenPath, paint);
        }

        // 画五角星
        Path starPath = new Path();    //五角星的路径
        final int S = (int) (r * 2.0F / 3.0F);     //五角星中心到顶点的距离
        // Vertices are 72° apart, starting at 18°. y is negated because canvas y grows downward,
        // so p2 (90°) points up. For r = 20, S = 13.
        Point p1 = new Point((int) (S * Math.cos(toRadians(18))), (int) (-1 * S * Math.sin(toRadians(18))));
        Point p2 = new Point((int) (S * Math.cos(toRadians(90))), (int) (-1 * S * Math.sin(toRadians(90))));
        Point p3 = new Point((int) (S * Math.cos(toRadians(162))), (int) (-1 * S * Math.sin(toRadians(162))));
        Point p4 = new Point((int) (S * Math.cos(toRadians(234))), (int) (-1 * S * Math.sin(toRadians(234))));
        Point p5 = new Point((int) (S * Math.cos(toRadians(306))), (int) (-1 * S * Math.sin(toRadians(306))));

        // Joining every second vertex draws a pentagram; Path's default winding fill also fills
        // its inner pentagon.
        starPath.moveTo(p1.x, p1.y);
        starPath.lineTo(p3.x, p3.y);
        starPath.lineTo(p5.x, p5.y);
        starPath.lineTo(p2.x, p2.y);
        starPath.lineTo(p4.x, p4.y);
        starPath.lineTo(p1.x, p1.y);
        if (isFull) {
            paint.setColor(fullStarColor);
        } else {
            paint.setColor(starColor);
        }
        paint.setStyle(Paint.Style.FILL);
        // The star is built around (0, 0), so the origin is moved to the circle centre and
        // restored afterwards to leave the canvas as it was.
        int cLayer = canvas.save();
        canvas.translate(end, centerY);
        canvas.drawPath(starPath, paint);
        canvas.restoreToCount(cLayer);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setFullStarColor(int fullStarColor) {
        this.fullStarColor = fullStarColor;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * The only setter that calls invalidate; changes made through the others appear on the next
     * redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setStarColor(int starColor) {
        this.starColor = starColor;
    }

    private float toRadians(int angle) {
        return (float) (angle * Math.PI / 180);
    }

}
