/*
 * Dialog click handling that routes through AspectJ before reaching the fragment. onClick builds a
 * join point from the static part prepared at class load and passes the SafeAspectJ aspect's
 * around advice a closure holding this listener and the join point. If the advice proceeds, the
 * closure calls hideLoading, which forwards to the fragment's static notifyExternalConfig.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that calls notifyExternalConfig on the fragment with false.
 */
class StudentAbstarctWebViewFragment$43 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;

    static {
        // Runs once at class load, so onClickStaticPart is set before the first click.
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$43(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$43.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$43", "", "", "", "void"), 2022);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order must match the closure's casts: this listener at state[0], the join point at
            // state[1].
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$43$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The original throwable is thrown again as is; rethrow only hides it from the
            // checked-exception rules.
            throw rethrow(throwable);
        }
    }

    static final void hideLoading(StudentAbstarctWebViewFragment$43 listener, JoinPoint joinPoint) {
        // The fragment is passed as the first argument because notifyExternalConfig is static. The
        // listener holds no state besides the fragment.
        StudentAbstarctWebViewFragment.notifyExternalConfig(listener.fragment, false);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
