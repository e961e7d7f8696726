/*
 * Lets the advice in getIntegral_icon proceed: run takes the instance and join point from state
 * slots 0 and 1 and returns the field through getIntegral_icon_aroundBody8.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardData$AjcClosure9 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleCheckInRewardData.getIntegral_icon_aroundBody8((MiddleCheckInRewardData) state[0], (JoinPoint) state[1]);
    }
}
