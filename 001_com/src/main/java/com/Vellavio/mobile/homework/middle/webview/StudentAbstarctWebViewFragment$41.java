/*
 * Click listener that closes the fragment's location dialog. onClick builds an AspectJ join point
 * for itself and passes the SafeAspectJ aspect's around advice a closure holding this listener and
 * the join point. If the advice proceeds, the closure calls dismissDialog, which reads
 * locationDialog from the fragment at click time rather than keeping its own reference.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StudentAbstarctWebViewFragment$41 implements DialogFactory.DialogOnClickListener {
    /**
     * Static part for onClick, shared by all instances and set once at class load.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final StudentAbstarctWebViewFragment fragment;

    static {
        initJoinPoints();
    }

    StudentAbstarctWebViewFragment$41(StudentAbstarctWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StudentAbstarctWebViewFragment.java", StudentAbstarctWebViewFragment$41.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.webview.StudentAbstarctWebViewFragment$41", "", "", "", "void"), 1937);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order must match the closure: state[0] is this listener and state[1] is the join
            // point.
            Object[] closureArgs = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new StudentAbstarctWebViewFragment$41$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dismissDialog(StudentAbstarctWebViewFragment$41 listener, JoinPoint joinPoint) {
        // Both checks guard the dismiss. A null dialog is skipped, and one that is not showing is
        // left alone, so repeated clicks do nothing further.
        if (listener.fragment.locationDialog != null && listener.fragment.locationDialog.isShowing()) {
            listener.fragment.locationDialog.dismiss();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
