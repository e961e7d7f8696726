/*
 * Draws a radar chart of scored categories. onMeasure turns the width into radii and calls
 * layoutPoints, which turns each RadarModel into a RadarPoint holding its plotted position, label
 * position, display text, dot color and tap rectangle. onDraw then works in a coordinate system
 * centred on the view and paints the background discs, the spokes and outline with their value
 * dots, and the labels from that precomputed list. Points are rebuilt only during measurement, so
 * setRadarModels requests a layout rather than a redraw. A ValueAnimator drives animProgress,
 * which grows the outline, and a gesture detector maps a tap on a label area back to the model at
 * the same index.
 */
package com.galvevio.student.main.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;
import androidx.core.view.GestureDetectorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.base.util.TextFontUtil;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View
{
	private int labelColor;
	private int subColor;
	private int lineColor;
	/**
	 * Gap in pixels between a label's value text and its name block; the same value extends the
	 * bottom of each touch area.
	 */
	private int labelOffset;
	private int centerDotRadius;
	private float pointDotRadius;
	private float strokeWidth;
	private float touchSlop;
	/**
	 * Width of each name StaticLayout, set to half the horizontal space outside the outer circle;
	 * for a width of 800 and outerRadius 200 it is (800 - 400) / 2 = 200.
	 */
	private float labelWidth;
	private Point center;
	private Paint fillPaint;
	private Paint strokePaint;
	private TextPaint labelPaint;
	private TextPaint titlePaint;
	private TextPaint unstartedPaint;

	/**
	 * All three radii come from onMeasure and are measured from the chart centre; value 0 sits on
	 * innerRadius and value 100 on outerRadius.
	 */
	private float outerRadius;
	private float innerRadius;
	private float labelRadius;
	private GestureDetectorCompat gestureDetector;
	private OnRadarPointClickListener pointClickListener;
	private static final float LABEL_SCALE = 0.75f;
	private static final float HALF_SCALE = 0.5f;

	private Rect textBounds;
	private Path polygonPath;
	private List<RadarModel> radarModels;

	/**
	 * Precomputed drawing data for one model, kept at the same index as its RadarModel so a tap
	 * can be mapped back to the model.
	 */
	private static class RadarPoint
	{
		StaticLayout nameLayout;
		String name;
		String text;
		@ColorInt
		int color;
		/**
		 * Both points are relative to the centre, matching the canvas translation in onDraw and
		 * the offset applied to touch coordinates.
		 */
		PointF valuePoint;
		PointF labelPoint;
		boolean unstarted;
		/**
		 * Left null when the value text is empty, and such points cannot be tapped.
		 */
		RectF touchArea;
		double angle;
	}

	private List<RadarPoint> radarPoints = new ArrayList<>();
	private boolean animationEnabled;
	/**
	 * Starts at 1 so the outline is drawn at full size until an animation runs.
	 */
	private float animProgress = 1.0f;
	private ValueAnimator animator;

	
	public RadarView(Context context)
	{
		super(context);
		initDefaults(context);
	}

	public RadarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDefaults(context);
	}
	
	public RadarView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initDefaults(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (radarPoints == null || radarPoints.size() == 0)
		{
			return;
		}

		canvas.save();
		// Moves the origin to the view centre, which is why center stays at (0, 0) and every
		// stored point is relative to it.
		canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
		drawBackgroundCircles(canvas);
		drawDataPolygon(canvas);
		drawLabels(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// The view is sized from the width only and always measured square
		int size = Math.min(widthSize, MeasureSpec.getSize(widthMeasureSpec));
		// For a measured width of 800: outerRadius = 800 * 0.5 / 2 = 200, innerRadius = 200 * 100
		// / 450 ≈ 44.4, labelRadius = 800 * 0.75 / 2 = 300.
		outerRadius = (float) (size * HALF_SCALE / 2);
		innerRadius = outerRadius * 100f / 450;
		labelRadius = (float) (size * LABEL_SCALE / 2);
		center.set(0, 0);
		labelWidth = (widthSize - outerRadius * 2) / 2f;

		// Must run after the radii and labelWidth are set, because every point position and layout
		// width depends on them.
		layoutPoints();
		widthSize = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthSize, widthSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The detector claims the gesture only when onDown returned true, that is when a listener
		// is set or animation is enabled; otherwise the event falls through to View.
		if (gestureDetector.onTouchEvent(event))
		{
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setAnimationEnable(boolean enabled)
	{
		animationEnabled = enabled;
	}

	public void setOnRadarPointClickListener(OnRadarPointClickListener listener)
	{
		this.pointClickListener = listener;
	}

	public void setRadarModels(List<RadarModel> models)
	{
		this.radarModels = models;
		// Points are computed in onMeasure, so a new measure pass is needed before the new models
		// appear.
		requestLayout();
	}

	public void startAnimation()
	{
		// Cancelling first makes a repeated call restart the grow-in from 0 instead of being
		// ignored mid-run.
		animator.cancel();
		animator.start();
	}

	public void withExampleModels()
	{
		// Nine fixed labels with random values in [0, 100), so each call gives a differently
		// shaped chart.
		List<RadarModel> models = new ArrayList<>();
		models.add(new RadarModel("圆", (float) (Math.random()*100)));
		models.add(new RadarModel("图形的变化", (float) (Math.random()*100)));
		models.add(new RadarModel("统计与概率", (float) (Math.random()*100)));
		models.add(new RadarModel("实数有关概念", (float) (Math.random()*100)));
		models.add(new RadarModel("实数的运算", (float) (Math.random()*100)));
		models.add(new RadarModel("代数式", (float) (Math.random()*100)));
		models.add(new RadarModel("整式", (float) (Math.random()*100)));
		models.add(new RadarModel("多项式因式分解", (float) (Math.random()*100)));
		models.add(new RadarModel("分式", (float) (Math.random()*100)));
		setRadarModels(models);
	}

	private void createAnimator()
	{
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setInterpolator(new FastOutSlowInInterpolator());
		animator.setDuration(1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				// Feeds drawDataPolygon, which limits each spoke to outerRadius * animProgress.
				animProgress = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
	}

	private void initPaints()
	{
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(lineColor);
		strokePaint.setStrokeWidth(strokeWidth);

		labelPaint = new TextPaint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(labelColor);
		labelPaint.setTextSize(ResourcesManager.instance().spToPx(12));

		titlePaint = new TextPaint();
		titlePaint.setAntiAlias(true);
		titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		titlePaint.setColor(labelColor);
		titlePaint.setTextSize(ResourcesManager.instance().spToPx(14));

		unstartedPaint = new TextPaint();
		unstartedPaint.setAntiAlias(true);
		unstartedPaint.setColor(subColor);
		unstartedPaint.setTextSize(ResourcesManager.instance().spToPx(11));

		gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true here is what lets the detector go on to report onSingleTapUp.
				return pointClickListener != null || animationEnabled;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Converts view coordinates to the centred system that the touch areas use.
				float x = e.getX() - getWidth() / 2f;
				float y = e.getY() - getHeight() / 2f;

				for (RadarPoint radarPoint : radarPoints)
				{
					if (radarPoint.touchArea != null && radarPoint.touchArea.contains(x, y))
					{
						// A hit with no listener set does not stop the loop, so the tap can still
						// fall through to restarting the animation.
						if (pointClickListener != null)
						{
							int index = radarPoints.indexOf(radarPoint);
							pointClickListener.onRadarPointClicked(index, radarModels.get(index));
							return true;
						}
					}
				}

				// A tap that hits no label, or any tap when no listener is set, replays the
				// animation if it is enabled.
				if (animationEnabled)
				{
					startAnimation();
					return true;
				}

				return false;
			}
		});
	}

	private void initDefaults(Context context)
	{
		labelColor = ResourcesManager.instance().getColor(R.color.text_color_radar_label);
		lineColor = ResourcesManager.instance().getColor(R.color.text_color_radar_label);
		subColor = ResourcesManager.instance().getColor(R.color.text_color_radar_label);
		labelOffset = ResourcesManager.instance().dipToPx(2);
		centerDotRadius = ResourcesManager.instance().dipToPx(6);
		pointDotRadius = ResourcesManager.instance().dipToPx(4.8f);
		strokeWidth = ResourcesManager.instance().dipToPx(1.25f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		center = new Point();
		polygonPath = new Path();
		textBounds = new Rect();

		initPaints();
		createAnimator();
	}

	private void drawLabels(Canvas canvas)
	{
		labelOffset = ResourcesManager.instance().dipToPx(4);
		TextPaint paint;
		for (RadarPoint radarPoint : radarPoints)
		{
			// The value text is measured with titlePaint whichever paint draws it, so the centring
			// follows the bold title metrics.
			titlePaint.getTextBounds(radarPoint.text, 0, radarPoint.text.length(), textBounds);
			if (radarPoint.unstarted)
			{
				paint = unstartedPaint;
			}
			else
			{
				paint = titlePaint;
			}
			// Centres the value text horizontally on labelPoint and places its vertical centre one
			// text height above labelPoint, turned into a baseline by TextFontUtil.
			canvas.drawText(radarPoint.text
				, (float) (radarPoint.labelPoint.x - textBounds.width() / 2.0)
				, TextFontUtil.getBaselineY(paint, radarPoint.labelPoint.y - textBounds.height() / 2)
				, paint
			);
			int count = canvas.save();
			// Moves to the top-left of the name block so the centred StaticLayout hangs below
			// labelPoint, labelOffset under it.
			canvas.translate(radarPoint.labelPoint.x - labelWidth / 2, radarPoint.labelPoint.y + labelOffset);
			radarPoint.nameLayout.draw(canvas);
			canvas.restoreToCount(count);
		}
	}

	private void layoutPoints()
	{
		// A fresh list is built on every measure, so no stale points survive a change of models.
		radarPoints = new ArrayList<>();
		if (radarModels == null || radarModels.size() == 0)
		{
			return;
		}

		int size = radarModels.size();
		RadarModel model;
		RadarPoint point;
		float value;
		float scale;
		double angle;
		// Evenly divides the circle; with nine models each step is 40 degrees, and point 0 sits
		// straight up.
		double angleStep = Math.PI * 2 / size;

		for (int i = 0; i < size; i++)
		{
			model = radarModels.get(i);
			// Negative values are placed as 0, on the inner circle, but are still flagged
			// unstarted below from the raw value.
			value = Math.max(model.value, 0f);
			point = new RadarPoint();
			// Maps 0–100 linearly from innerRadius to outerRadius; with radii 44.4 and 200 a value
			// of 50 gives (44.4 + 155.6 * 0.5) / 200 ≈ 0.61, a radius of about 122.2.
			scale = (innerRadius + (outerRadius - innerRadius) * (value / 100f)) / outerRadius;
			angle = angleStep * i;
			point.angle = angle;
			point.valuePoint = polarToPoint(angle, outerRadius * scale);
			point.labelPoint = polarToPoint(angle, labelRadius);

			if (model.value < 0)
			{
				point.unstarted = true;
				point.text = ResourcesManager.instance().getString(R.string.condition_unstarted);
			}
			else
			{
				point.unstarted = false;
				point.text = ResourcesManager.instance().getString(R.string.percent_label, NumberUtils.formatMastery(model.value));
			}

			point.name = model.label;
			point.nameLayout = new StaticLayout(model.label, labelPaint, (int) labelWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

			if (!TextUtils.isEmpty(point.text))
			{
				titlePaint.getTextBounds(point.text, 0, point.text.length(), textBounds);
				float width = Math.max(point.nameLayout.getWidth(), textBounds.width());
				// Covers the wider of the name block and the value text, from the top of the value
				// text to the bottom of the name block, widened by touchSlop on every side.
				point.touchArea = new RectF(
						point.labelPoint.x - width / 2 - touchSlop,
						point.labelPoint.y - textBounds.height() - touchSlop,
						point.labelPoint.x + width / 2 + touchSlop,
						point.labelPoint.y + labelOffset + point.nameLayout.getHeight() + touchSlop);
			}

			point.color = model.conditionColor();
			radarPoints.add(point);
		}
	}

	private void drawDataPolygon(Canvas canvas)
	{

		if (radarPoints.size() == 0)
		{
			return;
		}

		RadarPoint start;
		RadarPoint end;
		PointF first;
		PointF second;
		double scale;

		for (int i = 0; i < radarPoints.size(); i++)
		{
			polygonPath.reset();
			// Each pass strokes an open path centre → point i → point i+1, giving one spoke plus
			// one outline edge; the last point wraps to point 0 to close the shape.
			polygonPath.moveTo(center.x, center.y);
			start = radarPoints.get(i);
			end = radarPoints.get((i == radarPoints.size() - 1) ? 0 : i + 1);
			first = start.valuePoint;

			scale = Math.hypot(first.x, first.y);
			// Limits the spoke to outerRadius * animProgress; for a point at radius 122.2 and
			// progress 0.3 the factor is 60 / 122.2 ≈ 0.49, and once the limit passes the point
			// the factor stays 1.
			scale = Math.min((outerRadius * animProgress) / scale, 1);
			polygonPath.lineTo((int) (first.x * scale), (int) (first.y * scale));
			second = end.valuePoint;

			scale = Math.hypot(second.x, second.y);
			scale = Math.min((outerRadius * animProgress) / scale, 1);
			polygonPath.lineTo((int) (second.x * scale), (int) (second.y * scale));
			canvas.drawPath(polygonPath, strokePaint);
		}

		fillPaint.setColor(lineColor);
		// A lineColor disc with a white disc strokeWidth smaller on top, leaving a ring at the
		// centre.
		canvas.drawCircle(center.x, center.y, centerDotRadius, fillPaint);
		fillPaint.setColor(Color.WHITE);
		canvas.drawCircle(center.x, center.y, centerDotRadius - strokeWidth, fillPaint);

		// Value dots are drawn at their full positions whatever animProgress is, as a lineColor
		// rim around the model's condition color.
		for (RadarPoint radarPoint : radarPoints)
		{
			fillPaint.setColor(lineColor);
			canvas.drawCircle(radarPoint.valuePoint.x, radarPoint.valuePoint.y, pointDotRadius, fillPaint);
			fillPaint.setColor(radarPoint.color);
			canvas.drawCircle(radarPoint.valuePoint.x, radarPoint.valuePoint.y, pointDotRadius - strokeWidth, fillPaint);
		}
	}

	private static PointF polarToPoint(double angle, double length)
	{
		// Subtracting 90 degrees puts angle 0 straight up; because the screen y axis points down,
		// increasing angles run clockwise.
		angle -= (Math.PI / 2);
		float x = (float) (length * Math.cos(angle));
		float y = (float) (length * Math.sin(angle));
		return new PointF(x, y);
	}

	private void drawBackgroundCircles(Canvas canvas)
	{
		if (radarPoints == null || radarPoints.isEmpty())
		{
			return;
		}

		fillPaint.setColor(0xfff7f7f7);
		// Pale disc out to the 100 mark, with a white disc over it up to the 0 mark.
		canvas.drawCircle(center.x, center.y, outerRadius, fillPaint);

		fillPaint.setColor(Color.WHITE);
		canvas.drawCircle(center.x, center.y, innerRadius, fillPaint);
	}

	public static class RadarModel
	{
		public String label;
		public float value;

		public RadarModel(String label, float value)
		{
			this.label = label;
			this.value = value;
		}

		/**
		 * Thresholds are checked from high to low, so 80 returns condition_well and only negative
		 * values reach condition_none.
		 */
		private int conditionColor()
		{
			if (value >= 85)
			{
				return ResourcesManager.instance().getColor(R.color.condition_good);
			}
			if (value >= 75)
			{
				return ResourcesManager.instance().getColor(R.color.condition_well);
			}
			if (value >= 60)
			{
				return ResourcesManager.instance().getColor(R.color.condition_normal);
			}
			if (value >= 0)
			{
				return ResourcesManager.instance().getColor(R.color.condition_weak);
			}
			return ResourcesManager.instance().getColor(R.color.condition_none);
		}
	}

	public interface OnRadarPointClickListener
	{
		void onRadarPointClicked(int index, RadarModel radarModel);
	}

}
