/*
 * Closure that calls BluetoothLEService.markDeviceDisconnected with the service, the String in
 * state slot 1 and the join point from its state array, then returns null.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$AjcClosure13 extends AroundClosure
{
    public BluetoothLEService$AjcClosure13(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        BluetoothLEService.markDeviceDisconnected((BluetoothLEService)this.state[0], (String)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
