/*
 * Closure passed to SafeAspectJ's around advice for the $1 back-button listener. Its run method
 * reads the state array in the order onClickBackListener filled it (listener, boxed click type,
 * join point) and calls adviseOnClickBack.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleMyClassInfoActivity$1$OnClickBackClosure extends AroundClosure {
    public MiddleMyClassInfoActivity$1$OnClickBackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleMyClassInfoActivity$1.adviseOnClickBack((MiddleMyClassInfoActivity$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
