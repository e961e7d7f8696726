/*
 * Click listener for the button of the storage-permission dialog, holding the permission action
 * that built it. Each click still goes through the SafeAspectJ around advice, with a fresh join
 * point and a two-slot state array. The body the closure reaches does nothing, so the click
 * changes no state in this code.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$8$1 implements DialogFactory.DialogOnClickListener {

    /**
     * The enclosing permission action; no code here reads it.
     */
    final MiddleTakePictureActivity$8 owner;

    MiddleTakePictureActivity$8$1(MiddleTakePictureActivity$8 owner) {
        this.owner = owner;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$8$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$8$1",
                "", "", "", "void"), 641);
    }

    /**
     * Empty body: the click has no effect beyond whatever the advice does around it.
     */
    static final void ignoreClick(MiddleTakePictureActivity$8$1 i, JoinPoint point) {
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // The layout must match the closure's casts: listener first, join point second.
            Object[] state = new Object[2];
            state[0] = this;
            state[1] = joinPoint;
            MiddleTakePictureActivity$8$1$IgnoreClickClosure closure =
                    new MiddleTakePictureActivity$8$1$IgnoreClickClosure(state);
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

    private static JoinPoint.StaticPart onClickStaticPart;
}
