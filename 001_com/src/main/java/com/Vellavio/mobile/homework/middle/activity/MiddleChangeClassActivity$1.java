/*
 * Listens for clicks on the header's back control and closes the owning activity when the reported
 * type is 0. onClickBackListener builds a join point, packs it with its arguments into a closure,
 * and hands the closure to the SafeAspectJ around advice. The real handling is in onClickBackBody,
 * which runs only when the advice proceeds through that closure.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleChangeClassActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
    /**
     * Static description of the onClickBackListener execution. It is built once in the static
     * initializer and reused for every join point that onClickBackListener makes.
     */
    private static JoinPoint.StaticPart onClickBackPart = null;
    final MiddleChangeClassActivity activity;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MiddleChangeClassActivity.java", MiddleChangeClassActivity$1.class);
        onClickBackPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.MiddleChangeClassActivity$1", "int", "type", "", "void"), 96);
    }

    MiddleChangeClassActivity$1(MiddleChangeClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint point = Factory.makeJP(onClickBackPart, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), point};
            aspect.aroundJoinPoint(new MiddleChangeClassActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onClickBackBody(MiddleChangeClassActivity$1 listener, int type, JoinPoint thisJoinPoint) {
        // Any type other than 0 is ignored here.
        if (type == 0) {
            listener.activity.finish();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
