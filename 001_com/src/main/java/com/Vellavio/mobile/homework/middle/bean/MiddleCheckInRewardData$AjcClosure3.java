/*
 * Lets the advice in setContinuous_check_in_days proceed: state slot 1 holds the count boxed by
 * the setter, so run unboxes it with Conversions.intValue before passing it, the instance and the
 * join point to setContinuous_check_in_days_aroundBody2, then returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleCheckInRewardData$AjcClosure3 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCheckInRewardData.setContinuous_check_in_days_aroundBody2((MiddleCheckInRewardData) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
