/*
 * Around-closure for onActivityResult. It unboxes the request and result codes from state[1] and
 * state[2], takes the Intent from state[3] and the JoinPoint from state[4], and calls
 * onActivityResultBody.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddleAccountSafeActivity$AjcClosure9 extends AroundClosure {
    public MiddleAccountSafeActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((MiddleAccountSafeActivity) this.state[0]).onActivityResultBody(Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]), (Intent) this.state[3], (JoinPoint) this.state[4]);
        return null;
    }
}
