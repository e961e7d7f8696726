/*
 * Custom-draws a ring progress indicator behind and around the normal TextView text. onDraw
 * paints, in order, the filled inner circle, the outline ring, the text through the superclass and
 * the progress arc, all centred in the drawing rect and sized by its shorter side. One shared
 * Paint is reconfigured for each shape. Setters store a value and invalidate, so the next draw
 * picks it up.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sybelio.library.liveroom.baselibrary.R;

/**
 * TextView in a circle with a progress ring around it. The inner circle is filled with
 * in_circle_color, an outline ring is drawn in the outline colour and the progress arc (0..100,
 * clockwise from the top) in the progress colour. ProgressType COUNT grows the arc with the
 * progress, COUNT_BACK shrinks it.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public enum ProgressType {
        /** 顺数进度，从0到100 */
        COUNT,
        /** 倒数进度，从100到0 */
        COUNT_BACK
    }

    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    /**
     * Colour actually used for the inner fill; starts as the XML in_circle_color and is then
     * replaced by setInCircleColor.
     */
    private int circleColor;
    private int progressLineColor = Color.BLUE;
    private int progressLineWidth = 8;
    private final Paint mPaint = new Paint();
    private final RectF mArcRect = new RectF();
    private final Rect bounds = new Rect();
    private int progress = 0;
    private ProgressType mProgressType = ProgressType.COUNT;

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextProgressbar);
            inCircleColor = typedArray.getColor(R.styleable.CircleTextProgressbar_in_circle_color, Color.TRANSPARENT);
            typedArray.recycle();
        }
        circleColor = inCircleColor;
        // Line widths are given in dp here, 1 and 3, and override the field defaults; at density 3
        // they become 3 and 9 pixels, and at 0.75 the outline truncates to 0 and is lifted to 1.
        float density = context.getResources().getDisplayMetrics().density;
        outLineWidth = Math.max(1, (int) (1 * density));
        progressLineWidth = Math.max(1, (int) (3 * density));
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.circleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressLineColor) {
        this.progressLineColor = progressLineColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.mProgressType = progressType;
        invalidate();
    }

    public ProgressType getProgressType() {
        return mProgressType;
    }

    /**
     * @param progress 0..100, values outside are clamped
     */
    public void setProgress(int progress) {
        // For example 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDrawingRect(bounds);

        int size = Math.min(bounds.height(), bounds.width());
        float outerRadius = size / 2f;

        // 内部圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(circleColor);
        // The fill stops at the inside edge of the outline ring, so the two do not overlap.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius - outLineWidth, mPaint);

        // 边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outLineWidth);
        mPaint.setColor(outLineColor);
        // A stroke is centred on its path, so at radius outerRadius - outLineWidth/2 the ring
        // spans exactly from outerRadius - outLineWidth to outerRadius.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), outerRadius - outLineWidth / 2f, mPaint);

        // 文字
        super.onDraw(canvas);

        // 进度条
        mPaint.setColor(progressLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        int deleteWidth = progressLineWidth + outLineWidth;
        // The arc's path is inset by half of both widths: with a 100 px side, outline 3 and
        // progress width 9, the rect is inset 6 px and the stroke spans radius 39.5 to 48.5.
        mArcRect.set(bounds.centerX() - outerRadius + deleteWidth / 2f, bounds.centerY() - outerRadius + deleteWidth / 2f,
                bounds.centerX() + outerRadius - deleteWidth / 2f, bounds.centerY() + outerRadius - deleteWidth / 2f);
        int shown = mProgressType == ProgressType.COUNT ? progress : 100 - progress;
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 30 gives 108
        // degrees for COUNT and 252 for COUNT_BACK.
        canvas.drawArc(mArcRect, -90, 360 * shown / 100f, false, mPaint);
    }
}
