/*
 * Handles the picker header's back callback. onClickBackListener packs the click type and a join
 * point into a closure for the SafeAspectJ around-advice, and the closure's run reaches
 * doBackClick, which holds the real work. Type 0 behaves like the system back key; type 1 sends
 * the ticked images through EventCenterManager and closes the activity; any other type does
 * nothing.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.manager.EventCenterManager;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class MiddleImageSelectActivity$1 implements PaperCommonHeaderView.OnClickBackListener {
    /**
     * Built once in the static initializer and reused for every click to make the per-call join
     * point.
     */
    private static JoinPoint.StaticPart backClickJoinPoint = null;

    final MiddleImageSelectActivity activity;

    static {
        initJoinPoints();
    }

    MiddleImageSelectActivity$1(MiddleImageSelectActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleImageSelectActivity.java", MiddleImageSelectActivity$1.class);
        backClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBackListener", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddleImageSelectActivity$1", "int", "type", "", "void"), 80);
    }

    @Override
    public void onClickBackListener(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(backClickJoinPoint, this, this, Conversions.intObject(type));
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddleImageSelectActivity$1$AjcClosure1(new Object[]{this, Conversions.intObject(type), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void doBackClick(MiddleImageSelectActivity$1 listener, int type, JoinPoint joinPoint) {
        switch (type) {
            case 0:
                listener.activity.onBackPressed();
                break;
            case 1:
                // With a limit of 1 in the math-paper flow the payload is one Image, the last
                // ticked one or null if none is ticked; otherwise it is a list of every ticked
                // image in grid order.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77019, (listener.activity.selectionLimit == 1 && listener.activity.fromMathPaper) ? listener.activity.getLastSelectedImage() : listener.activity.getSelectedImages()));
                listener.activity.finish();
                break;
        }
    }

    /**
     * Lets any Throwable from the advice, checked or not, leave a method that declares none,
     * without wrapping; the RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
