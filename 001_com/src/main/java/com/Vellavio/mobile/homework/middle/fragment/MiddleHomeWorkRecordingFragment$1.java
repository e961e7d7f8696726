/*
 * Confirm-button listener for the dialog that asks whether to finish or restart a recording. Its
 * onClick builds a JoinPoint and hands a DismissAndFinishClosure to SafeAspectJ. When the closure
 * runs, dismissAndFinishAdvice dismisses the fragment's alertDialog and then calls
 * finishOrRestartRecord with the flag captured at construction.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleHomeWorkRecordingFragment$1 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Chosen by handleCancelConfirm: true for the finish prompt and false for the restart prompt.
     * It is passed unchanged to finishOrRestartRecord.
     */
    final boolean finishRecord;

    final MiddleHomeWorkRecordingFragment fragment;

    static {
        initJoinPoints();
    }

    MiddleHomeWorkRecordingFragment$1(MiddleHomeWorkRecordingFragment middleHomeWorkRecordingFragment, boolean finishRecord) {
        this.fragment = middleHomeWorkRecordingFragment;
        this.finishRecord = finishRecord;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleHomeWorkRecordingFragment.java", MiddleHomeWorkRecordingFragment$1.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.fragment.MiddleHomeWorkRecordingFragment$1", "", "", "", "void"),
                110);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure holds the listener and the JoinPoint, and the dismiss-and-finish body is
            // reached only through its run method.
            aspect.aroundJoinPoint(new DismissAndFinishClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, escapes unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    static final void dismissAndFinishAdvice(MiddleHomeWorkRecordingFragment$1 listener, JoinPoint joinPoint) {
        // Requires the fragment's alertDialog to be non-null. handleCancelConfirm assigns it
        // before showing the dialog that owns this button. The dialog is closed before the record
        // is finished or restarted.
        listener.fragment.alertDialog.dismiss();
        listener.fragment.finishOrRestartRecord(listener.finishRecord);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
