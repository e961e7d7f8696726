/*
 * An AroundClosure for the fourth header listener. Its run ignores its argument and calls
 * MiddleCommonWebViewHeader$4.handleClick with state slots 0, 1 and 2 cast to listener, View and
 * JoinPoint.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCommonWebViewHeader$4$AjcClosure1 extends AroundClosure {

    public MiddleCommonWebViewHeader$4$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCommonWebViewHeader$4.handleClick((MiddleCommonWebViewHeader$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
