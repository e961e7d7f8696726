/*
 * Callback for a request that refreshes the user's profile. onFreshUserInfo and onFreshUserError
 * each pack their arguments with a join point and pass a closure to the SafeAspectJ around advice,
 * which calls handleFreshUserInfo or handleFreshUserError. On success, the new UserInfo replaces
 * the activity's cached copy and the views are redrawn. On error, a non-empty message is toasted.
 * Both handlers return at once when the activity is finishing.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleUserInfoActivity$2 implements RefreshUserInfoData.onFreshUserInfoFinishLinstener {

    /**
     * Built once by initJoinPoints from the static block; each callback reads its own static part
     * when it makes a join point.
     */
    private static JoinPoint.StaticPart ON_FRESH_USER_INFO_SJP = null;
    private static JoinPoint.StaticPart ON_FRESH_USER_ERROR_SJP = null;

    static {
        initJoinPoints();
    }

    /**
     * Owning screen; the success handler writes its userInfo field and redraws its views.
     */
    final MiddleUserInfoActivity activity;

    private static void initJoinPoints() {
        Factory sjp = new Factory("MiddleUserInfoActivity.java", MiddleUserInfoActivity$2.class);
        ON_FRESH_USER_INFO_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("1", "onFreshUserInfo", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity$2", "com.Vellavio.mobile.homework.library.useinfo.UserInfo", "item", "", "void"), 339);
        ON_FRESH_USER_ERROR_SJP = sjp.makeSJP("method-execution",
                sjp.makeMethodSig("1", "onFreshUserError", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity$2", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 348);
    }

    MiddleUserInfoActivity$2(MiddleUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFreshUserError(int errorCode, String errorCodeMessage) {
        try {
            // The int is boxed with Conversions.intObject so it fits the Object arrays; the
            // closure unboxes it again at index 1.
            JoinPoint jp = Factory.makeJP(ON_FRESH_USER_ERROR_SJP, this, this, Conversions.intObject(errorCode), errorCodeMessage);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            Object[] args = new Object[] { this, Conversions.intObject(errorCode), errorCodeMessage, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onFreshUserInfo(UserInfo userInfo) {
        try {
            JoinPoint jp = Factory.makeJP(ON_FRESH_USER_INFO_SJP, this, this, userInfo);
            SafeAspectJ aspectObject = SafeAspectJ.aspectOf();
            // The order matches MiddleUserInfoActivity$2$AjcClosure1: listener, UserInfo, join
            // point.
            Object[] args = new Object[] { this, userInfo, jp };
            aspectObject.aroundJoinPoint(new MiddleUserInfoActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleFreshUserError(MiddleUserInfoActivity$2 listener, int errorCode, String errorCodeMessage, JoinPoint aJP) {
        // Returning here means no toast appears after the user has left the screen.
        if (listener.activity.isFinishing()) {
            return;
        }
        // Empty or missing messages are not shown; for example, an error code with empty text
        // produces no toast at all.
        if (!Utils.isStringEmpty(errorCodeMessage)) {
            YQZYToast.getCustomToast(errorCodeMessage).show();
        }
    }

    static final void handleFreshUserInfo(MiddleUserInfoActivity$2 listener, UserInfo userInfo, JoinPoint aJP) {
        // Skips updating a screen that is going away.
        if (listener.activity.isFinishing()) {
            return;
        }
        // The field is set before updateUserInfoView so that later name and fill-number clicks
        // read the fresh data, not the local copy.
        listener.activity.userInfo = userInfo;
        MiddleUserInfoActivity activity = listener.activity;
        activity.updateUserInfoView(activity.userInfo);
    }

    /**
     * Throws the caught throwable as it is, because the cast to T is unchecked, so checked
     * exceptions pass without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
