/*
 * Opens a service web page from the enclosing fragment. run() hands the SafeAspectJ aspect a
 * closure together with a join point for its own execution. When the closure runs, it calls
 * openServiceWebView_aroundBody0, which starts MiddleWebViewForServiceActivity with the captured
 * post parameters and the URL from CustomerServiceUtils. The static join-point part is built once,
 * in the static initializer, and shared by every instance.
 */
package com.Vellavio.mobile.homework.middle.webview;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.customservice.CustomerServiceUtils;
import com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$8 implements Runnable {
    /**
     * Describes the execution of run() in this class. It is set once by initJoinPoints before any
     * instance exists, and reused on each call.
     */
    private static JoinPoint.StaticPart runStaticPart;
    final StudentAbstarctWebViewFragment this$0;
    final String val$postParams;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$8.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$8", "", "", "", "void"), 556);
    }

    StudentAbstarctWebViewFragment$8(StudentAbstarctWebViewFragment this$0, String postParams) {
        this.this$0 = this$0;
        this.val$postParams = postParams;
    }

    @Override
    public void run() {
        try {
            // The body runs only if the aspect proceeds through the closure, which reads this
            // array as state[0] the runnable and state[1] the join point.
            SafeAspectJ.aspectOf().aroundJoinPoint(new StudentAbstarctWebViewFragment$8$AjcClosure1(new Object[]{this, Factory.makeJP(runStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns, so any throwable from the aspect or the body leaves run()
            // unchanged, even though run() declares none.
            throw sneakyThrow(throwable);
        }
    }

    static final void openServiceWebView_aroundBody0(StudentAbstarctWebViewFragment$8 runnable, JoinPoint joinPoint) {
        try {
            Intent intent = new Intent(runnable.this$0.getActivity(), MiddleWebViewForServiceActivity.class);
            intent.putExtra("key_post_params", runnable.val$postParams);
            intent.putExtra("load_url", CustomerServiceUtils.getCustomerServiceUrl());
            runnable.this$0.startActivity(intent);
        } catch (Exception e) {
            // Any exception from building or starting the intent is printed and dropped, so run()
            // returns normally and no page opens.
            e.printStackTrace();
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
