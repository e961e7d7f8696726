/*
 * Around-closure that the SafeAspectJ advice runs to carry out the name-change listener's
 * completion path. Its state holds the listener, the response and the join point.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleModifyNamePresenter$1$AjcClosure1 extends AroundClosure {
    public MiddleModifyNamePresenter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the args array built in onApiCompleted: listener at 0, response at 1,
        // join point at 2.
        MiddleModifyNamePresenter$1.handleApiCompleted((MiddleModifyNamePresenter$1) state[0], (ApiResponseData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
