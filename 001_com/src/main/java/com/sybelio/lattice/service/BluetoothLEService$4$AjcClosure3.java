package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for unsynchronizedDataWithPercentage. The state is the outer instance, a boxed float,
 * then the JoinPoint.
 */
public class BluetoothLEService$4$AjcClosure3 extends AroundClosure {
    public BluetoothLEService$4$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.floatValue unboxes the float that was stored in the Object[] state.
        BluetoothLEService$4.unsynchronizedDataWithPercentageBody((BluetoothLEService$4) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
