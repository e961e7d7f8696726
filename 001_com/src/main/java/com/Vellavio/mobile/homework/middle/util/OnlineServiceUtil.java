/*
 * Opens the customer-service web page through the router's yq_web route, optionally with query
 * parameters taken from a JSON string. Each loadKfConfig overload hands its arguments to
 * SafeAspectJ's around advice in a closure, and the closure calls the matching Advice method. The
 * two-argument form forwards an empty URL to the public three-argument method, so the call passes
 * through the aspect a second time. The empty URL then selects mainHostUrl plus
 * customerServicePath.
 */
package com.Vellavio.mobile.homework.middle.util;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class OnlineServiceUtil {

    private static JoinPoint.StaticPart loadKfConfigJoinPoint = null;
    private static JoinPoint.StaticPart loadKfConfigWithUrlJoinPoint = null;
    /**
     * The field is public and not final, so any assignment changes the default page for every
     * later call that passes an empty URL.
     */
    public static String customerServicePath = "/view/mobile/common/customerservice/index";

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OnlineServiceUtil.java", OnlineServiceUtil.class);
        loadKfConfigJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "loadKfConfig", "com.Vellavio.mobile.homework.middle.util.OnlineServiceUtil", "android.app.Activity:java.lang.String", "activity:jsonParams", "", "void"), 29);
        loadKfConfigWithUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "loadKfConfig", "com.Vellavio.mobile.homework.middle.util.OnlineServiceUtil", "android.app.Activity:java.lang.String:java.lang.String", "activity:jsonParams:url", "", "void"), 40);
    }

    public static void loadKfConfig(Activity activity, String jsonParams) {
        try {
            SafeAspectJ.aspectOf().aroundJoinPoint(new OnlineServiceUtil$AjcClosure1(new Object[]{activity, jsonParams, Factory.makeJP(loadKfConfigJoinPoint, null, null, activity, jsonParams)}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void loadKfConfigAdvice(Activity activity, String jsonParams, JoinPoint joinPoint) {
        loadKfConfig(activity, jsonParams, "");
    }

    public static void loadKfConfig(Activity activity, String jsonParams, String url) {
        try {
            // The arguments are passed here as an array, but their order must still match the
            // state indexes OnlineServiceUtil$AjcClosure3 reads.
            SafeAspectJ.aspectOf().aroundJoinPoint(new OnlineServiceUtil$AjcClosure3(new Object[]{activity, jsonParams, url, Factory.makeJP(loadKfConfigWithUrlJoinPoint, null, null, new Object[]{activity, jsonParams, url})}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A non-empty jsonParams is parsed and reserialized before ToolUtil appends it to the URL.
     * Malformed JSON therefore throws, is logged, and no page opens. isNoNetHook is always true.
     */
    static final void loadKfConfigWithUrlAdvice(Activity activity, String jsonParams, String url, JoinPoint joinPoint) {
        if (Utils.isStringEmpty(url)) {
            url = StudentCoreConfig.mainHostUrl + customerServicePath;
        }
        try {
            if (!Utils.isStringEmpty(jsonParams)) {
                url = ToolUtil.appendParamsToUrlFromJson(url,  new JSONObject(jsonParams).toString());
            }
            YQRouter.getIntance()
                    .build("yq_web")
                    .withString("load_url", url)
                    .withBoolean("isNoNetHook", true)
                    .navigation(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
