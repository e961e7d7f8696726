/*
 * Lets the advice in setIntegral_icon proceed: run casts state slots 0 to 2 to the instance, the
 * new String and the join point, stores the value via setIntegral_icon_aroundBody10, and returns
 * null since the setter is void.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardData$AjcClosure11 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCheckInRewardData.setIntegral_icon_aroundBody10((MiddleCheckInRewardData) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
