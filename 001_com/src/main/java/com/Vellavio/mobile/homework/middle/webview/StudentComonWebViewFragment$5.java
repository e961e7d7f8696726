/*
 * Runnable that openApp posts to the UI thread; it asks OpenAppManager to open the app named by
 * the page. run() wraps itself in a join point and goes through SafeAspectJ's around advice, and
 * runAdvice does the single call.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.manager.OpenAppManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentComonWebViewFragment$5 implements Runnable {
    private static JoinPoint.StaticPart run = null;
    /**
     * App name captured when openApp posts the runnable; it is passed unchanged to OpenAppManager.
     */
    final String val$appName;
    final StudentComonWebViewFragment this$0;

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentComonWebViewFragment.java", StudentComonWebViewFragment$5.class);
        run = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment$5", "", "", "", "void"), 481);
    }

    static {
        initJoinPoints();
    }

    StudentComonWebViewFragment$5(StudentComonWebViewFragment this$0, String appName) {
        this.this$0 = this$0;
        this.val$appName = appName;
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(run, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * There is no try/catch here, unlike the $1 and $3 runnables, so any exception from
     * OpenAppManager travels back up through the closure into SafeAspectJ's advice.
     */
    static final void runAdvice(StudentComonWebViewFragment$5 runnable, JoinPoint joinPoint) {
        OpenAppManager.openOtherApp(runnable.this$0.getActivity(), runnable.val$appName);
    }

    /**
     * Rethrows checked throwables without wrapping, so run() can pass them on while declaring
     * none.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
