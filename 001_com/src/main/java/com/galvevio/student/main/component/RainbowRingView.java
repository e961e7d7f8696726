/*
 * Draws a ring split into colored arcs, one per RingModel, each spanning its proportion of the
 * full circle clockwise from the top. Arcs are painted into an offscreen layer, then a clearing
 * paint erases a thin radial line at the start of each arc, leaving transparent gaps between
 * segments. An animator scales every sweep by progress, so the ring grows from nothing, pulls back
 * to 80 percent and settles at full length. The constructor installs a six-segment default whose
 * proportions add up to one.
 */
package com.galvevio.student.main.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.ArrayList;
import java.util.List;

public class RainbowRingView extends View
{
	private static final String TAG = RainbowRingView.class.getSimpleName();
	private static final int INITIAL_OFFSET = 0;
	/**
	 * Read only once, when the constructor builds the animator.
	 */
	private long animDuration = 3000;

	private Paint ringPaint;
	private Paint dividerPaint;
	private float progress = 1.0f;
	private ValueAnimator animator;
	private PointF direction = new PointF();

	/**
	 * Pulls both the ring and the dividers inward from the view edge by this many pixels.
	 */
	private int radiusOffset = INITIAL_OFFSET;
	private int circleWidth = 22;
	private int dividerWidth = 3;

	private List<RingModel> ringModels;

	public static class RingModel
	{
		public int color;
		public float proportion;

		public RingModel(float proportion, int color)
		{
			this.proportion = proportion;
			this.color = color;
		}
	}

	public RainbowRingView(Context context)
	{
		super(context);
		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeWidth(circleWidth);
		dividerPaint = new Paint();
		dividerPaint.setStyle(Paint.Style.STROKE);
		dividerPaint.setStrokeCap(Paint.Cap.ROUND);
		// With CLEAR, strokes erase pixels already in the layer instead of adding color, which is
		// why onDraw draws into a saved layer.
		dividerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		dividerPaint.setColor(Color.TRANSPARENT);

		ringModels = new ArrayList<>();
		ringModels.add(new RingModel(0.13f, 0xffd8d8d8));
		ringModels.add(new RingModel(0.03f, 0xffa1dfff));
		ringModels.add(new RingModel(0.13f, 0xfff95c7d));
		ringModels.add(new RingModel(0.1f, 0xffffbb28));
		ringModels.add(new RingModel(0.11f, 0xff4bca81));
		ringModels.add(new RingModel(0.5f, 0xff00aeef));

		// Keyframes 0, 1, 0.8, 1: the sweeps grow to full, shrink back to 80 percent, then return
		// to full.
		animator = ValueAnimator.ofFloat(0f, 1f, 0.8f, 1f);
		animator.setInterpolator(new FastOutSlowInInterpolator());
		animator.setDuration(animDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				progress = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
	}

	public int getCircleWidth()
	{
		return circleWidth;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (ringModels == null || ringModels.size() == 0)
		{
			return;
		}

		final int width = canvas.getWidth();
		final int height = canvas.getHeight();
		// For a 300 x 200 view with circleWidth 22 and no offset the radius is 100 - 11 = 89, so
		// the outer edge of the stroke touches the shorter side.
		final int radius = Math.min(width, height) / 2 - circleWidth / 2 - radiusOffset;
		final int xPos = width / 2;
		final int yPos = height / 2;

		// The offscreen layer keeps the clearing dividers from punching through whatever lies
		// behind this view.
		int layerId = canvas.saveLayer(0, 0, width, height, ringPaint, Canvas.ALL_SAVE_FLAG);
		drawRings(ringModels, canvas, xPos, yPos, radius);
		drawDividers(ringModels, canvas, xPos, yPos);
		canvas.restoreToCount(layerId);
	}

	public void setCircleWidth(int circleWidth)
	{
		this.circleWidth = circleWidth;
		ringPaint.setStrokeWidth(circleWidth);
	}

	public void setRingModelList(List<RingModel> ringModels)
	{
		this.ringModels = ringModels;
		invalidate();
	}

	public void startAnim()
	{
		animator.cancel();
		animator.start();
	}

	private void normalize(PointF vec)
	{
		float length = vec.length();
		vec.set(vec.x / length, vec.y / length);
	}

	private void drawDividers(List<RingModel> ringModels, Canvas canvas, int xPos, int yPos)
	{
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Reaches the outer edge of the stroke, so each divider cuts across the full ring width.
		int radius = Math.min(width, height) / 2 - radiusOffset;

		if (ringModels.size() < 2 || dividerWidth < 1)
		{
			return;
		}

		dividerPaint.setStrokeWidth(dividerWidth);
		float startAngle = -90;
		float sweepAngle;

		for (RingModel ringModel : ringModels)
		{
			// Same sweep as drawRings so every divider lands on an arc start; a proportion of 0.13
			// at progress 1 gives 46.8 degrees.
			sweepAngle = 360 * ringModel.proportion * progress;

			direction.set(
					(float) Math.cos(Math.toRadians(startAngle)),
					(float) Math.sin(Math.toRadians(startAngle)));
			normalize(direction);
			canvas.drawLine(xPos, yPos, xPos + direction.x * radius, yPos + direction.y * radius, dividerPaint);
			startAngle += sweepAngle;
		}
	}

	private void drawRings(List<RingModel> ringModels, Canvas canvas, int xPos, int yPos, int radius)
	{
		// Canvas angles are in degrees with 0 at three o'clock, so -90 starts at the top and
		// positive sweeps run clockwise.
		float startAngle = -90;
		float sweepAngle;

		for (RingModel ringModel : ringModels)
		{
			sweepAngle = 360 * ringModel.proportion * progress;
			drawArc(canvas, ringModel.color, startAngle, sweepAngle, xPos, yPos, radius);
			startAngle += sweepAngle;
		}
	}

	private void drawArc(Canvas canvas, int color, float startAngle, float sweepAngle, int xPos, int yPos, int radius)
	{
		ringPaint.setColor(color);
		RectF rectF = new RectF(xPos - radius, yPos - radius, xPos + radius, yPos + radius);
		canvas.drawArc(rectF, startAngle, sweepAngle, false, ringPaint);
	}
}
