/*
 * Closure for the header back listener: run unpacks the array that onClickBackListener stored
 * (listener, boxed type, join point, in that order), calls logoutOnTypeZero, and returns null
 * because the body is void.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ModifyNameForInterceptActivity$1$AjcClosure1 extends AroundClosure {
    public ModifyNameForInterceptActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity$1.logoutOnTypeZero((ModifyNameForInterceptActivity$1) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
