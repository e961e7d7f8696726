/*
 * Receives the result of a user-info refresh for a MainActivity and, when the returned user
 * carries validate_user_info, routes to the modify_name_for_intercept page with the user's real
 * name. Both callbacks build a join point from a static part prepared in the class initializer.
 * They wrap their arguments, with the error code boxed through Conversions, in a matching closure:
 * AjcClosure1 for info and AjcClosure3 for errors. The SafeAspectJ around advice then runs that
 * closure. The error handler receives the code and message and takes no action.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.ContextProvider;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$5 implements RefreshUserInfoData.onFreshUserInfoFinishLinstener {
    /**
     * Static parts shared by all instances; both are assigned once by initStaticParts before any
     * callback can run.
     */
    private static JoinPoint.StaticPart onFreshUserInfoPart = null;
    private static JoinPoint.StaticPart onFreshUserErrorPart = null;
    final MainActivity this$0;

    MainActivity$5(MainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onFreshUserInfo(final UserInfo item) {
        try {
            JoinPoint point = Factory.makeJP(onFreshUserInfoPart, this, this, item);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The listener, item and join point must stay in this order because
            // MainActivity$5$AjcClosure1.run reads them by index.
            Object[] args = {this, item, point};
            aspect.aroundJoinPoint(new MainActivity$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity$5.class);
        onFreshUserInfoPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFreshUserInfo",
                        "com.Vellavio.mobile.homework.middle.activity.MainActivity$5",
                        "com" +
                                ".Vellavio.mobile.homework.library.useinfo.UserInfo",
                        "item", "", "void"), 767);
        // The colon-separated type list int:java.lang.String pairs with the name list
        // errorCode:errorMsg, so the two lists must stay the same length.
        onFreshUserErrorPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFreshUserError",
                        "com.Vellavio.mobile.homework.middle.activity.MainActivity$5",
                        "int:java.lang" +
                                ".String", "errorCode:errorMsg", "", "void"), 779);
    }

    static {
        initStaticParts();
    }

    @Override
    public void onFreshUserError(final int errorCode, final String errorMsg) {
        try {
            JoinPoint point = Factory.makeJP(onFreshUserErrorPart, this, this, Conversions.intObject(errorCode), errorMsg);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The error code is boxed so it fits the Object[] state; the closure unboxes the same
            // index before calling handleUserError.
            Object[] args = {this, Conversions.intObject(errorCode), errorMsg, point};
            aspect.aroundJoinPoint(new MainActivity$5$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleUserInfo(MainActivity$5 listener,
                                        final UserInfo item,
                                        final JoinPoint joinPoint) {
        // Only the presence of validate_user_info triggers the redirect; its contents are not
        // read, and a null value means nothing happens.
        if (item.validate_user_info != null) {
            // The route gets the real name as the name extra and is started from the application
            // context rather than the activity; the flags value is passed through to the router
            // unchanged.
            YQRouter.getIntance().build("modify_name_for_intercept").withString("name", item.getReal_name()).withFlags(67108864).navigation(ContextProvider.getApplicationContext());
        }
    }

    static final void handleUserError(MainActivity$5 listener,
                                         final int errorCode,
                                         final String errorMsg,
                                         final JoinPoint joinPoint) {
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
