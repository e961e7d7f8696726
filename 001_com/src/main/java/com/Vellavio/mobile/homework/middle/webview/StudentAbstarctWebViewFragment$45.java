/*
 * Opens a web page from a JSON request on behalf of the fragment. run hands a closure to
 * SafeAspectJ's around advice, which calls openWebPage. That method parses the JSON and sends a
 * webType of ssz to the ssz_module service. Otherwise, if a url is present, it starts
 * StudentCommonWebViewActivity with that url, the headers and the isNoNetHook flag. Finally, when
 * page_close is true, it finishes the hosting activity without an exit animation.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import com.Vellavio.mobile.homework.library.service.ISszService;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$45 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;
    final String json;
    /**
     * Used to start activities and, when page_close is true, cast to Activity. A non-Activity
     * context there throws ClassCastException, which the catch in openWebPage swallows.
     */
    final Context context;

    StudentAbstarctWebViewFragment$45(StudentAbstarctWebViewFragment fragment, String json, Context context) {
        this.fragment = fragment;
        this.json = json;
        this.context = context;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$45.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$45", "", "", "", "void"), 2122);
    }

    static {
        initJoinPoints();
    }

    @Override
    @RequiresApi(api = 5)
    public void run() {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, Factory.makeJP(runStaticPart, this, this)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$45$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openWebPage(StudentAbstarctWebViewFragment$45 runnable, JoinPoint joinPoint) {
        // An empty json string leaves the method without opening or closing anything.
        if (!Utils.isStringEmpty(runnable.json)) {
            try {
                JSONObject jsonObject = new JSONObject(runnable.json);
                // optString returns an empty string for a missing key. So {"page_close":true}
                // opens nothing but still closes the page.
                String webType = jsonObject.optString("webType");
                String url = jsonObject.optString("url");
                boolean closePage = jsonObject.optBoolean("page_close", false);
                // Example: {"webType":"ssz","url":"u"} goes to the ssz service with "u".
                // {"url":"u"} starts the common web activity instead.
                if (Utils.isStringEquals(webType, "ssz")) {
                    ((ISszService) ServiceCenterManager.getService("ssz_module")).goCommonWebPage(runnable.context, url);
                } else if (!Utils.isStringEmpty(url)) {
                    // headers is passed on as one raw string, not as parsed key-value pairs.
                    String header = jsonObject.optString("headers");
                    boolean isNoNetHook = jsonObject.optBoolean("isNoNetHook", false);
                    Intent intent = new Intent(runnable.context, StudentCommonWebViewActivity.class);
                    intent.putExtra("load_url", url);
                    intent.putExtra("load_url_header", header);
                    intent.putExtra("isNoNetHook", isNoNetHook);
                    runnable.context.startActivity(intent);
                }
                // Runs after either branch, or after neither. overridePendingTransition(0, 0)
                // suppresses the close animation.
                if (closePage) {
                    ((Activity) runnable.context).finish();
                    ((Activity) runnable.context).overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
                // Malformed JSON, a missing service or a failed cast is printed here, so run never
                // throws from this body.
                e.printStackTrace();
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
