/*
 * Around-closure for onActivityResult: run unboxes the request and result codes in state slots 1
 * and 2 with Conversions.intValue, takes the Intent and join point after them, and calls
 * performActivityResult.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VisitorMainActivity$AjcClosure15 extends AroundClosure {
    public VisitorMainActivity$AjcClosure15(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performActivityResult((VisitorMainActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
