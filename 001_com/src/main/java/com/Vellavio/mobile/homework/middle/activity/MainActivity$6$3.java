/*
 * Dialog click listener that dismisses the owning activity's current updateDialog, after the click
 * has passed through the SafeAspectJ aspect. onClick packs itself and a fresh join point into a
 * closure, and the dismiss body runs only when the aspect proceeds that closure. The static
 * initializer builds the join point descriptor when the class is initialized, before any instance
 * exists, so onClick never reads an unset descriptor.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainActivity$6$3 implements DialogFactory.DialogOnClickListener {
    /**
     * Describes onClick's execution; it is filled once by the static initializer and reused for
     * every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final MainActivity$6 storageListener;

    static {
        initJoinPoints();
    }

    MainActivity$6$3(MainActivity$6 storageListener) {
        this.storageListener = storageListener;
    }

    @Override
    public void onClick() {
        try {
            JoinPoint aspectJ = Factory.makeJP(onClickJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = new Object[]{this, aspectJ};
            aspect.aroundJoinPoint(new MainActivity$6$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dismissSingleDialog(MainActivity$6$3 listener, JoinPoint joinPoint) {
        // Precondition: activity.updateDialog is non-null and still refers to the dialog built by
        // showClearAppDialog, which stored it before showing the dialog that holds this listener.
        listener.storageListener.activity.updateDialog.dismiss();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity$6$3.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.MainActivity$6$3", "", "", "", "void"), 850);
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
