/*
 * Lets the around advice run MiddleShareActivity$3.onActionBody: run ignores its args and unpacks
 * the action, permission list and join point from its state array.
 */
package com.Vellavio.mobile.homework.middle.activity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleShareActivity$3$AjcClosure1 extends AroundClosure {
    public MiddleShareActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleShareActivity$3.onActionBody((MiddleShareActivity$3) state[0], (List) state[1], (JoinPoint) state[2]);
        return null;
    }
}
