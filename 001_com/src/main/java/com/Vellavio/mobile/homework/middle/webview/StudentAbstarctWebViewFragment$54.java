/*
 * Configures the right-hand buttons of the fragment's web view header from JSON sent by the page.
 * run hands a closure over this runnable and its join point to SafeAspectJ's around advice, and
 * that closure calls setRightButtons. setRightButtons extracts the "items" value as a string and
 * gives it to the header together with a new StudentAbstarctWebViewFragment$54$1 listener, which
 * later handles taps on those buttons.
 */
package com.Vellavio.mobile.homework.middle.webview;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

//app内自定义标题栏
class StudentAbstarctWebViewFragment$54 implements Runnable {
    private static JoinPoint.StaticPart runStaticPart = null;
    final StudentAbstarctWebViewFragment this$0;
    final String json;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$54(StudentAbstarctWebViewFragment fragment, String json) {
        this$0 = fragment;
        this.json = json;
    }

    private static void initJoinPoints() {
        Factory factory;
        runStaticPart = (factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$54.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$54", "", "", "", "void"),
                2606);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$54$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setRightButtons(StudentAbstarctWebViewFragment$54 runnable, JoinPoint point) {
        try {
            // optString turns a missing "items" into "", so the header receives an empty string
            // rather than null.
            String items = new JSONObject(runnable.json).optString("items");
            // A new listener is created on each call and keeps this runnable, and through it the
            // fragment, reachable for as long as the header holds it.
            runnable.this$0.getWebViewHeader().setRightBtnsByJson(items, new StudentAbstarctWebViewFragment$54$1(runnable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
