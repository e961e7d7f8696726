package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for notifyContinueToUseFail. The state is the outer instance at 0 and the JoinPoint at
 * 1.
 */
public class BluetoothLEService$4$AjcClosure9 extends AroundClosure {
    public BluetoothLEService$4$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the captured state and ignores the args parameter.
        Object[] state = this.state;
        BluetoothLEService$4.notifyContinueToUseFailBody((BluetoothLEService$4) state[0], (JoinPoint) state[1]);
        return null;
    }
}
