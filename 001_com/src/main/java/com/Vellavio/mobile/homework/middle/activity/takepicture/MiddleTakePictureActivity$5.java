/*
 * Dialog click listener whose click makes the take-picture activity handle a back press, with the
 * call passing through the SafeAspectJ around advice. The class load builds the onClick static
 * part once. Every click creates a join point from that part and puts the listener and join point
 * into a two-slot array. The closure's run then reaches callOnBackPressed.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$5 implements DialogFactory.DialogOnClickListener {

    final MiddleTakePictureActivity activity;

    MiddleTakePictureActivity$5(MiddleTakePictureActivity activity) {
        this.activity = activity;
    }

    static {
        // Runs before the first onClick can build a join point from onClickStaticPart.
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$5.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$5",
                "", "", "", "void"), 469);
    }

    /**
     * Body behind the advice; it does nothing except call onBackPressed on the captured activity.
     */
    static final void callOnBackPressed(MiddleTakePictureActivity$5 i, JoinPoint point) {
        i.activity.onBackPressed();
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The two slots follow the closure's casts: the listener, then the join point.
            Object[] state = new Object[2];
            state[0] = this;
            state[1] = joinPoint;
            MiddleTakePictureActivity$5$CallOnBackPressedClosure closure =
                    new MiddleTakePictureActivity$5$CallOnBackPressedClosure(state);
            aspect.aroundJoinPoint(
                    closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // An error thrown by the advice or by onBackPressed propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickStaticPart;
}
