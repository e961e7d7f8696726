/*
 * Around closure that, when the SafeAspectJ aspect proceeds, calls
 * MiddleVerifyConfirmNumApiResponseData.parseRawDataBody with its captured rawData and JoinPoint.
 */
package com.Vellavio.mobile.homework.middle.api;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleVerifyConfirmNumApiResponseData$AjcClosure1 extends AroundClosure {
    public MiddleVerifyConfirmNumApiResponseData$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Values come from the constructor's state, not the run argument.
        Object[] closureState = this.state;
        return MiddleVerifyConfirmNumApiResponseData.parseRawDataBody((String) closureState[0], (JoinPoint) closureState[1]);
    }
}
