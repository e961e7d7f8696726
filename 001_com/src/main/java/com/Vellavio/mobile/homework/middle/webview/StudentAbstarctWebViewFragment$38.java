/*
 * Delivers an upload-photo result string to the fragment's web page. run wraps the work in an
 * AspectJ join point and hands the SafeAspectJ aspect's around advice a closure holding this
 * runnable and that join point. If the advice proceeds, the closure calls notifyUploadPhoto. That
 * method sends the stored value three ways, in a fixed order: as an uploadPhotoCallback document
 * event, as a direct call of the page's uploadPhotoCallback function, and through the fragment's
 * JS callback manager.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$38 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;
    /**
     * Captured when the runnable is made, and passed unchanged to all three deliveries.
     */
    final String value;

    static {
        // Runs once at class load, so runStaticPart is ready before any run.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$38(StudentAbstarctWebViewFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$38.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$38", "", "", "", "void"), 1811);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Entry order must match the casts in the closure: state[0] is this runnable and
            // state[1] is the join point.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$38$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow throws the original object, so checked throwables from the advice pass out
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void notifyUploadPhoto(StudentAbstarctWebViewFragment$38 runnable, JoinPoint joinPoint) {
        // A failure at any step stops the later deliveries. If the event dispatch throws, the
        // direct call and the callback-manager notice are skipped. Any Exception is caught and
        // printed, so none leaves this method.
        try {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("uploadPhotoCallback", new Object[]{runnable.value});
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{message});
            runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.uploadPhotoCallback, new Object[]{runnable.value});
            runnable.fragment.jsCallBackManager.notifyCallBack("uploadPhotoCallback", new Object[]{runnable.value}, runnable.fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
