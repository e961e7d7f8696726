/*
 * Shows the fragment's error view after a page fails to load, choosing the text by network state.
 * A hard-coded retry message is used when a network is available; otherwise the
 * middle_error_no_network string resource is used. run() routes the call through an AspectJ join
 * point and around-closure.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.network.NetworkUtils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$35 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final StudentAbstarctWebViewFragment fragment;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$35(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$35.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$35", "", "", "", "void"), 1624);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$35$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both branches pass false as the first updateErrorView argument, and only the text differs.
     * The early return keeps the offline message from running after the online one.
     */
    static final void reportLoadFailure(StudentAbstarctWebViewFragment$35 runnable, JoinPoint joinPoint) {
        if (NetworkUtils.isNetworkAvailable()) {
            runnable.fragment.updateErrorView(false, "页面加载失败,请重试。");
            return;
        }
        StudentAbstarctWebViewFragment fragment = runnable.fragment;
        // getString resolves the resource through the fragment, so the fragment must be attached
        // to a context at this point.
        fragment.updateErrorView(false, fragment.getString(R.string.middle_error_no_network));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
