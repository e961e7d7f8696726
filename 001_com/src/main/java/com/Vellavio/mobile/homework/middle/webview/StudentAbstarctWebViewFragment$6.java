/*
 * Closes the fragment's host activity with a success result. run passes a closure over this
 * runnable and its join point to SafeAspectJ's around advice, and that closure calls
 * finishWithResult. finishWithResult sets RESULT_OK on the activity and then finishes it.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.app.Activity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//设置结果并关闭页面
class StudentAbstarctWebViewFragment$6 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    /**
     * Held from construction. finishWithResult reaches the activity only through this fragment.
     */
    final StudentAbstarctWebViewFragment fragment;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$6(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$6.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$6", "", "", "", "void"),
                515);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void finishWithResult(StudentAbstarctWebViewFragment$6 runnable, JoinPoint point) {
        // The result must be set before finish, which ends the activity. If the fragment is
        // detached, getActivity() returns null, this line throws, and run rethrows the exception.
        runnable.fragment.getActivity().setResult(Activity.RESULT_OK);
        runnable.fragment.getActivity().finish();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
