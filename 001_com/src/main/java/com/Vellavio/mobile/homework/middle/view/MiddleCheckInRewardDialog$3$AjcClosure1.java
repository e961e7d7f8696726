/*
 * Carries the click listener, the clicked view and its join point as AspectJ closure state, so
 * SafeAspectJ's around advice can run the confirm action through run.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCheckInRewardDialog$3$AjcClosure1 extends AroundClosure {
    public MiddleCheckInRewardDialog$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCheckInRewardDialog$3.onConfirmClick((MiddleCheckInRewardDialog$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
