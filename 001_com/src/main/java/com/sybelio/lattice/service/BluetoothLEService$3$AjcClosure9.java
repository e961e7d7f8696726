/*
 * Runs handleCharacteristicChanged for the around advice. Its state holds no boxed values, only
 * the outer instance, gatt, characteristic and JoinPoint at indices 0 to 3, and run returns null.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$3$AjcClosure9 extends AroundClosure {
    public BluetoothLEService$3$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BluetoothLEService$3.handleCharacteristicChanged((BluetoothLEService$3) state[0], (BluetoothGatt) state[1], (BluetoothGattCharacteristic) state[2], (JoinPoint) state[3]);
        return null;
    }
}
