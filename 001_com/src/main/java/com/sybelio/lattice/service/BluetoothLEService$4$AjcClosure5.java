package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for notifyDataSynchronizationMode. The state is the outer instance, a boxed int, then
 * the JoinPoint.
 */
public class BluetoothLEService$4$AjcClosure5 extends AroundClosure {
    public BluetoothLEService$4$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int is carried boxed in the state and unboxed here before the call.
        BluetoothLEService$4.notifyDataSynchronizationModeBody((BluetoothLEService$4) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
