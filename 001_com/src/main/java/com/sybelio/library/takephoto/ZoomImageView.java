/*
 * A View that shows one bitmap through a ZoomBitmapDrawable. It supports pinch zoom, double-tap
 * zoom steps, drag and fling scrolling, and its own click and long-click callbacks. Touch events
 * reach MulitPointTouchListener first as the view's OnTouchListener, and those it does not consume
 * go to onTouchEvent and the GestureDetector with ScrollGestureListener. A Scroller drives flings,
 * advanced in computeScroll. scaleAnimation and animating drive zoom animations, which onDraw
 * samples each frame. updateScale derives fitScale and the min and max scale from view width and
 * image width whenever the size, bitmap or zoomable flag changes.
 */
package com.sybelio.library.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Scroller;

import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

import java.io.File;

/**
 * 可缩放、可滚动的ImageView
 */
public class ZoomImageView extends View {

	/**
	 * Handles two-finger pinching. Returning true consumes an event so the gesture detector never
	 * sees it; returning false passes it on.
	 */
	class MulitPointTouchListener implements OnTouchListener {

		private final PointF midPoint = new PointF();
		private float startDistance = 1f;
		private float startScale = 1f;
		private boolean pinching;

		private float spacing(MotionEvent event)
				throws MyIllegalArgumentException { // 两点之间的距离

			if (event.getPointerCount() < 2) {
				// Fewer than two pointers makes spacing throw; onTouch catches this and returns
				// false, so the event falls through to the gesture detector.
				throw new MyIllegalArgumentException("It is one IllegalArgumentException, event.getPointerCount() < 2");
			}
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			try{
				// ACTION_MASK strips the pointer index bits, so a second or later finger going
				// down matches ACTION_POINTER_DOWN.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:
					// 多点触摸下压事件
					scrollListener.setMultiTouched(true);
					startDistance = spacing(event);
					// The pinch starts only when the fingers are more than 10 px apart; a tiny
					// start distance would make the distance ratio, and so the scale, jump.
					if (startDistance > MULTI_TOUCH_DISTANCE_THRESHOLD) {
						computeMidPoint(midPoint, event);
						drawable.setScalePivot(midPoint.x, midPoint.y);
						// The scale at pinch start is kept so each move scales relative to it
						// rather than compounding on the previous move.
						startScale = drawable.getScale();
						pinching = true;
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (pinching) {
						float currentDistance = spacing(event);
						// Example: a start distance of 200 px and a start scale of 1.5, with the
						// fingers now 300 px apart, give 2.25. No limit is applied while pinching.
						float currentScale = startScale
								* (currentDistance / startDistance);
						drawable.setScale(currentScale);
						invalidate();
						return true;
					} else {
						return false;
					}
				// Either a finger lifting or the last finger up ends the pinch, and the animation
				// clamps the scale back into the min and max range.
				case MotionEvent.ACTION_POINTER_UP:
					// 多点触摸抬起事件
				case MotionEvent.ACTION_UP:
					if (pinching) {
						animateScale(true);
					}
					pinching = false;
					break;
				}
			}catch(MyIllegalArgumentException e){
				e.printStackTrace();
				return false;
			}
			
			// Down and up events are returned unconsumed so the gesture detector still sees the
			// full gesture.
			return false;
		}

		/**
		 * 两点中间的点坐标
		 */
		private void computeMidPoint(PointF point, MotionEvent event)
				throws MyIllegalArgumentException {

			if (event.getPointerCount() < 2) {
				throw new MyIllegalArgumentException("It is one IllegalArgumentException, event.getPointerCount() < 2");
			}
			// Only the first two pointers are averaged, even when more fingers are down.
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}
	}

	class MyIllegalArgumentException extends Exception {

		private static final long serialVersionUID = 4556373224624899856L;

		public MyIllegalArgumentException() {
			super();
		}

		public MyIllegalArgumentException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}

		public MyIllegalArgumentException(String detailMessage) {
			super(detailMessage);
		}

