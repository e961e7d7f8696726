/*
 * Checks the activity's pendingImage. If it passes, the image moves to the front of
 * selectedImages; if not, it is counted as invalid. Either way, message 77020 then goes to
 * mHandler. run() routes the body through SafeAspectJ's around advice by way of AjcClosure1.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Handler;
import android.os.Message;

import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$11 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$11(MiddleMathTakePictureActivity activity) {
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$11.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$11", "", "", "", "void"), 672);
    }

    static final void run_aroundBody0(MiddleMathTakePictureActivity$11 task, JoinPoint joinPoint) {
        // pendingImage must be non-null here. A result of 0 accepts the image and clears
        // pendingImage. Any other result leaves pendingImage set and only raises the count, for
        // example from 2 to 3.
        if (CheckImageUtil.checkImage(task.this$0.pendingImage.imageName) == 0) {
            task.this$0.selectedImages.add(0, task.this$0.pendingImage);
            task.this$0.pendingImage = null;
        } else {
            ++task.this$0.invalidImageCount;
        }
        // The message is sent after both outcomes; with no handler, nothing is posted and only the
        // list or count change remains.
        Handler handler = task.this$0.mHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 77020;
            obtainMessage.sendToTarget();
        }
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$11$AjcClosure1(args).linkClosureAndJoinPoint(69648));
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
