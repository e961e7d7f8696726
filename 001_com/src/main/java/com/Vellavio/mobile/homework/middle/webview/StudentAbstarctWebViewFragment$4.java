/*
 * Logs the user out from the fragment's hosting activity. run wraps the work in an AspectJ join
 * point and gives the SafeAspectJ aspect's around advice a closure holding this runnable and the
 * join point. If the advice proceeds, the closure calls logoutUser, which passes the fragment's
 * activity to UserInfoManager.logout.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$4 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;

    static {
        // Sets runStaticPart once at class load, before any run.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$4(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$4.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$4", "", "", "", "void"), 475);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order must match the closure's casts: this runnable first, then the join point.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$4$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void logoutUser(StudentAbstarctWebViewFragment$4 runnable, JoinPoint joinPoint) {
        // getActivity() is read when the runnable executes, not when it is built. It returns null
        // if the fragment is no longer attached by then.
        UserInfoManager.logout(runnable.fragment.getActivity());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
