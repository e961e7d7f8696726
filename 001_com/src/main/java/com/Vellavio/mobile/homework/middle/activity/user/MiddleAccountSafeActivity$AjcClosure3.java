/*
 * Around-closure for showPhoneNumber. When run, it passes state[0] as the activity and state[1] as
 * the JoinPoint to the static loadUserMobile and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAccountSafeActivity$AjcClosure3 extends AroundClosure {
    public MiddleAccountSafeActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleAccountSafeActivity.loadUserMobile((MiddleAccountSafeActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
