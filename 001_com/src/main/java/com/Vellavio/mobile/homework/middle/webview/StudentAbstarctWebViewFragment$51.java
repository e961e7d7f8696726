/*
 * Shows a newbie guide described by a JSON string. run wraps itself and its join point in
 * StudentAbstarctWebViewFragment$51$AjcClosure1 and passes it to SafeAspectJ's around advice; that
 * closure calls showGuide. showGuide reads "guide_type" and an optional "mask_disappear_callback".
 * When a guide type was found, it forwards both to the fragment's static showNewbieGuide.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.text.TextUtils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

//app新手引导
class StudentAbstarctWebViewFragment$51 implements Runnable {
    /**
     * Filled by the static initializer and shared by all instances; run needs it to build each
     * join point.
     */
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$51(StudentAbstarctWebViewFragment fragment, String json) {
        this$0 = fragment;
        this.json = json;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$51.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$51", "", "", "", "void"),
                2438);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$51$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showGuide(StudentAbstarctWebViewFragment$51 runnable, JoinPoint point) {
        String maskDisappearCallback = null;
        String guideType = null;
        // If parsing fails or "guide_type" is absent, the JSONException is only printed and
        // guideType stays null. For example, {"guide_type":"x"} leads to showNewbieGuide(fragment,
        // "x", null).
        try {
            JSONObject jsonObject = new JSONObject(runnable.json);
            guideType = jsonObject.getString("guide_type");
            // The callback stays null unless the key exists. Either way it is handed to
            // showNewbieGuide along with the guide type.
            if (jsonObject.has("mask_disappear_callback")) {
                maskDisappearCallback = jsonObject.getString("mask_disappear_callback");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isEmpty covers both the null left by a failed parse and an empty value, so
        // {"guide_type":""} shows no guide.
        if (!TextUtils.isEmpty(guideType)) {
            StudentAbstarctWebViewFragment.showNewbieGuide(runnable.this$0, guideType, maskDisappearCallback);
        }
    }

    /**
     * Rethrows its argument unchanged. The declared return type exists only so that throw
     * rethrow(t) compiles in run.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
