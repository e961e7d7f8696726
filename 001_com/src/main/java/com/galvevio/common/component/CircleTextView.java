/*
 * Draws a filled circle with centered text and an outer stroke arc, and can animate the arc
 * shrinking away around the circle. initAttributes fills sizes and colors from XML attributes or
 * defaults and creates the three paints, which onDraw needs. The view's size comes only from
 * circleRadius and arcWidth, whatever the parent offers. starAnim drives animatedFraction from 0
 * to 1 and redraws on each update, and drawArc turns that fraction into the arc's start and sweep.
 */
package com.galvevio.common.component;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvevio.common.R;
import com.galvevio.common.utils.TextFontUtil;

public class CircleTextView extends View {

    private Paint circlePaint;//圆背景画笔

    private int circleColor;//圆的颜色

    private int circleRadius;//圆的半径

    private Paint textPaint;//文字画笔

    private String text;//内部文字

    private int textColor;//文字颜色

    private int textSize;//文字大小

    private Paint arcPaint;//画弧的画笔

    private int arcWidth;//弧宽度

    private int arcColor;//弧颜色

    /**
     * Runs from 0 to 1 during an animation and keeps its last value after a cancel, so the arc
     * stays at that point.
     */
    private float animatedFraction = 0.0f;//动画控制值

    /**
     * Holds only the most recently started animator; cancelAnim reaches just this one.
     */
    private ValueAnimator animator;

    public CircleTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void drawArc(Canvas canvas) {
        // The arc always ends at 270 degrees, the top: at fraction 0 it starts at -90 and sweeps
        // 360 for a full ring, at 0.5 it starts at 90 and sweeps 180, and at 1 the sweep is 0.
        float startAngle = 0.0f + animatedFraction * 360.0f - 90.0f;
        // arcWidth / 2 is integer division, so an odd width such as 5 gives an offset of 2.
        RectF rectF = new RectF(arcWidth / 2, arcWidth / 2, circleRadius * 2, circleRadius * 2);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcWidth);
        canvas.drawArc(rectF, startAngle, 270.0f - startAngle, false, arcPaint);
    }

    private void drawCircle(Canvas canvas) {
        circlePaint.setColor(circleColor);

        PointF centerPointF = getCenterPointF();

        canvas.drawCircle(centerPointF.x, centerPointF.y, circleRadius, circlePaint);
    }

    /**
     * Offset by half the arc width so the arc's stroke can sit around the circle within the
     * measured square.
     */
    private PointF getCenterPointF() {
        PointF point = new PointF();
        point.x = circleRadius + arcWidth / 2;
        point.y = circleRadius + arcWidth / 2;
        return point;
    }

    private void drawText(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        //居中绘制
        PointF pointF = getCenterPointF();
        // The y passed to drawText is a baseline, so it comes from TextFontUtil for the center y;
        // textPaint's center alignment handles x.
        float centeredTextY = TextFontUtil.getBaselineY(textPaint, pointF.y);
        canvas.drawText(text, pointF.x, centeredTextY, textPaint);
    }

    /**
     * Safe to call before any starAnim, since animator is null until then.
     */
    public void cancelAnim() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * initAttributes calls this for its defaults from inside the constructors, which works because
     * getContext is available once super has run.
     */
    public int dipToPx(float i) {
        float dpi = getContext().getResources().getDisplayMetrics().density;
        float heightPi = (i * dpi + 0.5f);
        return (int) heightPi;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc is drawn last, so it lies on top of the circle and text where they overlap.
        drawCircle(canvas);
        drawText(canvas);
        drawArc(canvas);
    }

    /**
     * 根据圆半径和弧宽计算尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs: radius 50px with arc width 4px gives (50 + 2) * 2 =
        // 104px square.
        int measureSize = (circleRadius + arcWidth / 2) * 2;
        setMeasuredDimension(measureSize, measureSize);
    }

    /**
     * Each setter only calls invalidate, so a new radius or arc width is drawn at once while the
     * measured size changes only on a later layout pass.
     */
    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
        invalidate();
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * Each call builds a new animator and replaces the field without stopping the previous one;
     * listenerAdapter gets its start, end and cancel events.
     */
    public void starAnim(long duration, AnimatorListenerAdapter listenerAdapter) {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofFloat(0, 1) yields a Float, cast here and stored for drawArc.
                animatedFraction = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(duration);
        animator.addListener(listenerAdapter);
        animator.start();
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta =
                    context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleTextView, 0, 0);

            textSize = ta.getDimensionPixelSize(R.styleable.CircleTextView_textSize, dipToPx(14));
            textColor = ta.getColor(R.styleable.CircleTextView_textColor, 0xCCFFFFFF);
            text = ta.getString(R.styleable.CircleTextView_text);
            // A missing text attribute returns null, and canvas.drawText needs a non-null string,
            // so it falls back to an empty one.
            if (text == null) {
                text = "";
            }

            // circlePaint 元素定义
            circleRadius = ta.getDimensionPixelSize(R.styleable.CircleTextView_circleRadius, dipToPx(25));
            circleColor = ta.getColor(R.styleable.CircleTextView_circleColor, 0x4D444444);

            // arcPaint 元素定义
            arcWidth = ta.getDimensionPixelSize(R.styleable.CircleTextView_arcWidth, dipToPx(2));
            arcColor = ta.getColor(R.styleable.CircleTextView_arcColor, 0xFFFFFFFF);

            // The TypedArray is recycled only after every attribute has been read.
            ta.recycle();
        }
        else {
            textSize = dipToPx(14);
            textColor = Color.parseColor("#CCFFFFFF");
            text = "";

            circleRadius = dipToPx(25);
            circleColor = Color.parseColor("#4D444444");

            arcWidth = dipToPx(2);
            arcColor = Color.parseColor("#FFFFFF");
        }

        // Paints are created on both paths, so onDraw never meets a null paint whatever
        // constructor ran.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Center alignment makes the x passed to drawText the middle of the text, matching the
        // circle's center.
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
    }
}
