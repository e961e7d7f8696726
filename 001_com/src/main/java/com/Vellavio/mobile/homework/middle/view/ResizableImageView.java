/*
 * Image view whose height follows the drawable's aspect ratio at the width it is offered.
 * onMeasure hands a closure to the SafeAspectJ around advice; the closure unboxes the two measure
 * specs and calls measureWithDrawableRatio. That method either sets the size itself or falls back
 * to the normal image view measurement through superOnMeasure.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The ints are boxed for the join point and the state array;
            // ResizableImageView$MeasureClosure unboxes state[1] and state[2] in this same order.
            JoinPoint point = Factory.makeJP(measureJoinPoint, this, this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec), point};
            aspect.aroundJoinPoint(new ResizableImageView$MeasureClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Keeps the drawable's aspect ratio at the measured width.
    static final void measureWithDrawableRatio(ResizableImageView view, int widthMeasureSpec, int heightMeasureSpec, JoinPoint joinPoint) {
        Drawable d = view.getDrawable();
        if (d != null) {
            // Takes the spec's size whatever its mode and ignores heightMeasureSpec. Example: size
            // 300 with a 200x100 drawable gives 300*100/200 = 150; size 101 gives 50.5, rounded up
            // to 51.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            view.setMeasuredDimension(width, (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth()));
            return;
        }
        // With no drawable, the standard measurement applies.
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Throws the caught Throwable unchanged, without wrapping; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * The static block below runs after this null initializer, so its assignment stands.
     */
    private static JoinPoint.StaticPart measureJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ResizableImageView.java", ResizableImageView.class);
        measureJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onMeasure", "com.Vellavio.mobile.homework.middle.view.ResizableImageView", "int:int", "widthMeasureSpec:heightMeasureSpec", "", "void"), 27);
    }
}
