/*
 * Closure that calls BluetoothLEService.showConnectionNotification with the service, the flag in
 * state slot 1 unboxed by Conversions.booleanValue, and the join point, then returns null.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$AjcClosure11 extends AroundClosure
{
    public BluetoothLEService$AjcClosure11(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        BluetoothLEService.showConnectionNotification((BluetoothLEService)this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint)this.state[2]);
        return null;
    }
}
