/*
 * Around-closure for onSaveInstanceState: run passes the activity, the outgoing Bundle and the
 * join point from state, in the order the override packs them, to performSaveInstanceState.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure11 extends AroundClosure {
    public VisitorMainActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performSaveInstanceState((VisitorMainActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
