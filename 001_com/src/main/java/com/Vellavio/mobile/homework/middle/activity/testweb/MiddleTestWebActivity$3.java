/*
 * Runs once the camera permission asked for by MiddleTestWebActivity's QR button is granted.
 * onAction builds a join point from the static part prepared at class load. It passes a closure to
 * SafeAspectJ's around advice. When the advice proceeds, openScanner routes through YQRouter to
 * the scan page and starts it from the owning activity.
 */
package com.Vellavio.mobile.homework.middle.activity.testweb;

import com.cloud.permission.library.Action;
import com.sybelio.library.router.YQRouter;

import hugo.weaving.internal.SafeAspectJ;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTestWebActivity$3 implements Action<List<String>> {
    private static JoinPoint.StaticPart onActionJoinPoint = null;
    final MiddleTestWebActivity activity;

    static void initJoinPoints() {
        Factory factory = new Factory("MiddleTestWebActivity.java", MiddleTestWebActivity$3.class);
        onActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAction", "com.Vellavio.mobile.homework.middle.activity.testweb.MiddleTestWebActivity$3", "java.util.List", "data", "", "void"), 137);
    }

    static {
        initJoinPoints();
    }

    MiddleTestWebActivity$3(MiddleTestWebActivity activity) {
        this.activity = activity;
    }

    static final void openScanner(MiddleTestWebActivity$3 action, List data, JoinPoint point) {
        // Navigation starts from the activity that registered this action, and the granted
        // permission list in data plays no part in the route.
        YQRouter.getIntance().build("common/yq_scan").navigation(action.activity);
    }

    @Override
    public void onAction(List<String> data) {
        try {
            JoinPoint point = Factory.makeJP(onActionJoinPoint, this, this, data);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = {this, data, point};
            aspect.aroundJoinPoint(new MiddleTestWebActivity$3$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
