/*
 * Calls MiddleHomeworkActivity.stopAdvice with the stored activity and join point when SafeAspectJ
 * proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$StopClosure extends AroundClosure {

    public MiddleHomeworkActivity$StopClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // state[0] must be the activity and state[1] the join point, as onStop builds them.
        MiddleHomeworkActivity.stopAdvice((MiddleHomeworkActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
