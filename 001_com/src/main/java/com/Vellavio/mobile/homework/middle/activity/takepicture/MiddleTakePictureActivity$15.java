/*
 * Runnable that checks the image at the activity's photoPath with CheckImageUtil.checkImage. It
 * passes the raw result to the activity's handler in arg1 of a message with what 77004. Nothing is
 * sent when the handler is null, and the result is not interpreted here. run wraps this call in a
 * join point and closure and hands both to the SafeAspectJ around advice.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Handler;
import android.os.Message;

import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$15 implements Runnable {
    private static JoinPoint.StaticPart staticPart;
    final MiddleTakePictureActivity activity;

    static {
        initStaticPart();
    }

    MiddleTakePictureActivity$15(MiddleTakePictureActivity middleTakePictureActivity) {
        this.activity = middleTakePictureActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$15.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$15", "", "", "", "void"), 891);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$15$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void checkCurrentImage(MiddleTakePictureActivity$15 runnable, JoinPoint joinPoint) {
        // photoPath is read when the runnable executes, not when it is created, so a change to the
        // field before execution decides which file is checked.
        int checkImage = CheckImageUtil.checkImage(runnable.activity.photoPath);
        Handler handler = runnable.activity.mHandler;
        if (handler != null) {
            // The message comes from this handler's obtainMessage, so sendToTarget delivers it to
            // the same handler.
            Message message = handler.obtainMessage();
            message.what = 77004;
            message.arg1 = checkImage;
            message.sendToTarget();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
