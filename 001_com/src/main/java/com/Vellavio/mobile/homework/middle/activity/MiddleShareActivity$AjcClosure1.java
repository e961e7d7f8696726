/*
 * Lets the around advice run MiddleShareActivity.onCreateBody: run ignores its args and takes the
 * activity, saved Bundle and join point from the state array built in onCreate.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleShareActivity$AjcClosure1 extends AroundClosure {
    public MiddleShareActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleShareActivity.onCreateBody((MiddleShareActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
