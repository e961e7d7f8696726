/*
 * Handles the confirm button of the dialog shown when the user has no scan number. onClick builds
 * a join point for the method and packs it with this listener into a closure. It then lets the
 * SafeAspectJ aspect run onClickBody around it. The join-point description is set once when the
 * class loads.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleInputScanCodeActivity$2 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleInputScanCodeActivity activity;

    static {
        initJoinPoints();
    }

    MiddleInputScanCodeActivity$2(MiddleInputScanCodeActivity activity) {
        this.activity = activity;
    }

    // AspectJ 织入的切点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleInputScanCodeActivity.java", MiddleInputScanCodeActivity$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleInputScanCodeActivity$2", "", "", "", "void"), 106);
    }

    @Override
    public void onClick() {
        try {
            // onClick takes no arguments, so the join point carries none and the closure state
            // holds only the listener and the join point.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new MiddleInputScanCodeActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(MiddleInputScanCodeActivity$2 this_, JoinPoint thisJoinPoint) {
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
