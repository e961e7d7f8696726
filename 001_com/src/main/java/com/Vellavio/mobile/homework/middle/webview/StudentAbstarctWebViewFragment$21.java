/*
 * Provides a Runnable whose body does nothing but whose run is still routed through SafeAspectJ's
 * around advice. Each run builds a join point and a closure over this runnable and hands them to
 * the aspect. The closure's target, noOp, has an empty body, so running this has no effect beyond
 * the join point creation and whatever the advice does.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$21 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    /**
     * Holds the fragment passed at construction; noOp never reads it.
     */
    final StudentAbstarctWebViewFragment this$0;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$21(StudentAbstarctWebViewFragment this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$21.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$21", "", "", "", "void"), 1063);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$21$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            // Anything the aspect throws, checked or not, leaves run unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    static final void noOp(StudentAbstarctWebViewFragment$21 runnable, JoinPoint joinPoint) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
