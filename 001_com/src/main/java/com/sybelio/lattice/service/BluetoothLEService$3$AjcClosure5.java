/*
 * Runs handleServicesDiscovered for the around advice from a four-slot state: outer instance,
 * gatt, a boxed status turned back into an int, then the JoinPoint. run always returns null.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$3$AjcClosure5 extends AroundClosure {
    public BluetoothLEService$3$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BluetoothLEService$3.handleServicesDiscovered((BluetoothLEService$3) state[0], (BluetoothGatt) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
