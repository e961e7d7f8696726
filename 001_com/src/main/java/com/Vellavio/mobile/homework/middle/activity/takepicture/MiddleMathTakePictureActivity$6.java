/*
 * Runnable that makes the activity's take-picture and submit buttons clickable again. Each run
 * builds a JoinPoint from a static part prepared once at class load. It then goes through the
 * SafeAspectJ aspect's around advice, which reaches enableButtons via the closure.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$6 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$6.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$6", "", "", "", "void"), 475);
    }

    MiddleMathTakePictureActivity$6(MiddleMathTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order {this, joinPoint} must match the indices that
            // MiddleMathTakePictureActivity$6$AjcClosure1 casts.
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Only the clickable flag of the two buttons is set; the JoinPoint argument is accepted but
     * not read.
     */
    static final void enableButtons(MiddleMathTakePictureActivity$6 runnable, JoinPoint joinPoint) {
        runnable.this$0.takePictureButton.setClickable(true);
        runnable.this$0.submitButton.setClickable(true);
    }

    /**
     * Rethrows whatever the advice throws as is, letting checked exceptions pass without a throws
     * clause on run.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
