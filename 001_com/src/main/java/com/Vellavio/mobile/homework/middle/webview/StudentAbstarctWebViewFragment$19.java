/*
 * Applies page settings sent as JSON to the fragment and then asks for an ad, from a Runnable
 * whose run is routed through SafeAspectJ's around advice. applyConfigAndLoadAd copies four values
 * from the captured JSON into fragment fields. It then requests the middle ad for adPosition
 * through the AdRequestManager singleton whenever that field is not empty.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.library.advertisement.AdRequestManager;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentAbstarctWebViewFragment$19 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String val$json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$19(StudentAbstarctWebViewFragment this$0, String json) {
        this.this$0 = this$0;
        this.val$json = json;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$19.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$19", "", "", "", "void"), 999);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = joinPoint;
            ProceedingJoinPoint proceedingJoinPoint = new StudentAbstarctWebViewFragment$19$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            aspect.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void applyConfigAndLoadAd(StudentAbstarctWebViewFragment$19 runnable, JoinPoint joinPoint) {
        try {
            // A malformed string makes this constructor throw before any field is written, so all
            // four fields keep their earlier values.
            JSONObject jsonObj = new JSONObject(runnable.val$json);
            // optBoolean gives false and optString an empty string for a missing key, so a payload
            // such as {"confirmOnQuit":true} sets confirmBeforeExit true and resets the other
            // three fields to false or empty.
            runnable.this$0.confirmBeforeExit = jsonObj.optBoolean("confirmOnQuit");
            runnable.this$0.quitMsg = jsonObj.optString("confirmOnQuitMsg");
            runnable.this$0.quitAllPage = jsonObj.optBoolean("quitAllPage");
            runnable.this$0.adPosition = jsonObj.optString("adPosition");
        } catch (Exception exceptionE) {
            exceptionE.printStackTrace();
        }
        // Runs even after a parse failure, so an adPosition left over from an earlier call still
        // triggers a request.
        if (!Utils.isStringEmpty(runnable.this$0.adPosition)) {
            AdRequestManager.getInstance().getMiddleAdByTypeId(runnable.this$0.adPosition);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
