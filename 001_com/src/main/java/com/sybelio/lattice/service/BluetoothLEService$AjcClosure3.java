/*
 * Holds the service, intent and join point for an around advice; run calls
 * BluetoothLEService.closeAndUnbind with them and boxes its boolean result with
 * Conversions.booleanObject so the advice receives an Object.
 */
package com.sybelio.lattice.service;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BluetoothLEService$AjcClosure3 extends AroundClosure {
    public BluetoothLEService$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.booleanObject(BluetoothLEService.closeAndUnbind((BluetoothLEService) this.state[0], (Intent) this.state[1], (JoinPoint) this.state[2]));
    }
}
