/*
 * Draws an on/off switch as a rounded track with a white round thumb, sized 48 by 28 dp plus
 * padding unless the measure spec limits it. The view is its own click listener: a tap flips
 * status through setStatus and then tells the listener. Code can set the status directly or with a
 * 200 ms slide. While a slide runs, thumbAnimator holds it and onDraw takes the thumb position
 * from thumbFraction; otherwise onDraw takes it from status.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件（设置页、个人中心护眼模式等）。
 * <p>
 * Status 1 is on and 0 is off. A tap flips the status and reports the new one to the
 * {@link OnSwitchChangedListener}; setting the status from code does not report.
 */
public class MiddleSwitchView extends View implements View.OnClickListener {

	/** 开 */
	public static final int STATUS_ON = 1;
	/** 关 */
	public static final int STATUS_OFF = 0;

	/**
	 * 开关状态改变监听
	 */
	public interface OnSwitchChangedListener {
		/**
		 * @param view      开关
		 * @param newStatus 新状态：1 开，0 关
		 */
		void onSwitchChanged(MiddleSwitchView view, int newStatus);
	}

	private static final int COLOR_ON = Color.parseColor("#1ECE8C");
	private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

	private int status = STATUS_OFF;
	private OnSwitchChangedListener onSwitchChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/** 滑块动画：0 在关的一侧，1 在开的一侧；不在动画中时为 null */
	private ValueAnimator thumbAnimator;
	/**
	 * Thumb position from 0 (off side) to 1 (on side); onDraw reads it only while thumbAnimator is
	 * non-null.
	 */
	private float thumbFraction;

	public MiddleSwitchView(Context context) {
		this(context, null);
	}

	public MiddleSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiddleSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
		setOnClickListener(this);
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.onSwitchChangedListener = listener;
	}

	/**
	 * 设置开关状态，不回调监听
	 */
	public void setStatus(boolean on) {
		// Cancelling here means a slide that is still running cannot keep moving the thumb after
		// the status has changed again.
		if (thumbAnimator != null) {
			thumbAnimator.cancel();
			thumbAnimator = null;
		}
		status = on ? STATUS_ON : STATUS_OFF;
		invalidate();
	}

	/**
	 * 设置开关状态（旧接口）
	 */
	public void setSwitchState(boolean on) {
		setStatus(on);
	}

	/**
	 * 设置开关状态，滑块滑动到新位置，不回调监听
	 */
	public void setStatusWithAnim(boolean on) {
		// The start point must be read before setStatus overwrites status.
		float from = status == STATUS_ON ? 1f : 0f;
		setStatus(on);
		float to = on ? 1f : 0f;
		// No change means no slide; setStatus already dropped any running one, so the thumb rests
		// at its end position.
		if (from == to) {
			return;
		}
		thumbFraction = from;
		final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Updates from an animator that is no longer the current one are ignored, so only
				// the latest slide moves the thumb.
				if (thumbAnimator != animation) {
					return;
				}
				thumbFraction = (Float) animation.getAnimatedValue();
				// On the last frame the field is cleared, so later draws fall back to status.
				if (animation.getAnimatedFraction() >= 1f) {
					thumbAnimator = null;
				}
				invalidate();
			}
		});
		thumbAnimator = animator;
		animator.start();
	}

	public int getStatus() {
		return status;
	}

	@Override
	public void onClick(View v) {
		setStatus(status != STATUS_ON);
		if (onSwitchChangedListener != null) {
			onSwitchChangedListener.onSwitchChanged(this, status);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		if (right <= left || height <= 0) {
			return;
		}
		float radius = height / 2;
		// 轨道
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(status == STATUS_ON ? COLOR_ON : COLOR_OFF);
		rect.set(left, top, right, bottom);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 滑块
		float margin = height * 0.08f;
		float thumbRadius = radius - margin;
		float fraction = thumbAnimator != null ? thumbFraction : (status == STATUS_ON ? 1f : 0f);
		// The thumb centre travels between one radius in from each end. Example: left 0, right 96
		// and height 56 give radius 28 and travel 40, so fraction 0.5 puts cx at 48.
		float cx = left + radius + (right - left - 2 * radius) * fraction;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, thumbRadius, paint);
	}
}
