/*
 * Runs CheckImageUtil.checkImage on the activity's pendingPath and sends the raw result to
 * mHandler as message 77004, with arg1 holding the result. Unlike the $11 task, it changes no
 * activity state, so acting on the result is up to the handler. run() reaches the body only
 * through SafeAspectJ's around advice.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Handler;
import android.os.Message;

import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$12 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;

    static {
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$12(MiddleMathTakePictureActivity activity) {
        this.this$0 = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$12.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$12", "", "", "", "void"), 695);
    }

    static final void run_aroundBody0(MiddleMathTakePictureActivity$12 task, JoinPoint joinPoint) {
        int checkImage = CheckImageUtil.checkImage(task.this$0.pendingPath);
        // The handler is read once into a local so the null check and the send use the same
        // instance; if it is null, the check result is dropped.
        Handler handler = task.this$0.mHandler;
        if (handler != null) {
            // obtainMessage binds the message to this handler, so sendToTarget delivers it there
            // with arg1 carrying the value unchanged.
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 77004;
            obtainMessage.arg1 = checkImage;
            obtainMessage.sendToTarget();
        }
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$12$AjcClosure1(args).linkClosureAndJoinPoint(69648));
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
