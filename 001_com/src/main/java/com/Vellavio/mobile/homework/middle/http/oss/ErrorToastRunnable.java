/*
 * Shows the message of a failed synchronous upload as a custom toast. OSSManager.syncUploadObject
 * posts this runnable to the main looper. run does not show the toast itself: it builds a join
 * point from the static part set once in the class initializer and passes SafeAspectJ a closure.
 * That closure, ErrorToastRunnable$AjcClosure1, reaches showToast with this runnable.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ErrorToastRunnable implements Runnable {

    /**
     * Static description of the run execution join point. The static initializer fills it once,
     * before any instance can run.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint;

    final OSSManager owner;

    final Exception exception;

    ErrorToastRunnable(OSSManager ossManager, Exception e) {
        owner = ossManager;
        exception = e;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("OSSManager.java", ErrorToastRunnable.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "run",
                        "com.Vellavio.mobile.homework.middle.http.oss.OSSManager$1",
                        "",
                        "",
                        "",
                        "void"), 105);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ErrorToastRunnable.joinPoint, this, this);
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] joinPointClosure = {this, joinPoint};
            // The state order, this runnable and then the join point, must match the indexes that
            // ErrorToastRunnable$AjcClosure1.run reads.
            safeAspectJ.aroundJoinPoint(new ErrorToastRunnable$AjcClosure1(joinPointClosure).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the around call, checked or not, is rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body of run, reached only through the closure. It reads the message of the exception that
     * was stored when syncUploadObject caught the failure.
     */
    static final void showToast(ErrorToastRunnable errorToastRunnable, JoinPoint joinPoint) {
        YQZYToast.getCustomToast(errorToastRunnable.exception.getMessage()).show();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
