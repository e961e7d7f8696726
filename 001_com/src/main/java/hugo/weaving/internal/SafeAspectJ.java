package hugo.weaving.internal;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The app's own around-advice. The woven code hands every advised join point to
 * {@link #aroundJoinPoint(ProceedingJoinPoint)} through an AjcClosure; the advice runs the
 * original body and hands its result back.
 */
public class SafeAspectJ {
    private static final SafeAspectJ ajc$perSingletonInstance = new SafeAspectJ();

    public static SafeAspectJ aspectOf() {
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
