package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for notifyFirmwareWithNewVersion. The state is the outer instance, a String, then the
 * JoinPoint.
 */
public class BluetoothLEService$4$AjcClosure1 extends AroundClosure {
    public BluetoothLEService$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 1 must be a String or null, or the cast fails.
        BluetoothLEService$4.notifyFirmwareWithNewVersionBody((BluetoothLEService$4) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
