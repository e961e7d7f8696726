/*
 * Lets SafeAspectJ's around advice in getContinuous_check_in_days proceed: run reads the instance
 * and join point from the state array given to the constructor, calls
 * getContinuous_check_in_days_aroundBody0, and boxes the int with Conversions.intObject because
 * run must return an Object.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleCheckInRewardData$AjcClosure1 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(MiddleCheckInRewardData.getContinuous_check_in_days_aroundBody0((MiddleCheckInRewardData) state[0], (JoinPoint) state[1]));
    }
}
