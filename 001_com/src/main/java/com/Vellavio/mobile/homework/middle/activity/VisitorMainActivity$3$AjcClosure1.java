/*
 * Around-closure for the guide close click: run unpacks from state the listener, the clicked view
 * and the join point, in the order onClick builds them, and calls performVipGuideClick.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$3$AjcClosure1 extends AroundClosure {
    public VisitorMainActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity$3.performVipGuideClick((VisitorMainActivity$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
