/*
 * Static accessors for login and per-user state kept in the "shared_preferences_set" preferences
 * and in UserInfoData. Five of them (session key, phone number, numeric user id, and the
 * wrong-book guide get and set) do their work in the *Advice methods. Each of these builds a join
 * point from a static part made in the static block, wraps it in a closure and passes it to
 * SafeAspectJ's around advice, which reaches the advice method through the closure's run. The
 * other methods read or write preferences directly, and some keys append getUserId() so that
 * values are kept per user.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.utils.SharedPreferencesManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class LocalDataManager {

    /**
     * Filled once in the static block, which runs before any public method can use them.
     */
    private static JoinPoint.StaticPart sessionKeyPoint = null;
    private static JoinPoint.StaticPart getWrongBookGuidePoint = null;
    private static JoinPoint.StaticPart setWrongBookGuidePoint = null;
    private static JoinPoint.StaticPart userPhoneNumPoint = null;
    private static JoinPoint.StaticPart userIdLongPoint = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("LocalDataManager.java", LocalDataManager.class);
        sessionKeyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSessionKey",
                "com.Vellavio.mobile.homework.middle.manager.LocalDataManager", "", "", "", "java.lang.String"), 47);
        getWrongBookGuidePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getWrongBookGuideStatus",
                "com.Vellavio.mobile.homework.middle.manager.LocalDataManager", "", "", "", "boolean"), 79);
        setWrongBookGuidePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setWrongBookGuideStatus",
                "com.Vellavio.mobile.homework.middle.manager.LocalDataManager", "", "", "", "void"), 84);
        userPhoneNumPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserPhoneNum",
                "com.Vellavio.mobile.homework.middle.manager.LocalDataManager", "", "", "", "java.lang.String"), 99);
        userIdLongPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserId2Long",
                "com.Vellavio.mobile.homework.middle.manager.LocalDataManager", "", "", "", "long"), 107);
    }

    /**
     * The join point is not used. The default is an empty string when no session key is stored.
     */
    static final String getSessionKeyAdvice(JoinPoint joinPoint) {
        return SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
    }

    /**
     * Reads the loaded UserInfo rather than preferences, unlike getUserId. It returns 0 when no
     * user is loaded.
     */
    static final long getUserIdLongAdvice(JoinPoint joinPoint) {
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            return userInfo.getUser_id();
        }
        return 0;
    }

    /**
     * Returns an empty string when UserInfoData holds no user.
     */
    static final String getUserPhoneAdvice(JoinPoint joinPoint) {
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            return userInfo.getUser_mobile();
        }
        return "";
    }

    /**
     * Stays false until setWrongBookGuideAdvice stores true; no method here writes false.
     */
    static final boolean getWrongBookGuideAdvice(JoinPoint joinPoint) {
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "wrong_book_guid_status", false);
    }

    static final void setWrongBookGuideAdvice(JoinPoint joinPoint) {
        SharedPreferencesManager.putBoolean("shared_preferences_set", "wrong_book_guid_status", true);
    }

    /**
     * Reads the login id directly without going through the aspect. The symbol-plan and three-part
     * keys use it as their suffix.
     */
    public static String getUserId() {
        return SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
    }

    /**
     * 获取用户手机号
     */
    public static String getUserPhoneNum() {
        try {
            JoinPoint joinPoint = Factory.makeJP(userPhoneNumPoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            // Returns the around advice's result cast to String. Anything thrown, checked or not,
            // leaves unchanged through rethrow.
            return (String) aspect.aroundJoinPoint(new LocalDataManager$AjcClosure7(closureState).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public static String getSessionKey() {
        try {
            JoinPoint joinPoint = Factory.makeJP(sessionKeyPoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            return (String) aspect.aroundJoinPoint(new LocalDataManager$AjcClosure1(closureState).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static boolean getWrongBookGuideStatus() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getWrongBookGuidePoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            // The closure boxes the boolean, and Conversions.booleanValue unboxes the Object that
            // the around advice returns.
            return Conversions.booleanValue(aspect.aroundJoinPoint(new LocalDataManager$AjcClosure3(closureState)
                    .linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void setWrongBookGuideStatus() {
        try {
            JoinPoint joinPoint = Factory.makeJP(setWrongBookGuidePoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            // Always stores true; the method takes no argument.
            aspect.aroundJoinPoint(new LocalDataManager$AjcClosure5(closureState).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static boolean getEyeModeStatus() {

        // Defaults to true, so eye protection counts as on until it is set. EyeProtectManager
        // reads the same key before showing a tip.
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_eye_protect_switch",
                true);
    }

    public static void setEyeModeStatus(boolean status) {

        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_eye_protect_switch",
                status);
    }

    public static boolean getO2OHomeworkTipsDialogStatus() {
        // Defaults to true and the setter only writes false, so the tip shows until the first set
        // call.
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "sp_is_show_help_tips_o2o", true);
    }

    public static void setO2OHomeworkTipsDialogStatus() {
        SharedPreferencesManager.putBoolean("shared_preferences_set", "sp_is_show_help_tips_o2o", false);
    }

    public static void setSymbolPlanGuideStatus() {
        // The user id is appended to the key with no separator.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "symbol_plan_guid_status" + getUserId(), true);
    }

    public static boolean getSymbolPlanGuideStatus() {
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "symbol_plan_guid_status" + getUserId(), false);
    }

    public static long getUserId2Long() {
        try {
            JoinPoint joinPoint = Factory.makeJP(userIdLongPoint, null, null);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureState = {joinPoint};
            // Conversions.longValue unboxes the advice's result, which is 0 when no user is
            // loaded.
            return Conversions.longValue(aspect.aroundJoinPoint(new LocalDataManager$AjcClosure9(closureState)
                    .linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static boolean isSeniorSchool() {
        // Only an exact "SENIOR_SCHOOL" from getKtwelve counts. Without a loaded user the result
        // is false.
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if (userInfo != null) {
            return "SENIOR_SCHOOL".equals(userInfo.getKtwelve());
        }
        return false;
    }

    public static boolean setThreePartUser(boolean isThreePartUser) {
        SharedPreferencesManager.putBoolean("shared_preferences_set", "three_part_" + getUserId(), isThreePartUser);
        isThreePartUser = false;
        return isThreePartUser;
    }

    public static boolean isThreePartUser() {
        // Defaults to false when nothing has been stored for the current user id.
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "three_part_" + getUserId(), false);
    }

    // 原样抛出任意异常（包括受检异常），不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T resolves to RuntimeException at the call sites, so checked throwables from
        // aroundJoinPoint escape without a throws clause.
        throw (T) thrown;
    }
}
