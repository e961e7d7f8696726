/*
 * Closure for the error dialog's confirm button: run casts slot 0 to the listener and slot 1 to
 * the join point, then calls dismissNeutralDialog.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyNameForInterceptActivity$5$AjcClosure1 extends AroundClosure {
    public ModifyNameForInterceptActivity$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ModifyNameForInterceptActivity$5.dismissNeutralDialog((ModifyNameForInterceptActivity$5) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
