/*
 * Runnable that openOtherApp posts to the UI thread; it reads a "uri" field from a JSON payload
 * and opens another app. run() passes through SafeAspectJ's around advice to runAdvice, which
 * picks between MiddleToolUtils.getWechatApi and MiddleToolUtils.openOtherApp.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class StudentComonWebViewFragment$3 implements Runnable {
    private static JoinPoint.StaticPart run = null;
    /**
     * Raw JSON text from page script, parsed only when runAdvice runs.
     */
    final String json;
    final StudentComonWebViewFragment this$0;

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentComonWebViewFragment.java", StudentComonWebViewFragment$3.class);
        run = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentComonWebViewFragment$3", "", "", "", "void"), 396);
    }

    static {
        initJoinPoints();
    }

    StudentComonWebViewFragment$3(StudentComonWebViewFragment this$0, String json) {
        this.this$0 = this$0;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(run, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.aroundJoinPoint(new StudentComonWebViewFragment$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void runAdvice(StudentComonWebViewFragment$3 runnable, JoinPoint joinPoint) {
        try {
            JSONObject jsonObject = new JSONObject(runnable.json);
            // optString does not throw when "uri" is absent, so a missing key goes on to the
            // branch below.
            String appurl = jsonObject.optString("uri");
            if ("weixin://".contains(appurl)) {
                MiddleToolUtils.getWechatApi(runnable.this$0.getActivity());
            } else {
                MiddleToolUtils.openOtherApp(runnable.this$0.getActivity(), appurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
