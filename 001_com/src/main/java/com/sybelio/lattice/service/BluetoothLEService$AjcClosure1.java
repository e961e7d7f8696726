/*
 * Closure that passes the service, the Intent and the join point from its state to
 * BluetoothLEService.getBinder and returns that result, unlike the closures that return null.
 */
package com.sybelio.lattice.service;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$AjcClosure1 extends AroundClosure
{
    public BluetoothLEService$AjcClosure1(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        return BluetoothLEService.getBinder((BluetoothLEService)this.state[0], (Intent)this.state[1], (JoinPoint)this.state[2]);
    }
}
