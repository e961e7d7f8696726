/*
 * Lets the advice in getButton_text proceed: run takes the instance and join point from state
 * slots 0 and 1 and returns the field value read by getButton_text_aroundBody12.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardData$AjcClosure13 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleCheckInRewardData.getButton_text_aroundBody12((MiddleCheckInRewardData) state[0], (JoinPoint) state[1]);
    }
}
