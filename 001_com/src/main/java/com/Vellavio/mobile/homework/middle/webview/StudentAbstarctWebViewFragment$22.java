/*
 * Supplies a Runnable with an empty body whose run still passes through SafeAspectJ's around
 * advice. run creates a join point from the static part, packs this runnable and the join point
 * into a closure, and gives it to the aspect. noOp, the only target the closure calls, does
 * nothing, so the advice is the only behaviour beyond creating the join point.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$22 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    /**
     * Fragment reference kept from construction; the empty body never uses it.
     */
    final StudentAbstarctWebViewFragment this$0;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$22(StudentAbstarctWebViewFragment this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$22.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$22", "", "", "", "void"), 1077);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$22$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any throwable from the advice or closure reaches the caller as it was thrown,
            // without being wrapped.
            throw rethrow(throwable);
        }
    }

    static final void noOp(StudentAbstarctWebViewFragment$22 runnable, JoinPoint joinPoint) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
