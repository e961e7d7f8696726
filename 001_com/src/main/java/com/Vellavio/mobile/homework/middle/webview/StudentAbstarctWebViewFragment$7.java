/*
 * Reloads the fragment's web view. run passes a closure over this runnable and its join point to
 * SafeAspectJ's around advice, and that closure calls refreshPage, which reloads the page
 * currently shown.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$7 implements Runnable {
    /**
     * Set by the static initializer and shared by all instances, so every run reuses the same
     * static part.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$7(StudentAbstarctWebViewFragment fragment) {
        this$0 = fragment;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$7.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$7", "", "", "", "void"),
                540);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$7$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void refreshPage(StudentAbstarctWebViewFragment$7 runnable, JoinPoint point) {
        // Reads the fragment's webView field at run time, so whichever WebView the fragment holds
        // then is the one reloaded.
        runnable.this$0.webView.reload();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
