/*
 * Runs handleCharacteristicRead for the around advice. The state order (outer instance, gatt,
 * characteristic, boxed status, JoinPoint) must match the array that onCharacteristicRead builds,
 * or a cast here fails.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$3$AjcClosure7 extends AroundClosure {
    public BluetoothLEService$3$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BluetoothLEService$3.handleCharacteristicRead((BluetoothLEService$3) state[0], (BluetoothGatt) state[1], (BluetoothGattCharacteristic) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
