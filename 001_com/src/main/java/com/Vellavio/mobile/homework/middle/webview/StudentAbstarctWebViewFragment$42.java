/*
 * Click listener that drops the fragment's exit confirmation and then runs its inner back-key
 * handling. onClick wraps itself in an AspectJ join point and gives the SafeAspectJ aspect's
 * around advice a closure holding this listener and the join point. If the advice proceeds, the
 * closure calls resetAndRefresh, which works only on the fragment the listener was built with.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$42 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$42(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$42.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$42", "", "", "", "void"), 2014);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // state[0] must be this listener and state[1] the join point, because the closure
            // casts them that way.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$42$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void resetAndRefresh(StudentAbstarctWebViewFragment$42 listener, JoinPoint joinPoint) {
        // The flag is cleared before the call, so onBackKeyPressedInner already sees
        // confirmBeforeExit as false. Swapping these two lines would let it read the old value.
        listener.fragment.confirmBeforeExit = false;
        listener.fragment.onBackKeyPressedInner();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
