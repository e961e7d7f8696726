/*
 * Handles the first button of the dialog that showCommitError builds. onClick goes through
 * SafeAspectJ's around advice and MiddleUpdateNameActivity$5$AjcClosure1 into onDismissAdvice.
 * That method only dismisses confirmDialog, so pressing this button submits nothing and the screen
 * stays open.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleUpdateNameActivity$5 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Only the activity's confirmDialog field is used, and it is read when the click arrives.
     */
    final MiddleUpdateNameActivity activity;

    static {
        initJoinPoints();
    }

    MiddleUpdateNameActivity$5(MiddleUpdateNameActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUpdateNameActivity.java", MiddleUpdateNameActivity$5.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity$5", "", "", "", "void"), 234);
    }

    // The body runs as SafeAspectJ around-advice in onDismissAdvice.
    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what AjcClosure1.run reads: listener at index 0, join point at
            // index 1.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onDismissAdvice(MiddleUpdateNameActivity$5 listener, JoinPoint point) {
        // showCommitError assigns the field before showing the dialog, so this closes that error
        // dialog.
        listener.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
