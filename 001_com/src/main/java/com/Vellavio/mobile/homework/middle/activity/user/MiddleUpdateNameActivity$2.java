/*
 * Handles the confirm button of the rename dialog that showConfirmDialog builds. It keeps the
 * activity and the name shown in the dialog. onClick goes through SafeAspectJ's around advice and
 * MiddleUpdateNameActivity$2$AjcClosure1 into onConfirmAdvice. That method validates and submits
 * the stored name, then closes the dialog.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleUpdateNameActivity$2 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleUpdateNameActivity activity;
    /**
     * The name is captured when the dialog is built, so later edits to the text field do not
     * change what gets submitted.
     */
    final String realName;

    static {
        initJoinPoints();
    }

    MiddleUpdateNameActivity$2(MiddleUpdateNameActivity activity, String realName) {
        this.activity = activity;
        this.realName = realName;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleUpdateNameActivity.java", MiddleUpdateNameActivity$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.user.MiddleUpdateNameActivity$2", "", "", "", "void"), 107);
    }

    // The body runs as SafeAspectJ around-advice in onConfirmAdvice.
    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The order must match what AjcClosure1.run reads: listener at index 0, join point at
            // index 1.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleUpdateNameActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onConfirmAdvice(MiddleUpdateNameActivity$2 listener, JoinPoint point) {
        // checkAndCommitName may reject the name with a toast and return early; the dialog is
        // dismissed in both cases.
        listener.activity.checkAndCommitName(listener.realName);
        listener.activity.confirmDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
