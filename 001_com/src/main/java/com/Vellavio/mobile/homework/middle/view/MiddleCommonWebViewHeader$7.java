/*
 * Click listener for every JSON-built image button after the first (index 1 and up), used when an
 * element has a non-empty image. It holds that element's actions, the image view and the caller's
 * OnListItemClickListener. A click passes through SafeAspectJ around advice via AjcClosure1 to
 * handleClick, is reported for tracking, and calls showPopupMenu with index 1 anchored on the
 * image.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;

class MiddleCommonWebViewHeader$7 implements View.OnClickListener {

    /**
     * This element's actions, possibly null. showPopupMenu then returns without calling the
     * listener.
     */
    final JSONArray array;

    /**
     * Created once by the static initializer. Each click builds a new JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickPoint;

    final AutoDownloadImgView view;

    final MiddleCommonWebViewHeader header;

    final MiddleCommonWebViewHeader.OnListItemClickListener listener;

    /**
     * One instance is made per image button, so each keeps its own actions and anchor.
     */
    MiddleCommonWebViewHeader$7(MiddleCommonWebViewHeader header, JSONArray array, AutoDownloadImgView autoDownloadImgView, MiddleCommonWebViewHeader.OnListItemClickListener onListItemClickListener) {
        this.header = header;
        this.array = array;
        this.view = autoDownloadImgView;
        this.listener = onListItemClickListener;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiddleCommonWebViewHeader.java",
                MiddleCommonWebViewHeader$7.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.view.MiddleCommonWebViewHeader$7", "android.view.View", "v", "", "void"), 213);
    }

    /**
     * The array order (this, view, joinPoint) is what AjcClosure1.run casts. Tracking runs only
     * after a normal return, and Throwables pass through unwrapped.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            SafeAspectJ aspectj = SafeAspectJ.aspectOf();
            Object[] context = new Object[]{this, view, joinPoint};
            aspectj.aroundJoinPoint(new MiddleCommonWebViewHeader$7$AjcClosure1(context).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Index 1 marks a non-first element, as in the non-first text-button listener.
     */
    static final void handleClick(MiddleCommonWebViewHeader$7 fm, View view, JoinPoint joinPoint) {
        fm.header.showPopupMenu(1, fm.array, fm.view, fm.listener);
    }

    /**
     * Rethrows the caught Throwable as is, through an unchecked type parameter.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Sets clickPoint during class initialization.
        initJoinPoint();
    }
}
