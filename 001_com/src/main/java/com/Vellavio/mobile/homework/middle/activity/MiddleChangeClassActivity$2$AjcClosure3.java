/*
 * Holds the arguments of a successful API callback until the around advice proceeds. run reads
 * state as listener, response data and join point, passes them to onApiCompletedBody, and returns
 * null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleChangeClassActivity$2$AjcClosure3 extends AroundClosure {
    public MiddleChangeClassActivity$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity$2.onApiCompletedBody((MiddleChangeClassActivity$2) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
