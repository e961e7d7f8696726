/*
 * AroundClosure for the negative-button click that holds the listener, its View and the join
 * point, and runs MiddleNormalDialog$3.handleNegativeClick_aroundBody0 when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleNormalDialog$3$HandleNegativeClickClosure extends AroundClosure {
    public MiddleNormalDialog$3$HandleNegativeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts match the state array built in MiddleNormalDialog$3.onClick, and the args
        // parameter is ignored.
        MiddleNormalDialog$3.handleNegativeClick_aroundBody0((MiddleNormalDialog$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
