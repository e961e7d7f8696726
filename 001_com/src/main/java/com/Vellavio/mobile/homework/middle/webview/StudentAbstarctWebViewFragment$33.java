/*
 * When run, sends a fixed event message asynchronously through EventCenterManager. It passes
 * through the same AspectJ join point and around-closure pattern as its sibling runnables, and the
 * closure calls postEventMessage with this runnable.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$33 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;

    static {
        // Fills runJoinPoint once at class load, before any run() reads it.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$33(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$33.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$33", "", "", "", "void"), 1409);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$33$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void postEventMessage(StudentAbstarctWebViewFragment$33 runnable, JoinPoint joinPoint) {
        try {
            // Sending is asynchronous, so this returns before any listener handles the event.
            // Exceptions thrown while building or queuing the message are caught and printed.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55003));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
