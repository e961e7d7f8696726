/*
 * Closure for the login success callback. It casts state[0] to the listener, state[1] to the
 * ApiResponseData and state[2] to the join point, calls handleLoginResponse, and returns null.
 */
package com.Vellavio.mobile.homework.middle.webview;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudentAbstarctWebViewFragment$48$AjcClosure1 extends AroundClosure {
    public StudentAbstarctWebViewFragment$48$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        StudentAbstarctWebViewFragment$48.handleLoginResponse((StudentAbstarctWebViewFragment$48) this.state[0], (ApiResponseData) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
