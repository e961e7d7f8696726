/*
 * Closure for BluetoothLEService$6.didDisconnect: run reads the delegate, the device, the boxed
 * status, the boxed newState and the join point from its state, unboxes both ints with
 * Conversions.intValue, calls didDisconnectBody and returns null.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$6$AjcClosure3 extends AroundClosure
{
    public BluetoothLEService$6$AjcClosure3(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        BluetoothLEService$6.didDisconnectBody((BluetoothLEService$6)this.state[0], (BluetoothDevice)this.state[1], Conversions.intValue(this.state[2]), Conversions.intValue(this.state[3]), (JoinPoint)this.state[4]);
        return null;
    }
}
