/*
 * Handles the header back button on the network check screen by closing its activity. onClick does
 * not finish the activity itself. It builds a join point, packs itself, the view and that join
 * point into a closure, and passes the closure to SafeAspectJ's around advice. The advice then
 * reaches onClickBody through the closure. Click tracking runs after the advice returns.
 */
package com.Vellavio.mobile.homework.middle.activity.check_network;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCheckNetWorkActivity$1 implements View.OnClickListener {
    /**
     * Shared static description of onClick, filled once by initJoinPoints when the class loads and
     * reused for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleCheckNetWorkActivity activity;

    static {
        initJoinPoints();
    }

    MiddleCheckNetWorkActivity$1(MiddleCheckNetWorkActivity activi) {
        this.activity = activi;
    }

    private static void initJoinPoints() {
        Factory factory;
        // Describes onClick as a public void method taking one View named v. makeJP reads this
        // description on each click.
        onClickJoinPoint = (factory = new Factory("MiddleCheckNetWorkActivity.java", MiddleCheckNetWorkActivity$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkActivity$1",
                "android.view.View", "v", "", "void"), 35);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // The join point carries this listener as both the executing object and the target,
            // plus the clicked view as its argument.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MiddleCheckNetWorkActivity$1$OnClickClosure(args).linkClosureAndJoinPoint(69648));
            // Runs only if the advice returns normally. A throw from the body jumps to the catch,
            // so that click is not tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            // Passes any Throwable on unchanged, checked ones included, without wrapping it.
            throw rethrow(throwable);
        }
    }

    // Body of onClick, run through the SafeAspectJ around advice.
    static final void onClickBody(MiddleCheckNetWorkActivity$1 listener, View v, JoinPoint joinPoint) {
        // Finishing the owning activity is the whole effect of the click.
        listener.activity.finish();
    }

    /**
     * Casting to the unchecked type parameter lets a checked Throwable pass through without a
     * throws clause. The RuntimeException return type lets callers write throw rethrow(...) so the
     * catch block ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
