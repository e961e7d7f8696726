/*
 * Records a statistics event when the camera view reports a tap to focus, with the callback first
 * passing through the SafeAspectJ around advice. The class initializer builds the static join
 * point. ontapToFocus turns it into a runtime join point and packs this listener and the join
 * point into MiddleTakePictureActivity$2$AjcClosure1. That closure's run calls logZoomEvent.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.wonderkiln.camerakit.CameraView;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$2 implements CameraView.setOnTapToFocus {
    private static JoinPoint.StaticPart ontapToFocusJoinPoint = null;
    final MiddleTakePictureActivity this$0;

    static {
        // Must run before ontapToFocus, which reads ontapToFocusJoinPoint; without it, makeJP
        // would receive null.
        initJoinPoints();
    }

    MiddleTakePictureActivity$2(MiddleTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    // Builds the static join point describing ontapToFocus for the around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$2.class);
        ontapToFocusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "ontapToFocus",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$2", "", "", "",
                "void"), 252);
    }

    @Override
    public void ontapToFocus() {
        try {
            JoinPoint point = Factory.makeJP(ontapToFocusJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Order matches the closure: state[0] is the listener, state[1] the join point.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice propagates unwrapped, checked ones included.
            throw rethrow(throwable);
        }
    }

    /**
     * Sends one StatisticUtil event with a fixed id and the ocr_tool_zoom label; it reads neither
     * the listener nor the join point.
     */
    static final void logZoomEvent(MiddleTakePictureActivity$2 listener, JoinPoint joinPoint) {
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_zoom");
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable; the return type exists only for throw
        // rethrow(...).
        throw (T) thrown;
    }
}
