/*
 * Holds the service, a string and join point for an around advice; run unpacks the state array in
 * that order and calls BluetoothLEService.disconnectDevice, returning null.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$AjcClosure19 extends AroundClosure {
    public BluetoothLEService$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BluetoothLEService.disconnectDevice((BluetoothLEService) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
