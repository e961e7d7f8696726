/*
 * Cancel-button listener for the finish-or-restart dialog. Its onClick builds a JoinPoint and
 * gives SafeAspectJ a DismissDialogClosure. The closure's run calls dismissDialogAdvice, which
 * only closes the fragment's alertDialog and leaves the recording untouched.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleHomeWorkRecordingFragment$2 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Fragment whose alertDialog this listener closes; it is set once in the constructor.
     */
    final MiddleHomeWorkRecordingFragment fragment;

    static {
        initJoinPoints();
    }

    MiddleHomeWorkRecordingFragment$2(MiddleHomeWorkRecordingFragment middleHomeWorkRecordingFragment) {

        this.fragment = middleHomeWorkRecordingFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeWorkRecordingFragment.java", MiddleHomeWorkRecordingFragment$2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment$2", "", "", "", "void"),
                116);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            // The args order must match DismissDialogClosure.run: the listener at index 0 and the
            // JoinPoint at index 1.
            aspect.aroundJoinPoint(new DismissDialogClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    static final void dismissDialogAdvice(MiddleHomeWorkRecordingFragment$2 listener, JoinPoint joinPoint) {
        // Requires alertDialog to be non-null, which handleCancelConfirm ensures by assigning it
        // before showing the dialog.
        listener.fragment.alertDialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
