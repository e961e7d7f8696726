/*
 * Draws three five-pointed stars side by side. Each star is painted in the empty color, then
 * filled over the fraction of its width given by the star value, so 1.5 shows one full star and
 * half of the next. onMeasure makes each star as tall as the content height and asks for a width
 * that fits three stars with gaps. onDraw recomputes the size from the real bounds. setStar clamps
 * the value to 0..3 and triggers a redraw.
 */
package com.sybelio.middle.student.dubbing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示(3 颗星，可半颗)，只显示不可点击
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 3;
    private static final int FILL_COLOR = Color.parseColor("#FFC321");
    private static final int EMPTY_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float star = 0;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 星数，0~3，0.5 为半颗
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default height is 20dp, which is 60 pixels at density 3, plus vertical padding.
        // resolveSize uses it unless the parent's spec fixes or limits the height.
        int defaultSize = (int) (20 * density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        // The width asks for three stars and two 4dp gaps: with 60-pixel stars at density 3 that
        // is 180 + 2*12 = 204, plus horizontal padding.
        int width = resolveSize(starSize * STAR_COUNT + (int) (4 * density) * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        // The star side is the smaller of the content height and a third of the content width, so
        // stars stay square when the view gets less width than it asked for.
        int size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), contentW / STAR_COUNT);
        if (size <= 0) {
            return;
        }
        // Leftover width is split evenly between the stars: a 204-pixel width with 60-pixel stars
        // leaves 24, so each gap is 12. The STAR_COUNT check avoids dividing by zero for a single
        // star.
        float gap = STAR_COUNT > 1 ? (contentW - size * STAR_COUNT) / (float) (STAR_COUNT - 1) : 0;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            float top = getPaddingTop();
            buildStar(left, top, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // Share of star i to fill: with star 1.5, star 0 gets 1, star 1 gets 0.5 and star 2
            // gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box draws a partial star; restore
                // removes the clip before the next star is drawn.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // Ten points alternate between the outer and inner radius in 36-degree steps, starting
        // straight up at -90 degrees. The 0.4 ratio sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
