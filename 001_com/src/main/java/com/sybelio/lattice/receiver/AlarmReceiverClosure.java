/*
 * Carries AlarmReceiver.onReceive's arguments into SafeAspectJ's around advice. When the advice
 * proceeds, it unpacks them from the stored state and calls AlarmReceiver.onReceiveBody.
 */
package com.sybelio.lattice.receiver;

import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmReceiverClosure extends AroundClosure {
    public AlarmReceiverClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Returns null after the call because onReceive is void and discards the advice's result.
        AlarmReceiver.onReceiveBody((AlarmReceiver) state[0], (Context) state[1], (Intent) state[2], (JoinPoint) state[3]);
        return null;
    }
}
