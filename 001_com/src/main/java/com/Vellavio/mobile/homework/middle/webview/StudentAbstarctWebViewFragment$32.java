/*
 * Sets the fragment's skipBackHandling flag from the unenable key of a JSON string. The work runs
 * through an AspectJ join point and an around-closure whose run() calls applyUnenabled with this
 * runnable.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$32 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;
    final String jsonParams;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$32(StudentAbstarctWebViewFragment fragment, String jsonParams) {
        this.fragment = fragment;
        this.jsonParams = jsonParams;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$32.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$32", "", "", "", "void"), 1370);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$32$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void applyUnenabled(StudentAbstarctWebViewFragment$32 runnable, JoinPoint joinPoint) {
        try {
            // The field is written directly on the fragment, so later reads see the new value. A
            // missing key writes false. Invalid JSON throws before the assignment, which leaves
            // the flag as it was.
            runnable.fragment.skipBackHandling = new JSONObject(runnable.jsonParams).optBoolean("unenable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
