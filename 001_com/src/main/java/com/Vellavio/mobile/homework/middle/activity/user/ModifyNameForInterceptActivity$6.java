/*
 * Handles the cancel button of the dialog that showCommitError builds. onClick wraps the call in a
 * join point and passes ModifyNameForInterceptActivity$6$AjcClosure1 to SafeAspectJ's around
 * advice, whose run calls dismissDialogOnClick. Its effect is the same as the confirm listener in
 * ModifyNameForInterceptActivity$5.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button listener of the commit error dialog.
 */
class ModifyNameForInterceptActivity$6 implements DialogFactory.DialogOnClickListener {
        final ModifyNameForInterceptActivity activity;
    private static JoinPoint.StaticPart dismissClickPoint = null;

    ModifyNameForInterceptActivity$6(ModifyNameForInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(dismissClickPoint, this, this);
            Object[] os = {this, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$6$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity$6.class);
        dismissClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity$6", "", "", "", "void"), 257);
    }

    static {
        initJoinPoints();
    }

    static final void dismissDialogOnClick(ModifyNameForInterceptActivity$6 outer, JoinPoint jp) {
        // Dismisses through the activity's shared field, which showCommitError set to the error
        // dialog; the typed name is kept for another attempt.
        outer.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
