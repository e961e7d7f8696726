/*
 * Dialog click listener that logs a statistics event. When the activity's selectedImages is
 * non-null, it also posts a $14$1 runnable with runOnUiThread to refresh the buttons and the
 * count. onClick goes through SafeAspectJ's around advice by way of AjcClosure1, like the other
 * listeners.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$14 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$14(MiddleMathTakePictureActivity activity) {
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$14.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$14", "", "", "", "void"), 750);
    }

    static final void onClick_aroundBody0(MiddleMathTakePictureActivity$14 listener, JoinPoint joinPoint) {
        // Logged before the null check, so the event is recorded even when no refresh is posted.
        SensorsDataAPIManager.getInstance().onlineStu_Photo_details("重新拍摄");
        if (listener.this$0.selectedImages != null) {
            // runOnUiThread runs the runnable immediately when called on the UI thread and
            // otherwise queues it there; the listener is passed in so the runnable can reach
            // this$0.
            listener.this$0.runOnUiThread(new MiddleMathTakePictureActivity$14$1(listener));
        }
    }

    @Override
    public void onClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$14$AjcClosure1(args).linkClosureAndJoinPoint(69648));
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
