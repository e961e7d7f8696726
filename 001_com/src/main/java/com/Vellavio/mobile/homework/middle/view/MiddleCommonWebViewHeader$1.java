/*
 * Click listener for the header's default right-hand text label, which initRightViews builds. A
 * click builds a JoinPoint and hands handleClick to SafeAspectJ's around advice through
 * AjcClosure1, then reports the click for auto tracking. handleClick sends code 1 to the header's
 * OnClickBackListener.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCommonWebViewHeader$1 implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused by every click to build that click's
     * JoinPoint.
     */
    private static JoinPoint.StaticPart clickPoint;

    final MiddleCommonWebViewHeader header;

    MiddleCommonWebViewHeader$1(MiddleCommonWebViewHeader header) {
        this.header = header;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleCommonWebViewHeader.java",
                MiddleCommonWebViewHeader$1.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$1", "android.view.View", "v", "", "void"), 96);
    }

    /**
     * The context array order (this, view, joinPoint) must match the slots AjcClosure1.run casts.
     * Tracking runs only after the advice returns without throwing.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$1$AjcClosure1(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A null clickBackListener means the click does nothing here. Code 1 is shared with the right
     * image listener, so the callback cannot tell the two apart.
     */
    static final void handleClick(MiddleCommonWebViewHeader$1 fm, View view, JoinPoint joinPoint) {
        if (fm.header.clickBackListener != null) {
            fm.header.clickBackListener.onClickBackListener(1);
        }
    }

    /**
     * Lets the catch block pass any Throwable from the advice on unchanged, checked ones included,
     * while the compiler sees only a RuntimeException.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs at class initialization, so clickPoint is set before any onClick can read it.
        initJoinPoint();
    }
}
