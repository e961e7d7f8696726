/*
 * Applies an eye-protection choice sent as JSON. run passes a closure to SafeAspectJ's around
 * advice, which calls applyEyeProtectSetting. That method reads closeEyeProtect and tells
 * EyeProtectManager whether to stop showing the eye tip.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$47 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final String json;
    final StudentAbstarctWebViewFragment fragment;

    StudentAbstarctWebViewFragment$47(StudentAbstarctWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$47.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$47", "", "", "", "void"), 2216);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void run() {
        try {
            SafeAspectJ safeAspectJ = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, Factory.makeJP(runStaticPart, this, this)};
            safeAspectJ.aroundJoinPoint(new StudentAbstarctWebViewFragment$47$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void applyEyeProtectSetting(StudentAbstarctWebViewFragment$47 runnable, JoinPoint joinPoint) {
        try {
            // Malformed or null json throws here. The catch prints it and leaves the eye setting
            // unchanged.
            JSONObject jsonObj = new JSONObject(runnable.json);
            // optBoolean gives false for a missing key, so the tip is then set not to show.
            // Example: {"closeEyeProtect":true} calls setNoShowEyeTip(false), while {} calls
            // setNoShowEyeTip(true).
            EyeProtectManager.setNoShowEyeTip(!jsonObj.optBoolean("closeEyeProtect"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
