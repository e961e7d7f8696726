/*
 * AroundClosure for the close-icon click that carries the listener, its View and the join point,
 * and calls MiddleNormalDialog$1.dismissOnClick_aroundBody0 when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleNormalDialog$1$DismissClosure extends AroundClosure {
    public MiddleNormalDialog$1$DismissClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on the state order that MiddleNormalDialog$1.onClick builds: listener,
        // view, join point.
        MiddleNormalDialog$1.dismissOnClick_aroundBody0((MiddleNormalDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
