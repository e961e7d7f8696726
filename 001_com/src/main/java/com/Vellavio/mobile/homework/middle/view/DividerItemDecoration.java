/*
 * Draws a divider drawable between RecyclerView items and reserves room for it, either below each
 * item (VERTICAL) or to its right (HORIZONTAL). The constructor takes the drawable from the
 * theme's listDivider and sets the orientation; getItemOffsets sizes each gap, and onDraw picks
 * drawVertical or drawHorizontal by orientation. setOrientation, onDraw and drawHorizontal each
 * build a JoinPoint from a static part made once in the static initializer and hand a closure to
 * SafeAspectJ's around advice, which then runs the matching static method holding the real body.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * One attribute only, so index 0 in the constructor is the theme's listDivider.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
	public static final int VERTICAL = LinearLayoutManager.VERTICAL;
	/**
	 * Signatures of the three advised methods, created once by initJoinPoints and shared by every
	 * JoinPoint those methods build.
	 */
	private static JoinPoint.StaticPart setOrientationJoinPoint = null;
	private static JoinPoint.StaticPart onDrawJoinPoint = null;
	private static JoinPoint.StaticPart drawHorizontalJoinPoint = null;
	private Drawable divider;
	private int orientation;
	/**
	 * Both default to true; they change only which dividers are drawn, never the space
	 * getItemOffsets reserves.
	 */
	private boolean drawLast = true;
	private boolean drawFirst = true;
	private int itemMargin = -1;// 有效值的时候取这个值，否则取Drawable.getIntrinsicHeight

	static {
		initJoinPoints();
	}

	/**
	 * Reads the divider before setting the orientation; an orientation other than HORIZONTAL or
	 * VERTICAL makes the constructor throw IllegalArgumentException. If the theme defines no
	 * listDivider the drawable is null, so setDividerDrawable must be called before layout.
	 */
	public DividerItemDecoration(Context context, int orientation) {
		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		divider = styledAttributes.getDrawable(0);
		// After recycle the TypedArray must not be touched, which is why the drawable is read
		// first.
		styledAttributes.recycle();
		setOrientation(orientation);
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("DividerItemDecoration.java", DividerItemDecoration.class);
		setOrientationJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setOrientation",
				"com.Vellavio.mobile.homework.middle.view.DividerItemDecoration", "int", "orientation", "", "void"), 46);
		onDrawJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onDraw", "com.Vellavio.mobile.homework.middle.view.DividerItemDecoration",
				"android.graphics.Canvas:androidx.recyclerview.widget.RecyclerView", "c:parent", "", "void"), 54);
		drawHorizontalJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "drawHorizontal",
				"com.Vellavio.mobile.homework.middle.view.DividerItemDecoration",
				"android.graphics.Canvas:androidx.recyclerview.widget.RecyclerView", "c:parent", "", "void"), 86);
	}

	public void setDividerDrawable(Drawable drawable) {
		this.divider = drawable;
	}

	public void setItemMargin(int value) {
		itemMargin = value;
	}

	/**
	 * The around advice receives a closure that runs setOrientationImpl; anything thrown,
	 * including the IllegalArgumentException, escapes unchanged through rethrow.
	 */
	public void setOrientation(int orientation) {
		try {
			JoinPoint joinPoint = Factory.makeJP(setOrientationJoinPoint, this, this, Conversions.intObject(orientation));
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, Conversions.intObject(orientation), joinPoint};
			aspect.aroundJoinPoint(new DividerItemDecoration$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Checks before assigning, so a rejected value leaves the current orientation in place.
	 */
	static final void setOrientationImpl(DividerItemDecoration decoration, int orientation, JoinPoint joinPoint) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		decoration.orientation = orientation;
	}

	/**
	 * Lays each divider across the full width inside the padding, starting just under the child's
	 * bottom margin and as tall as the drawable's intrinsic height.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			int itemPosition = parent.getChildAdapterPosition(child);
			// A divider is skipped for the last adapter item when drawLast is false and for
			// position 0 when drawFirst is false; e.g. with 5 items and drawLast false, the child
			// at position 4 gets none.
			if (drawLast || itemPosition != parent.getAdapter().getItemCount() - 1) {
				if (drawFirst || itemPosition != 0) {
					divider.draw(c);
				}
			}
		}
	}

	/**
	 * Public entry that goes through the around advice; when reached from onDraw, the advice
	 * therefore wraps both onDraw and this call.
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(drawHorizontalJoinPoint, this, this, c, parent);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, c, parent, joinPoint};
			aspect.aroundJoinPoint(new DividerItemDecoration$AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Each divider spans the full height inside the padding and starts right of the child's right
	 * margin, using the intrinsic height as its width to match what getItemOffsets reserves when
	 * itemMargin is -1; only drawLast is consulted here.
	 */
	static final void drawHorizontalImpl(DividerItemDecoration decoration, Canvas c, RecyclerView parent, JoinPoint joinPoint) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + decoration.divider.getIntrinsicHeight();
			decoration.divider.setBounds(left, top, right, bottom);
			int itemPosition = parent.getChildAdapterPosition(child);
			if (decoration.drawLast || itemPosition != parent.getAdapter().getItemCount() - 1) {
				decoration.divider.draw(c);
			}
		}
	}

	/**
	 * RecyclerView's newer getItemOffsets overload calls this one by default. Every item gets the
	 * same gap, even where no divider is drawn; e.g. a 2 px drawable with itemMargin -1 gives a 2
	 * px bottom inset in VERTICAL mode.
	 */
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Only exactly -1 falls back to the drawable; 0 reserves no space.
		int marginValue = itemMargin == -1 ? divider.getIntrinsicHeight() : itemMargin;
		if (orientation == VERTICAL) {
			outRect.set(0, 0, 0, marginValue);
		} else {
			outRect.set(0, 0, marginValue, 0);
		}
	}

	/**
	 * RecyclerView calls this before drawing the items, so dividers end up beneath the item views.
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onDrawJoinPoint, this, this, c, parent);
			SafeAspectJ aspect = SafeAspectJ.aspectOf();
			Object[] closureArgs = {this, c, parent, joinPoint};
			aspect.aroundJoinPoint(new DividerItemDecoration$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	static final void drawByOrientation(DividerItemDecoration decoration, Canvas c, RecyclerView parent, JoinPoint joinPoint) {
		if (decoration.orientation == VERTICAL) {
			decoration.drawVertical(c, parent);
		} else {
			decoration.drawHorizontal(c, parent);
		}
	}

	/**
	 * 设置是否绘制最后一个分隔线，默认为true
	 */
	public void setDrawLast(boolean draw) {
		drawLast = draw;
	}

	/**
	 * Read only by drawVertical, where it suppresses the divider under the child at adapter
	 * position 0.
	 */
	public void setDrawFirst(boolean draw) {
		drawFirst = draw;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure turns the cast into a no-op, so the original throwable is thrown as is; callers
		// write throw rethrow(...) so the compiler treats the call as never returning.
		throw (T) thrown;
	}
}
