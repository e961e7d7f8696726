/*
 * Closure for the confirm-name button: run casts slot 0 to the listener and slot 1 to the join
 * point, then calls commitNameAndDismiss.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNameForInterceptActivity$3$AjcClosure1 extends AroundClosure {
    public ModifyNameForInterceptActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity$3.commitNameAndDismiss((ModifyNameForInterceptActivity$3) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
