/*
 * Handles the result of a login API call made from the fragment. Each of the two callbacks wraps
 * its body in a closure for SafeAspectJ's around advice. handleLoginResponse checks the account
 * status: forbidden and freezing accounts get a toast only. Otherwise the method clears old user
 * data, saves the new session and account info, and then either navigates to the main screen for
 * vendor 1 or hands off to the main_module service. handleLoginError shows the server message and
 * closes the loading indicator.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.api.MiddleInfoApiResponseData;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$48 implements YQZYApiListener {
    final StudentAbstarctWebViewFragment fragment;
    private static JoinPoint.StaticPart onApiCompletedStaticPart = null;
    private static JoinPoint.StaticPart onApiErrorStaticPart = null;
    final String defaultText;
    final String initialText;

    StudentAbstarctWebViewFragment$48(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
        this.initialText = "";
        this.defaultText = "";
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$48.class);
        onApiCompletedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiCompleted", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$48", "com.sybelio.network.api.ApiResponseData", "data", "", "void"), 2249);
        onApiErrorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onApiError", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$48", "int:java.lang.String", "errorCode:errorCodeMessage", "", "void"), 2289);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onApiCompleted(ApiResponseData data) {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // The state order is this, data, join point, matching the casts in AjcClosure1.
            Object[] args = new Object[]{this, data, Factory.makeJP(onApiCompletedStaticPart, this, this, data)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$48$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onApiError(int errorCode, String errorCodeMessage) {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            // errorCode is boxed with Conversions.intObject because the state array and join-point
            // arguments hold Objects. AjcClosure3 unboxes it again.
            Object[] args = new Object[]{this, Conversions.intObject(errorCode), errorCodeMessage, Factory.makeJP(onApiErrorStaticPart, this, this, Conversions.intObject(errorCode), errorCodeMessage)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$48$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleLoginResponse(StudentAbstarctWebViewFragment$48 listener, ApiResponseData apiResponseData, JoinPoint joinPoint) {
        // The response is acted on only while the fragment has a live, non-finishing activity and
        // the data is a MiddleInfoApiResponseData. Otherwise nothing happens here.
        if (listener.fragment.getActivity() != null && !listener.fragment.getActivity().isFinishing() && (apiResponseData instanceof MiddleInfoApiResponseData)) {
            MiddleInfoApiResponseData middleInfoApiResponseData = (MiddleInfoApiResponseData) apiResponseData;
            // infoStatus is null when there is no info item, which sends control into the branch
            // at the else-if below.
            String infoStatus = middleInfoApiResponseData.getInfoItem() != null ? middleInfoApiResponseData.getInfoItem().getUser_account_status() : null;
            String realName = "";
            String nickName = "";
            // A forbidden account gets only a toast. No user data is written and closeLoading is
            // not called on this path.
            if (infoStatus != null && infoStatus.equals(UserInfo.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {
                YQZYToast.getCustomToast("账号异常，暂时无法使用").show();
            } else if (infoStatus == null || !infoStatus.equals(UserInfo.LOGIN_ACCOUNT_EXCEPTION_FREEZING)) {
                // A missing info item shows a retry toast and returns before clearUserData, so
                // stored data from an earlier login survives.
                if (middleInfoApiResponseData == null || middleInfoApiResponseData.getInfoItem() == null) {
                    YQZYToast.getCustomToast("登录失败,请重试!").show();
                    listener.fragment.closeLoading("");
                    return;
                }
                // Old user data is cleared before the new account is saved, so fields from a
                // previous login cannot mix with it.
                UserInfoManager.clearUserData();
                UserInfo item = middleInfoApiResponseData.getInfoItem();
                // realName is empty, so the key is just the user id as text. Example: user id 42
                // gives "42", the same key used for insertOrReplace below.
                UserInfoManager.saveLoginInfoForLoginActivity(realName, nickName, item.getUser_id() + realName, item.getSession_key());
                UserInfoData.getInstance().insertOrReplace(item.getUser_id() + realName, item.getRawData());
                UserInfoManager.getInstance().insertAcountInfoEncryptpassword(String.valueOf(item.getUser_id()), nickName, realName, item.getAvatar_url(), item.getHeadWear());
                LocalDataManager.setThreePartUser(item.isVendor());
                // Only a vendor value of exactly 1 marks the user logged in and navigates
                // directly. Any other value lets main_module's beginNextActivity decide the next
                // screen.
                if (item.getVendor() == 1) {
                    UserInfoManager.setLoginStatus(true);
                    StudentAbstarctWebViewFragment.navigateToMainAfterLogin(listener.fragment);
                } else {
                    ((IMainService) ServiceCenterManager.getService("main_module")).beginNextActivity(item, listener.fragment.getActivity());
                }
                // Reached after either navigation path, so the loading indicator closes once the
                // login data is stored.
                listener.fragment.closeLoading("");
            } else {
                YQZYToast.getCustomToast("账号异常，验证后才能使用").show();
            }
        }
    }

    static final void handleLoginError(StudentAbstarctWebViewFragment$48 listener, int errorCode, String errorCodeMessage, JoinPoint joinPoint) {
        // errorCode is not used; only the message is shown. Loading always closes on error.
        YQZYToast.getCustomToast(errorCodeMessage).show();
        listener.fragment.closeLoading("");
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
