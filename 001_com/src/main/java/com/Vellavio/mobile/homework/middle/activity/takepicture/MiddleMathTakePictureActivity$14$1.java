/*
 * Runnable that the $14 listener posts to the UI thread. Its body refreshes the activity's button
 * states and then its image count, reaching the activity through the listener's this$0. run()
 * wraps that body in SafeAspectJ's around advice by way of its AjcClosure1.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$14$1 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    /**
     * This is the outer listener, not the activity; the activity is reached as this$1.this$0.
     */
    final MiddleMathTakePictureActivity$14 this$1;

    static {
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$14$1(MiddleMathTakePictureActivity$14 listener) {
        this.this$1 = listener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$14$1.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$14$1", "", "", "", "void"), 756);
    }

    static final void run_aroundBody0(MiddleMathTakePictureActivity$14$1 task, JoinPoint joinPoint) {
        task.this$1.this$0.updateButtonStates();
        task.this$1.this$0.updateImageCount();
    }

    @Override
    public void run() {
        // Throwables from the advice or the body escape through rethrow unchecked, so run() needs
        // no throws clause.
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$14$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
