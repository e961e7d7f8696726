/*
 * Runnable that dismisses the fragment's loading dialog if it is showing and then leaves the
 * full-page loading state through updatePageState(false). It takes no payload. run passes a
 * closure to SafeAspectJ's around advice, and the closure calls hideLoadingDialog when the advice
 * proceeds.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$12 implements Runnable {

    /**
     * Built once at class load by initStaticPart and shared by every join point this class makes.
     */
    private static JoinPoint.StaticPart runStaticPart;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory(
                "StudentAbstarctWebViewFragment.java",
                StudentAbstarctWebViewFragment$12.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$12", "", "",
                        "", "void"), 778);
    }

    final StudentAbstarctWebViewFragment fragment;

    StudentAbstarctWebViewFragment$12(
            StudentAbstarctWebViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Clears both kinds of loading indicator in one step, so it undoes whichever branch a show
     * task took.
     */
    static final void hideLoadingDialog(StudentAbstarctWebViewFragment$12 task,
            JoinPoint joinPoint) {
        if (task.fragment.loadingDialog != null
                && task.fragment.loadingDialog
                        .isShowing()) {
            task.fragment.loadingDialog
                    .dismiss();
        }
        // Runs even when there is no dialog or the dialog is hidden, so the page state is reset in
        // every case.
        task.fragment.updatePageState(false);
    }

    // Runs the body through the SafeAspectJ around advice.
    @Override
    public void run() {
        try {
            JoinPoint joinpoint = Factory
                    .makeJP(
                            StudentAbstarctWebViewFragment$12.runStaticPart,
                            this, this);
            final StudentAbstarctWebViewFragment$12$AjcClosure1 closure = new StudentAbstarctWebViewFragment$12$AjcClosure1(
                    new Object[] { this, joinpoint });
            SafeAspectJ
                    .aspectOf()
                    .aroundJoinPoint(
                            closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException only so that callers can write throw rethrow(t); it
        // always throws instead of returning.
        throw (T) thrown;
    }

}
