/*
 * Click listener that create attaches to the confirm button when both its text and its listener
 * are set. Each click builds a join point for onClick and passes a closure holding it to the
 * SafeAspectJ around advice. The closure's run calls dispatchClick, which calls the builder's
 * positive listener. After the advice returns, SensorsDataAutoTrackHelper records the click.
 */
package com.sybelio.lattice.common;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogCommon$Builder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final DialogCommon.Builder builder;
    final DialogCommon common;

    static {
        Factory factory = new Factory("DialogCommon.java", DialogCommon$Builder$1.class);
        // Built once per class and shared by every click as the static description of the
        // onClick(View) execution.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sybelio.lattice.common.DialogCommon$Builder$1", "android.view.View", "v", "", "void"), 218);
    }

    DialogCommon$Builder$1(DialogCommon.Builder builder, DialogCommon dialogCommon) {
        this.builder = builder;
        this.common = dialogCommon;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // The listener body runs only through the closure when the advice proceeds. If the
            // advice throws, the tracking call is skipped and the throwable is rethrown unchanged.
            SafeAspectJ.aspectOf().aroundJoinPoint(new DialogCommon$Builder$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dispatchClick(DialogCommon$Builder$1 this_, View view, JoinPoint joinPoint) {
        // Reads positiveListener from the builder at click time, not when create ran, so it must
        // still be non-null here. The dialog is not dismissed by this call.
        this_.builder.positiveListener.onClick(this_.common, -1);
    }

    /**
     * Throws any Throwable without wrapping it; callers write throw rethrow(...) only so the
     * compiler sees the catch block end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
