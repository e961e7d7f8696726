/*
 * Runs handleDescriptorWrite for the around advice. The state holds the outer instance, gatt,
 * descriptor and a boxed status, which Conversions.intValue unboxes, and then the JoinPoint at 4,
 * in the order that onDescriptorWrite builds them.
 */
package com.sybelio.lattice.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$3$AjcClosure3 extends AroundClosure {
    public BluetoothLEService$3$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BluetoothLEService$3.handleDescriptorWrite((BluetoothLEService$3) state[0], (BluetoothGatt) state[1], (BluetoothGattDescriptor) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
