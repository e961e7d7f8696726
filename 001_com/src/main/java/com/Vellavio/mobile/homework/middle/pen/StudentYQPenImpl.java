/*
 * Supplies the pen SDK's YQPenInterface callbacks with this app's server host, signed-in user,
 * license bytes, web page navigation and statistics reporting. User id and name come from a
 * UserInfo fetched on first need and kept in a field. Statistics events pass through SafeAspectJ
 * around advice. onStatisticsEvent packs its arguments and a JoinPoint into a closure, and the
 * aspect runs that closure, which calls reportStatisticsEvent to forward to
 * StudentStatisticsManager. The static join point part is built by the static initializer, so it
 * exists before any event is sent.
 */
package com.Vellavio.mobile.homework.middle.pen;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.delegate.YQPenInterface;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class StudentYQPenImpl implements YQPenInterface {
    private static final String logTag = "TeacherYQPenImpl_TAG";
    /**
     * Static description of the onStatisticsEvent execution join point; it stays null until
     * initJoinPoints runs from the static block.
     */
    private static JoinPoint.StaticPart onStatisticsEventPart = null;
    /**
     * Filled on the first getUserId or getUserName call and not refreshed afterwards, so later
     * user changes are not seen here.
     */
    private UserInfo userInfo;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentYQPenImpl.java", StudentYQPenImpl.class);
        onStatisticsEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("81", "onStatisticsEvent",
                        "com.Vellavio.mobile.homework.middle.pen.StudentYQPenImpl",
                        "java.lang.String:java.lang.String:boolean:[Ljava.lang.String;", "s:s1:b:strings", "", "void"),
                40);
    }

    @Override
    public String getServerHost() {
        return StudentCoreConfig.apiBaseUrl;
    }

    @Override
    public long getUserId() {
        // Only the first call with an empty cache fetches from UserInfoData; later calls reuse the
        // same object.
        if (userInfo == null) {
            userInfo = UserInfoData.getInstance().getUserInfoItem();
        }
        return userInfo.getUser_id();
    }

    @Override
    public String getUserName() {
        if (userInfo == null) {
            userInfo = UserInfoData.getInstance().getUserInfoItem();
        }
        return userInfo.getReal_name();
    }

    @Override
    public byte[] getTSDBytes() {
        return MiddleStudentTSDLicense.getBytes();
    }

    @Override
    public void goWebPageByUrl(Context mContext, String webUrl) {
        // A URL that Utils.isStringEmpty rejects starts no activity.
        if (Utils.isStringEmpty(webUrl)) {
            return;
        }

        Intent descriptionIntent = new Intent(mContext, StudentCommonWebViewActivity.class);
        // The URL travels under the extra key load_url, so the receiving activity has to read that
        // key.
        descriptionIntent.putExtra("load_url", webUrl);
        mContext.startActivity(descriptionIntent);
    }

    @Override
    public boolean isFlutterActivitOn() {
        return true;
    }

    @Override
    public void launchFlutterPageWitParam(Context mContext, String routeName, Map params) {

    }

    @Override
    public void notifyFlutterWithParam(String method, String jsonStr) {

    }

    @Override
    public void onStatisticsEvent(String eventId, String eventLabel, boolean isLogin, String... keyValue) {
        try {
            // Builds the runtime join point with this as both the caller and the target, and the
            // arguments in declared order with isLogin boxed.
            JoinPoint joinPoint = Factory.makeJP(onStatisticsEventPart, this, this,
                    new Object[]{eventId, eventLabel, Conversions.booleanObject(isLogin), keyValue});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order here (impl, eventId, eventLabel, isLogin, keyValue, joinPoint) must match
            // the indices the closure's run method casts.
            Object[] state = {this, eventId, eventLabel, Conversions.booleanObject(isLogin), keyValue, joinPoint};
            aspect.aroundJoinPoint(new StudentYQPenImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the advice or the event call propagates unchanged, checked
            // exceptions included, without being wrapped.
            throw sneakyRethrow(thrown);
        }
    }

    // Body of onStatisticsEvent, run by the around advice through the closure
    static final void reportStatisticsEvent(StudentYQPenImpl impl, String eventId, String eventLabel, boolean isLogin,
            String[] keyValue, JoinPoint joinPoint) {
        // Only eventId, eventLabel and keyValue are forwarded; isLogin, impl and the join point go
        // unused.
        StudentStatisticsManager.onEventInfo(eventId, eventLabel, keyValue);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
