/*
 * Handles the second button of the rename dialog that showConfirmDialog builds. onClick goes
 * through SafeAspectJ's around advice and MiddleUpdateNameActivity$3$AjcClosure1 into
 * onCancelAdvice. That method only dismisses the dialog, so nothing is submitted.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleUpdateNameActivity$3 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * The activity's confirmDialog field is set by showConfirmDialog before the dialog is shown,
     * so it is non-null by the time a click can arrive.
     */
    final MiddleUpdateNameActivity activity;

    static {
        initJoinPoints();
    }

    MiddleUpdateNameActivity$3(MiddleUpdateNameActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUpdateNameActivity.java", MiddleUpdateNameActivity$3.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity$3", "", "", "", "void"), 113);
    }

    // The body runs as SafeAspectJ around-advice in onCancelAdvice.
    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what AjcClosure1.run unpacks: listener, then join point.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onCancelAdvice(MiddleUpdateNameActivity$3 listener, JoinPoint point) {
        // confirmDialog is read at click time, so this closes whichever dialog the field holds at
        // that moment.
        listener.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
