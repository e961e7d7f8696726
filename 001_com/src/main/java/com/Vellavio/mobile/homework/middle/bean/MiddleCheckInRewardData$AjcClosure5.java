/*
 * Lets the advice in getIcon proceed: run pulls the instance and join point from state slots 0 and
 * 1 and returns the icon field through getIcon_aroundBody4.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardData$AjcClosure5 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleCheckInRewardData.getIcon_aroundBody4((MiddleCheckInRewardData) state[0], (JoinPoint) state[1]);
    }
}
