/*
 * Around-closure for onClick. When run, it casts state[1] to the clicked View and state[2] to the
 * JoinPoint, calls onClickBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleAccountSafeActivity$AjcClosure7 extends AroundClosure {
    public MiddleAccountSafeActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((MiddleAccountSafeActivity) this.state[0]).onClickBody((View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
