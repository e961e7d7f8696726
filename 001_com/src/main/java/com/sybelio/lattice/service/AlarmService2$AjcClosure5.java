/*
 * The around advice calls this closure to go on into handleStartCommand with the service, intent,
 * flags, start id and join point that onStartCommand packed.
 */
package com.sybelio.lattice.service;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AlarmService2$AjcClosure5 extends AroundClosure {
    public AlarmService2$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // flags and startId arrive boxed and are unboxed here. The int result is boxed again
        // because the advice returns Object, and onStartCommand unboxes it.
        return Conversions.intObject(AlarmService2.handleStartCommand((AlarmService2)state[0], (Intent)state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint)state[4]));
    }
}
