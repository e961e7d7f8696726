/*
 * Handles the positive-button press of the record-permission alert built in
 * showRecordDeviceDialog. The press goes through SafeAspectJ's around advice, which invokes
 * notifyCancel via MiddlePopupDialogManager$3$AjcClosure1. notifyCancel forwards to the caller's
 * DialogClickListener.onCancel. There is no view argument and no SensorsData click tracking.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.sybelio.library.dialogs.DialogFactory;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final  class MiddlePopupDialogManager$3 implements DialogFactory.DialogOnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * May be null, in which case notifyCancel does nothing.
     */
    final MiddlePopupDialogManager.DialogClickListener listener;

    MiddlePopupDialogManager$3( MiddlePopupDialogManager.DialogClickListener dialogClickListener) {
        this.listener = dialogClickListener;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MiddlePopupDialogManager.java", MiddlePopupDialogManager$3.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.manager.MiddlePopupDialogManager$3", "", "", "", "void"), 127);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick() {
        try {
            // The join point carries only this object because DialogOnClickListener.onClick takes
            // no arguments.
            SafeAspectJ.aspectOf().aroundJoinPoint(new MiddlePopupDialogManager$3$AjcClosure1(new Object[]{this, Factory.makeJP(onClickStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only keeps the catch block ending
            // abruptly.
            throw sneakyThrow(throwable);
        }
    }

    static final void notifyCancel( MiddlePopupDialogManager$3 this$0, JoinPoint joinPoint) {
        if (this$0.listener != null) {
            this$0.listener.onCancel();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
