/*
 * Click listener for the single-button dialog shown by MiddleMathTakePictureActivity$7, holding
 * that outer action in this$1. On each onClick it builds a JoinPoint from a static part created
 * once at class load. It then hands a closure to the SafeAspectJ aspect's around advice, and the
 * closure calls handleDialogClick with this listener.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$7$1 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleMathTakePictureActivity$7 this$1;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$7$1.class);
        // Describes a public no-argument onClick returning void; it must stay in step with the
        // method below.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$7$1", "", "", "", "void"), 500);
    }

    MiddleMathTakePictureActivity$7$1(MiddleMathTakePictureActivity$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            // The order of args must match the indices
            // MiddleMathTakePictureActivity$7$1$AjcClosure1 reads back.
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$7$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    static final void handleDialogClick(MiddleMathTakePictureActivity$7$1 listener, JoinPoint joinPoint) {
    }

    /**
     * Rethrows any Throwable from the advice unchanged; the erased generic cast lets checked
     * exceptions leave onClick without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
