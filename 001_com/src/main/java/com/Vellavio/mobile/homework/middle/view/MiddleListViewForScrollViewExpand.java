/*
 * ListView whose measuring always uses an AT_MOST height spec, so ListView sums its items' heights
 * instead of taking the parent's offered height. onMeasure boxes both specs into a join point and
 * passes a MiddleListViewForScrollViewExpand$AjcClosure1 to SafeAspectJ's aroundJoinPoint. The
 * closure calls applyOnMeasure, which calls ListView.onMeasure through superOnMeasure with the
 * original width spec.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MiddleListViewForScrollViewExpand extends ListView {

    public MiddleListViewForScrollViewExpand(Context context) {
        super(context);
    }

    public MiddleListViewForScrollViewExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleListViewForScrollViewExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static JoinPoint.StaticPart onMeasureJp;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleListViewForScrollViewExpand.java", MiddleListViewForScrollViewExpand.class);
        // Records onMeasure(int, int) with both parameter names, matching the two int arguments
        // passed to makeJP.
        onMeasureJp = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onMeasure", "com.Vellavio.mobile.homework.middle.view.MiddleListViewForScrollViewExpand", "int:int", "widthMeasureSpec:heightMeasureSpec", "", "void"), 36);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onMeasureJp, this, this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order must match what the closure's run reads: view, width spec, height spec, join
            // point.
            Object[] closureArgs = {this, Conversions.intObject(widthMeasureSpec), Conversions.intObject(heightMeasureSpec), joinPoint};
            aspect.aroundJoinPoint(new MiddleListViewForScrollViewExpand$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Measures with the largest AT_MOST height so every item gets laid out
    static final void applyOnMeasure(MiddleListViewForScrollViewExpand listView, int widthMeasureSpec, int heightMeasureSpec, JoinPoint joinPoint) {
        // The incoming height spec is ignored. Integer.MAX_VALUE >> 2 is 536870911, which fits in
        // the 30 low bits MeasureSpec keeps for size, so the AT_MOST mode bits stay intact.
        listView.superOnMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((Integer.MAX_VALUE >> 2), View.MeasureSpec.AT_MOST));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast to T lets any Throwable from the advice leave onMeasure without being
        // declared.
        throw (T) thrown;
    }

    /**
     * Lets the static applyOnMeasure reach ListView.onMeasure, which it cannot call through super.
     */
    private void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
