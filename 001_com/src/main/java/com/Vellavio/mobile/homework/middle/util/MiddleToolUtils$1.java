/*
 * Navigation callback whose three methods route through SafeAspectJ's around advice rather than
 * doing work inline. Each method packs itself, the postcard and a fresh JoinPoint into an array,
 * wraps it in the matching AjcClosure, and hands the linked closure to aroundJoinPoint. When the
 * closure runs, it calls the static Advice method with the same stem. The static initializer
 * builds the JoinPoint static parts once, so they exist before any callback fires.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MiddleToolUtils$1 implements NavigationCallback {
    private static JoinPoint.StaticPart onLostJoinPoint = null;
    private static JoinPoint.StaticPart onFoundJoinPoint = null;
    private static JoinPoint.StaticPart onArrivalJoinPoint = null;

    static {
        initJoinPoints();
    }

    MiddleToolUtils$1() {
    }

    /**
     * The signature strings only describe each join point to the aspect. Which code runs is fixed
     * by the closure classes, not by these strings.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleToolUtils.java", MiddleToolUtils$1.class);
        onLostJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLost", "com.Vellavio.mobile.homework.middle.util.MiddleToolUtils$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 140);
        onFoundJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFound", "com.Vellavio.mobile.homework.middle.util.MiddleToolUtils$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 145);
        onArrivalJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onArrival", "com.Vellavio.mobile.homework.middle.util.MiddleToolUtils$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 150);
    }

    static final void onLostAdvice(MiddleToolUtils$1 callback, Postcard postcard, JoinPoint joinPoint) {
    }

    static final void onFoundAdvice(MiddleToolUtils$1 callback, Postcard postcard, JoinPoint joinPoint) {
    }

    static final void onArrivalAdvice(MiddleToolUtils$1 callback, Postcard postcard, JoinPoint joinPoint) {
    }

    @Override
    public void onLost(Postcard postcard) {
        try {
            // The array order (this, postcard, join point) must match the state indexes that
            // AjcClosure1 reads.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleToolUtils$1$AjcClosure1(new Object[]{this, postcard, Factory.makeJP(onLostJoinPoint, this, this, postcard)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the advice leaves unchanged, checked ones included,
            // although onLost declares none.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onFound(Postcard postcard) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleToolUtils$1$AjcClosure3(new Object[]{this, postcard, Factory.makeJP(onFoundJoinPoint, this, this, postcard)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleToolUtils$1$AjcClosure5(new Object[]{this, postcard, Factory.makeJP(onArrivalJoinPoint, this, this, postcard)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets call sites infer T as RuntimeException, so throw rethrow(...)
        // needs no throws clause. The method never returns normally.
        throw (T) thrown;
    }
}
