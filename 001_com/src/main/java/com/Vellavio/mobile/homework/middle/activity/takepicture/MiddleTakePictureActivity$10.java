/*
 * Runnable that makes the activity's album button and upload text clickable again. run does not
 * touch the views itself. It builds a join point from the static part prepared once in the static
 * initializer, wraps itself and that join point in the matching AjcClosure1, and passes the
 * closure to the SafeAspectJ around advice. enableButtons runs only when the advice invokes the
 * closure. Any throwable from the advice is rethrown unchecked.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$10 implements Runnable {
    private static JoinPoint.StaticPart staticPart;
    final MiddleTakePictureActivity activity;

    static {
        initStaticPart();
    }

    MiddleTakePictureActivity$10(MiddleTakePictureActivity middleTakePictureActivity) {
        this.activity = middleTakePictureActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$10.class);
        // Describes run as a public void method-execution join point; the static initializer sets
        // it before any instance can call run.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$10", "", "", "", "void"), 658);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$10$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void enableButtons(MiddleTakePictureActivity$10 runnable, JoinPoint joinPoint) {
        runnable.activity.albumButton.setClickable(true);
        runnable.activity.uploadText.setClickable(true);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
