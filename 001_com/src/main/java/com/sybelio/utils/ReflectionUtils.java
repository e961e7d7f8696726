package com.sybelio.utils;

import java.lang.reflect.Method;

/**
 * Calls a public method by name on an object whose class is not known at compile time.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {

    }

    /**
     * Invokes the first public method with this name and as many parameters as arguments given.
     * Throws NoSuchMethodException when there is none.
     */
    public static Object revokeMethod(Object target, String methodName, Object... args) throws Exception {
        if (target == null || methodName == null) {
            throw new IllegalArgumentException("target and method name must not be null");
        }
        int count = args == null ? 0 : args.length;
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
    }
}
