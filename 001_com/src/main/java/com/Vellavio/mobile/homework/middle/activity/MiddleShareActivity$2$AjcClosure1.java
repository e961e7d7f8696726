/*
 * Lets the around advice run MiddleShareActivity$2.onClickBody: run ignores its args and unpacks
 * the listener, View and join point from the state array built in onClick.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleShareActivity$2$AjcClosure1 extends AroundClosure {
    public MiddleShareActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleShareActivity$2.onClickBody((MiddleShareActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
