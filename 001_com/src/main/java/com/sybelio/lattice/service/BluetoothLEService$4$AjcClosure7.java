package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for notifyContinueToUseSuccess. The state is the outer instance at 0 and the JoinPoint
 * at 1.
 */
public class BluetoothLEService$4$AjcClosure7 extends AroundClosure {
    public BluetoothLEService$4$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the state captured at construction and ignores the args parameter.
        Object[] state = this.state;
        BluetoothLEService$4.notifyContinueToUseSuccessBody((BluetoothLEService$4) state[0], (JoinPoint) state[1]);
        return null;
    }
}
