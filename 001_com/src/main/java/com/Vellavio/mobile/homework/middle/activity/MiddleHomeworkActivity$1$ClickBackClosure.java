/*
 * Carries the back-click arguments to MiddleHomeworkActivity$1.clickBackAdvice when SafeAspectJ
 * proceeds with the join point.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleHomeworkActivity$1$ClickBackClosure extends AroundClosure {


    public MiddleHomeworkActivity$1$ClickBackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored. state holds the listener, the boxed type and the join
        // point, in the order onClickBackListener stored them.
        Object[] state = this.state;

        MiddleHomeworkActivity$1.clickBackAdvice((MiddleHomeworkActivity$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
