/*
 * Holds the arguments of an intercepted onCreate call so that the around advice can later proceed
 * into the real body.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleWebViewForServiceActivity$AjcClosure1 extends AroundClosure {
    public MiddleWebViewForServiceActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots follow the array built in onCreate: the activity, then the saved Bundle, then
        // the join point.
        MiddleWebViewForServiceActivity.handleOnCreate((MiddleWebViewForServiceActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
