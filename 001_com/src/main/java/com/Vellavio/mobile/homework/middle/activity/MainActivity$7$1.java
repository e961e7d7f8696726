/*
 * Denial callback that MainActivity$7 registers for its storage permission request. onAction
 * passes the received list into the join point, where the aspect can read it among the arguments.
 * It also puts the list into the closure state as {this, list, joinPoint}, and that order must
 * match the casts in MainActivity$7$1$AjcClosure1. The descriptor, built once in the static
 * initializer, records one java.util.List parameter named data, so changing onAction's signature
 * means updating it as well.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.cloud.permission.library.Action;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$7$1 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionJoinPoint;
    final MainActivity$7 clickListener;

    static {
        initJoinPoints();
    }

    MainActivity$7$1(MainActivity$7 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> list) {
        try {
            JoinPoint aspectJ = Factory.makeJP(onActionJoinPoint, this, this, list);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, list, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$7$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPermissionDenied(MainActivity$7$1 action, List list, JoinPoint joinPoint) {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$7$1.class);
        onActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAction", "com.Vellavio.mobile.homework.middle.activity.MainActivity$7$1", "java.util.List", "data", "", "void"), 895);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
