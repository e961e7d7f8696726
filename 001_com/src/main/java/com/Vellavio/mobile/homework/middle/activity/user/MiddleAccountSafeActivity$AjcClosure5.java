/*
 * Around-closure for onClickBackListener. The type arrives boxed in state[1] and is unboxed with
 * Conversions.intValue, then passed to onClickBackListenerBody with the JoinPoint from state[2].
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleAccountSafeActivity$AjcClosure5 extends AroundClosure {
    public MiddleAccountSafeActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((MiddleAccountSafeActivity) this.state[0]).onClickBackListenerBody(Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
