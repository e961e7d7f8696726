/*
 * Listener for an image compression result that routes each outcome back into the take-picture
 * activity. Both callbacks pass through the SafeAspectJ around advice. Each builds a join point
 * carrying its arguments and packs the listener, the arguments and the join point into a state
 * array. A matching closure later calls the static handler. The Image and the isCaptured flag
 * fixed at construction choose the branch: captured images go on through continueCompress, others
 * through preloadImages.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$6 implements CompressImageUtil.CompressListener {

    final MiddleTakePictureActivity activity;
    final Image image;
    /**
     * True sends either outcome to continueCompress; false sends it to the preloadImages branch.
     */
    final boolean isCaptured;

    MiddleTakePictureActivity$6(MiddleTakePictureActivity activity, Image image, boolean isCaptured) {
        this.activity = activity;
        this.image = image;
        this.isCaptured = isCaptured;
    }

    static {
        initPointcuts();
    }

    /**
     * Runs once at class load, so both static parts exist before any callback builds a join point.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$6.class);
        onCompressSuccessStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onCompressSuccess",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$6",
                "java.lang.String", "imgPath", "", "void"), 556);
        onCompressFailedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onCompressFailed",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$6",
                "java.lang.String:java.lang.String", "imgPath:msg", "", "void"), 568);
    }

    /**
     * Writes the compressed path into the shared Image before branching, so continueCompress
     * receives the updated file name. For a non-captured image the path is also stored in the
     * activity's photoPath before preloadImages runs.
     */
    static final void handleCompressSuccess(MiddleTakePictureActivity$6 i, String imgPath, JoinPoint point) {
        Image image = i.image;
        image.fileName = imgPath;
        if (i.isCaptured) {
            i.activity.continueCompress(image);
        } else {
            i.activity.photoPath = imgPath;
            i.activity.preloadImages();
        }
    }

    @Override
    public void onCompressSuccess(String imgPath) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCompressSuccessStaticPart, this, this, imgPath);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Three slots in the order the success closure casts them: listener, path, join point.
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = imgPath;
            state[2] = joinPoint;
            MiddleTakePictureActivity$6$CompressSuccessClosure closure =
                    new MiddleTakePictureActivity$6$CompressSuccessClosure(state);
            aspect.aroundJoinPoint(
                    closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes the same branch as success but leaves image.fileName and photoPath unchanged, so the
     * flow goes on with the old values; imgPath and msg are not read.
     */
    static final void handleCompressFailed(MiddleTakePictureActivity$6 i, String imgPath, String msg, JoinPoint point) {
        if (i.isCaptured) {
            i.activity.continueCompress(i.image);
        } else {
            i.activity.preloadImages();
        }
    }

    @Override
    public void onCompressFailed(String imgPath, String msg) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCompressFailedStaticPart, this, this, imgPath, msg);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] state = new Object[4];
            state[0] = this;
            state[1] = imgPath;
            state[2] = msg;
            state[3] = joinPoint;
            MiddleTakePictureActivity$6$CompressFailedClosure closure =
                    new MiddleTakePictureActivity$6$CompressFailedClosure(state);
            aspect.aroundJoinPoint(
                    closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the advice's throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onCompressSuccessStaticPart;
    private static JoinPoint.StaticPart onCompressFailedStaticPart;
}
