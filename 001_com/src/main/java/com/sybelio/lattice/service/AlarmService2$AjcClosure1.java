/*
 * The around advice calls this closure to go on into handleBind with the service, intent and join
 * point that onBind packed.
 */
package com.sybelio.lattice.service;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmService2$AjcClosure1 extends AroundClosure {
    public AlarmService2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The binder comes back as an Object, and onBind casts it to IBinder.
        return AlarmService2.handleBind((AlarmService2)state[0], (Intent)state[1], (JoinPoint)state[2]);
    }
}
