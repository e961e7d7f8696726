/*
 * Around-closure that the SafeAspectJ advice runs to perform the name-change presenter's onDestroy
 * work through clearReferences.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleModifyNamePresenter$AjcClosure1 extends AroundClosure {
    public MiddleModifyNamePresenter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The presenter sits at index 0 and the join point at 1, matching the args array built in
        // onDestroy.
        MiddleModifyNamePresenter.clearReferences((MiddleModifyNamePresenter) state[0], (JoinPoint) state[1]);
        return null;
    }
}