		public MyIllegalArgumentException(Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * An Animation never attached to a view. getScale drives it by calling getTransformation with
	 * the current wall-clock time, and applyTransformation stores the interpolated scale. Because
	 * start() defers the start time to the first frame, the first getScale call fixes it.
	 */
	static class ScaleAnimation extends Animation {

		public ScaleAnimation(float fromScale, float toScale) {
			currentScale = fromScale;
			startScale = fromScale;
			endScale = toScale;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Linear blend over the interpolated time: from 1 to 2 at interpolated time 0.5 gives
			// 1.5. The decelerate interpolator shapes that time.
			this.currentScale = startScale
					+ (endScale - startScale) * interpolatedTime;
		}

		public float getScale() {
			this.getTransformation(System.currentTimeMillis(), transformation);
			return currentScale;
		}

		private final float startScale;
		private final float endScale;
		private float currentScale;
		private Transformation transformation;
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

		private boolean multiTouched;

		public void setMultiTouched(boolean multiTouched) {
			this.multiTouched = multiTouched;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// 多点触摸 下，不传递双击手势
			if (multiTouched) {
				return false;
			}
			// A double tap zooms around the tapped point, stepping between the fitted scale and
			// 1:1.
			drawable.setScalePivot(e.getX(), e.getY());
			animateScale(false);
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops any running fling so the image stays under the finger. This is
			// also the only place multiTouched is cleared.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			this.multiTouched = false;
			return true;
		}

		/**
		 * 惯性滚动
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			//多点触摸、或者缩放动画执行过程中，不传递滚动手势
			if(animating || multiTouched){
				return false;
			}

			// resetState cancels the fling state before a new fling starts. The fling is bounded
			// by the drawable's offset limits, truncated to int, and the factors of 1 leave the
			// velocity unchanged.
			resetState();
			float sx = 1.0f;
			float sy = 1.0f;
			scroller.fling((int) drawable.getOffsetX(),
					(int) drawable.getOffsetY(), (int) (velocityX * sx),
					(int) (velocityY * sy),
					(int) drawable.getOffsetMinX(),
					(int) drawable.getOffsetMaxX(),
					(int) drawable.getOffsetMinY(),
					(int) drawable.getOffsetMaxY());
			invalidate();

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// 多点触摸 下，不传递长按手势
			if (multiTouched) {
				return;
			}
			if (!multiTouched && longClickListener != null) {
				longClickListener.onLongClick(ZoomImageView.this);
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			//多点触摸、或者缩放动画执行过程中，不传递滚动手势
			if(animating || multiTouched){
				return false;
			}
			float oldX = drawable.getOffsetX();
			float oldY = drawable.getOffsetY();
			// distanceX is the previous position minus the new one, so subtracting it moves the
			// image with the finger. A redraw happens only if the clamped offset actually changed.
			drawable.setOffset(drawable.getOffsetX() - distanceX,
					drawable.getOffsetY() - distanceY);
			if (oldX != drawable.getOffsetX()
					|| oldY != drawable.getOffsetY()) {
				invalidate();
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// 多点触摸 下，不传递单击手势
			if (multiTouched) {
				return false;
			}
			if (!multiTouched && clickListener != null) {
				clickListener.onClick(ZoomImageView.this);
			}
			return true;
		}
	}

	public void startAnimation(Bitmap bitmap) {
		
		
	}
	
	protected int computeHorizontalScrollOffset() {
		// The offset is negated because scrolling toward the right moves the content to more
		// negative offsets. The ranges are the scaled image size.
		return (int) (-drawable.getOffsetX());
	}

	protected int computeHorizontalScrollRange() {
		return drawable.getIntrinsicWidth();
	}

	public void computeScroll() {
		// Quick drawing is turned off first, so the frame after a fling ends is drawn with
		// filtering.
		drawable.setQuickDraw(false);

		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();

			// While the scroller moves, each frame sets the offset, switches to quick drawing,
			// shows the scroll bars and posts another frame. An unchanged position ends the fling
			// early.
			if (x != drawable.getOffsetX() || y != drawable.getOffsetY()) {
				drawable.setOffset(x, y);
				drawable.setQuickDraw(true);
				awakenScrollBars();
				postInvalidate();
			} else {
				// 完成结束
				if (!scroller.isFinished()) {
					scroller.abortAnimation();// 强制让动画结束
				}
			}
		}
	}

	protected int computeVerticalScrollOffset() {
		return (int) (-drawable.getOffsetY());
	}

	protected int computeVerticalScrollRange() {
		return drawable.getIntrinsicHeight();
	}


	/**
	 * Implement this to do your drawing.
	 * 
	 * @param canvas
	 *            the canvas on which the background will be drawn
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Each animated frame requests the next one and applies the sampled scale before drawing.
		// The animation listener clears animating once getTransformation reports the end.
		if (animating) {
			invalidate();// 动画执行的过程需要重绘，更新缩放效果
			drawable.setScale(scaleAnimation.getScale());
		}
		drawable.draw(canvas);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetState();
		// After detaching, the drawable no longer calls back into this view. The bitmap is
		// recycled, and the drawable's draw skips a recycled bitmap.
		drawable.setCallback(null);
		if(bitmap != null){
			bitmap.recycle();
		}
	}
	
	private static final int ANIMATION_DURATION = 300;
	/** 扭动距离,两点之间的距离大于此值才放大 */
	private static final float MULTI_TOUCH_DISTANCE_THRESHOLD = 10f;

	private static final float MAX_SCALE_LIMIT = 3f;// 最大缩放单倍数
	private static final float MIN_SCALE_LIMIT = 1f;// 最小缩放倍数

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (drawable != null) {
			// New bounds are followed by updateScale, which resets the scale to fitScale and so
			// also resets the offset.
			drawable.setBounds(0, 0, w, h);
			updateScale();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the gesture detector consumes skip the default View handling, including View's
		// own click dispatch.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	private GestureDetector gestureDetector;

	public ZoomImageView(Context context) {
		super(context);
		initView();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * A placeholder with no bitmap lets every method be called before an image is set; its
	 * setScale and setOffset leave it unchanged.
	 */
	private ZoomBitmapDrawable drawable = new ZoomBitmapDrawable(null);
	private int imageWidth;// 原始宽度
	private boolean zoomable = true;// 是否可缩放
	private float fitScale = 1; // 自适应控件尺寸缩放比
	private float maxScale = 1;// 基于 fitScale的最大缩放比
	private float minScale = 1;// 基于 fitScale的最小缩放比
	private OnClickListener clickListener;
	private OnLongClickListener longClickListener;
	private ScrollGestureListener scrollListener;// 有效的手势监听
	private Scroller scroller;
	private ScaleAnimation scaleAnimation;
	private boolean animating;
	private Bitmap bitmap;

	private void animateScale(boolean restrict) {

		float currentScale = drawable.getScale();
		float targetScale = 0;
		// With restrict true, the scale is clamped into the min and max range; otherwise it
		// toggles between the fitted scale and 1:1.
		if (restrict) {
			// 缩放倍数限制
			targetScale = Math.max(minScale,
					Math.min(maxScale, currentScale));
		} else {
			// 缩放倍数阶梯变化
			float threshold = (fitScale + 1) / 2;
			if (currentScale >= threshold) {
				targetScale = Math.min(fitScale, 1);
			} else {
				targetScale = Math.max(fitScale, 1);
			}
		}
		// Equal scales mean no animation is started, so animating stays false.
		if (targetScale == currentScale) {
			return;
		}
		scaleAnimation = new ScaleAnimation(currentScale, targetScale);
		scaleAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
		scaleAnimation.setDuration(ANIMATION_DURATION);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				drawable.setQuickDraw(false);
				animating = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {
				drawable.setQuickDraw(true);
				animating = true;
			}
		});
		// animating is set here rather than waiting for onAnimationStart, which fires only on the
		// first getTransformation call from onDraw.
		animating = true;
		scaleAnimation.start();
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Every drawable is accepted, so invalidations from the current ZoomBitmapDrawable always
		// redraw this view.
		super.verifyDrawable(who);
		return true;
	}

	private void resetState() {
		drawable.setQuickDraw(false);
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// Dropping the animation and clearing animating stops onDraw from applying any further
		// animated scale.
		scaleAnimation = null;
		animating = false;
	}

	private static final int MAX_RENDER_SIZE = 1024;
	/**
	 * 宽或高超过MAX_RENDER_SIZE的大图采用软件渲染，
	 * 否则会有很多大图渲染失败，有白色格子
	 */
	public void setImageBitmap(Bitmap bm) {
		if(bm==null){
			return ;
		}
		
		this.bitmap = bm;

		if(bitmap.getWidth() > MAX_RENDER_SIZE
				|| bitmap.getHeight() > MAX_RENDER_SIZE){
			Utils.adjustRenderMode(this, View.LAYER_TYPE_SOFTWARE);
		}
		
		// The old drawable is detached before being replaced, so it can no longer invalidate or
		// schedule on this view.
		drawable.setCallback(null);
		unscheduleDrawable(drawable);
		imageWidth = bitmap.getWidth();
		drawable = new ZoomBitmapDrawable(bitmap);
		drawable.setCallback(this);
		// Before layout, width and height are 0; onSizeChanged later sets the real bounds and
		// recomputes the scale.
		drawable.setBounds(0, 0, getWidth(), getHeight());
		updateScale();

	}

	public void setImageFile(File keepBitmapFile) throws OutOfMemoryError,
			Exception {

		Bitmap bitmap = Utils.decodeBitmap(keepBitmapFile.getAbsolutePath());
		if (bitmap != null) {
			if (keepBitmapFile != null) {
				// The decoded bitmap is rotated by the angle BitmapUtils.readPictureDegree returns
				// for the file's path before it is shown.
				setImageBitmap(BitmapUtils.rotaingImageView(
						BitmapUtils.readPictureDegree(keepBitmapFile.getPath()),
						bitmap));
			} else {
				setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listeners are stored here instead of being passed to View, so clicks and long clicks
		// come only from the gesture detector and only outside multi-touch.
		clickListener = l;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		longClickListener = l;
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		updateScale();
	}

	private void updateScale() {
		if (zoomable) {
			// Example: a view 1080 wide with a 540 wide image gives fitScale 2, max 3 and min 1. A
			// 2160 wide image gives fitScale 0.5, min 0.5 and max 3.
			fitScale = (float) getWidth() / imageWidth;
			if (fitScale > 1) {
				maxScale = Math.max(fitScale, MAX_SCALE_LIMIT);
				minScale = 1;
			} else {
				minScale = fitScale;
				maxScale = MAX_SCALE_LIMIT;
			}
		} else {
			// When not zoomable, every limit is 1, so the image shows at natural size and a pinch
			// springs back to 1 when the fingers lift.
			fitScale = 1;
			minScale = 1;
			maxScale = 1;
		}
		drawable.setScale(fitScale);
		invalidate();
	}

	private void initView() {
		scroller = new Scroller(getContext());
		scrollListener = new ScrollGestureListener();
		gestureDetector = new GestureDetector(scrollListener);
		setZoomable(true);
		// Touch handling is registered last, after the gesture detector and scale limits exist.
		this.setOnTouchListener(new MulitPointTouchListener());
	}
}
