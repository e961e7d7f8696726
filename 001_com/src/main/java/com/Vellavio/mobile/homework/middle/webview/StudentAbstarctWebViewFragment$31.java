/*
 * Reads a visible flag from a JSON string and passes it to the fragment's setHeaderEnabled. run()
 * wraps the work in an AspectJ join point and around-closure, so applyVisibility executes only
 * when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$31 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;
    final String jsonParams;

    static {
        // Runs once at class load, so runJoinPoint is ready before the first run().
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$31(StudentAbstarctWebViewFragment fragment, String jsonParams) {
        this.fragment = fragment;
        this.jsonParams = jsonParams;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$31.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$31", "", "", "", "void"), 1352);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$31$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A missing visible key reads as false, so setHeaderEnabled receives false. Invalid JSON
     * throws before the call and is printed, and the header is left unchanged.
     */
    static final void applyVisibility(StudentAbstarctWebViewFragment$31 runnable, JoinPoint joinPoint) {
        try {
            boolean visible = new JSONObject(runnable.jsonParams).optBoolean("visible");
            runnable.fragment.setHeaderEnabled(visible);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
