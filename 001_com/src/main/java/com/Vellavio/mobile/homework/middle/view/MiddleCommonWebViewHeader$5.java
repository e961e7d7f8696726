/*
 * Click listener for every JSON-built text button after the first (index 1 and up) that has no
 * image. It keeps that element's actions, the button and the caller's OnListItemClickListener. A
 * click runs handleClick through SafeAspectJ around advice via AjcClosure1, reports it for
 * tracking, and handleClick calls showPopupMenu with index 1.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;

class MiddleCommonWebViewHeader$5 implements View.OnClickListener {

    /**
     * Set once by the static initializer. Each click wraps it in a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart clickPoint;

    final MiddleCommonWebViewHeader header;

    final MiddleCommonWebViewHeader.OnListItemClickListener listener;

    final TextView view;

    /**
     * The element's actions, or null when the element has none. It decides between a direct
     * callback, a popup menu or no effect in showPopupMenu.
     */
    final JSONArray array;

    /**
     * One instance is made per button, so each button keeps its own actions and anchor view.
     */
    MiddleCommonWebViewHeader$5(MiddleCommonWebViewHeader header, JSONArray array, TextView textView, MiddleCommonWebViewHeader.OnListItemClickListener onListItemClickListener) {
        this.header = header;
        this.array = array;
        this.view = textView;
        this.listener = onListItemClickListener;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleCommonWebViewHeader.java",
                MiddleCommonWebViewHeader$5.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$5", "android.view.View", "v", "", "void"), 189);
    }

    /**
     * The array order this, view, joinPoint must match the casts in AjcClosure1.run. A thrown
     * Throwable skips tracking and propagates unwrapped.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$5$AjcClosure1(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes index 1 where the first-button listener passes 0. Everything else is the same call.
     */
    static final void handleClick(MiddleCommonWebViewHeader$5 fm, View view, JoinPoint joinPoint) {
        fm.header.showPopupMenu(1, fm.array, fm.view, fm.listener);
    }

    /**
     * Throws the original Throwable through an unchecked cast, so no wrapping exception hides it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Static initialization sets clickPoint before onClick can build a JoinPoint.
        initJoinPoint();
    }
}
