/*
 * Dialog click listener that removes the image at the activity's photoPath from capturedImages
 * through the static MiddleTakePictureActivity.remove, then refreshes the button states and the
 * indicator. onClick routes removeCurrentImage through the SafeAspectJ around advice. It uses a
 * join point described once in the static initializer together with the matching closure, and any
 * throwable surfaces unchecked.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$17 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final MiddleTakePictureActivity activity;

    static {
        initStaticPart();
    }

    MiddleTakePictureActivity$17(MiddleTakePictureActivity middleTakePictureActivity) {
        this.activity = middleTakePictureActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$17.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$17", "", "", "", "void"), 979);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$17$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void removeCurrentImage(MiddleTakePictureActivity$17 listener, JoinPoint joinPoint) {
        // When capturedImages is null the whole step is skipped, including the UI refresh, so the
        // buttons and indicator keep their current state.
        if (listener.activity.capturedImages != null) {
            MiddleTakePictureActivity.remove(listener.activity.capturedImages, listener.activity.photoPath);
            // These refreshes follow the removal so that they reflect the shortened list.
            listener.activity.updateButtonStates();
            listener.activity.updateIndicator();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
