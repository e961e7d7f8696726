/*
 * Around-closure that the SafeAspectJ advice runs to carry out the name-change listener's error
 * path with the stored code and message.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleModifyNamePresenter$1$AjcClosure3 extends AroundClosure {
    public MiddleModifyNamePresenter$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The error code was boxed into an Integer in onApiError, and Conversions.intValue turns
        // it back into the int handleApiError expects.
        MiddleModifyNamePresenter$1.handleApiError((MiddleModifyNamePresenter$1) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
