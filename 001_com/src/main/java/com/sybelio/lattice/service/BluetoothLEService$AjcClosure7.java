/*
 * Holds the service, a string and join point for an around advice; run calls
 * BluetoothLEService.connectToAddress with them and returns its boolean result boxed by
 * Conversions.booleanObject.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$AjcClosure7 extends AroundClosure {
    public BluetoothLEService$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(BluetoothLEService.connectToAddress((BluetoothLEService) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]));
    }
}
