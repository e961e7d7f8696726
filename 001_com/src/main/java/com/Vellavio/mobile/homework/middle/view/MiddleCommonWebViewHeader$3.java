/*
 * Click listener for the single default text label that setRightBtnsByJsonImpl adds when the JSON
 * array is empty. It keeps the header, that label and the caller's OnListItemClickListener. A
 * click goes through SafeAspectJ around advice via AjcClosure1 to handleClick, is then reported
 * for tracking, and ends in the header's showPopupMenu.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCommonWebViewHeader$3 implements View.OnClickListener {

    /**
     * Static part describing this onClick, built once when the class initializes.
     */
    private static JoinPoint.StaticPart clickPoint;

    /**
     * The label this listener is attached to. handleClick passes it to showPopupMenu instead of
     * the clicked view argument.
     */
    final TextView view;

    final MiddleCommonWebViewHeader header;

    final MiddleCommonWebViewHeader.OnListItemClickListener listener;

    /**
     * Captures the values needed at click time, because handleClick is static and receives only
     * this instance.
     */
    MiddleCommonWebViewHeader$3(MiddleCommonWebViewHeader header, TextView textView, MiddleCommonWebViewHeader.OnListItemClickListener onListItemClickListener) {
        this.header = header;
        this.view = textView;
        this.listener = onListItemClickListener;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleCommonWebViewHeader.java",
                MiddleCommonWebViewHeader$3.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$3", "android.view.View", "v", "", "void"), 152);
    }

    /**
     * Packs this, view and joinPoint in the order AjcClosure1.run reads them. Click tracking
     * follows only a normal return from the advice.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$3$AjcClosure1(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes index 0 and a null actions array, together with the stored label and listener.
     */
    static final void handleClick(MiddleCommonWebViewHeader$3 fm, View view, JoinPoint joinPoint) {
        fm.header.showPopupMenu(0, null, fm.view, fm.listener);
    }

    /**
     * Rethrows without wrapping, so the exception a caller sees is the original one from the
     * advice or handleClick.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The static initializer sets clickPoint before any click can use it.
        initJoinPoint();
    }
}
