/*
 * Dialog click listener that ends a capture session. It sets the activity's extraText to the file
 * name of the last captured image, then refreshes the button states and the indicator and opens
 * the album. onClick does not do this work itself. It routes onCaptureFinished through the
 * SafeAspectJ around advice using the matching closure and a join point built from a static part
 * set at class initialization.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$16 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final MiddleTakePictureActivity activity;

    static {
        initStaticPart();
    }

    MiddleTakePictureActivity$16(MiddleTakePictureActivity middleTakePictureActivity) {
        this.activity = middleTakePictureActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$16.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$16", "", "", "", "void"), 957);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$16$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onCaptureFinished(MiddleTakePictureActivity$16 listener, JoinPoint joinPoint) {
        // With an empty list, extraText keeps its previous value; with three images it takes the
        // fileName at index 2. capturedImages must be non-null here.
        if (listener.activity.capturedImages.size() > 0) {
            listener.activity.extraText = listener.activity.capturedImages.get(listener.activity.capturedImages.size() - 1).fileName;
        }
        // The refreshes run after extraText is set, and openAlbum runs last.
        listener.activity.updateButtonStates();
        listener.activity.updateIndicator();
        listener.activity.openAlbum();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
