/*
 * Hands an image value to the fragment's web page. run builds an AspectJ join point for itself and
 * passes the SafeAspectJ aspect's around advice a closure holding this runnable and the join
 * point. If the advice proceeds, the closure calls notifySetImageToHtml. That method sends the
 * stored string first as a setImageToHtml document event and then as a direct call of the page's
 * setImageToHtml function.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$39 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;
    /**
     * Captured at construction and sent unchanged in both calls.
     */
    final String value;

    static {
        // Runs once at class load, so runStaticPart is set before the first run.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$39(StudentAbstarctWebViewFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$39.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$39", "", "", "", "void"), 1865);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // state[0] must be this runnable and state[1] the join point, because the closure
            // casts them in that order.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$39$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws the caught object itself, so an Error or a checked throwable leaves
            // run unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void notifySetImageToHtml(StudentAbstarctWebViewFragment$39 runnable, JoinPoint joinPoint) {
        // Any Exception is printed and dropped. If the event dispatch throws, the direct function
        // call is skipped.
        try {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("setImageToHtml", new Object[]{runnable.value});
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.setImageToHtml, new Object[]{runnable.value});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
