/*
 * Around-closure for onCreate: run unpacks from state the activity, the saved-state Bundle (null
 * on a fresh start) and the join point, and calls performCreate.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure1 extends AroundClosure {
    public VisitorMainActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performCreate((VisitorMainActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
