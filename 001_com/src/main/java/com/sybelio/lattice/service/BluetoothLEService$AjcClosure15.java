/*
 * Holds the service, GATT connection and join point for an around advice; run ignores its
 * argument, unpacks the state array in that order and calls
 * BluetoothLEService.enableTxNotifyOnConnect, returning null.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$AjcClosure15 extends AroundClosure {
    public BluetoothLEService$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BluetoothLEService.enableTxNotifyOnConnect((BluetoothLEService) this.state[0], (android.bluetooth.BluetoothGatt) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
