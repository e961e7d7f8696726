/*
 * Handles cancel in the name confirm dialog. onClick wraps the call in a join point and passes
 * ModifyNameForInterceptActivity$4$AjcClosure1 to SafeAspectJ's around advice, whose run calls
 * dismissConfirmDialog. Nothing is committed on this path.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button listener of the name confirm dialog.
 */
class ModifyNameForInterceptActivity$4 implements DialogFactory.DialogOnClickListener {
        final ModifyNameForInterceptActivity activity;
    private static JoinPoint.StaticPart cancelClickPoint = null;

    ModifyNameForInterceptActivity$4(ModifyNameForInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelClickPoint, this, this);
            // Slot 0 is the listener and slot 1 the join point, matching what the closure reads.
            Object[] os = {this, joinPoint};
            SafeAspectJ.aspectOf().aroundJoinPoint(new ModifyNameForInterceptActivity$4$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ModifyNameForInterceptActivity.java", ModifyNameForInterceptActivity$4.class);
        cancelClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.ModifyNameForInterceptActivity$4", "", "", "", "void"), 141);
    }

    static {
        initJoinPoints();
    }

    static final void dismissConfirmDialog(ModifyNameForInterceptActivity$4 outer, JoinPoint jp) {
        // Closes whatever dialog the activity's confirmDialog field holds when the click runs; the
        // typed name stays in the field.
        outer.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
