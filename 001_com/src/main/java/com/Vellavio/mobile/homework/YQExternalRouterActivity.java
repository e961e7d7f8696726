/*
 * Entry activity for links from outside the app: it reads the intent's data Uri, picks a
 * destination, and finishes in every branch of handleCreate. onCreate goes through SafeAspectJ's
 * around advice to handleCreate. If the user is logged in, the link goes to YQRouter through
 * route, with YQExternalRouterActivity$1 as the callback. A third_login link, or any link while
 * logged out, goes to handleUri instead, which opens either an allowed web page or the login
 * route.
 */
package com.Vellavio.mobile.homework;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YQExternalRouterActivity extends Activity {

    /**
     * These are the paths of the math pages; each one is also a key of routeCodes.
     */
    public static final String SSZ_MOCK_EXAM = "math/mock_exam";
    public static final String SSZ_MATH_CONDITION = "math/math_condition";
    public static final String SSZ_MATH_WRONG_QUESTIONSS = "math/math_wrong_questions";
    public static final String SSZ_ALL_RANK = "math/all_rank";
    public static final String SSZ_SMALL_TEACHER = "math/small_teacher_check";
    public static final String SSZ_MINE_MEDALS = "math/mine_medals";
    private static final String thirdLoginPath = "third_login";
    private static JoinPoint.StaticPart onCreatePoint = null;
    /**
     * Maps each math path to the int that foundBody in YQExternalRouterActivity$1 puts under
     * "type". It is package-visible so that callback can read it, and it is filled once in the
     * static block.
     */
    static HashMap<String, Integer> routeCodes;

    static {
        createJoinPoints();
        routeCodes = new HashMap<String, Integer>();
        routeCodes.put(SSZ_ALL_RANK, 108);
        routeCodes.put(SSZ_MINE_MEDALS, 101);
        routeCodes.put(SSZ_SMALL_TEACHER, 109);
        routeCodes.put(SSZ_MOCK_EXAM, 113);
        routeCodes.put(SSZ_MATH_CONDITION, 103);
        routeCodes.put(SSZ_MATH_WRONG_QUESTIONSS, 105);
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("YQExternalRouterActivity.java", YQExternalRouterActivity.class);
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.YQExternalRouterActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 48);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new YQExternalRouterActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Hands the whole Uri to YQRouter and gets the outcome through a new
     * YQExternalRouterActivity$1 bound to this activity.
     */
    public void route(Uri uri, Context context) {
        YQRouter.getIntance().build(uri).navigation(context, new YQExternalRouterActivity$1(this));
    }

    // Body of onCreate, run through the aspect's around advice.
    static final void handleCreate(YQExternalRouterActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // This must come first: superOnCreate reaches Activity.onCreate, which Android requires
        // every onCreate override to call.
        activity.superOnCreate(savedInstanceState);
        Uri uri = activity.getIntent().getData();
        // A launch with no data Uri only finishes.
        if (uri != null) {
            if (UserInfoManager.isLogin()) {
                String path = uri.getPath();
                // Example: getPath "/third_login" has "/" at index 0, so substring(1) gives
                // "third_login".
                int index = path.indexOf("/");
                if (index != -1) {
                    path = path.substring(1, path.length());
                }
                if (Utils.isStringEquals(path, thirdLoginPath)) {
                    activity.handleUri(uri);
                } else {
                    activity.route(uri, activity);
                }
            } else {
                activity.handleUri(uri);
            }
        }
        // Runs after whichever branch was taken, including after a navigation starts, so this
        // activity always closes.
        activity.finish();
    }

    /**
     * Serves logged-out users and third_login links alike. A third_login link opens a page only
     * when its url parameter passes isMainHostPage, and nothing otherwise; any other path opens
     * the login route.
     */
    private void handleUri(Uri uri) {
        String path = uri.getPath();
        int index = path.indexOf("/");
        if (index != -1) {
            path = path.substring(1, path.length());
        }
        if (Utils.isStringEquals(path, thirdLoginPath)) {
            String url = uri.getQueryParameter("url");
            if (isMainHostPage(url)) {
                openWebPage(url);
            }
        } else {
            YQRouter.getIntance().build("login").navigation();
        }
    }

    // The link comes from outside the app, so only an http(s) page of the app's own site opens in its web view.
    private static boolean isMainHostPage(String url) {
        Uri page = Uri.parse(url == null ? "" : url);
        String scheme = page.getScheme();
        String host = page.getHost();
        return host != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(Uri.parse(StudentCoreConfig.mainHostUrl).getHost());
    }

    private void openWebPage(String url) {
        // The yq_web route is registered in YQRouterConfig, whose first parameter also names
        // load_url.
        Postcard postcard = YQRouter.getIntance().build("yq_web").withString("load_url", url).withString("new_web_core", "system");
        postcard.navigation(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static handleCreate call the inherited Activity.onCreate, which a static method
     * cannot reach through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
