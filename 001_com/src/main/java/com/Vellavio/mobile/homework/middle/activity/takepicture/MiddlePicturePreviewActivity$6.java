/*
 * Runnable that sets the bottom layout's height to 100dp when only one picture is shown and
 * twoPicture is false. It goes through SafeAspectJ's around advice into setBottomLayoutHeight. It
 * is queued on bottomLayout after $2's runnable, so its height is the one that stays.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.widget.RelativeLayout;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddlePicturePreviewActivity$6 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$6(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$6.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$6", "", "", "", "void"), 196);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setBottomLayoutHeight(MiddlePicturePreviewActivity$6 runnable, JoinPoint joinPoint){
        // The cast requires bottomLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) runnable.activity.bottomLayout.getLayoutParams();
        params.height = Utils.dip2px(runnable.activity, 100.0f);
        // Setting the params back applies the new height; the strip is hidden separately in
        // initView.
        runnable.activity.bottomLayout.setLayoutParams(params);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
