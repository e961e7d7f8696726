/*
 * Navigation callback that tags a routed page with a numeric type. When the router reports a route
 * as found, the postcard's path is looked up in MiddleCommonRoute.typeByPath and, if present,
 * stored as the int extra "type". Each callback method builds a join point and runs through
 * SafeAspectJ's around advice, with a closure whose run calls the matching static body; the onLost
 * and onArrival bodies are empty. The static join point descriptors are set in a static block when
 * the class loads.
 */
package com.Vellavio.mobile.homework.middle.common;

import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class MiddleCommonRoute$1 implements NavigationCallback {
    /**
     * Per-class descriptors for the three callback methods, filled by initJoinPoints.
     */
    private static JoinPoint.StaticPart onLostJoinPoint = null;
    private static JoinPoint.StaticPart onFoundJoinPoint = null;
    private static JoinPoint.StaticPart onArrivalJoinPoint = null;

    MiddleCommonRoute$1() {
    }

    /**
     * Reached through OnFoundClosure; reading typeByPath first loads MiddleCommonRoute, whose
     * static block fills the map. Example: a postcard for math/mock_exam gets withInt("type",
     * 113). A path missing from the map leaves the postcard unchanged.
     */
    static final void putRouteType(MiddleCommonRoute$1 callback, Postcard postcard, JoinPoint point) {
        if (MiddleCommonRoute.typeByPath.containsKey(postcard.getPath())) {
            postcard.withInt("type", MiddleCommonRoute.typeByPath.get(postcard.getPath()));
        }
    }

    static final void onLostBody(MiddleCommonRoute$1 callback, Postcard postcard, JoinPoint point) {
    }

    static final void onArrivalBody(MiddleCommonRoute$1 callback, Postcard postcard, JoinPoint point) {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCommonRoute.java", MiddleCommonRoute$1.class);
        onLostJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLost", "com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 54);
        onFoundJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFound", "com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 58);
        onArrivalJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onArrival", "com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 66);
    }

    static {
        // Must run before any callback method, or makeJP would receive a null descriptor.
        initJoinPoints();
    }


    @Override
    public void onLost(Postcard postcard) {
        try {
            // The join point names this callback as this and target and the postcard as its
            // argument; the closure state order {callback, postcard, join point} matches the casts
            // in OnLostClosure.run.
            JoinPoint makeJP = Factory.makeJP(onLostJoinPoint, this, this, postcard);
            SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
            aspectOf.aroundJoinPoint(new OnLostClosure(new Object[]{this, postcard, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onFound(Postcard postcard) {
        try {
            // Same as onLost, but the closure is OnFoundClosure, which applies the type lookup.
            JoinPoint makeJP = Factory.makeJP(onFoundJoinPoint, this, this, postcard);
            SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
            aspectOf.aroundJoinPoint(new OnFoundClosure(new Object[]{this, postcard, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        try {
            // The closure state order here must match the casts in OnArrivalClosure.run.
            JoinPoint makeJP = Factory.makeJP(onArrivalJoinPoint, this, this, postcard);
            SafeAspectJ aspectOf = SafeAspectJ.aspectOf();
            aspectOf.aroundJoinPoint(new OnArrivalClosure(new Object[]{this, postcard, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
