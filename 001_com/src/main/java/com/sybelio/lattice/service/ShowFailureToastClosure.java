/*
 * Holds SubmitResultObserver.onError's observer, message and join point for SafeAspectJ's around
 * advice, and calls onErrorBody with them when the advice proceeds.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowFailureToastClosure extends AroundClosure {
    public ShowFailureToastClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubmitResultObserver.onErrorBody((SubmitResultObserver) state[0], (String) state[1], (JoinPoint) state[2]);
        // null stands for the void result of onError.
        return null;
    }
}
