/*
 * Around-closure that the SafeAspectJ advice runs to carry out the check-in status listener's
 * success path. Its state holds the listener, the reward data and the join point.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardPresenter$1$AjcClosure1 extends AroundClosure {
    public MiddleCheckInRewardPresenter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes must match the args array built in onSuccess: listener at 0, data at 1, join
        // point at 2.
        MiddleCheckInRewardPresenter$1.handleSuccess((MiddleCheckInRewardPresenter$1) state[0], (MiddleCheckInRewardData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
