/*
 * Lets the advice in setIcon proceed: run unpacks the instance, the new String and the join point
 * from state slots 0 to 2, stores the value via setIcon_aroundBody6, and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardData$AjcClosure7 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCheckInRewardData.setIcon_aroundBody6((MiddleCheckInRewardData) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
