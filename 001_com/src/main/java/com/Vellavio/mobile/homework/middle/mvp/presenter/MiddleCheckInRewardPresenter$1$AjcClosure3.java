/*
 * Around-closure that the SafeAspectJ advice runs to carry out the check-in status listener's
 * failure path with the stored message.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardPresenter$1$AjcClosure3 extends AroundClosure {
    public MiddleCheckInRewardPresenter$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order mirrors the args array built in onFailure: listener, message text, join
        // point.
        MiddleCheckInRewardPresenter$1.handleFailure((MiddleCheckInRewardPresenter$1) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
