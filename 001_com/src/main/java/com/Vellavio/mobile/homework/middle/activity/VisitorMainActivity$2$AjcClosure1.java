/*
 * Around-closure for the completion path: run ignores its argument and passes state slots 0 to 2
 * (listener, response and join point) to performApiCompleted; the order must match
 * onApiCompleted's array.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$2$AjcClosure1 extends AroundClosure {
    public VisitorMainActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity$2.performApiCompleted((VisitorMainActivity$2) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
