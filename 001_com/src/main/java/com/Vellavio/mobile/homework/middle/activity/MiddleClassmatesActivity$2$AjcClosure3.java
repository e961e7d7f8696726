/*
 * Holds the listener, response data and join point of an onApiCompleted call and, when run, hands
 * them to onApiCompletedAdvice, which applies the classmates response to the activity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassmatesActivity$2$AjcClosure3 extends AroundClosure {
    public MiddleClassmatesActivity$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        MiddleClassmatesActivity$2.onApiCompletedAdvice((MiddleClassmatesActivity$2)args[0], (ApiResponseData)args[1], (JoinPoint)args[2]);
        return null;
    }
}
