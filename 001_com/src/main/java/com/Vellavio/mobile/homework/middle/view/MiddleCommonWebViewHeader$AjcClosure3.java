/*
 * An AroundClosure for the header's own onClick. Its run ignores its argument and calls
 * handleBackClick with state slots 0, 1 and 2 cast to header, clicked View and JoinPoint.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleCommonWebViewHeader$AjcClosure3 extends AroundClosure {

    public MiddleCommonWebViewHeader$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddleCommonWebViewHeader.handleBackClick((MiddleCommonWebViewHeader) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
