/*
 * Runs handleConnectionStateChange for the around advice. It casts state 0 and 1, unboxes the
 * Integer status and newState at 2 and 3 with Conversions.intValue, passes the JoinPoint from 4,
 * and returns null.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$3$AjcClosure1 extends AroundClosure {
    public BluetoothLEService$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BluetoothLEService$3.handleConnectionStateChange((BluetoothLEService$3) state[0], (BluetoothGatt) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
