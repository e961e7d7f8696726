/*
 * Reconnects the owning BluetoothLEService when run: it first calls close() and then calls connect
 * with the service's reconnectAddress. As in the other Runnable, run only builds a JoinPoint from
 * the static part set up in the static initializer. It then hands a
 * BluetoothLEService$2$AjcClosure1 holding {this, joinPoint} to SafeAspectJ's around advice, which
 * calls reconnect through the closure when it proceeds.
 */
package com.sybelio.lattice.service;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BluetoothLEService$2 implements Runnable {
    private static JoinPoint.StaticPart reconnectPoint = null;
    final BluetoothLEService service;

    static {
        initJoinPoints();
    }

    BluetoothLEService$2(BluetoothLEService service) {
        this.service = service;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BluetoothLEService.java",
                BluetoothLEService$2.class);
        reconnectPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run",
                        "com.sybelio.lattice.service.BluetoothLEService$2",
                        "", "", "", "void"), 124);
    }

    @Override
    public void run() {
        try {
            JoinPoint aroundPoint = Factory
                    .makeJP(reconnectPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, aroundPoint};
            aspect.aroundJoinPoint(new BluetoothLEService$2$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    static final void reconnect(BluetoothLEService$2 outerInstance,
                                JoinPoint joinPoint) {
        outerInstance.service.close();
        outerInstance.service.connect(outerInstance.service.reconnectAddress);
    }

    /**
     * Any Throwable from the advice escapes run as is, because the erased cast to T does nothing
     * at run time and checked exceptions need no wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(
            Throwable exception) throws T {
        throw (T) exception;
    }
}
