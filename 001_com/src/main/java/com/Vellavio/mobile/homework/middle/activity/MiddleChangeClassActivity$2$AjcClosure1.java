/*
 * Holds the arguments of an API error callback until the around advice proceeds. run reads state
 * as listener, boxed error code, message and join point, calls onApiErrorBody, and returns null
 * because the body is void.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleChangeClassActivity$2$AjcClosure1 extends AroundClosure {
    public MiddleChangeClassActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleChangeClassActivity$2.onApiErrorBody((MiddleChangeClassActivity$2) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
