/*
 * Lets the advice in setButton_text proceed: run unpacks the instance, the new String and the join
 * point from state slots 0 to 2, writes through setButton_text_aroundBody14, and returns null for
 * the void setter.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardData$AjcClosure15 extends AroundClosure {
    public MiddleCheckInRewardData$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCheckInRewardData.setButton_text_aroundBody14((MiddleCheckInRewardData) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
