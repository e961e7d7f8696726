/*
 * Carries the arguments of a back-header click until the around advice proceeds. run then unpacks
 * state as listener, boxed type and join point, and calls onClickBackBody.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleChangeClassActivity$1$AjcClosure1 extends AroundClosure {
    public MiddleChangeClassActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity$1.onClickBackBody((MiddleChangeClassActivity$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
