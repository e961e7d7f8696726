/*
 * Runnable that notifyBattery posts to the power label, so the label's text changes on the UI
 * thread. run goes through the SafeAspectJ aspect, and adviceRun writes a fixed prefix followed by
 * the stored percentage into ScanActivity's powerText.
 */
package com.sybelio.lattice.activity;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScanActivity$3$1 implements Runnable {
    private static JoinPoint.StaticPart runPoint = null;
    final ScanActivity$3 delegate;
    /**
     * Captured at construction because the task runs later; for example, a reading of 80 is shown
     * as the prefix followed by 80.
     */
    final int batteryPercentage;

    static {
        initPointcuts();
    }

    ScanActivity$3$1(ScanActivity$3 delegate, int batteryPercentage) {
        this.delegate = delegate;
        this.batteryPercentage = batteryPercentage;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ScanActivity.java", ScanActivity$3$1.class);
        runPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.sybelio.lattice.activity.ScanActivity$3$1", "", "", "", "void"),
                113);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new ScanActivity$3$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or advice leaves run unchanged, checked ones included,
            // through rethrow's unchecked cast.
            throw rethrow(throwable);
        }
    }

    static final void adviceRun(ScanActivity$3$1 task, JoinPoint point) {
        task.delegate.activity.powerText.setText("电量:" + task.batteryPercentage);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
