/*
 * Around-closure for onNewIntent: run unpacks from state the activity, the new Intent and the join
 * point, in the override's order, and calls performNewIntent.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VisitorMainActivity$AjcClosure9 extends AroundClosure {
    public VisitorMainActivity$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VisitorMainActivity.performNewIntent((VisitorMainActivity) state[0], (Intent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
