/*
 * Runnable that the activity's initView posts to the bottom layout. It raises the layout's height
 * to 140dp when the paper recognition count constant is 5 and leaves it untouched otherwise. run
 * passes through SafeAspectJ's around advice like the other handlers and ends in
 * adjustBottomLayout.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.widget.RelativeLayout;

import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.utils.Utils;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddlePicturePreviewActivity$2 implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final MiddlePicturePreviewActivity activity;

    static {
        initJoinPoints();
    }

    MiddlePicturePreviewActivity$2(MiddlePicturePreviewActivity middlePicturePreviewActivity) {
        this.activity = middlePicturePreviewActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity$2.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$2", "", "", "", "void"), 137);
    }

    /**
     * change size of bottom layout when use 5 count for paper recognition
     */
    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void adjustBottomLayout(MiddlePicturePreviewActivity$2 runnable, JoinPoint joinPoint){
        // The static count is read when the post runs, not when it was queued, so a change made in
        // between is what decides.
        if (Constants.defaultCount == 5) {
            // getLayoutParams returns the params the parent gave this view, so the cast requires
            // that parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) runnable.activity.bottomLayout.getLayoutParams();
            params.height = Utils.dip2px(runnable.activity, 140.0f);
            // Assigning the params back is what makes the view request a new layout; changing the
            // height field alone would not redraw it.
            runnable.activity.bottomLayout.setLayoutParams(params);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
