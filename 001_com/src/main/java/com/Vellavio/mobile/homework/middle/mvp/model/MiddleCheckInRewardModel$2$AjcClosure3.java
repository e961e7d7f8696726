package com.Vellavio.mobile.homework.middle.mvp.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Auto-generated class by AspectJ. Do not edit.
 */
public class MiddleCheckInRewardModel$2$AjcClosure3 extends AroundClosure {

    public MiddleCheckInRewardModel$2$AjcClosure3(Object[] args) {

        super(args);

    }

    @Override
    public Object run(Object[] args) {

        Object[] state = (Object[]) this.state;

        MiddleCheckInRewardModel$2.handleCheckInFailure(((MiddleCheckInRewardModel$2) state[0]), Conversions.intValue(state[1]), ((String) state[2]), ((JoinPoint) state[3]));

        return null;

    }

}
