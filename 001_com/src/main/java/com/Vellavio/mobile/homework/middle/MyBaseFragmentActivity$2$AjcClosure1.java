/*
 * Closure whose run casts its stored state to the privacy listener, the API response and the join
 * point, calls handlePrivacyUpdateResult, and returns null since that handler is void.
 */
package com.Vellavio.mobile.homework.middle;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyBaseFragmentActivity$2$AjcClosure1 extends AroundClosure {
    public MyBaseFragmentActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        MyBaseFragmentActivity$2.handlePrivacyUpdateResult((MyBaseFragmentActivity$2) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
