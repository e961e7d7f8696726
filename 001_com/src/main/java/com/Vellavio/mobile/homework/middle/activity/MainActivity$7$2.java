/*
 * Grant callback that MainActivity$7 registers for its storage permission request. onAction hands
 * the received list to the aspect twice: once as the join point's argument and once inside the
 * closure state, in the order {this, list, joinPoint} that MainActivity$7$2$AjcClosure1 casts
 * back. The static initializer builds the descriptor with one java.util.List parameter named data,
 * so it must be kept in step with onAction's signature.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.cloud.permission.library.Action;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$7$2 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionJoinPoint;
    final MainActivity$7 clickListener;

    static {
        initJoinPoints();
    }

    MainActivity$7$2(MainActivity$7 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAction(List<String> list) {
        try {
            JoinPoint aspectJ = Factory.makeJP(onActionJoinPoint, this, this, list);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, list, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$7$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPermissionGranted(MainActivity$7$2 action, List list, JoinPoint joinPoint) {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$7$2.class);
        onActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAction", "com.Vellavio.mobile.homework.middle.activity.MainActivity$7$2", "java.util.List", "data", "", "void"), 890);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
