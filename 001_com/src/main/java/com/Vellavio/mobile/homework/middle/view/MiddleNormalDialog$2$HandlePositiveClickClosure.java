/*
 * AroundClosure for the positive-button click that holds the listener, its View and the join
 * point, and runs MiddleNormalDialog$2.handlePositiveClick_aroundBody0 when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleNormalDialog$2$HandlePositiveClickClosure extends AroundClosure {
    public MiddleNormalDialog$2$HandlePositiveClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State indices follow the array built in MiddleNormalDialog$2.onClick, and the args
        // parameter is unused.
        MiddleNormalDialog$2.handlePositiveClick_aroundBody0((MiddleNormalDialog$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
