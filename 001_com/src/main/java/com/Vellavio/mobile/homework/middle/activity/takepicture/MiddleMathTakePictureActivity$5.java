/*
 * Handles the outcome of one image compression: it either starts another compression of the same
 * ImageImp or finishes by recording the path and clearing temporary images. Each callback builds a
 * JoinPoint from a static part prepared at class load and packs its arguments into an array. It
 * then passes a closure to the SafeAspectJ aspect's aroundJoinPoint, and the closure leads to the
 * matching static handle method. The activity, image and continue flag are captured at
 * construction and do not change afterwards.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleMathTakePictureActivity$5 implements CompressImageUtil.CompressListener {
    /**
     * Both static parts stay null until the static initializer runs initJoinPoints; makeJP reads
     * them on every callback.
     */
    private static JoinPoint.StaticPart compressSuccessJoinPoint = null;
    private static JoinPoint.StaticPart compressFailedJoinPoint = null;
    final MiddleMathTakePictureActivity this$0;
    final ImageImp val$imageInfo;
    final boolean val$isContinueCompress;

    static {
        // Runs once at class load, so both static parts are set before any instance can receive a
        // callback.
        initJoinPoints();
    }

    MiddleMathTakePictureActivity$5(MiddleMathTakePictureActivity this$0, ImageImp imageImp, boolean isContinueCompress) {
        this.this$0 = this$0;
        this.val$imageInfo = imageImp;
        this.val$isContinueCompress = isContinueCompress;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleMathTakePictureActivity.java", MiddleMathTakePictureActivity$5.class);
        // The signature strings spell out each callback's name, parameter types and parameter
        // names, so they must change together with the method signatures below.
        compressSuccessJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCompressSuccess", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$5", "java.lang.String", "imgPath", "", "void"), 431);
        compressFailedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCompressFailed", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleMathTakePictureActivity$5", "java.lang.String:java.lang.String", "imgPath:msg", "", "void"), 443);
    }

    @Override
    public void onCompressSuccess(String imgPath) {
        try {
            JoinPoint joinPoint = Factory.makeJP(compressSuccessJoinPoint, this, this, imgPath);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, imgPath, joinPoint};
            // The real work runs in handleCompressSuccess, reached through the aspect's around
            // advice. The closure reads args back by index, so the order {this, imgPath,
            // joinPoint} is fixed.
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void onCompressFailed(String imgPath, String msg) {
        try {
            JoinPoint joinPoint = Factory.makeJP(compressFailedJoinPoint, this, this, imgPath, msg);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Packed as {this, imgPath, msg, joinPoint}; the closure reads these slots back by
            // index and casts them, so the order is fixed.
            Object[] args = new Object[]{this, imgPath, msg, joinPoint};
            aspect.aroundJoinPoint(new MiddleMathTakePictureActivity$5$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The compressed path is written into imageName first, so a chained task sees the new file.
     * When isContinueCompress is set, another compression of the same image starts and the method
     * returns. Otherwise the path becomes the activity's pendingPath and temporary images are
     * cleaned.
     */
    static final void handleCompressSuccess(MiddleMathTakePictureActivity$5 listener, String imgPath, JoinPoint joinPoint) {
        listener.val$imageInfo.imageName = imgPath;
        if (listener.val$isContinueCompress) {
            MiddleMathTakePictureActivity.startCompressTask(listener.this$0, listener.val$imageInfo);
            return;
        }
        listener.this$0.pendingPath = imgPath;
        listener.this$0.cleanTempImages();
    }

    /**
     * On failure imageName and pendingPath are left as they were. The same continue flag chooses
     * between starting another compression task on the unchanged image and cleaning temporary
     * images.
     */
    static final void handleCompressFailed(MiddleMathTakePictureActivity$5 listener, String imgPath, String msg, JoinPoint joinPoint) {
        if (listener.val$isContinueCompress) {
            MiddleMathTakePictureActivity.startCompressTask(listener.this$0, listener.val$imageInfo);
        } else {
            listener.this$0.cleanTempImages();
        }
    }

    /**
     * The cast targets a type parameter erased at runtime, so any Throwable, checked or not, is
     * rethrown unchanged without wrapping. The RuntimeException return type only lets callers
     * write throw so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
