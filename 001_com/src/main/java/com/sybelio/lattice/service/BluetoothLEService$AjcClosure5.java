/*
 * Holds the service and join point for an around advice; run unpacks the state array in that
 * order, calls BluetoothLEService.destroyService and returns null.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$AjcClosure5 extends AroundClosure {
    public BluetoothLEService$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BluetoothLEService.destroyService((BluetoothLEService) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
