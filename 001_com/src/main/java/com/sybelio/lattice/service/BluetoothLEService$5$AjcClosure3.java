/*
 * Closure for BluetoothLEService$5.onSuccess: run casts its three state slots back to the
 * observer, the ResultData and the join point, calls onSuccessBody and returns null because the
 * body is void.
 */
package com.sybelio.lattice.service;

import com.sybelio.lattice.bean.ResultData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BluetoothLEService$5$AjcClosure3 extends AroundClosure
{
    public BluetoothLEService$5$AjcClosure3(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        BluetoothLEService$5.onSuccessBody((BluetoothLEService$5)this.state[0], (ResultData)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
