/*
 * Carries onBind's service, intent and join point into SafeAspectJ's around advice, and returns
 * the result of AlarmService.onBindBody when the advice proceeds.
 */
package com.sybelio.lattice.service;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnBindClosure extends AroundClosure {
    public OnBindClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Passes the body's result back unchanged; AlarmService.onBind casts it to IBinder.
        return AlarmService.onBindBody((AlarmService) state[0], (Intent) state[1], (JoinPoint) state[2]);
    }
}
