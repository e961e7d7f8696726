/*
 * Runs the stopLeScan body of BluetoothLEService$1 for the around advice, reading the outer
 * instance from state index 0 and the JoinPoint from index 1, and returns null.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$1$AjcClosure1 extends AroundClosure {
    public BluetoothLEService$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BluetoothLEService$1.stopLeScan((BluetoothLEService$1) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
