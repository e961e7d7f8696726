package com.Vellavio.mobile.homework.middle.mvp.model;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated class by AspectJ. Do not edit.
 */
public class MiddleCheckInRewardModel$2$AjcClosure1 extends AroundClosure {

    public MiddleCheckInRewardModel$2$AjcClosure1(Object[] args) {

        super(args);

    }

    @Override
    public Object run(Object[] args) {

        Object[] state = (Object[]) this.state;

        MiddleCheckInRewardModel$2.handleCheckInSuccess(((MiddleCheckInRewardModel$2) state[0]), ((ApiResponseData) state[1]), ((JoinPoint) state[2]));

        return null;

    }

}
