/*
 * Closes the take-picture activity from a dialog button, after tearing down the WebView held by
 * WebViewManager. The class initializer builds the static join point. onClick makes a runtime join
 * point from it, packs this listener and the join point into
 * MiddleTakePictureActivity$20$AjcClosure1, and gives the closure to the SafeAspectJ around
 * advice. That closure's run calls exitActivity.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.manager.WebViewManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleTakePictureActivity$20 implements DialogFactory.DialogOnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Enclosing activity that exitActivity finishes.
     */
    final MiddleTakePictureActivity this$0;

    static {
        // This must run before any click, because onClick reads onClickJoinPoint, which stays null until
        // this call.
        initJoinPoints();
    }

    MiddleTakePictureActivity$20(MiddleTakePictureActivity this$0) {
        this.this$0 = this$0;
    }

    // Builds the static join point describing onClick for the around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleTakePictureActivity.java", MiddleTakePictureActivity$20.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleTakePictureActivity$20", "", "", "",
                "void"), 1124);
    }

    @Override
    public void onClick() {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Array order is listener then join point, as the closure reads them by index.
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleTakePictureActivity$20$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked and unchecked throwables alike leave onClick unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Destroys the WebViewManager singleton's WebView first, then calls finish on the enclosing
     * activity. finish only asks Android to close the activity, so the WebView is already
     * destroyed before the activity's own teardown callbacks run.
     */
    static final void exitActivity(MiddleTakePictureActivity$20 listener, JoinPoint joinPoint) {
        WebViewManager.getIntance().destroyWebView();
        listener.this$0.finish();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable; the declared return value is never
        // produced.
        throw (T) thrown;
    }
}
