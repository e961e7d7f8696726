/*
 * Router navigation callback returned by BaseToolUtils.getNavigationCallback. Each of onArrival,
 * onFound and onLost builds a join point with this instance as both this and target. It then wraps
 * the instance, the postcard and the join point in its own closure and hands that closure to
 * SafeAspectJ's around advice. The closure calls the matching static advice method, whose body is
 * empty. The three join point descriptions are built once in the static block.
 */
package com.Vellavio.mobile.homework.middle.util;

import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class BaseToolUtils$1 implements NavigationCallback
{
    private static JoinPoint.StaticPart onLostStaticPart = null;
    private static JoinPoint.StaticPart onFoundStaticPart = null;
    private static JoinPoint.StaticPart onArrivalStaticPart = null;

    static
    {
        initStaticParts();
    }

    // Join point descriptions of the callbacks for the around advice
    private static void initStaticParts()
    {
        Factory factory = new Factory("BaseToolUtils.java", BaseToolUtils$1.class);
        onLostStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLost", "com.Vellavio.mobile.homework.middle.util.BaseToolUtils$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 58);
        onFoundStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFound", "com.Vellavio.mobile.homework.middle.util.BaseToolUtils$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 63);
        onArrivalStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onArrival", "com.Vellavio.mobile.homework.middle.util.BaseToolUtils$1", "com.sybelio.library.router.Postcard", "postcard", "", "void"), 68);
    }

    @Override
    public void onArrival(Postcard postcard)
    {
        try
        {
            // Unlike the static ApiUtils methods, this join point sets both this and target to the
            // callback, so the advice can see which instance fired.
            JoinPoint joinPoint = Factory.makeJP(onArrivalStaticPart, this, this,
                    postcard);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The value returned by aroundJoinPoint is dropped because the callback returns void,
            // and the closure itself returns null.
            aspect.aroundJoinPoint(
                    new BaseToolUtilsCallbackOnArrivalClosure(new Object[]{this, postcard,
                            joinPoint}).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            // Exceptions thrown by the advice reach the router unchanged, including checked ones.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onFound(Postcard postcard)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(onFoundStaticPart, this, this,
                    postcard);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            aspect.aroundJoinPoint(
                    new BaseToolUtilsCallbackOnFoundClosure(new Object[]{this, postcard,
                            joinPoint}).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onLost(Postcard postcard)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(onLostStaticPart, this, this,
                    postcard);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            aspect.aroundJoinPoint(
                    new BaseToolUtilsCallbackOnLostClosure(new Object[]{this, postcard,
                            joinPoint}).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Runs last on arrival, once the advice proceeds. It receives the callback, the postcard and
     * the join point but uses none of them.
     */
    final static void onArrivalAdvice(BaseToolUtils$1 callback, Postcard postcard, JoinPoint joinPoint)
    {
    }

    /**
     * Same shape for onFound. Its closure passes the state in the order this, postcard, join
     * point.
     */
    final static void onFoundAdvice(BaseToolUtils$1 callback, Postcard postcard, JoinPoint joinPoint)
    {
    }

    /**
     * Same shape for onLost, reached through BaseToolUtilsCallbackOnLostClosure.
     */
    final static void onLostAdvice(BaseToolUtils$1 callback, Postcard postcard, JoinPoint joinPoint)
    {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
