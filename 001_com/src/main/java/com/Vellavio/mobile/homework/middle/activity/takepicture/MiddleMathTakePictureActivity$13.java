/*
 * Dialog click listener that refreshes the activity's button states and image count, then starts
 * album selection and logs a statistics event. onClick builds a join point and hands an
 * AjcClosure1 to SafeAspectJ's around advice, which calls onClick_aroundBody0 with this listener.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$13 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$13(MiddleMathTakePictureActivity activity) {
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$13.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$13", "", "", "", "void"), 730);
    }

    /**
     * Runs in a fixed order: buttons, count, album selection, then the log. The log call is
     * reached only if the three activity calls return normally.
     */
    static final void onClick_aroundBody0(MiddleMathTakePictureActivity$13 listener, JoinPoint joinPoint) {
        listener.this$0.updateButtonStates();
        listener.this$0.updateImageCount();
        listener.this$0.startAlbumSelect();
        SensorsDataAPIManager.getInstance().onlineStu_Photo_details("重新拍摄");
    }

    @Override
    public void onClick() {
        // Any Throwable from the advice or the body leaves through rethrow, so onClick keeps the
        // listener interface's signature.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$13$AjcClosure1(args).linkClosureAndJoinPoint(69648));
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
