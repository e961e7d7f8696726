/*
 * Closure for the disconnect callback: the state holds {delegate, device, boxed status, boxed
 * newState, join point}. run casts them and unboxes the two ints with Conversions.intValue, in
 * that order, for adviceDisconnect.
 */
package com.sybelio.lattice.activity;

import android.bluetooth.BluetoothDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScanActivity$4$AjcClosure3 extends AroundClosure {
    public ScanActivity$4$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ScanActivity$4.adviceDisconnect((ScanActivity$4) state[0], (BluetoothDevice) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
