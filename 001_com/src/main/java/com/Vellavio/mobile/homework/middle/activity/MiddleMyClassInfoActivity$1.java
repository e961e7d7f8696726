/*
 * Back-button listener that initViews installs on the activity's header. Each onClickBackListener
 * call builds a join point from the static descriptor, packs its arguments into a closure and
 * hands the closure to SafeAspectJ's around advice. The advice runs adviseOnClickBack, which
 * finishes the activity only for type 0.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleMyClassInfoActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
    /**
     * Set once by initJoinPoints in the static initializer, so it is filled before any instance
     * can receive a click.
     */
    private static JoinPoint.StaticPart onClickBackListenerJoinPoint = null;
    final MiddleMyClassInfoActivity activity;

    static {
        initJoinPoints();
    }

    MiddleMyClassInfoActivity$1(MiddleMyClassInfoActivity middleMyClassInfoActivity) {
        this.activity = middleMyClassInfoActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMyClassInfoActivity.java", MiddleMyClassInfoActivity$1.class);
        onClickBackListenerJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.MiddleMyClassInfoActivity$1", "int", "type", "", "void"), 76);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint point = Factory.makeJP(onClickBackListenerJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match the indices the closure's run reads: 0 listener, 1 boxed type,
            // 2 join point.
            Object[] state = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleMyClassInfoActivity$1$OnClickBackClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adviseOnClickBack(MiddleMyClassInfoActivity$1 listener, int type, JoinPoint point) {
        // For example, type 1 leaves the activity open; no other value has any effect.
        if (type == 0) {
            listener.activity.finish();
        }
    }

    // Lets a checked Throwable from the advice pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable needs no
        // throws clause.
        throw (T) thrown;
    }
}
