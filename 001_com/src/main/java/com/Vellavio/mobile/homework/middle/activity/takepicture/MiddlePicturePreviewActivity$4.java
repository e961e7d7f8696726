/*
 * Runnable that sets the bottom layout's height to 100dp. initView posts it when twoPicture is
 * true. Its run passes through SafeAspectJ's around advice into setBottomLayoutHeight. It is
 * queued on bottomLayout after the runnable from $2, so it runs later and its 100dp replaces any
 * 140dp that one set.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.widget.RelativeLayout;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddlePicturePreviewActivity$4 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$4(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$4.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$4", "", "", "", "void"), 174);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$4$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setBottomLayoutHeight(MiddlePicturePreviewActivity$4 runnable, JoinPoint joinPoint){
        // The cast requires bottomLayout's parent to be a RelativeLayout, as in $2.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) runnable.activity.bottomLayout.getLayoutParams();
        params.height = Utils.dip2px(runnable.activity, 100.0f);
        // Setting the params back triggers the relayout with the new height.
        runnable.activity.bottomLayout.setLayoutParams(params);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
