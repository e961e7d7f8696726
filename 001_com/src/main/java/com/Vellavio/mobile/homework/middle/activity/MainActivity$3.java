/*
 * Click listener that hides the enclosing MainActivity's vipGuideView. onClick builds a join point
 * for the click from the static part set up when the class loads, packs itself, the clicked view
 * and that point into MainActivity$3$AjcClosure1, and runs the closure through SafeAspectJ's
 * around advice. After the advice returns, it reports the click to the Sensors Data helper. Any
 * throwable is rethrown unchanged through sneakyThrow.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPart = null;
    final MainActivity this$0;

    MainActivity$3(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            // The click is handed to the aspect first; hideProgress runs only if the advice
            // proceeds the closure.
            aspect.aroundJoinPoint(new MainActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
            // Called after the advice returns and inside the same try, so an exception from the
            // advice skips this tracking call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$3.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$3",
                        "android.view.View", "v", "", "void"), 516);
    }

    static {
        initStaticParts();
    }

    static final void hideProgress(MainActivity$3 listener,
                                   final View v,
                                   final JoinPoint joinPoint) {
        // GONE rather than INVISIBLE, so the guide view also stops taking space in its parent's
        // layout.
        listener.this$0.vipGuideView.setVisibility(View.GONE);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked throwable leave a method that declares none;
        // callers use the return type only as the target of throw.
        throw (T) thrown;
    }
}
