/*
 * Holds the service, event message and join point for an around advice; run ignores its argument,
 * unpacks the state array in that order and calls BluetoothLEService.dispatchEvent, returning
 * null.
 */
package com.sybelio.lattice.service;

import com.sybelio.manager.EventCenterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$AjcClosure17 extends AroundClosure {
    public BluetoothLEService$AjcClosure17(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BluetoothLEService.dispatchEvent((BluetoothLEService) this.state[0], (EventCenterManager.EventMessage) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
