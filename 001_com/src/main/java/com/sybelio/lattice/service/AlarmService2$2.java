/*
 * Runs the background task that the service starts on each start command after the first. run
 * wraps handleRun in SafeAspectJ's around advice through a closure. The body logs the current time
 * and posts message 1 to the service handler. The handler then shows the dialog on its own thread,
 * because this worker thread cannot show UI.
 */
package com.sybelio.lattice.service;

import android.util.Log;

import hugo.weaving.internal.SafeAspectJ;

import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AlarmService2$2 implements Runnable {
    private static JoinPoint.StaticPart runPart = null;
    final AlarmService2 service;

    static {
        // This must run before run is called, because makeJP reads runPart.
        initStaticParts();
    }

    AlarmService2$2(AlarmService2 service) {
        this.service = service;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AlarmService2.java", AlarmService2$2.class);
        runPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.sybelio.lattice.service.AlarmService2$2", "", "", "", "void"),
                99);
    }

    static final void handleRun(AlarmService2$2 task, JoinPoint point) {
        Log.e("alex.kim2", "executed at " + (new Date()).toString());
        // Posting through the handler moves the work from this worker thread to the handler's
        // looper, and the thread then ends.
        task.service.handler.sendEmptyMessage(1);
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(runPart, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = new Object[]{this, point};
            // The advice returns nothing useful here, and any throwable from the advice or the
            // body is rethrown without being wrapped.
            aspect.aroundJoinPoint((new AlarmService2$2$AjcClosure1(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
