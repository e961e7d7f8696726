/*
 * Around-advice closure for onClick: run takes the activity, the clicked View and the JoinPoint
 * from the state array and calls onClick_aroundBody8, returning null for the void callback.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleClassSeleActivity$AjcClosure11 extends AroundClosure {
    public MiddleClassSeleActivity$AjcClosure11(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleClassSeleActivity.onClick_aroundBody8((MiddleClassSeleActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
