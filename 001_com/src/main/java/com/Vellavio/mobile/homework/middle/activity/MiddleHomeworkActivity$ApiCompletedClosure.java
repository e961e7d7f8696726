/*
 * Passes the stored activity and API response to MiddleHomeworkActivity.apiCompletedAdvice when
 * SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$ApiCompletedClosure extends AroundClosure {

    public MiddleHomeworkActivity$ApiCompletedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The response may be null. apiCompletedAdvice then keeps its defaults and shows nothing.
        MiddleHomeworkActivity.apiCompletedAdvice((MiddleHomeworkActivity) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
