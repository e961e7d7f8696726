/*
 * Resets the enclosing take-picture activity to single-shot mode, on its left tab, when a dialog
 * button is clicked. The class initializer builds a static join point. onClick turns that join
 * point into a runtime one, wraps this listener and the join point in a closure, and hands the
 * closure to the SafeAspectJ around advice. The click's effect lives in resetToLeftTab, which
 * changes the activity's tab backgrounds, upload text, mode flag and captured image list.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$18 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Enclosing activity; resetToLeftTab reads and writes its views and fields through this
     * reference.
     */
    final MiddleTakePictureActivity this$0;

    static {
        // This must run before any click, because onClick reads onClickJoinPoint, which stays null until
        // this call.
        initJoinPoints();
    }

    MiddleTakePictureActivity$18(MiddleTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    // Builds the static join point describing onClick for the around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$18.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$18", "", "", "",
                "void"), 998);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // This listener sits at index 0 and the join point at index 1 of the closure's state
            // array.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$18$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any Throwable from the advice leave onClick unchanged and unwrapped, checked
            // exceptions included.
            throw rethrow(throwable);
        }
    }

    /**
     * Marks the left tab checked and the right unchecked, hides the upload text, clears
     * isMultiMode and empties capturedImages. These steps run before the two refresh calls, so
     * updateIndicator and updateButtonStates run after the list is emptied and the flag is false.
     */
    static final void resetToLeftTab(MiddleTakePictureActivity$18 listener, JoinPoint joinPoint) {
        listener.this$0.cameraOneTab.setBackgroundResource(R.drawable.camera_left_check);
        listener.this$0.cameraTwoTab.setBackgroundResource(R.drawable.camera_right_no_check);
        listener.this$0.uploadText.setVisibility(View.GONE);
        listener.this$0.isMultiMode = false;
        listener.this$0.capturedImages.clear();
        listener.this$0.updateIndicator();
        listener.this$0.updateButtonStates();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...), and the method
        // never returns.
        throw (T) thrown;
    }
}
