/*
 * Permission callback that calls the activity's openAlbum when it is invoked. Its onAction runs
 * through the SafeAspectJ around advice. A join point carrying the list is built from the static
 * part prepared at class load and packed with the action and the list into a three-slot array. The
 * closure's run then calls onPermissionGranted.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.cloud.permission.library.Action;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$9 implements Action<List<String>> {

    final MiddleTakePictureActivity activity;

    MiddleTakePictureActivity$9(MiddleTakePictureActivity activity) {
        this.activity = activity;
    }

    static {
        initPointcuts();
    }

    /**
     * Runs once when the class loads, so onActionStaticPart is set before the first onAction.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$9.class);
        onActionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onAction", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$9",
                "java.util.List", "data", "", "void"), 630);
    }

    /**
     * The list argument is not read; the only effect is the openAlbum call.
     */
    static final void onPermissionGranted(MiddleTakePictureActivity$9 i, List data, JoinPoint point) {
        i.activity.openAlbum();
    }

    @Override
    public void onAction(List<String> data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onActionStaticPart, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The slots follow the closure's casts: action, list, join point.
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = data;
            state[2] = joinPoint;
            MiddleTakePictureActivity$9$PermissionGrantedClosure closure =
                    new MiddleTakePictureActivity$9$PermissionGrantedClosure(state);
            aspect.aroundJoinPoint(
                    closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onActionStaticPart;
}
