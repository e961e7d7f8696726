/*
 * Reloads the fragment's WebView from a Runnable whose run is routed through SafeAspectJ's around
 * advice. run creates a join point for this execution, stores this runnable and the join point in
 * a two-slot array, wraps that in the matching closure and hands it to the aspect. The aspect
 * reaches refreshWebView only through that closure.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$17 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$17(StudentAbstarctWebViewFragment this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$17.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$17", "", "", "", "void"), 939);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            // Slot order matters: the closure casts state[0] to this runnable type and state[1] to
            // JoinPoint, so swapping them fails with a ClassCastException.
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$17$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void refreshWebView(StudentAbstarctWebViewFragment$17 runnable, JoinPoint joinPoint) {
        // Reads the fragment's webView field as it is when the body executes, not as it was when
        // the runnable was created.
        runnable.this$0.webView.reload();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
