/*
 * Runnable that sets the complete button's height to 44dp. initView posts it in single-picture
 * mode, where the thumbnail strip is hidden and the 100dp bar from $6 applies. run goes through
 * SafeAspectJ's around advice into setCompleteButtonHeight.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.widget.LinearLayout;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddlePicturePreviewActivity$7 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$7(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$7.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$7", "", "", "", "void"), 205);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$7$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setCompleteButtonHeight(MiddlePicturePreviewActivity$7 runnable, JoinPoint joinPoint){
        // The cast requires the button's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) runnable.activity.completeButton.getLayoutParams();
        linearLayoutParam.height = Utils.dip2px(runnable.activity, 44.0f);
        // Assigning the params back makes the button lay out again at 44dp.
        runnable.activity.completeButton.setLayoutParams(linearLayoutParam);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
