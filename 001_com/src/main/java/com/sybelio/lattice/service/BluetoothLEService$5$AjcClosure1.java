/*
 * Closure for the onError callback of BluetoothLEService$5: run casts its state slots back to the
 * observer, the error message and the join point, calls onErrorBody and returns null.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$5$AjcClosure1 extends AroundClosure
{
    public BluetoothLEService$5$AjcClosure1(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        BluetoothLEService$5.onErrorBody((BluetoothLEService$5)this.state[0], (String)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
