/*
 * Permission callback that starts album selection on the activity when invoked. onAction wraps the
 * received list and this instance in a JoinPoint built from a static part prepared at class load.
 * It then passes through the SafeAspectJ aspect's around advice, whose closure calls
 * handlePermissionGranted.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.cloud.permission.library.Action;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$8 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$8.class);
        // Signature describes a public onAction taking one java.util.List named data and returning
        // void, matching the method below.
        onActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAction", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$8", "java.util.List", "data", "", "void"), 489);
    }

    MiddleMathTakePictureActivity$8(MiddleMathTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAction(List<String> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onActionJoinPoint, this, this, list);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, list, joinPoint};
            // The closure reads args back by index, so the order {this, list, joinPoint} is
            // fixed.
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$8$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The permission list is not inspected; reaching this method is enough to call
     * startAlbumSelect on the activity.
     */
    static final void handlePermissionGranted(MiddleMathTakePictureActivity$8 action, List list, JoinPoint joinPoint) {
        action.this$0.startAlbumSelect();
    }

    /**
     * Rethrows any Throwable from the advice unchanged, checked ones included, without a throws
     * clause on onAction.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
