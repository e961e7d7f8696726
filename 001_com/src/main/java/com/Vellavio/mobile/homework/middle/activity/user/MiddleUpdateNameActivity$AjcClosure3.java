/*
 * Closure SafeAspectJ's around advice runs for the activity's click handler; it unpacks the
 * activity, the clicked view and the join point, then calls onClickAdvice.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleUpdateNameActivity$AjcClosure3 extends AroundClosure {
    public MiddleUpdateNameActivity$AjcClosure3(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleUpdateNameActivity.onClickAdvice((MiddleUpdateNameActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
