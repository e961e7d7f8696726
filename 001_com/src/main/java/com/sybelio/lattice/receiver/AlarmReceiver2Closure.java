/*
 * Carries AlarmReceiver2.onReceive's arguments into SafeAspectJ's around advice. When the advice
 * proceeds, it unpacks them from the stored state and calls AlarmReceiver2.onReceiveBody.
 */
package com.sybelio.lattice.receiver;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmReceiver2Closure extends AroundClosure {
    public AlarmReceiver2Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the array given to the constructor, not run's args, so the indexes must follow the
        // order in AlarmReceiver2.onReceive.
        AlarmReceiver2.onReceiveBody((AlarmReceiver2) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
