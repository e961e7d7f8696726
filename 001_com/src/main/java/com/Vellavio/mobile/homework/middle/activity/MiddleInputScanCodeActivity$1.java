/*
 * Finishes the owning activity when the header's back listener reports type 0. onClickBackListener
 * builds a join point for the call. It packs this listener, the boxed type and the join point into
 * a closure and hands it to the SafeAspectJ aspect, which calls onClickBackBody. The class
 * initializer fills in the static join-point description before any instance exists.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleInputScanCodeActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
    private static JoinPoint.StaticPart onClickBackJoinPoint = null;
    final MiddleInputScanCodeActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleInputScanCodeActivity$1(MiddleInputScanCodeActivity activity) {
        this.this$0 = activity;
    }

    // AspectJ 织入的切点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleInputScanCodeActivity.java", MiddleInputScanCodeActivity$1.class);
        onClickBackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBackListener",
                "com.Vellavio.mobile.homework.middle.activity.MiddleInputScanCodeActivity$1", "int", "type", "", "void"),
                64);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickBackJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, Conversions.intObject(type), joinPoint};
            // The closure reads these entries back by index, so any change to this array's order
            // must be made in MiddleInputScanCodeActivity$1$AjcClosure1 too.
            aspect.aroundJoinPoint(new MiddleInputScanCodeActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBackBody(MiddleInputScanCodeActivity$1 this_, int type, JoinPoint thisJoinPoint) {
        // Any other type value is ignored, and the activity stays open.
        if (type == 0) {
            this_.this$0.finish();
        }
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
