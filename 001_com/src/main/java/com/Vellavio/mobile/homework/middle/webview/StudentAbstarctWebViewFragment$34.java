/*
 * Delivers the payload of an event message to the web page as a share result, in two ways. First
 * it notifies the shareResultCallBack callback in the fragment's jsCallBackManager, then it
 * dispatches a document event built by JsCustomEventMessage. run() routes this through an AspectJ
 * join point and around-closure.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.middle.util.MiddleNativeCallJsFunctionName;
import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$34 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;
    final EventCenterManager.EventMessage message;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$34(StudentAbstarctWebViewFragment fragment, EventCenterManager.EventMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$34.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$34", "", "", "", "void"), 1554);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$34$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * This body has no try/catch, so an exception here propagates to the aspect's advice. Anything
     * that escapes the advice is rethrown unchecked by run().
     */
    static final void notifyShareResult(StudentAbstarctWebViewFragment$34 runnable, JoinPoint joinPoint) {
        // Both deliveries carry the same message.mObject as a single-element argument array. The
        // native callback is notified before the document event is dispatched.
        runnable.fragment.jsCallBackManager.notifyCallBack("shareResultCallBack", new Object[]{runnable.message.mObject}, runnable.fragment);
        runnable.fragment.callJsFunction(MiddleNativeCallJsFunctionName.dispatchDocumentEvent, new Object[]{JsCustomEventMessage.buildTriggerEvent("shareResultCallBack", new Object[]{runnable.message.mObject})});
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
