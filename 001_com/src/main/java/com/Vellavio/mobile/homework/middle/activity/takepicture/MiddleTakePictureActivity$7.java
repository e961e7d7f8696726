/*
 * Runnable that makes the activity's take-picture button and upload text clickable again. Its run
 * passes through the SafeAspectJ around advice. A join point is made from the static part built at
 * class load and packed with the runnable into a state array. The closure's run then calls
 * enableControls.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$7 implements Runnable {
    final MiddleTakePictureActivity activity;

    MiddleTakePictureActivity$7(MiddleTakePictureActivity activity) {
        this.activity = activity;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$7.class);
        onRunStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "run",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$7", "", "",
                "", "void"), 616);
    }

    /**
     * Changes view state, so by Android's rule it must run on the main thread. Both views are read
     * from the activity when it runs, not when the runnable is created.
     */
    static final void enableControls(MiddleTakePictureActivity$7 i, JoinPoint point) {
        i.activity.takePictureButton.setClickable(true);
        i.activity.uploadText.setClickable(true);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onRunStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Slot 0 holds the runnable and slot 1 the join point, matching the closure's casts.
            Object[] state = new Object[2];
            state[0] = this;
            state[1] = joinPoint;
            MiddleTakePictureActivity$7$EnableControlsClosure closure =
                    new MiddleTakePictureActivity$7$EnableControlsClosure(state);
            aspect.aroundJoinPoint(
                    closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onRunStaticPart;
}
