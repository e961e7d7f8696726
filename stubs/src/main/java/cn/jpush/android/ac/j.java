// Stand-in for JPush internals (cn.jiguang.sdk jpush, not served by any registry): only the members the repo file cn/jpush/android/u/b.java calls.
package cn.jpush.android.ac;

import java.lang.reflect.Method;

/** Reflection helper. */
public class j {
    private j() {
    }

    /** Calls the named method (public or inherited) on target with the given types and arguments. */
    public static Object a(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        Method method = null;
        Class<?> cls = target.getClass();
        while (cls != null && method == null) {
            try {
                method = cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }
        if (method == null) {
            method = target.getClass().getMethod(methodName, parameterTypes);
        }
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
