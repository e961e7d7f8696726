/*
 * AspectJ around-closure for onCreate. When run, it reads the saved state as activity, Bundle and
 * JoinPoint, calls onCreateBody, ignores its args parameter and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAccountSafeActivity$AjcClosure1 extends AroundClosure {
    public MiddleAccountSafeActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((MiddleAccountSafeActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
