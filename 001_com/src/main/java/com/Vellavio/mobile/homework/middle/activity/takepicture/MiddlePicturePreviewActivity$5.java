/*
 * Runnable that sets the complete button's height to 36dp. initView posts it to that button in
 * multi-picture mode, next to the 100dp bottom bar from $4. run passes through SafeAspectJ's
 * around advice into setCompleteButtonHeight.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.widget.LinearLayout;

import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 手动调整底部按钮的大小
 */
class MiddlePicturePreviewActivity$5 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$5(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$5.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$5", "", "", "", "void"), 183);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setCompleteButtonHeight(MiddlePicturePreviewActivity$5 runnable, JoinPoint joinPoint){
        // The cast requires the button's parent to be a LinearLayout. A parent of another kind
        // would make this throw inside the advice.
        LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) runnable.activity.completeButton.getLayoutParams();
        linearLayoutParam.height = Utils.dip2px(runnable.activity, 36.0f);
        // Assigning the params back makes the button lay out again at 36dp.
        runnable.activity.completeButton.setLayoutParams(linearLayoutParam);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
