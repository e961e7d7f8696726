/*
 * Handles confirm in the name confirm dialog. onClick wraps the call in a join point and passes
 * ModifyNameForInterceptActivity$3$AjcClosure1 to SafeAspectJ's around advice, whose run calls
 * commitNameAndDismiss. The name to commit is fixed when showConfirmNameDialog creates this
 * listener.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Confirm button listener of the name confirm dialog.
 */
class ModifyNameForInterceptActivity$3 implements DialogFactory.DialogOnClickListener {
        final ModifyNameForInterceptActivity activity;
    private static JoinPoint.StaticPart confirmClickPoint = null;
    /**
     * The field's text at the moment showConfirmNameDialog built this listener; this value, not
     * the field's current text, is what gets committed.
     */
    final String name;

    ModifyNameForInterceptActivity$3(ModifyNameForInterceptActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(confirmClickPoint, this, this);
            Object[] os = {this, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$3$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity$3.class);
        confirmClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity$3", "", "", "", "void"), 135);
    }

    static {
        initJoinPoints();
    }

    static final void commitNameAndDismiss(ModifyNameForInterceptActivity$3 outer, JoinPoint jp) {
        // The dialog is dismissed even when checkAndCommit rejects the name and only shows its
        // toast. Dismissal goes through the activity's field, so it closes whichever dialog that
        // field holds at click time.
        outer.activity.checkAndCommit(outer.name);
        outer.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
