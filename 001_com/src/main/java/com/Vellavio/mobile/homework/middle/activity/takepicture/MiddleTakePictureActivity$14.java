/*
 * Runnable that sorts the activity's pendingImages. Each image whose file gets result 0 from
 * CheckImageUtil.checkImage is appended to capturedImages, and every other result increments
 * blurredImageCount. After the loop it sends a message with what 77020 to the activity's handler,
 * if one exists, so the handler sees the final list and count. run routes this work through the
 * SafeAspectJ around advice via the closure.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Handler;
import android.os.Message;

import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Iterator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$14 implements Runnable {
    private static JoinPoint.StaticPart staticPart;
    final MiddleTakePictureActivity activity;

    static {
        initStaticPart();
    }

    MiddleTakePictureActivity$14(MiddleTakePictureActivity middleTakePictureActivity) {
        this.activity = middleTakePictureActivity;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$14.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$14", "", "", "", "void"), 850);
    }

    @Override
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[]{this, joinPoint};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$14$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void filterImages(MiddleTakePictureActivity$14 runnable, JoinPoint joinPoint) {
        // pendingImages is only read, not cleared, here. Both it and capturedImages must be
        // non-null, or the method throws.
        Iterator it = runnable.activity.pendingImages.iterator();
        while (it.hasNext()) {
            Image image = (Image) it.next();
            // For three pending images with results 0, 1 and 0, two are added to capturedImages
            // and blurredImageCount rises by one.
            if (CheckImageUtil.checkImage(image.fileName) == 0) {
                runnable.activity.capturedImages.add(image);
            } else {
                runnable.activity.blurredImageCount = runnable.activity.blurredImageCount + 1;
            }
        }
        Handler handler = runnable.activity.mHandler;
        if (handler != null) {
            // obtainMessage binds the message to this handler, which lets sendToTarget deliver it
            // there.
            Message message = handler.obtainMessage();
            message.what = 77020;
            message.sendToTarget();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
