/*
 * Lets the around advice run MiddleShareActivity.initImmersionBarBody: run ignores its args and
 * takes the activity and join point from the state array.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleShareActivity$AjcClosure3 extends AroundClosure {
    public MiddleShareActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleShareActivity.initImmersionBarBody((MiddleShareActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
