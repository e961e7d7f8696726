/*
 * Wraps a check on the fragment's page-loaded flag in a Runnable whose run is routed through
 * SafeAspectJ's around advice. run builds a join point for this execution, packs this runnable and
 * that join point into a closure, and hands the closure to the aspect. showIfNotLoaded holds the
 * real body, which calls updatePageState(true) only while pageLoaded is false.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$16 implements Runnable {
    /**
     * Set once by the static initializer before any instance can run; every call to run reuses it
     * to build a fresh join point.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$16(StudentAbstarctWebViewFragment this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$16.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$16", "", "", "", "void"), 919);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$16$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showIfNotLoaded(StudentAbstarctWebViewFragment$16 runnable, JoinPoint joinPoint) {
        if (!runnable.this$0.pageLoaded) {
            runnable.this$0.updatePageState(true);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
