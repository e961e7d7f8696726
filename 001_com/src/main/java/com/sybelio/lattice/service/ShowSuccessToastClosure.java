/*
 * Holds SubmitResultObserver.onSuccess's observer, result and join point for SafeAspectJ's around
 * advice, and calls onSuccessBody with them when the advice proceeds.
 */
package com.sybelio.lattice.service;

import com.sybelio.lattice.bean.ResultData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowSuccessToastClosure extends AroundClosure {
    public ShowSuccessToastClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The cast order (observer, ResultData, join point) must follow the array onSuccess
        // builds.
        SubmitResultObserver.onSuccessBody((SubmitResultObserver) state[0], (ResultData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
