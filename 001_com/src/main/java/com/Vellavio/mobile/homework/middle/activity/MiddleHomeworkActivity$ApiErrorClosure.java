/*
 * Passes the stored activity, error code and message to MiddleHomeworkActivity.apiErrorAdvice when
 * SafeAspectJ proceeds.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkActivity$ApiErrorClosure extends AroundClosure {

    public MiddleHomeworkActivity$ApiErrorClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // state[1] holds the boxed error code. The message in state[2] is cast as is and may be
        // null.
        MiddleHomeworkActivity.apiErrorAdvice((MiddleHomeworkActivity) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
