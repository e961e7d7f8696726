/*
 * Calls MiddleHomeworkActivity.backPressedAdvice with the stored activity and join point when
 * SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleHomeworkActivity$BackPressedClosure extends AroundClosure {

    public MiddleHomeworkActivity$BackPressedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Only two slots are read, and the args parameter is ignored.
        Object[] state = this.state;

        MiddleHomeworkActivity.backPressedAdvice((MiddleHomeworkActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
