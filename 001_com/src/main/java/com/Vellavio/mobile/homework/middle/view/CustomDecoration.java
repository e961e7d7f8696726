/*
 * Draws a divider drawable between RecyclerView children, either below each child or to its right,
 * and reserves room for it through item offsets. When a padding is set, the whole divider strip is
 * first filled white and the drawable is inset by that padding inside it. setOrientation, onDraw
 * and drawHorizontal each pack their receiver, arguments and a JoinPoint into a closure and pass
 * it to the SafeAspectJ aspect's around handler. The closure then calls the matching static advice
 * method, which holds the real logic and works on this instance's fields. drawVertical and
 * getItemOffsets run directly.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.R;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分割线白色和分割线同高
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    /**
     * These are the only two values setOrientation accepts; any other makes its advice throw
     * IllegalArgumentException.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static JoinPoint.StaticPart setOrientationJoinPoint = null;
    private static JoinPoint.StaticPart onDrawJoinPoint = null;
    private static JoinPoint.StaticPart drawHorizontalJoinPoint = null;
    /**
     * This is the inset along the divider's length. Zero or negative turns off both the inset and
     * the white backing strip.
     */
    private final int dividerPadding;
    private final Drawable divider;
    /**
     * This is the white fill painted under the whole strip, used only when dividerPadding is
     * positive.
     */
    private final Paint dividerPaint;
    private int orientation;

    static {
        // This must run before any instance exists, because the constructor's setOrientation call
        // builds its JoinPoint from setOrientationJoinPoint.
        initJoinPoints();
    }

    public CustomDecoration(Context context, int orientation, int divider,
                            int dividerPadding) {
        // divider is a drawable resource id. The drawable's intrinsic width or height sets the
        // strip thickness.
        this.divider = context.getResources().getDrawable(divider);
        this.dividerPadding = dividerPadding;
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.white));
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        // This runs last so the drawable and paint are ready before the orientation is validated
        // and stored.
        setOrientation(orientation);
    }

    /**
     * This is the real body of setOrientation, reached through SetOrientationClosure; jp is not
     * read.
     */
    static final void setOrientationAdvice(CustomDecoration aCustomDecoration, int orientation, JoinPoint jp) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        aCustomDecoration.orientation = orientation;
    }

    /**
     * This is the real body of onDraw. Any orientation other than VERTICAL is drawn as horizontal.
     */
    static final void onDrawAdvice(CustomDecoration aCustomDecoration, Canvas c, RecyclerView parent, JoinPoint jp) {
        if (aCustomDecoration.orientation == VERTICAL) {
            aCustomDecoration.drawVertical(c, parent);
        } else {
            aCustomDecoration.drawHorizontal(c, parent);
        }
    }

    /**
     * This is the real body of drawHorizontal. It draws a vertical strip right of each child,
     * spanning the parent's padded height.
     */
    static final void drawHorizontalAdvice(CustomDecoration aCustomDecoration, Canvas c, RecyclerView parent, JoinPoint jp) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so no divider follows it even though
        // getItemOffsets reserves space there. With zero or one child, nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // offset ends up as the strip's right edge. For example, right 300, rightMargin 10 and
            // width 4 give offset 314, so the strip runs from 310 to 314.
            int offset = child.getRight() + params.rightMargin;
            offset += aCustomDecoration.divider.getIntrinsicWidth();
            // With padding 8 and a padded height of 0..200, white covers 0..200 and the drawable
            // is shortened to 8..192.
            if (aCustomDecoration.dividerPadding > 0) {
                c.drawRect(offset - aCustomDecoration.divider.getIntrinsicWidth(), top, offset, bottom, aCustomDecoration.dividerPaint);
                aCustomDecoration.divider.setBounds(offset - aCustomDecoration.divider.getIntrinsicWidth(), top + aCustomDecoration.dividerPadding,
                        offset, bottom - aCustomDecoration.dividerPadding);
            } else {
                aCustomDecoration.divider.setBounds(offset - aCustomDecoration.divider.getIntrinsicWidth(), top,
                        offset, bottom);
            }
            aCustomDecoration.divider.draw(c);
        }
    }

    // Static join point descriptors used by the woven around-advice.
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomDecoration.java", CustomDecoration.class);
        setOrientationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setOrientation", "com.Vellavio.mobile.homework.middle.view.CustomDecoration", "int", "orientation", "", "void"), 46);
        onDrawJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDraw", "com.Vellavio.mobile.homework.middle.view.CustomDecoration", "android.graphics.Canvas:androidx.recyclerview.widget.RecyclerView", "c:parent", "", "void"), 54);
        drawHorizontalJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "drawHorizontal", "com.Vellavio.mobile.homework.middle.view.CustomDecoration", "android.graphics.Canvas:androidx.recyclerview.widget.RecyclerView", "c:parent", "", "void"), 83);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        try {
            // The state order (decoration, canvas, parent, join point) must match the indexes
            // DrawHorizontalClosure.run reads.
            JoinPoint jp = Factory.makeJP(drawHorizontalJoinPoint, this, this, c, parent);
            SafeAspectJ.aspectOf().aroundJoinPoint(new DrawHorizontalClosure(new Object[]{this, c, parent, jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the aspect or the advice is rethrown unchanged, including checked
            // throwables.
            throw rethrow(throwable);
        }
    }

    /**
     * This draws a horizontal strip under each child except the last attached one, across the
     * parent's padded width. Unlike drawHorizontal, it does not go through the aspect.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For example, child bottom 200, bottomMargin 0 and intrinsic height 2 give a strip
            // from 200 to 202.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            // With padding 30 and a width of 0..1080, white fills 0..1080 and the drawable covers
            // 30..1050.
            if (dividerPadding > 0) {
                c.drawRect(left, top, right, bottom, dividerPaint);
                divider.setBounds(left + dividerPadding, top, right
                        - dividerPadding, bottom);
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // This reserves the strip below each item when vertical and to its right otherwise, for
        // every position including the last.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        try {
            JoinPoint jp = Factory.makeJP(onDrawJoinPoint, this, this, c, parent);
            // This is the same hand-off as drawHorizontal, ending in onDrawAdvice.
            SafeAspectJ.aspectOf().aroundJoinPoint(new OnDrawClosure2(new Object[]{this, c, parent, jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setOrientation(int orientation) {
        try {
            // The int is boxed to fit the Object[] state; SetOrientationClosure unboxes it from
            // index 1.
            JoinPoint jp = Factory.makeJP(setOrientationJoinPoint, this, this, Conversions.intObject(orientation));
            SafeAspectJ.aspectOf().aroundJoinPoint(new SetOrientationClosure(new Object[]{this, Conversions.intObject(orientation), jp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; the return type only lets callers write "throw rethrow(throwable)".
        // Because T is erased, checked throwables pass through unwrapped.
        throw (T) thrown;
    }
}
