/*
 * Handles the confirm button of the dialog that showCommitError builds. onClick wraps the call in
 * a join point and passes ModifyNameForInterceptActivity$5$AjcClosure1 to SafeAspectJ's around
 * advice, whose run calls dismissNeutralDialog. Confirming only closes the dialog, the same effect
 * as the cancel listener in ModifyNameForInterceptActivity$6.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm button listener of the commit error dialog.
 */
class ModifyNameForInterceptActivity$5 implements DialogFactory.DialogOnClickListener {
        final ModifyNameForInterceptActivity activity;
    private static JoinPoint.StaticPart neutralClickPoint = null;

    ModifyNameForInterceptActivity$5(ModifyNameForInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(neutralClickPoint, this, this);
            // The slot order must match what the closure reads: listener first, then join point.
            Object[] os = {this, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$5$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity$5.class);
        neutralClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity$5", "", "", "", "void"), 252);
    }

    static {
        initJoinPoints();
    }

    static final void dismissNeutralDialog(ModifyNameForInterceptActivity$5 outer, JoinPoint jp) {
        // showCommitError stores the error dialog in confirmDialog before showing it, so this
        // dismisses that dialog; nothing is resubmitted.
        outer.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
