/*
 * Handles the cancel button of the logout dialog. onClick sends a closure through SafeAspectJ's
 * around advice, and the closure's run calls handleDismiss, which closes the activity's shared
 * dialog.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleSettingActivity$2 implements DialogFactory.DialogOnClickListener {
    final MiddleSettingActivity this$0;
    /**
     * Set once by the static block during class loading, before any onClick can read it.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initJoinPoints();
    }

    MiddleSettingActivity$2(MiddleSettingActivity this$0) {
        this.this$0 = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleSettingActivity.java", MiddleSettingActivity$2.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity$2", "", "", "", "void"), 431);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this);
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleSettingActivity$2$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked or not, because onClick declares none.
            throw rethrow(throwable);
        }
    }

    static final void handleDismiss(MiddleSettingActivity$2 listener, JoinPoint joinPoint) {
        // Dismisses whatever the activity's dialog field holds at click time, which is the dialog
        // that showLogoutDialog or showClearCacheDialog assigned last.
        listener.this$0.dialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
