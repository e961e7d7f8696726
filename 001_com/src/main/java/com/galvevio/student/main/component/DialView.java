/*
 * Draws a half-circle gauge whose filled part and needle follow a percentage from 0 to 100.
 * percent maps to an angle from 0 to 180 degrees, running from the left end over the top to the
 * right end. onMeasure sets radius from the width, and onSizeChanged builds the track band and
 * needle shape from it. onDraw then layers the track, the filled part, a broken outline and the
 * rotated needle. setPercent and clicks drive percentAnimator, which updates percent and asks for
 * a redraw on every frame.
 */
package com.galvevio.student.main.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.ViewCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;

/**
 * 扇形仪表
 */
public class DialView extends View implements View.OnClickListener{
    private static final float START_ANGLE = 180.f;
    private static final float SWEEP_ANGLE = 180.f;

    /**
     * Animation time per 100 points of change, in milliseconds: a change from 20 to 80 takes 600
     * ms.
     */
    public static final int ANIMATION_DURATION_PER_100 = 1000; //每100%百分比时，对应的设置动画时间

    //绘制轨道、扇形的Paint
    private Paint trackPaint, outlinePaint, needlePaint;

    private RectF outerRect, innerRect;

    //扇形（半圆）的圆心，半径
    private float centerX, centerY, radius;
    /**
     * The value being drawn; 50 puts the needle straight up at 90 degrees.
     */
    private float percent = 50f; //仪表百分比
    private int strokeWidth = ResourcesManager.instance().dipToPx(2f);
    private int needleLength = ResourcesManager.instance().dipToPx(16);
    private float needleRadius = ResourcesManager.instance().dipToPx(4);
    private Path trackPath = new Path(); // 背景的路径
    private Path needlePath = new Path(); //指针路径
    private Path fillPath = new Path(); // 路径填充
    private Path outlinePath = new Path();
    private ValueAnimator percentAnimator;

    public DialView(Context context) {
        super(context);
        initPaints();
        initAnimator();
        setOnClickListener(this);
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setStyle(Paint.Style.FILL);
        needlePaint.setColor(0xffffe583);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(0xff333333);

    }

