/*
 * Holds AlarmService.onStartCommand's arguments for SafeAspectJ's around advice. When the advice
 * proceeds, run unboxes the two ints, calls onStartCommandBody, and boxes the returned start mode
 * so it can travel back as an Object.
 */
package com.sybelio.lattice.service;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScheduleAlarmClosure extends AroundClosure {
    public ScheduleAlarmClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 2 and 3 hold flags and startId as Integers, and the order must match the array
        // built in onStartCommand.
        return Conversions.intObject(AlarmService.onStartCommandBody((AlarmService) state[0], (Intent) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]));
    }
}
