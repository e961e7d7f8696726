/*
 * Stops an LE scan when run, by calling bluetoothAdapter.stopLeScan on the owning
 * BluetoothLEService with that service's leScanCallback. run does not call stopLeScan itself. It
 * builds a JoinPoint from the static part that the static initializer prepares, and passes a
 * BluetoothLEService$1$AjcClosure1 holding {this, joinPoint} to SafeAspectJ's around advice. The
 * advice reaches stopLeScan when it proceeds through that closure.
 */
package com.sybelio.lattice.service;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BluetoothLEService$1 implements Runnable {
    private static JoinPoint.StaticPart stopScanPoint = null;
    final BluetoothLEService service;

    static {
        initJoinPoints();
    }

    BluetoothLEService$1(BluetoothLEService service) {
        this.service = service;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BluetoothLEService.java",
                BluetoothLEService$1.class);
        stopScanPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.sybelio.lattice.service.BluetoothLEService$1",
                        "", "", "", "void"), 111);
    }

    @Override
    public void run() {
        try {
            JoinPoint aroundPoint = Factory
                    .makeJP(stopScanPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$1$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    static final void stopLeScan(BluetoothLEService$1 outerInstance,
                                 JoinPoint joinPoint) {
        outerInstance.service.bluetoothAdapter
                .stopLeScan(outerInstance.service.leScanCallback);
    }

    /**
     * Lets any Throwable from the advice leave run unchanged. The cast to T is erased, so it never
     * fails, and checked exceptions pass without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(
            Throwable exception) throws T {
        throw (T) exception;
    }
}
