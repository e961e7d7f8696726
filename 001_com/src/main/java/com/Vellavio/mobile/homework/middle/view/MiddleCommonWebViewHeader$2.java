/*
 * Click listener for the header's default right-hand image, which initRightViews creates hidden. A
 * click goes through SafeAspectJ around advice via AjcClosure1 to handleClick, then is reported
 * for auto tracking. handleClick sends code 1 to the header's OnClickBackListener, the same code
 * the right text label sends.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCommonWebViewHeader$2 implements View.OnClickListener {

    /**
     * Static part for this onClick, set once in the static initializer and read by every click.
     */
    private static JoinPoint.StaticPart clickPoint;

    final MiddleCommonWebViewHeader header;

    MiddleCommonWebViewHeader$2(MiddleCommonWebViewHeader header) {
        this.header = header;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleCommonWebViewHeader.java",
                MiddleCommonWebViewHeader$2.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$2", "android.view.View", "v", "", "void"), 112);
    }

    /**
     * The packed order this, view, joinPoint is what AjcClosure1.run expects in slots 0 to 2. Any
     * Throwable is rethrown as is, and tracking is skipped when the advice throws.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$2$AjcClosure1(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the header's package-private listener field at click time, so a listener set after
     * construction still receives the click. With no listener the click is ignored.
     */
    static final void handleClick(MiddleCommonWebViewHeader$2 fm, View view, JoinPoint joinPoint) {
        if (fm.header.clickBackListener != null) {
            fm.header.clickBackListener.onClickBackListener(1);
        }
    }

    /**
     * Throws the given Throwable unwrapped through an unchecked type parameter, so checked
     * exceptions leave onClick without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Static initialization fills clickPoint before the first click.
        initJoinPoint();
    }
}
