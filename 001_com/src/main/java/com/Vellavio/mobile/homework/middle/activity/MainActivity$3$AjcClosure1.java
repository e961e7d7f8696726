/*
 * Around closure that passes its captured listener, clicked View and join point, in that order, to
 * MainActivity$3.hideProgress and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$3$AjcClosure1 extends AroundClosure {
    public MainActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$3.hideProgress((MainActivity$3)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
