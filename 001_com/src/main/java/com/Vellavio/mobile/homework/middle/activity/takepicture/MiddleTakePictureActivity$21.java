/*
 * Dialog click listener whose own click body is empty, so a click has only whatever effect the
 * SafeAspectJ around advice gives it. The class initializer prepares the static join point.
 * onClick builds a runtime join point from it, stores this listener and the join point in
 * MiddleTakePictureActivity$21$AjcClosure1, and hands the closure to the aspect. That closure's
 * run calls doNothing.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$21 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Enclosing activity; doNothing does not read it.
     */
    final MiddleTakePictureActivity this$0;

    static {
        // This must run first, because onClick reads onClickJoinPoint, which is null until this call.
        initJoinPoints();
    }

    MiddleTakePictureActivity$21(MiddleTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    // Builds the static join point describing onClick for the around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$21.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$21", "", "", "",
                "void"), 1132);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The closure reads index 0 as the listener and index 1 as the join point, so this
            // order must hold.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$21$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones, leaves onClick unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Empty body: proceeding does nothing here.
     */
    static final void doNothing(MiddleTakePictureActivity$21 listener, JoinPoint joinPoint) {
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable; the return type only makes throw
        // rethrow(...) compile.
        throw (T) thrown;
    }
}