    /**
     * The outline is built from separate pieces, each started with forceMoveTo, so it has gaps:
     * the outer edge breaks at 30 to 35 and 47 to 52 degrees, the inner edge around 60 to 70
     * degrees.
     */
    private void drawOutline(Canvas canvas, float sweepAngle) {
        if (sweepAngle <= 0) {
            return;
        }

        outlinePath.reset();

        float r = strokeWidth / 2.0f;

        // Starts at the left end of the outer arc; the offset of half the stroke width keeps the
        // stroke inside the view.
        outlinePath.moveTo(r, radius + r);

        if (sweepAngle > 0) {
            outlinePath.arcTo(outerRect, START_ANGLE, Math.min(sweepAngle, 30), true);
        }

        if (sweepAngle > 35) {
            outlinePath.arcTo(outerRect, START_ANGLE + 35, Math.min(sweepAngle - 35, 12), true);
        }

        if (sweepAngle > 35 + 17) {
            outlinePath.arcTo(outerRect, START_ANGLE + 35 + 17, sweepAngle - (35 + 17), true);
        }

        // These two points mark where the fill ends on the outer and inner edge, so a radial line
        // closes the filled part.
        PointF point1 = polarToPoint(sweepAngle, radius);
        PointF point2 = polarToPoint(sweepAngle, radius - needleLength);

        outlinePath.moveTo(point1.x, point1.y);
        outlinePath.lineTo(point2.x, point2.y);

        if (sweepAngle > 68)
        {
            outlinePath.arcTo(innerRect, 180f + sweepAngle, -(sweepAngle - 70), true);
        }

        // The inner edge is drawn from the sweep angle back toward 0, so the pieces run from right
        // to left.
        float angle = Math.min(sweepAngle, 60);
        outlinePath.arcTo(innerRect, 180f+angle, -angle, true);

        outlinePaint.setPathEffect(new CornerPathEffect(ResourcesManager.instance().dipToPx(1)));
        // The last line ends at the left edge at the outer arc's start height, which closes off
        // the base of the filled part.
        outlinePath.lineTo(0, radius + r);
        canvas.drawPath(outlinePath, outlinePaint);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks while an animation is running are ignored for the gauge, but the click is still
        // reported to the tracking helper.
        if (percentAnimator.isRunning()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        percentAnimator.setFloatValues(0, percent);
        // A click replays the fill from 0 up to the current value; at 50 the replay lasts 500 ms.
        percentAnimator.setDuration((long)(Math.abs(percent - 0) / 100 * ANIMATION_DURATION_PER_100));
        percentAnimator.start();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converts the value to degrees: 100 becomes 180 and 25 becomes 45. OvershootInterpolator
        // can push it past the target for a moment.
        float angle = percent * (SWEEP_ANGLE / 100);

        trackPaint.setColor(0xfff0f3f5); //绘制背景
        canvas.drawPath(trackPath, trackPaint);

        drawFill(canvas, angle);

        drawOutline(canvas, angle);

        drawNeedle(canvas, angle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Height follows the width, and any height the parent offers is ignored. For example, a
        // width of 202 and a stroke of 4 give radius 99 and a height of 103 plus needleRadius, cut
        // to an int.
        radius = (width - strokeWidth) / 2;
        int height = (int)(radius + strokeWidth + needleRadius);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float r = strokeWidth / 2.0f;
        centerX = getWidth() / 2.0f;
        // The pivot is at the bottom middle, where the needle hub sits.
        centerY = radius;

        // The arc rectangle is inset by half the stroke width so the outer stroke is not clipped
        // at the view edge.
        outerRect = new RectF(r, r, radius * 2 + r, radius * 2 + r);
        // The inner rectangle is smaller by needleLength on every side, so the track band is
        // needleLength thick.
        innerRect = new RectF(needleLength + r, needleLength + r, radius * 2 + r - needleLength,
                radius * 2 + r - needleLength);

        trackPath.reset();
        trackPath.moveTo(r, radius + r);
        trackPath.arcTo(outerRect, START_ANGLE, SWEEP_ANGLE);
        // From the right end of the outer arc this steps inward to the inner arc, which then runs
        // back to the left so the band closes into a ring segment.
        trackPath.rLineTo(-needleLength, 0);
        trackPath.arcTo(innerRect, START_ANGLE + SWEEP_ANGLE, -SWEEP_ANGLE);
        trackPath.close();

        needlePath.reset();

        // The needle is a half-circle hub around the pivot with a point at radius straight up;
        // drawNeedle rotates this one shape rather than rebuilding it.
        needlePath.moveTo(centerX - needleRadius, centerY);

        RectF 半圆形 = new RectF(centerX - needleRadius, centerY - needleRadius, centerX + needleRadius, centerY
                + needleRadius);
        needlePath.arcTo(半圆形, 180f, -180f, true);
        needlePath.lineTo(centerX, centerY - radius);
        needlePath.close();
    }

    //设置仪表百分比
    public void setPercent(float percentage) {
        // Once attached, a change animates from the value now shown, even mid-animation, because
        // cancel stops the old run first. Before attach, the value is set at once.
        if (ViewCompat.isAttachedToWindow(this)) {
            percentAnimator.cancel();
            percentAnimator.setFloatValues(percent, percentage);
            percentAnimator.setDuration((long)(Math.abs(percent - percentage) / 100 * ANIMATION_DURATION_PER_100));
            percentAnimator.start();
        } else {
            percent = percentage;
            invalidate();
        }
    }

    private void initAnimator() {
        percentAnimator = new ValueAnimator();
        // OvershootInterpolator makes the needle swing past the target and settle back.
        percentAnimator.setInterpolator(new OvershootInterpolator());
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float)animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void drawNeedle(Canvas canvas, float sweepAngle) {
        canvas.save();
        // The needle shape points up, at 90 degrees, so it is turned by sweepAngle minus 90: at 0
        // percent it points left, at 100 percent right.
        canvas.rotate(sweepAngle - 90, centerX, centerY);

        canvas.drawPath(needlePath, needlePaint);
        canvas.drawPath(needlePath, outlinePaint);
        canvas.restore();
    }

    /**
     * Degrees are measured from the left end, with 90 at the top, which matches the arcs that
     * start at 180 in canvas terms. Angle 0 gives (centerX - radius, centerY).
     */
    private PointF polarToPoint(double angle, double radius) {
        return new PointF((float)(centerX - radius * Math.cos(Math.toRadians(angle))), (float)(centerY
                - radius * Math.sin(Math.toRadians(angle))));
    }

    private void drawFill(Canvas canvas, float sweepAngle) {
        if (sweepAngle <= 0) {
            return;
        }

        fillPath.reset();

        float r = strokeWidth / 2.0f;

        fillPath.moveTo(r, radius + r);

        // The outer arc runs clockwise from the left end by sweepAngle, and the inner arc comes
        // back the same distance, giving a filled band segment.
        fillPath.arcTo(outerRect, START_ANGLE, sweepAngle);

        //底部半圆形
        fillPath.arcTo(innerRect, START_ANGLE + sweepAngle, -sweepAngle);

        fillPath.close();
        trackPaint.setColor(0xff6dc898);
        canvas.drawPath(fillPath, trackPaint);
    }

}
