/*
 * Around-closure for tab clicks: run unpacks from state the activity, the clicked view and the
 * join point, matching the array built in onClick, and calls performTabClick.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure13 extends AroundClosure {
    public VisitorMainActivity$AjcClosure13(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performTabClick((VisitorMainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
