/*
 * Passes a location string to the fragment's web page. run creates an AspectJ join point and hands
 * the SafeAspectJ aspect's around advice a closure with this runnable and that join point. If the
 * advice proceeds, the closure calls notifySetLocation. That method delivers the location first as
 * a setLocation document event and then as a direct call of the page's setLocation function.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$40 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;
    /**
     * Captured at construction and sent unchanged in both deliveries.
     */
    final String location;

    static {
        // Runs once at class load, so runStaticPart is set before the first run.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$40(StudentAbstarctWebViewFragment fragment, String location) {
        this.fragment = fragment;
        this.location = location;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$40.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$40", "", "", "", "void"), 1912);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // state[0] must be this runnable and state[1] the join point, matching the closure's
            // casts.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$40$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The caught throwable leaves unchanged; rethrow only hides it from the
            // checked-exception rules.
            throw rethrow(throwable);
        }
    }

    static final void notifySetLocation(StudentAbstarctWebViewFragment$40 runnable, JoinPoint joinPoint) {
        // Any Exception is printed and swallowed. A throw from the event dispatch skips the direct
        // setLocation call.
        try {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("setLocation", new Object[]{runnable.location});
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.setLocation, new Object[]{runnable.location});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
