/*
 * Reacts to the header's back control. onClickBackListener builds a join point for the call and
 * passes ModifyNameForInterceptActivity$1$AjcClosure1 to SafeAspectJ's around advice, and the
 * closure's run then calls logoutOnTypeZero. The static join-point description is built once by
 * the static initializer and shared by every instance.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Header back listener of the modify name for intercept activity.
 */
class ModifyNameForInterceptActivity$1 implements MiddleCommonHeaderView.OnClickBackListener {
        final ModifyNameForInterceptActivity activity;
    /**
     * Set once by initJoinPoints. Class initialization finishes before the first constructor call,
     * so the field is already set whenever onClickBackListener runs.
     */
    private static JoinPoint.StaticPart backClickPoint = null;

    ModifyNameForInterceptActivity$1(ModifyNameForInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(backClickPoint, this, this, Conversions.intObject(type));
            // The order must match the indexes the closure reads: 0 is this, 1 is the boxed type,
            // 2 is the join point.
            Object[] os = {this, Conversions.intObject(type), joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged and unwrapped, checked ones
            // included.
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity$1.class);
        backClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity$1", "int", "type", "", "void"), 67);
    }

    static {
        initJoinPoints();
    }

    static final void logoutOnTypeZero(ModifyNameForInterceptActivity$1 outer, int type, JoinPoint jp) {
        // Only type 0 logs out; any other type returns without effect.
        if (type == 0) {
            UserInfoManager.logout(outer.activity);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
